/*
 * Carries the weak WebView reference and the request uri onto a worker thread, where run starts
 * the log upload with a listener that reports back to the page.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.net.Uri;

import com.kwai.opensdk.allin.internal.manager.LogReportManager;

import java.lang.ref.WeakReference;

final class FeedbackUploadRunnable implements Runnable {
    private FeedbackLogBridge bridge;
    final WeakReference reference;
    final Uri uri;

    FeedbackUploadRunnable(FeedbackLogBridge bridge, WeakReference ref, Uri uri) {
        this.bridge = bridge;
        this.reference = ref;
        this.uri = uri;
    }

    @Override
    public final void run() {
        LogReportManager.uploadLogFile(new FeedbackUploadListener(this));
    }
}
