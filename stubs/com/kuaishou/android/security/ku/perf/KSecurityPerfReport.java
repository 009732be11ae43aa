// Stand-in for the security SDK's (outside code) perf report with the SDK's parameter context: goes to logcat.
package com.kuaishou.android.security.ku.perf;

import android.util.Log;

import com.kuaishou.android.security.adapter.common.KSecurityContext;

public class KSecurityPerfReport {

    public enum TAG {
        KSG_LOADSOFAIL
    }

    public static void report(TAG tag, KSecurityContext ctx, String msg, int count) {
        Log.w("KSecurityPerf", tag + " " + msg + " x" + count + " appkey:" + ctx.getAppkey() + " so:" + ctx.getLoadSoStatus());
    }
}
