package com.kuaishou.dfp.env.Proxy;

import android.content.Context;

import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.env.jni.Watermelon;

/**
 * Calls into the native engine. Every value is "" when the engine's library did not load or the
 * call failed.
 */
public class EngineProxy {

    private static volatile EngineProxy sInstance;

    private final Context mContext;

    private EngineProxy(Context context) {
        mContext = context.getApplicationContext();
    }

    public static EngineProxy getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EngineProxy.class) {
                if (sInstance == null) {
                    sInstance = new EngineProxy(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The engine, or null when its library did not load.
     */
    private Watermelon engine() {
        Watermelon w = Watermelon.getInstance();
        return Watermelon.sLibLoadFail ? null : w;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The engine's k-values; Watermelon has no native for them, so "".
     */
    public String bqp() {
        return "";
    }

    /**
     * The engine's Wi-Fi values; Watermelon has no native for them, so "".
     */
    public String nzz(String input) {
        return "";
    }

    public String crtt() {
        try {
            Watermelon w = engine();
            return w == null ? "" : orEmpty(w.crtt());
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
    }

    public String kxtmp() {
        try {
            Watermelon w = engine();
            return w == null ? "" : orEmpty(w.kxtmp(mContext.getPackageName()));
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
    }

    public String ksdgt() {
        try {
            Watermelon w = engine();
            return w == null ? "" : orEmpty(w.ksdgt(mContext.getPackageName()));
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
    }

    public String kskz() {
        try {
            Watermelon w = engine();
            return w == null ? "" : orEmpty(w.kskz());
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
    }

    public String ndxp() {
        try {
            Watermelon w = engine();
            return w == null ? "" : orEmpty(w.ndxp());
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
    }

    public String qkdc() {
        try {
            Watermelon w = engine();
            return w == null ? "" : orEmpty(w.qkdc());
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
    }
}
