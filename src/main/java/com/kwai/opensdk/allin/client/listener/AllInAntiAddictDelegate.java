package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.client.model.AntiAddictInfo;

/**
 * Anti-addiction callbacks the game implements.
 */
public interface AllInAntiAddictDelegate {
    void forceLogout();

    void didAddictInfoUpdate(AntiAddictInfo info);

    boolean isGaming();
}
