/*
 * Replies to getGameUid with {"uid": id}, taking the id from the feedback client and calling the
 * JS function named in the callback query parameter.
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

public final class GetGameUidBridge extends BaseJsBridge {

    private static final String TAG = "GetGameUIDBridge";

    @Override
    public final String getActionName() {
        return "getGameUid";
    }


    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With Android's JSONObject, putting a null value removes the key, so a missing id
            // reaches the page as {}.
            jsonObject.put("uid", AllInFeedBackClient.getGameUserId());
            callJavascript(
                    new WeakReference<WebView>(webView),
                    uri.getQueryParameter("callback"),
                    jsonObject,
                    null);
        } catch (Exception e) {
            // Errors are logged and no reply is sent.
            Flog.e(TAG, e.getMessage());
        }
    }
}
