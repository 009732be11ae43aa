/*
 * Uploads the device's identifiers (global id, oaid, device id, IMEI) to the device-report
 * endpoint. An upload is posted at main-process start, sent again on each return to the foreground
 * except the first, and sent after a READ_PHONE_STATE permission result. The global-id and oaid
 * callbacks registered in the constructor schedule another upload three seconds after an id
 * arrives, until an upload has carried that id. The flags, the handler and the shared runnable are
 * package-visible so that those callbacks can reach them.
 */
package com.kwai.opensdk.allin.internal.task;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * desc:  设备信息统计 启动上报 和 前台切换时上报一次
 */

public final class StatTask extends TaskDespatchManager.Task {

    //跳过第一次前台切换（启动时已经上报）
    private boolean skipFirstForeground = true;

    /**
     * Main-looper handler. The startup upload and the delayed callback uploads both run through
     * it, so reportRunnable is cancelled and reposted here.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    Runnable reportRunnable;
    /**
     * Set when an upload includes the id, before the server answers; once it is true, the matching
     * callback stops rescheduling uploads.
     */
    boolean gidReported = false;
    boolean oaidReported = false;

    /**
     * 初始化化调用
     */
    public StatTask() {
        // The runnable must exist before the callbacks are registered, because they remove and
        // post it.
        reportRunnable = new DeviceReportRunnable(this);
        KsSecurityManager.registerAndRequestGid(new DeviceReportGidCallback(this));
        KsSecurityManager.registerAndRequestOa(new DeviceReportOaidCallback(this));
    }

    @Override
    public final void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        Flog.v("DeviceReportTask", "upload with app start");
        handler.post(reportRunnable);
    }

    @Override
    public final void onForeground() {
        super.onForeground();
        // The first foreground event follows the startup upload, so it is skipped.
        if (skipFirstForeground) {
            skipFirstForeground = false;
            return;
        }
        Flog.v("DeviceReportTask", "upload with onForeground");
        uploadDeviceInfo();
    }

    @Override
    public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

        if (requestCode == PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode()) {
            // When the matching request code is granted, the IMEI is refreshed and uploaded, and
            // the loop below is skipped.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Flog.v("DeviceReportTask", "upload with imei");
                DataUtil.updateImei();
                uploadDeviceInfo();
                return;
            }
        }

        // Otherwise, any result that lists READ_PHONE_STATE triggers one refresh and upload,
        // whatever the grant result was.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    DataUtil.updateImei();
                    uploadDeviceInfo();
                    break;
                }
            }
        }

    }

    final void uploadDeviceInfo() {
        // Only non-empty ids go into the body; e.g. when only a device id is known, the JSON is
        // {"deviceId":"..."}.
        Map<String, String> ids = new HashMap<>();
        if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
            gidReported = true;
            ids.put(Constant.GLOBAL_ID, DataUtil.getGlobalId());
        }
        if (!TextUtils.isEmpty(DataUtil.getOaId())) {
            oaidReported = true;
            ids.put("oaid", DataUtil.getOaId());
        }
        if (!TextUtils.isEmpty(DataUtil.getDeviceId())) {
            ids.put("deviceId", DataUtil.getDeviceId());
        }
        if (!TextUtils.isEmpty(DataUtil.getIMEI())) {
            ids.put(Constant.KWAI_IMEI, DataUtil.getIMEI());
        }
        JSONObject jsonObject = new JSONObject(ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                .post(requestBody)
                .url(Constant.getDeviceReport() + "?app_id=" + DataUtil.getAppId());
        OkHttpClient okHttpClient = OkHttpManager.getOkHttpClient(null);
        Call call = okHttpClient.newCall(builder.build());
        // enqueue sends the request asynchronously, and DeviceReportCallback only logs the result.
        call.enqueue(new OkHttpManager.OkHttpCallBack("DeviceReportTask", new DeviceReportCallback(this)));
    }


}
