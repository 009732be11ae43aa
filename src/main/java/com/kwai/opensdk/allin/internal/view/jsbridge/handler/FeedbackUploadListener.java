/*
 * Turns the upload outcome into a second call to the page's callback. Success sends {"result": 1,
 * "fileUrl": link}, and failure sends the error code as result together with error_msg.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;

import org.json.JSONObject;

final class FeedbackUploadListener implements OkHttpManager.UploadListener {
    /**
     * The task supplies both the weak WebView reference and the uri whose callback parameter names
     * the JS function.
     */
    private FeedbackUploadRunnable task;

    @Override
    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onError(final int code, final String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The raw error code fills the result field, alongside the message.
            jsonObject.put("result", code);
            jsonObject.put("error_msg", msg);
            BaseJsBridge.callJavascript(
                    task.reference,
                    task.uri.getQueryParameter("callback"),
                    jsonObject,
                    null);
        } catch (Exception e) {
            Flog.e("FeedBackLogBridge", e.getMessage());
        }
    }

    @Override
    public void onComplete(String logId, String logLink) {
        try {
            // logId is not passed on; the page only receives the link.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", 1);
            jsonObject.put("fileUrl", logLink);
            BaseJsBridge.callJavascript(
                    task.reference,
                    task.uri.getQueryParameter("callback"),
                    jsonObject,
                    null);
        } catch (Exception e) {
            Flog.e("FeedBackLogBridge", e.getMessage());
        }
    }

    FeedbackUploadListener(FeedbackUploadRunnable runnable) {
        this.task = runnable;
    }
}
