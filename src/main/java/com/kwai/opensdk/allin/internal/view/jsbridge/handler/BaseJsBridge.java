/*
 * Base for the JS bridge handlers. Each subclass names an action through getActionName and answers
 * it in handle, which does nothing by default, as does onActivityResult. Replies go back to the
 * page through callJavascript, which hands the work to JsCallbackRunnable on the UI thread.
 * Permission results are passed on to every globally registered lifecycle listener.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListener;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseJsBridge {

    public abstract String getActionName();

    public void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity activity, Uri uri) {
    }

    public void onActivityResult(WebView webView, Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(WebView webView, Activity activity, int requestCode, String permissions[],
                                           int[] grantResults) {
        // Every listener from GlobalData sees the result, whichever bridge received it; a subclass
        // that overrides this method skips that unless it calls super.
        for (ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()) {
            listener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public static void callJavascript(WeakReference<WebView> ref, String functionName, JSONObject params,
                                      ValueCallback<String> resultCallback) {
        // A missing or already collected WebView ends the call quietly, so no task is queued for a
        // page that is gone.
        if (ref == null || ref.get() == null) {
            return;
        }
        // The result callback is not forwarded; the script runs without one.
        JsCallbackRunnable runnable = new JsCallbackRunnable(ref, functionName, params, null);
        ThreadUtil.executeUI(runnable);
    }
}
