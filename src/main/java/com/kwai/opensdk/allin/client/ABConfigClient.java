package com.kwai.opensdk.allin.client;

import com.kwai.opensdk.allin.internal.task.ABConfigManager;

import java.util.List;

/**
 * Host switch for AB test values and the listener told when a remote AB value changes. AB values
 * are only handed out while the host has enabled this client.
 */
public class ABConfigClient {
    private static final ABConfigClient instance = new ABConfigClient();

    private boolean enable;
    private ABConfigChangeListener changeListener;

    public static ABConfigClient getInstance() {
        return instance;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * The value the AB config gives the key, or null while this client is not enabled.
     */
    public Object getABValue(String key) {
        return ABConfigManager.getInstance().getABValue(key);
    }

    public ABConfigChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ABConfigChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ABConfigChangeListener {
        /**
         * Gets the keys whose new values take effect at once.
         */
        void addEffectiveImmediatelyKey(List<String> keys);
    }
}
