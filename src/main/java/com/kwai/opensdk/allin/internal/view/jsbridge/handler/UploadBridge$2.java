package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import com.kwai.opensdk.allin.internal.manager.FileUploadManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.utils.ImageUtil;

import java.io.File;

final class UploadBridge$2 implements Runnable {
    private UploadBridge bridge;
    final File file;
    private int scale;
    final OkHttpManager.UploadListener listener;

    UploadBridge$2(UploadBridge uploadBridge, File file, int scale, OkHttpManager.UploadListener listener) {
        this.bridge = uploadBridge;
        this.file = file;
        this.scale = scale;
        this.listener = listener;
    }

    @Override
    public final void run() {
        File compressFile = ImageUtil.compressBitmap(this.file, this.scale);
        FileUploadManager.upload(compressFile, new UploadBridge$2$1(this, compressFile));
    }
}
