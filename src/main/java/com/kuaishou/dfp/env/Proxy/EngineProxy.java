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

    private interface Call {
        String run(Watermelon w);
    }

    private String call(Call call) {
        try {
            Watermelon w = Watermelon.getInstance();
            if (Watermelon.sLibLoadFail) {
                return "";
            }
            String s = call.run(w);
            return s == null ? "" : s;
        } catch (Throwable e) {
            Logger.error(e);
            return "";
        }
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
        return call(w -> w.crtt());
    }

    public String kxtmp() {
        return call(w -> w.kxtmp(mContext.getPackageName()));
    }

    public String ksdgt() {
        return call(w -> w.ksdgt(mContext.getPackageName()));
    }

    public String kskz() {
        return call(w -> w.kskz());
    }

    public String ndxp() {
        return call(w -> w.ndxp());
    }

    public String qkdc() {
        return call(w -> w.qkdc());
    }
}
