package com.kwai.opensdk.allin.client.listener;

/**
 * Result of the SDK init.
 */
public interface AllInInitListener {
    void onSuccess(String channel);

    void onError(int code, String msg);
}
