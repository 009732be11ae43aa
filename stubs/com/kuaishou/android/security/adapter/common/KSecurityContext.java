// Stand-in for the security SDK's (outside code) parameter context: what Initialize was given, and the
// native library load status its main plugin sets.
package com.kuaishou.android.security.adapter.common;

import android.content.Context;

public class KSecurityContext {

    public enum Mode {
        SYNC
    }

    private Context context;
    private String appkey = "";
    private String loadSoStatus = "";

    public void set(Context context, String appkey) {
        this.context = context;
        this.appkey = appkey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getLoadSoStatus() {
        return loadSoStatus;
    }

    public void setLoadSoStatus(String status) {
        loadSoStatus = status;
    }
}
