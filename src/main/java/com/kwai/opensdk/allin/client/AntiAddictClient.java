/*
 * Static forwarders into AntiAddictionHostingManager that install the game's anti-addiction
 * delegate, switch the custom-UI flag and request a status sync. Each call logs one verbose line,
 * then passes its argument through unchanged.
 */
package com.kwai.opensdk.allin.client;

import com.kwai.opensdk.allin.client.listener.AllInAntiAddictDelegate;
import com.kwai.opensdk.allin.internal.config.AntiAddictionHostingManager;
import com.kwai.opensdk.allin.internal.log.Flog;

public class AntiAddictClient {
    private static final String TAG = "AntiAddictClient";

    public static void setupAntiAddictDelegate(AllInAntiAddictDelegate delegate) {
        Flog.v(TAG, " has setupAntiAddictDelegate");
        AntiAddictionHostingManager.setAntiAddictDelegate(delegate);
    }

    public static void enableCustomUI(boolean enable) {
        Flog.v(TAG, " enableCustomUi " + enable);
        AntiAddictionHostingManager.setCustomUi(enable);
    }

    /**
     * 调用防沉迷RT
     */
    public static void syncAntiAddictStatus() {
        Flog.v(TAG, " syncAntiAddictStatus ");
        AntiAddictionHostingManager.syncStatus();
    }


}
