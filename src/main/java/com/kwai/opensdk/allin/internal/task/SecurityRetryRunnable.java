/*
 * Entry point of the security init loop: it queues SecurityRetryInnerRunnable on a worker thread,
 * and SecurityInitRunnable posts it again after a delay while no device id exists.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.server.ThreadUtil;

/**
 * description ：sec重试
 */
final class SecurityRetryRunnable implements Runnable {
    final LoginTask task;

    SecurityRetryRunnable(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ThreadUtil.execute(new SecurityRetryInnerRunnable(this));
    }
}
