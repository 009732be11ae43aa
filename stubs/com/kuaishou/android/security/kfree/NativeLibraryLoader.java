// Stand-in for the security SDK's (outside code) native library loader: loads the SDK's library, false when
// it can't be loaded (it isn't shipped here).
package com.kuaishou.android.security.kfree;

import android.content.Context;

public class NativeLibraryLoader {

    public static boolean load(Context context) {
        try {
            System.loadLibrary("ksecurity");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
