/*
 * Handles feedbackLog by first answering the page with {"result": 2}. It then starts a log upload
 * on a background thread, and the upload's outcome reaches the same callback later through
 * FeedbackUploadRunnable and FeedbackUploadListener.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class FeedbackLogBridge extends BaseJsBridge {

    private final static String TAG = "FeedBackLogBridge";

    @Override
    public final String getActionName() {
        return "feedbackLog";
    }

    @Override
    public final void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
        // The immediate reply and the upload task share one weak reference, so neither keeps the
        // WebView alive.
        WeakReference<WebView> ref = new WeakReference<>(webView);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", 2);
            callJavascript(
                    ref,
                    uri.getQueryParameter("callback"),
                    jsonObject,
                    null);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        // This runs even when the first reply failed, so an upload result may still arrive.
        ThreadUtil.execute(new FeedbackUploadRunnable(this, ref, uri));
    }
}
