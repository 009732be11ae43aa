package com.kwai.opensdk.allin.client;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.listener.AllInSchemeListener;
import com.kwai.opensdk.allin.internal.log.Flog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AllInSchemeClient {
    private static final String TAG = "AllInSchemeClient";

    /**
     * A copy-on-write list lets parseScheme read while init appends from another thread; entries
     * are only added, duplicates are kept and nothing here removes them.
     */
    private static CopyOnWriteArrayList<String> sSchemeList = new CopyOnWriteArrayList<>();

    /**
     * 初始化
     */
    public static void init(List<String> schemeList) {
        if (schemeList != null && schemeList.size() > 0) {
            sSchemeList.addAll(schemeList);
        }
    }

    /**
     * 解析scheme
     */
    public static void parseScheme(Intent intent, AllInSchemeListener schemeListener) {
        if (intent == null || intent.getData() == null || schemeListener == null) {
            return;
        }
        try {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String fullScheme = scheme + "://" + host;
            if (!sSchemeList.contains(fullScheme)) {
                return;
            }
            Set<String> names = uri.getQueryParameterNames();
            if (names == null || names.size() < 0) return;
            // Blank parameter names are skipped; for a repeated name getQueryParameter returns the
            // first value, so later values are dropped.
            Map<String, String> params = new HashMap<>();
            for (String presetName : names) {
                if (!TextUtils.isEmpty(presetName)) {
                    String presetValue = uri.getQueryParameter(presetName);
                    params.put(presetName, presetValue);
                }
            }
            schemeListener.onResult(params, path, fullScheme);
        } catch (Throwable throwable) {
            // On any failure the listener is not called and only the exception message is logged.
            Flog.e(TAG, throwable.getMessage());
        }
    }
}
