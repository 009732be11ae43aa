/*
 * Handles finish by finishing the activity that hosts the web view; the webView, listener and uri
 * are not consulted, and a null activity throws here because nothing catches it.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;

public final class FinishBridge extends BaseJsBridge {

    @Override
    public final String getActionName() {
        return "finish";
    }

    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
        activity.finish();
    }
}
