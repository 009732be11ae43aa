/*
 * Closes the registered web view whose id it holds when the page posts a message; the message text
 * itself is ignored.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;
import com.kwai.opensdk.allin.internal.view.webview.BaseWebView;

final class CloseWebViewListener implements AllInWebViewListener {

    private int viewId;

    CloseWebViewListener(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public final void didReceiveJSMessage(String message) {
        BaseWebView webView = BaseWebView.findById(viewId);
        // A view no longer found by id is skipped; otherwise the window is closed before the close
        // is scheduled.
        if (webView != null) {
            webView.closeWindow();
            webView.scheduleClose();
        }
    }
}
