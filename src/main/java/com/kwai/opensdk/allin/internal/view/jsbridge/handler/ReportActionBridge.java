/*
 * Forwards an analytics event from the page to SDKReport. The actionName query parameter names the
 * event, and the optional actionParams parameter holds a JSON object of its fields.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ReportActionBridge extends BaseJsBridge {

    private static final String TAG = "ReportActionBridge";

    @Override
    public final String getActionName() {
        return "reportAction";
    }


    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity,
                             Uri uri) {
        try {
            String actionName = uri.getQueryParameter("actionName");
            // A missing or empty actionName reports nothing.
            if (!TextUtils.isEmpty(actionName)) {
                Map<String, String> actionParams = null;
                String params = uri.getQueryParameter("actionParams");
                // Without actionParams the report is sent with a null map rather than an empty
                // one.
                if (params != null) {
                    actionParams = new HashMap<>();
                    JSONObject jsonObject = new JSONObject(params);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Every value is flattened to its string form, so {"level":3,"ok":true}
                        // becomes level "3" and ok "true"; nested objects become their JSON text.
                        actionParams.put(key, jsonObject.optString(key));
                    }
                }
                SDKReport.report(actionName, actionParams);
            }
        } catch (Exception e) {
            // Malformed actionParams JSON throws before reporting, so the whole event is dropped.
            Flog.e(TAG, e.getMessage());
        }
    }
}
