/*
 * Runs ReportTask.requestAdConfig, so the blocking ad-config request happens on whichever thread
 * executes this runnable.
 */
package com.kwai.opensdk.allin.internal.task;

final class AdConfigRefreshRunnable implements Runnable {

    @Override
    public final void run() {
        ReportTask.requestAdConfig();
    }
}
