package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import com.kwai.opensdk.allin.internal.manager.OkHttpManager;

import java.io.File;

final class UploadBridge$2$1 implements OkHttpManager.UploadListener {
    private UploadBridge$2 task;
    private File file;

    UploadBridge$2$1(UploadBridge$2 uploadTask, File file) {
        this.task = uploadTask;
        this.file = file;
    }

    @Override
    public final void onResponseProgress(long bytesRead, long contentLength, boolean done) {
        if (this.task.listener != null) {
            this.task.listener.onResponseProgress(bytesRead, contentLength, done);
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        if (this.task.listener != null) {
            this.task.listener.onError(errorCode, message);
        }
        // remove the compressed copy, never the original
        if (!this.file.getAbsolutePath().equals(this.task.file.getAbsolutePath())) {
            this.file.delete();
        }
    }

    @Override
    public final void onComplete(String fileId, String responseString) {
        if (this.task.listener != null) {
            this.task.listener.onComplete(fileId, responseString);
        }
        if (!this.file.getAbsolutePath().equals(this.task.file.getAbsolutePath())) {
            this.file.delete();
        }
    }
}
