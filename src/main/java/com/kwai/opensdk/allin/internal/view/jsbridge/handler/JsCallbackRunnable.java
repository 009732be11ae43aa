/*
 * Runs on the UI thread to call a page function with a JSON argument, building a javascript:
 * string from the function name and the text of the params.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class JsCallbackRunnable implements Runnable {

    private JSONObject params;
    private ValueCallback<String> callback;
    private WeakReference ref;
    private String functionName;

    JsCallbackRunnable(WeakReference ref, String functionName, JSONObject params, ValueCallback<String> resultCallback) {
        this.ref = ref;
        this.functionName = functionName;
        this.params = params;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        // The reference is checked again because the WebView may have been collected between
        // queuing and running.
        if (ref == null || ref.get() == null) {
            return;
        }
        // For example, the name cb with params {"type":3} gives javascript:cb({"type":3}). KitKat
        // and later evaluate this and can report a result, while older versions load it as a URL
        // with a trailing semicolon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((WebView) ref.get()).
                    evaluateJavascript(
                            "javascript:" + functionName + "(" + params.toString() + ")",
                            callback);
        } else {
            ((WebView) ref.get()).
                    loadUrl(
                            "javascript:" + functionName + "(" + params.toString() + ");");
        }
    }
}
