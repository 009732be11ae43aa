// Stand-in for the security SDK's (outside code) step tracker: each step number goes to logcat.
package com.kuaishou.android.security.adapter.common.behavior.track;

import android.util.Log;

public class KSecurityTrack {

    public static void sLog(int step) {
        Log.d("KSecurityTrack", "step " + step);
    }
}
