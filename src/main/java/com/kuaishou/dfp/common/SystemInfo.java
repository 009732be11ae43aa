package com.kuaishou.dfp.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SystemInfo {

    /**
     * The OS build fingerprint.
     */
    public static String getK17() {
        return Build.FINGERPRINT;
    }

    /**
     * The device name the user set, "" when none.
     */
    public static String getK94(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null ? "" : name;
    }
}
