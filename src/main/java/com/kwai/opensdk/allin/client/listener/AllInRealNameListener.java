package com.kwai.opensdk.allin.client.listener;

/**
 * Result of the real-name (age) query.
 */
public interface AllInRealNameListener {
    void onQueryResult(String result);

    void onError(int code, String msg);
}
