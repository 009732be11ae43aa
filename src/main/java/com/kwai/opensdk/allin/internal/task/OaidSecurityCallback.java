/*
 * Receives the OAID result requested by UploadLogTask.uploadOaid. On success, unless an OAID
 * upload is already marked done, it queues OaidUploadRunnable on a worker thread with the received
 * value. On error it reports event allin_sdk_deviceid with result code 103 and the current
 * identifiers.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * oaid 的回调
 */
final class OaidSecurityCallback implements KsSecurityManager.OnSecurityCallBack {
    /**
     * Package-visible so OaidUploadRunnable can call uploadIdentifiers on the same task.
     */
    final UploadLogTask task;

    OaidSecurityCallback(UploadLogTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(String oaid) {
        // Checked again here because another upload may have set the flag since the request was
        // made.
        if (DataUtil.hasUploadOAID()) {
            Flog.v("IdentifierCollectionTas", " cancel uploadOaid :" + DataUtil.hasUploadOAID());
        } else {
            ThreadUtil.execute(new OaidUploadRunnable(this, oaid));
        }
    }

    @Override
    public final void onError(int errorCode, String msg) {
        Flog.e("IdentifierCollectionTas", "upload oaid fail" + errorCode + " " + msg);
        Map<String, String> map = new HashMap<>();
        map.put("result", "103");
        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("http_oaid", DataUtil.getOaId());
        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        SDKReport.report("allin_sdk_deviceid", map);
    }
}
