/*
 * Worker-thread step that posts the phone identifier, read without a permission prompt, together
 * with the received OAID through UploadLogTask.uploadIdentifiers. It sets the OAID-uploaded flag
 * only when that call returns true, so after a failure the flag stays clear and a later callback
 * can try again.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;

/**
 * description ：上传oaid和imei
 */
final class OaidUploadRunnable implements Runnable {
    private OaidSecurityCallback callback;
    private String oaid;

    OaidUploadRunnable(OaidSecurityCallback callback, String oaid) {
        this.callback = callback;
        this.oaid = oaid;
    }

    @Override
    public final void run() {
        Flog.v("IdentifierCollectionTas", "upload with oaid:" + oaid);
        boolean upload = callback.task.uploadIdentifiers(NetworkUtil.getIMEIWithoutRequestPermission(), oaid);
        if (upload) {
            DataUtil.markUploadOAIDSuccess();
        }
    }
}
