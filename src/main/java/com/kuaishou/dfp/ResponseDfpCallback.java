package com.kuaishou.dfp;

/**
 * Receives the egid, or the error code and message when none could be had.
 */
public interface ResponseDfpCallback {

    void onSuccess(String id);

    void onFailed(int code, String msg);
}
