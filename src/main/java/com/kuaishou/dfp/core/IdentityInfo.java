package com.kuaishou.dfp.core;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Identity of the app install: first install time and last update time.
 */
public class IdentityInfo {

    private final Context mContext;

    public IdentityInfo(Context context) {
        mContext = context;
    }

    private PackageInfo packageInfo() throws Exception {
        return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
    }

    public String getPrimaryId() {
        try {
            return Long.toString(packageInfo().firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }

    public String getSecondaryId() {
        try {
            return Long.toString(packageInfo().lastUpdateTime);
        } catch (Exception e) {
            return "";
        }
    }

    public String getInfo() {
        return getPrimaryId() + " " + getSecondaryId();
    }
}
