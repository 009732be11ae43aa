package com.kuaishou.dfp.core.util;

import android.util.Log;

/**
 * Debug log of the fingerprint code, off unless KWEGIDDFP.setLog(true).
 */
public class Logger {

    private static final String TAG = "KWEDFP";

    private static volatile boolean sEnabled = false;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void log(String msg) {
        if (sEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (sEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (sEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void error(Throwable t) {
        if (sEnabled) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
