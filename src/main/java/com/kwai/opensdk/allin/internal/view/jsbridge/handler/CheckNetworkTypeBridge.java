/*
 * Answers the page's checkNetworkType request. It maps the device's active network type to a code
 * of 1, 2 or 3 and passes it as {"type": code} to the JS function named by the callback query
 * parameter.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class CheckNetworkTypeBridge extends BaseJsBridge {

    private static final String TAG = "CheckNetworkTypeBridge";

    @Override
    public final String getActionName() {
        return "checkNetworkType";
    }

    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
        try {
            JSONObject jsonObject = new JSONObject();
            int type = NetworkUtil.getActiveNetworkType(webView.getContext());
            int nativeNetworkType;
            // Zero or below maps to 1, the Wi-Fi constant to 3, and every other positive type to
            // 2; for example, a returned TYPE_WIFI yields {"type":3}.
            if (type <= 0) {
                nativeNetworkType = 1;
            } else if (ConnectivityManager.TYPE_WIFI == type) {
                nativeNetworkType = 3;
            } else {
                nativeNetworkType = 2;
            }
            jsonObject.put("type", nativeNetworkType);
            callJavascript(
                    new WeakReference<WebView>(webView),
                    uri.getQueryParameter("callback"),
                    jsonObject,
                    null);
        } catch (Exception e) {
            // Any failure, including a null webView or uri, is only logged, so the page gets no
            // reply.
            Flog.e(TAG, e.getMessage());
        }
    }
}
