// Stand-in for the security SDK's (outside code) internal logger: writes to logcat.
package com.kuaishou.android.security.ku.klog;

import android.util.Log;

public class KLogger {

    public static void log(String msg) {
        Log.d("KSecurity", msg);
    }
}
