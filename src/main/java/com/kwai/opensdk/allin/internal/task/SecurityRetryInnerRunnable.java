/*
 * Worker-thread step of the security retry loop that passes LoginTask's init runnable to
 * AllInSDKClient.retry.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.client.AllInSDKClient;

final class SecurityRetryInnerRunnable implements Runnable {
    private SecurityRetryRunnable parent;

    SecurityRetryInnerRunnable(SecurityRetryRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        AllInSDKClient.retry(parent.task.initRunnable);

    }
}
