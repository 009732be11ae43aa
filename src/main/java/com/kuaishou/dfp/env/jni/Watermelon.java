/*
 * Lazily creates one process-wide instance whose constructor loads the native library "ksse", and
 * exposes methods implemented in that library. getInstance uses double-checked locking on a
 * volatile field, so the load runs at most once per process. sLibLoadFail starts true and turns
 * false only after a successful load, so callers can test it before calling any native method.
 */
package com.kuaishou.dfp.env.jni;

import com.kuaishou.dfp.collector.VersionChecker;
import com.kuaishou.dfp.core.util.Logger;

public class Watermelon {
    private static volatile Watermelon singleton;

    public static boolean sLibLoadFail = true;

    private VersionChecker mPre;

    private Watermelon() {
        loadSoLib();
    }

    public static Watermelon getInstance() {
        if (singleton == null) {
            synchronized (Watermelon.class) {
                if (singleton == null) {
                    singleton = new Watermelon();
                }
            }
        }
        return singleton;
    }

    private void loadSoLib() {
        try {
            System.loadLibrary("ksse");
            sLibLoadFail = false;
        } catch (Throwable e) {
            sLibLoadFail = true;
            Logger.error(e);
        }
    }

    public native String mmcc();

    public native String crtt();

    public native String csys();

    public native String qkdc();

    public native String ndxp();

    public native String rdd();

    public native byte[] ksec(byte[] data, byte[] key, int len);

    public native String nn8(String input);

    public native String gpn();

    public native String kskz();
    public native String ttkz();

    public native String ksdgt(String input);

    public native String kxtmp(String input);
}
