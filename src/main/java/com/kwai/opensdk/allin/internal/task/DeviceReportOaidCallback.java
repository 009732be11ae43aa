/*
 * When the oaid becomes available, reschedules StatTask's device upload for three seconds later,
 * unless an earlier upload already included an oaid.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;

final class DeviceReportOaidCallback implements KsSecurityManager.OnSecurityCallBack {

    private StatTask owner;

    DeviceReportOaidCallback(StatTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String oaid) {
        // oaidReported is set when an upload includes the oaid, not when the server accepts that
        // upload.
        if (owner.oaidReported) return;
        // Cancelling the pending run before posting again means repeated callbacks within three
        // seconds lead to a single upload.
        owner.handler.removeCallbacks(owner.reportRunnable);
        owner.handler.postDelayed(owner.reportRunnable, 3000);
        Flog.v("DeviceReportTask", "upload with oaid");
    }

    @Override
    public final void onError(int code, String msg) {
    }
}
