/*
 * Posted on StatTask's main-thread handler; each run sends one device report through
 * uploadDeviceInfo.
 */
package com.kwai.opensdk.allin.internal.task;

final class DeviceReportRunnable implements Runnable {

    private StatTask owner;

    DeviceReportRunnable(StatTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.uploadDeviceInfo();
    }
}
