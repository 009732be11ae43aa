package com.kwai.opensdk.allin.client.listener;

/**
 * Result of a JS call into the web page; "FAIL" when there is no page.
 */
public interface AllInWebViewJSBridgeCallListener {
    void onResult(String result);
}
