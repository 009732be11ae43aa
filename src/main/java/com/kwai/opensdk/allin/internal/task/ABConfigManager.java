/*
 * Keeps A/B test parameters: it fetches a JSON config from the server, caches the raw body in
 * shared preferences, and puts each entry into one of four storages chosen by the entry's policy
 * number. Lifecycle callbacks from the task dispatcher choose both the source and the write mode.
 * App start replays the global cached body with plain writes, while login, foreground and network
 * events fetch from the server with notifying writes, and login also replays the per-game cache
 * with temporary writes. getABValue reads the storages in list order, getConfigValue searches the
 * cached global body directly, and logout clears every storage.
 */
package com.kwai.opensdk.allin.internal.task;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.ABConfigClient;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.storage.AbConfigStorage;
import com.kwai.opensdk.allin.internal.storage.MapStorage;
import com.kwai.opensdk.allin.internal.storage.SessionStorage;
import com.kwai.opensdk.allin.internal.storage.StorageBase;
import com.kwai.opensdk.allin.internal.storage.TaskFallbackStorage;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.ConfigManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * ab测试参数管理器
 */
public final class ABConfigManager extends TaskDespatchManager.Task {
    /**
     * Built eagerly in the static block, so every caller shares one instance and one processors
     * list.
     */
    private static ABConfigManager instance;
    /**
     * Order matters twice: applyConfig hands an entry to the first storage that supports its
     * policy, and getABValue returns the first non-null hit, so an earlier storage shadows a later
     * one holding the same key.
     */
    List<StorageBase> processors = new ArrayList<>();

    static {
        instance = new ABConfigManager();
    }

    public static ABConfigManager getInstance() {
        return instance;
    }

    private ABConfigManager() {
        processors.add(new AbConfigStorage());
        processors.add(new TaskFallbackStorage());
        processors.add(new SessionStorage());
        processors.add(new MapStorage());
    }

    /**
     * Reads only the globally cached server body, never the storages, and matches the key with
     * policy 3. Example: with a cached body {"result":1,"config":{"k":{"value":5,"policy":3}}} it
     * returns 5 for "k"; if that entry has policy 2, or there is no cache, or the JSON does not
     * parse, it returns null.
     */
    public final Object getConfigValue(final String key, final int type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object val = null;
        String value = DataUtil.getSPValue("PF_KET_AB_TEST_GLOABL_CONFIG");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            val = findConfigValue(key, 3, new JSONObject(value));
        } catch (Exception e) {
            Flog.e("ABConfigManager", e.getMessage());
        }
        return val;
    }

    /**
     * Sends a GET carrying app_id, plus game_id and game_token when they are present, and applies
     * the result only when the response succeeds and its result field is 1; any other outcome
     * leaves the caches and storages as they were.
     */
    private void loadRemoteConfig() {
        if (!ConfigManager.isABTestEnable()) {
            return;
        }
        Map<String, String> content = new HashMap<>();
        content.put("app_id", (String) GlobalData.getProperties().get("kwai_app_id"));
        if (!TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            content.put("game_id", AllInSDKClient.getGameId());
        }
        if (!TextUtils.isEmpty(AllInSDKClient.getGameToken())) {
            content.put("game_token", AllInSDKClient.getGameToken());
        }
        Request.Builder request = OkHttpManager
                .getDefaultRequestBuild()
                .get()
                .url(OkHttpManager.buildUrl(Constant.getABUrl(), content));
        Response okHttpResponse = null;
        String body = null;
        try {
            // execute() is synchronous, so the calling thread waits for the whole network round
            // trip.
            okHttpResponse = OkHttpManager.getOkHttpClient(null)
                    .newCall(request.build())
                    .execute();
            if (okHttpResponse != null && okHttpResponse.isSuccessful()) {
                body = okHttpResponse.body().string();
            } else {
                if (okHttpResponse != null) {
                    Flog.e("ABConfigManager",
                            "拉取配置失败:" + okHttpResponse.code() + "  " +
                                    okHttpResponse
                                            .message());
                }
            }
            if (!TextUtils.isEmpty(body)) {
                JSONObject b = new JSONObject(body);
                if (b.optInt("result") == 1) {
                    // The body is saved under two keys: onLoginSuccess replays the per-game one,
                    // while onAppStartMainProcess and getConfigValue read the global one.
                    DataUtil.saveSPValue(String.format("AB_%s", AllInSDKClient.getGameId()), body);
                    DataUtil.saveSPValue("PF_KET_AB_TEST_GLOABL_CONFIG", body);
                    // Mode 0 writes each entry through putNotifying.
                    applyConfig(b, 0);
                }
            }
        } catch (Exception e) {
            Flog.e("ABConfigManager", e.getMessage());
            Flog.logException(e);
        }
    }

    /**
     * notifyPolicy selects the write: 0 is putNotifying, 1 is put, 2 is putTemporary, and any
     * other number writes nothing. Each config entry must be an object with value and policy. An
     * entry that is not an object makes getJSONObject throw inside the loop, and because the catch
     * sits outside the loop, every key after it is skipped.
     */
    private void applyConfig(JSONObject r, int notifyPolicy) {
        if (r.optInt("result") != 1) {
            return;
        }
        JSONObject config;
        try {
            config = r.getJSONObject("config");
            if (config != null) {
                Iterator<String> ks = config.keys();
                while (ks.hasNext()) {
                    String key = ks.next();
                    JSONObject p = config.getJSONObject(key);
                    Object value = p.opt("value");
                    // A missing policy reads as 0, which is then matched like any other policy
                    // number.
                    int type = p.optInt("policy");

                    // Example: if only SessionStorage and MapStorage support the entry's policy,
                    // SessionStorage gets the value because it comes first in the list, and
                    // MapStorage gets nothing.
                    for (StorageBase storageBase : processors) {
                        if (storageBase.supportsType(type)) {
                            switch (notifyPolicy) {
                                case 0:
                                    storageBase.putNotifying(key, value);
                                    break;
                                case 1:
                                    storageBase.put(key, value);
                                    break;
                                case 2:
                                    storageBase.putTemporary(key, value);
                                    break;
                                default:

                            }
                            // only the first storage supporting the policy takes the value
                            break;
                        }
                    }

                }
            }

        } catch (Exception e) {
            Flog.e("ABConfigManager", e.getMessage());
        }
    }


    /**
     * Walks the config keys for an exact match and returns the value only when that entry's policy
     * equals type. A matching key with any other policy returns null at once, and parse errors are
     * logged and also give null.
     */
    private static Object findConfigValue(String key, int type, JSONObject r) {
        if (r.optInt("result") != 1) {
            return null;
        }
        if (!TextUtils.isEmpty(key)) {
            JSONObject config;
            try {
                config = r.getJSONObject("config");
                if (config != null) {
                    Iterator<String> ks = config.keys();
                    while (ks.hasNext()) {
                        String cur = ks.next();
                        if (key.equals(cur)) {
                            JSONObject p = config.getJSONObject(cur);
                            Object value = p.opt("value");
                            if (p.optInt("policy") == type) {
                                return value;
                            }
                            return null;
                        }
                    }
                }

            } catch (Exception e) {
                Flog.e("ABConfigManager", e.getMessage());
            }
            return null;
        }
        return null;
    }

    /**
     * Returns null whenever ABConfigClient reports A/B testing as disabled, whatever the storages
     * hold; otherwise the first storage in list order with a non-null value wins.
     */
    public final Object getABValue(String key) {
        if (!ABConfigClient.getInstance().isEnable()) {
            return null;
        }
        for (StorageBase storageBase : processors) {
            if (storageBase.get(key) != null) {
                return storageBase.get(key);
            }
        }
        return null;
    }


    @Override
    public final void onLoginSuccess() {
        Flog.v("ABConfigManager", " onLoginSuccess ,so loadConfig from server then load server local");
        // The fresh fetch runs first: it writes through putNotifying and refreshes the per-game
        // cache that the next lines read.
        loadRemoteConfig();
        String value = DataUtil.getSPValue(String.format("AB_%s", AllInSDKClient.getGameId()));
        if (!TextUtils.isEmpty(value)) {
            try {
                // Mode 2 replays the per-game cache through putTemporary; if the fetch above
                // failed, this is whatever an earlier successful fetch saved for this game id.
                applyConfig(new JSONObject(value), 2);
            } catch (Exception e) {
                Flog.e("ABConfigManager", e.getMessage());
            }
        }
    }

    @Override
    public final void onForegroundAfterIntervalMainProcess() {
        Flog.v("ABConfigManager", " onForegroundAfterIntervalMainProcess ,so loadConfig from server");
        // A failed fetch here keeps the values that were applied before.
        loadRemoteConfig();
    }

    @Override
    public final void onNetworkConnectMainProcess() {
        Flog.v("ABConfigManager", " onNetworkConnectMainProcess ,so loadConfig from server");
        // Reconnecting triggers the same fetch, so changes missed while offline arrive here.
        loadRemoteConfig();
    }

    @Override
    public final void onAppStartMainProcess() {
        Flog.v("ABConfigManager", " onAppStartMainProcess ,so loadConfig from local");
        // No network call at start: the last global body is applied with a plain put (mode 1), so
        // the storages hold values before the first fetch completes.
        String value = DataUtil.getSPValue("PF_KET_AB_TEST_GLOABL_CONFIG");
        if (!TextUtils.isEmpty(value)) {
            try {
                applyConfig(new JSONObject(value), 1);
            } catch (Exception e) {
                Flog.e("ABConfigManager", e.getMessage());
            }
        }
    }

    @Override
    public final void onLogout() {
        Flog.v("ABConfigManager", " onLogout ,so logoff");
        // Clearing is handed to ThreadUtil.execute instead of running inside the callback, and it
        // covers every storage in the list.
        ThreadUtil.execute(new Runnable() {
            @Override
            public final void run() {
                for (StorageBase storageBase : processors) {
                    try {
                        storageBase.clear();
                    } catch (Exception e) {
                        // ignored, keep clearing the remaining storages
                    }
                }
            }
        });
    }

}
