/*
 * Shows or hides the red dot on the title bar's right button, based on the hasNew query parameter.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;

public final class SetTopRightBtnStyleBridge extends BaseJsBridge {

    @Override
    public final String getActionName() {
        return "setTopRightBtnStyle";
    }

    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity,
                             Uri uri) {
        // Only the exact text "1" shows the dot; a missing value, "true" or "2" all hide it.
        boolean hasNew = "1".equals(uri.getQueryParameter("hasNew"));
        // With no title bar listener, nothing changes.
        if (listener != null) {
            if (hasNew) {
                listener.setRightRedDotVisible(true);
            } else {
                listener.setRightRedDotVisible(false);
            }
        }
    }
}
