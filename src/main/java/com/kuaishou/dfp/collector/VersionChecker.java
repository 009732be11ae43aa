package com.kuaishou.dfp.collector;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells whether the app was installed or updated since the flag was last cleared.
 */
public class VersionChecker {

    private final Context mContext;
    private final SharedPreferences mSp;

    public VersionChecker(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences("kwe_dfp_v", Context.MODE_PRIVATE);
    }

    public boolean isChanged() {
        try {
            long updated = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).lastUpdateTime;
            if (mSp.getLong("update_time", -1) != updated) {
                mSp.edit().putLong("update_time", updated).putBoolean("changed", true).apply();
            }
        } catch (Exception e) {
            // package unknown: keep the stored flag
        }
        return mSp.getBoolean("changed", false);
    }

    public void setChanged(boolean changed) {
        mSp.edit().putBoolean("changed", changed).apply();
    }
}
