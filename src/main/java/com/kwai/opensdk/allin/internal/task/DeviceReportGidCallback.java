/*
 * When the global id becomes available, reschedules StatTask's device upload for three seconds
 * later, unless an earlier upload already included a global id.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;

final class DeviceReportGidCallback implements KsSecurityManager.OnSecurityCallBack {

    private StatTask owner;

    DeviceReportGidCallback(StatTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String global_id) {
        if (owner.gidReported) return;
        // Removing the pending run before posting keeps at most one upload scheduled, so several
        // callbacks in a row lead to a single upload.
        owner.handler.removeCallbacks(owner.reportRunnable);
        owner.handler.postDelayed(owner.reportRunnable, 3000);
        Flog.v("DeviceReportTask", "upload with gid");
    }

    @Override
    public final void onError(int code, String msg) {
    }
}
