/*
 * Reads a JSON message from the page and applies the orientation it names to the web view
 * registered under viewId.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.enums.AllInWebViewOrientation;
import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.view.webview.BaseWebView;

import org.json.JSONObject;

final class SetWebViewOrientationListener implements AllInWebViewListener {

    private int viewId;


    SetWebViewOrientationListener(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public final void didReceiveJSMessage(String message) {
        // The view is looked up on every message, so one closed in the meantime is simply skipped,
        // as is an empty message.
        BaseWebView webView = BaseWebView.findById(viewId);
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);
            // A missing type reads as 0 and selects Landscape; 1 selects Portrait, and other
            // values leave the orientation unchanged.
            int type = jsonObject.optInt("type");
            if (type != 0) {
                if (type == 1) {
                    webView.applyOrientation(AllInWebViewOrientation.Portrait);
                }
            } else {
                webView.applyOrientation(AllInWebViewOrientation.Landscape);
            }
        } catch (Exception e) {
            Flog.e("NativeJSSetWebViewOri", e.getMessage());

        }
    }
}
