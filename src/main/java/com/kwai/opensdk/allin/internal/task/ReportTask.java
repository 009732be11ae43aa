/*
 * Fetches the app's global config and ad config from the server and answers config queries from
 * them. At main-process start it downloads the global config synchronously; if the server's result
 * is 1, it stores the raw string through DataUtil and notifies TaskDespatchManager. It then
 * requests the ad config whether or not that sync worked. Every feature getter re-reads and
 * re-parses the stored string, so it follows the latest successful sync and falls back to a
 * default when nothing is stored or the string is not valid JSON.
 */
package com.kwai.opensdk.allin.internal.task;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.model.AdConfig;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc:  获取配置类
 * Caution: 该类负责管理全局的配置的数据
 */
public final class ReportTask extends TaskDespatchManager.Task {
    /**
     * The last ad config built from a result of 1. It stays null until the first success and keeps
     * its old value when a later request fails.
     */
    private static AdConfig adConfig;

    /**
     * 应用启动 主进程后执行
     */
    @Override
    public final void onAppStartMainProcess() {

        Flog.v("ConfigTask", " onAppStartMainProcess, so load config");
        String appId = (String) GlobalData.getProperties().get("kwai_app_id");
        //get the latest global config from server
        if (!TextUtils.isEmpty(appId) && NetworkUtil.hasNetwork(GlobalData.getContext())) {
            String url = Constant.getOptionConfigUrl() + "app_id=" + GlobalData.getProperties().get("kwai_app_id");
            Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                    .get()
                    .url(url);
            try {
                OkHttpClient okHttpClient = OkHttpManager.getOkHttpClient(null);
                // execute blocks the calling thread until the response arrives or an IOException
                // is thrown.
                Response response = okHttpClient.newCall(builder.build()).execute();
                if (response != null && response.isSuccessful()) {
                    try {
                        String configStr = response.body().string();
                        if (!TextUtils.isEmpty(configStr)) {
                            JSONObject jsonObject = new JSONObject(configStr);
                            // Only a result of 1 counts as success. The raw string is stored
                            // unchanged, and any other result leaves the previous config in place.
                            if (jsonObject.optInt("result") == 1) {
                                Flog.e("ConfigTask", "sync config success ");
                                DataUtil.setGlobalConfig(configStr);
                                // Called after the config is stored, so tasks that react to the
                                // sync read the new config.
                                TaskDespatchManager.onConfigSync();
                            }
                        }
                    } catch (Exception e) {
                        Flog.e("ConfigTask", e.getMessage());
                    }
                } else {
                    Flog.e("ConfigTask", "sync config fail " + (response == null ? "" : response.message()));
                }
            } catch (IOException e) {
                Flog.e("ConfigTask", e.getMessage());
            }
        }
        requestAdConfig();
    }


    /**
     * Like the getters below, this parses the stored config on every call; a missing key, a
     * missing config or bad JSON all give false.
     */
    public static boolean isAbTestEnabled() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            return jsonObject.optBoolean("abtest_enable", false);
        } else {
            return false;
        }
    }

    public static boolean isFeedbackEnabled() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            return jsonObject.optBoolean("feedback_enable", false);
        } else {
            return false;
        }
    }

    /**
     * Defaults to 0 when either the key or the config is missing.
     */
    public static int getLiveMode() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            return jsonObject.optInt("live_mode", 0);
        } else {
            return 0;
        }
    }

    public static boolean isHardwareDecodingEnabled() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            return jsonObject.optBoolean("hardware_decoding", false);
        } else {
            return false;
        }
    }

    public static boolean isIdentifierCollectionEnabled() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            return jsonObject.optBoolean("identifier_collection", false);
        } else {
            return false;
        }
    }

    public static boolean isAutoShareBackPasteEnabled() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            return jsonObject.optBoolean("enable_auto_share_back_paste", false);
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string when the key or the config is missing.
     */
    public static String getShareBackPasteUrl() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            return jsonObject.optString("share_back_paste_url", "");
        } else {
            return "";
        }
    }

    /**
     * Splits the comma-separated pay_unsuited_os value, e.g. "a,b" gives [a, b]. It returns null
     * when the config or the value is missing, and also for ",", which splits into zero items.
     */
    public static Collection<String> getPayUnsuitedOs() {
        JSONObject jsonObject = getGlobalConfigJson();
        if (jsonObject != null) {
            String payUnsuitedOs = jsonObject.optString("pay_unsuited_os");
            if (!TextUtils.isEmpty(payUnsuitedOs)) {
                CopyOnWriteArrayList<String> strings = new CopyOnWriteArrayList<>();
                String[] strList = payUnsuitedOs.split(",");
                if (strList != null && strList.length > 0) {
                    for (String s : strList) {
                        strings.add(s);
                    }
                    return strings;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an empty store or unparsable JSON, and logs the parse error.
     */
    private static JSONObject getGlobalConfigJson() {
        String globalConfig = DataUtil.getGlobalConfig();
        if (!TextUtils.isEmpty(globalConfig)) {
            try {
                return new JSONObject(globalConfig);
            } catch (Exception e) {
                Flog.e("ConfigTask", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns the cached value at once, which may be null or stale, while a background refresh
     * updates it for later calls.
     */
    public static AdConfig getAdConfigAsync() {
        ThreadUtil.execute(new AdConfigRefreshRunnable());
        return adConfig;
    }

    /**
     * Blocks on the network request, then returns the cached value; if the request failed, that is
     * still the previous value.
     */
    public static AdConfig getAdConfig() {
        requestAdConfig();
        return adConfig;
    }


    /**
     * Sends a synchronous GET for the ad config. Every failure, including parse errors and
     * exceptions, is only logged and leaves adConfig unchanged.
     */
    static void requestAdConfig() {
        try {
            Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                    .get()
                    .url(Constant.getAdDift() + "?app_id=" + DataUtil.getAppId());
            OkHttpClient okHttpClient = OkHttpManager.getOkHttpClient(null);
            Response response = okHttpClient.newCall(builder.build()).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    String resp = response.body().string();
                    if (!TextUtils.isEmpty(resp)) {
                        JSONObject adConfigJson = new JSONObject(resp);
                        int result = adConfigJson.optInt("result");
                        if (1 == result) {
                            AdConfig config = new AdConfig();
                            // ad_product defaults to 0 when it is absent.
                            config.type = adConfigJson.optInt("ad_product");
                            JSONArray adPriority = adConfigJson.optJSONArray("ad_priority");
                            // types stays unset when ad_priority is missing or empty; entries that
                            // are not numbers become 0 through optInt.
                            if (null != adPriority && adPriority.length() > 0) {
                                List<Integer> types = new ArrayList<>();
                                for (int i = 0; i < adPriority.length(); i++) {
                                    types.add(adPriority.optInt(i));
                                }
                                config.types = types;
                            }
                            String adDrift = adConfigJson.optString("ad_drift");
                            if (!TextUtils.isEmpty(adDrift)) {
                                config.adDrifts = parseAdDrift(adDrift);
                            }
                            // The shared field is assigned only after all fields of the new object
                            // are set.
                            adConfig = config;
                        } else {
                            Flog.d("AdConfig", resp);
                        }
                    } else {
                        Flog.d("AdConfig", "result:null");
                    }
                } else {
                    Flog.d("AdConfig", "request:fail/" + response.code() + " " + response.message());
                }
            } else {
                Flog.d("AdConfig", "request:null");
            }
        } catch (Exception e) {
            Flog.d("AdConfig", "" + e);
        }
    }

    /**
     * Maps integer keys to JSON objects, e.g. {"1":{...},"x":{...}} gives only key 1. Entries with
     * non-integer keys or non-object values are skipped, and invalid outer JSON gives null.
     */
    private static Map<Integer, JSONObject> parseAdDrift(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Map<Integer, JSONObject> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString returns a nested object as JSON text, which is parsed again below.
                String value = jsonObject.optString(key);
                try {
                    map.put(Integer.parseInt(key), new JSONObject(value));
                } catch (Exception ignored) {
                }
            }
            return map;
        } catch (Exception ignored) {
        }
        return null;
    }
}
