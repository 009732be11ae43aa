package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class UploadBridge$1 implements OkHttpManager.UploadListener {
    private UploadBridge bridge;
    private WeakReference webViewRef;

    UploadBridge$1(UploadBridge uploadBridge, WeakReference reference) {
        this.bridge = uploadBridge;
        this.webViewRef = reference;
    }

    @Override
    public final void onResponseProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public final void onError(int errorCode, String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", errorCode);
            jsonObject.put("error_msg", message);
            BaseJsBridge.callJavascript(this.webViewRef, this.bridge.requestUri.getQueryParameter("callback"), jsonObject, null);
        } catch (Exception e) {
            Flog.e("UploadBridge", e.getMessage());
        }
    }

    @Override
    public final void onComplete(String fileId, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", 1);
            jsonObject.put("fileUrl", fileId + responseString);
            BaseJsBridge.callJavascript(this.webViewRef, this.bridge.requestUri.getQueryParameter("callback"), jsonObject, null);
        } catch (Exception e) {
            Flog.e("UploadBridge", e.getMessage());
        }
    }
}
