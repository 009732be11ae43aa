package com.kwai.opensdk.allin.client;

import com.kwai.opensdk.allin.client.listener.AllInFeedBackListener;
import com.kwai.opensdk.allin.internal.manager.ConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Feedback feature registered by the host through AllInSDKClient.registerFeatures. Feedback is on
 * only when the host registered it and the server config allows it.
 */
public class AllInFeedBackClient {
    private static final String KEY_GAME_USER_ID = "game_user_id";
    private static boolean sRegistered;
    private static Map<String, String> sParams = new HashMap<>();
    private static CopyOnWriteArrayList<AllInFeedBackListener> sListeners = new CopyOnWriteArrayList<>();

    public static void register(Map<String, String> params) {
        sRegistered = true;
        if (params != null) {
            sParams.putAll(params);
        }
    }

    public static boolean isFeedBackEnable() {
        return sRegistered && ConfigManager.isFeedBackEnable();
    }

    public static void addAllInFeedBackListener(AllInFeedBackListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeAllInFeedBackListener(AllInFeedBackListener listener) {
        sListeners.remove(listener);
    }

    public static Iterable<AllInFeedBackListener> getAllInFeedBackListener() {
        return sListeners;
    }

    /**
     * The game's own user id, as given under "game_user_id" when the feature was registered.
     */
    public static String getGameUserId() {
        return sParams.get(KEY_GAME_USER_ID);
    }
}
