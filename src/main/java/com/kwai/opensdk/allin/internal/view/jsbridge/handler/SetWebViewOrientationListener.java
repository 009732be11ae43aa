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
    public final void didReceiveJSMessage(String arg) {
        BaseWebView wv = BaseWebView.findById(viewId);
        if (wv == null) {
            return;
        }
        if (TextUtils.isEmpty(arg)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(arg);
            int type = jsonObject.optInt("type");
            if (type != 0) {
                if (type == 1) {
                    wv.applyOrientation(AllInWebViewOrientation.Portrait);
                }
            } else {
                wv.applyOrientation(AllInWebViewOrientation.Landscape);
            }
        } catch (Exception e) {
            Flog.e("NativeJSSetWebViewOri", e.getMessage());

        }
    }
}
