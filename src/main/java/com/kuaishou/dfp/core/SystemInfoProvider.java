package com.kuaishou.dfp.core;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory state: "available|total|low".
 */
public class SystemInfoProvider {

    private static SystemInfoProvider sInstance;

    private final Context mContext;

    private SystemInfoProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SystemInfoProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SystemInfoProvider(context);
        }
        return sInstance;
    }

    public String collect() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem + "|" + mi.totalMem + "|" + mi.lowMemory;
    }
}
