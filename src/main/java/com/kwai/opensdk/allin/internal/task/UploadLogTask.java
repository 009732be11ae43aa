/*
 * Collects device identifiers and posts their MD5 digests to the activation endpoint, with
 * separate uploaded flags for the IMEI path and the OAID path. Lifecycle hooks trigger the
 * uploads: init success, config sync after init, login (OAID only), foreground and network connect
 * (IMEI only), and permission results. The IMEI path reads the id and uploads it with the stored
 * OAID. The OAID path requests the value from KsSecurityManager and uploads it from
 * OaidSecurityCallback through OaidUploadRunnable. Each completed attempt is reported under event
 * allin_sdk_deviceid with a result code.
 */
package com.kwai.opensdk.allin.internal.task;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.manager.ConfigManager;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.MD5Utils;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 用于采集当前设备的设备和oaid信息
 */
public final class UploadLogTask extends TaskDespatchManager.Task {

    /**
     * Static and shared by all instances; onInitSuccess sets it and nothing here clears it, so
     * config-sync uploads never run before init.
     */
    private static boolean sdkInitialized = false;

    @Override
    public final void onInitSuccess() {
        sdkInitialized = true;
        // The only call that passes true, so only init success can take the IMEI reader that may
        // request permission.
        uploadImei(true);
        uploadOaid();
    }

    @Override
    public final void onConfigSync() {

        // Config syncs that arrive before init success are dropped, not queued.
        if (sdkInitialized) {
            uploadImei(false);
            uploadOaid();
        }

    }

    @Override
    public final void onLoginSuccess() {
        // Only refreshes the cached IMEI; the IMEI upload itself waits for another hook.
        DataUtil.updateImei();
        uploadOaid();
    }


    @Override
    public final void onForeground() {
        // foreground hooks run on the UI thread, where the blocking upload may not run
        ThreadUtil.execute(new UploadImeiRunnable(this));
    }

    @Override
    public final void onNetworkConnectMainProcess() {
        // Called inline, so this hook blocks during the HTTP request whenever an upload is needed.
        uploadImei(false);
    }

    @Override
    public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Flog.d("IdentifierCollectionTas", "onRequestPermissionsResult:" + requestCode);

        // Stays true when neither branch tries an upload, so the worker fallback below runs only
        // after an attempt that returned false.
        boolean callFinished = true;
        // The first branch needs the phone-state request code with its first result granted; the
        // second matches any result whose permissions list READ_PHONE_STATE, granted or not.
        if (requestCode == PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode() && grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //说明允许采集
            callFinished = uploadImei(false);
        } else if (permissions != null && permissions.length > 0) {
            for (String str : permissions) {
                if (Manifest.permission.READ_PHONE_STATE.equals(str)) {
                    callFinished = uploadImei(false);
                    break;
                }
            }
        }
        // A false result is retried once on a worker thread; uploadImei is synchronized, so the
        // retry waits for any upload still in progress.
        if (!callFinished) {
            ThreadUtil.execute(new UploadImeiRunnable(this));
        }

        //授权失败，状态上报
        boolean isUserCancelResult = false;
        // Only the first grant result is examined; a null or empty array counts as a failure in
        // the check below.
        if (grantResults != null && grantResults.length > 0) {
            isUserCancelResult = grantResults[0] == PackageManager.PERMISSION_DENIED;
        }
        if (!(grantResults != null && grantResults.length > 0) || isUserCancelResult) {
            boolean isAlreadyRequestedPermission = false;
            // A phone-state failure is recognized either by its request code or by
            // READ_PHONE_STATE in the permissions, and only then is result code 102 reported.
            if (requestCode == PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode()) {
                isAlreadyRequestedPermission = true;
            }
            if (!isAlreadyRequestedPermission) {
                if (permissions != null && permissions.length > 0) {
                    for (String str : permissions) {
                        if (Manifest.permission.READ_PHONE_STATE.equals(str)) {
                            isAlreadyRequestedPermission = true;
                            break;
                        }
                    }
                }
            }
            if (isAlreadyRequestedPermission) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "102");
                map.put("http_deviceid", DataUtil.getDeviceId());
                map.put("http_oaid", DataUtil.getOaId());
                map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
                SDKReport.report("allin_sdk_deviceid", map);
            }
        }
    }


    /**
     * Returns true only when a needed upload succeeds; false means config disables collection, the
     * IMEI is already uploaded, no IMEI could be read, or the request failed. synchronized stops
     * concurrent hooks from posting twice before the success flag is set.
     */
    synchronized boolean uploadImei(boolean requestPermission) {
        Flog.v("IdentifierCollectionTas", "call upload");
        boolean needUpload = ConfigManager.needIdentifierCollection() && !DataUtil.hasUploadIMEI();
        //需要上传，当前没有上传。
        if (!needUpload) {
            Flog.v("IdentifierCollectionTas", "call no need:isUpload" + DataUtil.hasUploadIMEI() + " config:" + !ConfigManager.needIdentifierCollection());
            return false;
        } else {
            String imei = requestPermission ? NetworkUtil.getIMEIIfNotThenRequest() : NetworkUtil.getIMEIWithoutRequestPermission();
            if (TextUtils.isEmpty(imei)) {
                Flog.v("IdentifierCollectionTas", "upload fail without imei");
                return false;
            } else {
                // The OAID sent with the IMEI is whatever DataUtil holds at this moment, not a
                // freshly requested value.
                DataUtil.updateImei();
                String oaid = DataUtil.getOaId();
                boolean upload = uploadIdentifiers(imei, oaid);
                if (upload) {
                    DataUtil.markUploadIMEISuccess();
                }
                return upload;
            }
        }
    }

    /**
     * Only starts the asynchronous request; the upload and the flag update happen later in
     * OaidSecurityCallback, so synchronized covers just this check and registration.
     */
    private synchronized void uploadOaid() {
        Flog.v("IdentifierCollectionTas", " call uploadOAID");
        if (DataUtil.hasUploadOAID()) {
            Flog.v("IdentifierCollectionTas", " cancel uploadOaid :" + DataUtil.hasUploadOAID());
        } else {
            KsSecurityManager.registerAndRequestOa(new OaidSecurityCallback(this));
        }
    }

    /**
     * Builds the failure report: result is the HTTP status, for example 500 for a server error, or
     * 101 when no response exists after a network exception; error_msg is empty when there is no
     * message.
     */
    private static void reportUploadResult(Response response) {
        Map<String, String> map = new HashMap<>();
        if (response == null) {
            map.put("result", "101");
        } else {
            map.put("result", String.valueOf(response.code()));
        }
        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("http_oaid", DataUtil.getOaId());
        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        map.put("error_msg", (response == null || response.message() == null) ? "" : response.message());
        SDKReport.report("allin_sdk_deviceid", map);
    }


    /**
     * Package-visible for OaidUploadRunnable. Blocks on a synchronous OkHttp call and returns true
     * only for a 2xx response, after reporting result 1.
     */
    final boolean uploadIdentifiers(String imei, String oaid) {
        String url = Constant.getActiveUrl() + "?app_id=" + GlobalData.getPropertyByKey("kwai_app_id", "");
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();

        // Both values are sent as MD5 digests; if hashing throws, the error is logged and the body
        // is posted with whatever fields were added, for example only imei when the oaid digest
        // fails.
        try {
            jsonObject.put("imei", MD5Utils.getMd5Digest(imei));
            jsonObject.put("oaid", MD5Utils.getMd5Digest(oaid));
        } catch (Exception e) {
            Flog.e("IdentifierCollectionTas", "" + e.getMessage());
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        Request.Builder defaultRequestBuild = OkHttpManager.getDefaultRequestBuild();
        defaultRequestBuild.post(body).url(url);
        // Only IOException is caught here; other exceptions propagate to the caller without any
        // report.
        try {
            Call call = OkHttpManager.getOkHttpClient(null).newCall(defaultRequestBuild.build());
            Response response = call.execute();
            // Success reports result 1, and every non-2xx response or IOException goes through
            // reportUploadResult, so each such attempt produces exactly one report.
            if (response != null && response.isSuccessful()) {
                Flog.v("IdentifierCollectionTas", "upload success");
                Map<String, String> map = new HashMap<>();
                map.put("result", "1");
                map.put("http_oaid", DataUtil.getOaId());
                map.put("http_deviceid", DataUtil.getDeviceId());
                map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
                SDKReport.report("allin_sdk_deviceid", map);
                return true;
            } else {
                reportUploadResult(response);
            }

        } catch (IOException e) {
            Flog.v("IdentifierCollectionTas", "upload fail with net error");
            Flog.e("IdentifierCollectionTas", e.getMessage());
            Flog.logException(e);
            reportUploadResult(null);
        }
        return false;
    }
}
