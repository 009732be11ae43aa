/*
 * Sends the SDK's default HTTP headers to the page as one flat JSON object, with each header name
 * as a key holding its value, through the JS function named in the callback query parameter.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class GetDefaultHeadersBridge extends BaseJsBridge {

    private static final String TAG = "GetDefaultHeaderBridge";

    @Override
    public final String getActionName() {
        return "getDefaultHeaders";
    }

    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
        WeakReference<WebView> ref = new WeakReference<>(webView);
        JSONObject jsonObject = new JSONObject();
        try {
            Map<String, String> headers = OkHttpManager.getDefaultHeaders();
            // Each entry is copied as is; for example, a map holding one header name and value
            // yields a one-key object, and an empty map sends {}.
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            callJavascript(
                    ref,
                    uri.getQueryParameter("callback"),
                    jsonObject,
                    null);
        } catch (Exception e) {
            // If reading the headers or adding one throws, the page gets no reply at all, not a
            // partial object.
            Flog.e(TAG, e.getMessage());
        }
    }
}
