// Stand-in for the security SDK's (outside code) perf reporter: the report goes to logcat.
package com.kuaishou.android.security.ku.perf;

import android.util.Log;

public class KGuardPerf {

    public enum RType {
        S_PERF_LITE, ALL
    }

    public static void report(RType type, String msg, PerfErrorCode code) {
        Log.w("KGuardPerf", type + " " + code + " " + msg);
    }
}
