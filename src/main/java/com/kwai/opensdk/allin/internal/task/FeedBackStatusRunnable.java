/*
 * Runs PushTask's reply-status check, so its blocking HTTP call can be handed to a worker thread.
 */
package com.kwai.opensdk.allin.internal.task;

final class FeedBackStatusRunnable implements Runnable {
    private PushTask task;

    FeedBackStatusRunnable(PushTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PushTask.checkNewReplyStatus();
    }
}
