package com.kwai.opensdk.allin.client;

/**
 * Holds the host callback told of the device ids once the security SDK has them. It is called on
 * the UI thread.
 */
public class Aio {
    private static AioCallback sCallBack;

    public static AioCallback getCallBack() {
        return sCallBack;
    }

    public static void setCallBack(AioCallback callBack) {
        sCallBack = callBack;
    }

    public interface AioCallback {
        void onInitSuccess(String gid);

        void onOaidGet(String oaid);
    }
}
