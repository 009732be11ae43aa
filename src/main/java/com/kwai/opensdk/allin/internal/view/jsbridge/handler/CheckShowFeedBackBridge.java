/*
 * Tells the page whether feedback is enabled by sending {"result": 1} or {"result": 0} to the
 * function named in the callback query parameter.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.kwai.opensdk.allin.client.AllInFeedBackClient;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class CheckShowFeedBackBridge extends BaseJsBridge {

    private static final String TAG = "CheckShowFeedBackBridge";

    @Override
    public final String getActionName() {
        return "checkShowFeedback";
    }

    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The boolean is turned into 1 or 0, so the page receives a number rather than true or
            // false.
            jsonObject.put("result", AllInFeedBackClient.isFeedBackEnable() ? 1 : 0);
            callJavascript(
                    new WeakReference<WebView>(webView),
                    uri.getQueryParameter("callback"),
                    jsonObject,
                    null);
        } catch (Exception e) {
            // A failure while building or sending the reply is logged, and the page receives
            // nothing.
            Flog.e(TAG, e.getMessage());
        }
    }
}
