/*
 * Exposes KwaiGameCloseWebView to the page, closing the web view registered under viewId when a
 * message arrives.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

public final class CloseWebViewAction extends GameBridgeAction {

    public CloseWebViewAction(String jsGroup, int viewId) {
        super(jsGroup, viewId, "CloseWebView", new CloseWebViewListener(viewId));
    }

}
