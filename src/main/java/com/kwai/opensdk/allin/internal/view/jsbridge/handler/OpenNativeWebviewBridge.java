/*
 * Opens the url query parameter in a new AllInWebViewActivity with its title bar requested,
 * starting it from the current activity.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.activity.AllInWebViewActivity;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;

public final class OpenNativeWebviewBridge extends BaseJsBridge {

    @Override
    public final String getActionName() {
        return "openNativeWebview";
    }

    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
        String url = uri.getQueryParameter("url");
        // A missing or empty url launches nothing and sends no reply.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, AllInWebViewActivity.class);
            intent.putExtra("extra_need_show_title", true);
            intent.putExtra("webview_url", url);
            activity.startActivity(intent);
        }
    }
}
