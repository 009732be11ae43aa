package com.kwai.opensdk.allin.client.listener;

/**
 * Handler of a message the web page sends over the JS bridge.
 */
public interface AllInWebViewListener {
    void didReceiveJSMessage(String message);
}
