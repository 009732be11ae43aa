package com.kwai.opensdk.allin.internal.task;

/**
 * Runs UploadLogTask.uploadImei without a permission prompt, meant for a worker thread.
 */
final class UploadImeiRunnable implements Runnable {
    private UploadLogTask task;

    UploadImeiRunnable(UploadLogTask t) {
        task = t;
    }

    @Override
    public final void run() {
        task.uploadImei(false);
    }
}
