package com.kuaishou.dfp.core;

import com.kuaishou.dfp.core.util.Logger;

import java.net.HttpURLConnection;

/**
 * The device clock corrected by the fingerprint server's clock (its Date header) at the last sync.
 */
public class TimeSource {

    private static final TimeSource INSTANCE = new TimeSource();

    private volatile long mOffset = 0;

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    public void sync() {
        HttpURLConnection conn = null;
        try {
            conn = DfpUtil.open("/time");
            conn.setRequestMethod("HEAD");
            long serverTime = conn.getDate();
            if (serverTime > 0) {
                mOffset = serverTime - System.currentTimeMillis();
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public long getTime() {
        return System.currentTimeMillis() + mOffset;
    }
}
