/*
 * Holds the shared state of the request monitor: the storage chosen at init, the upload thread,
 * and a cached device description that wraps every batch. init must run before any message reaches
 * the thread, because its handlers use storage. enqueue hands a new record to the current thread,
 * starting a replacement if the idle timeout has retired the old one. upload posts a batch as JSON
 * and routes the server's answer back to the thread, which deletes the batch and sends the next on
 * success.
 */
package com.kwai.opensdk.allin.internal.monitor;

import android.content.ContentValues;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorUploader {

    /**
     * Replaced by a new instance in enqueue once the thread's idle timeout has set it to null.
     */
    static MonitorUploadThread uploadThread = new MonitorUploadThread();

    /**
     * Serializes the null check and restart inside enqueue.
     */
    private static final Object lock = new Object();
    /**
     * Built on the first upload and reused; each later upload overwrites its gid and monitorInfos
     * entries.
     */
    private static JSONObject deviceInfo;
    static MonitorStorage storage;

    public static void init() {
        storage = new MonitorStorage();
        uploadThread.start();
    }

    public static void enqueue(ContentValues values) {
        synchronized (lock) {
            if (uploadThread == null) {
                // A new thread's handler exists only after its looper is prepared, so the record
                // is handed over from onLooperPrepared instead of right after start.
                uploadThread = new MonitorUploadThread() {
                    @Override
                    protected final void onLooperPrepared() {
                        super.onLooperPrepared();
                        MonitorUploader.uploadThread.enqueue(values);
                    }
                };
                uploadThread.start();
            } else {
                uploadThread.enqueue(values);
            }
        }
    }

    static void upload(List<JSONObject> data) {
        if (data.size() <= 0) {
            return;
        }
        if (deviceInfo == null) {
            deviceInfo = new JSONObject();
            try {
                Flog.encode(DataUtil.getDeviceId() + " " + DataUtil.getKanasId() + " " + DataUtil.getOaId());
                deviceInfo.put("model", DataUtil.getDeviceModel());
                deviceInfo.put("deviceId", DataUtil.getDeviceId());
                deviceInfo.put("oaid", DataUtil.getOaId());
                deviceInfo.put("clientType", "Android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray array = new JSONArray();
        for (JSONObject object : data) {
            try {
                // Every record gets the same app, user, system and channel fields; the uid put
                // here replaces the value read from the table.
                object.put("gameAppId",
                        GlobalData.getPropertyByKey("kwai_app_id", ""));
                object.put("uid", AllInSDKClient.getGameId());
                object.put("systemVersion", DataUtil.getSystemVersion());
                object.put("packageChannel", AllInSDKClient.getChannel());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // gid is added only once it is non-empty, and stays in the cached object after that.
            if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
                deviceInfo.put("gid", DataUtil.getGlobalId());
            }
            deviceInfo.put("monitorInfos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is the device object with the batch under monitorInfos.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), deviceInfo.toString());
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().post(body).url(Constant.getMonitorUrl());
        OkHttpClient client = OkHttpManager.getOkHttpClient(null);
        Call call = client.newCall(builder.build());
        // The callback runs on an OkHttp thread; it only signals the upload thread, whose handler
        // does the storage work.
        call.enqueue(new OkHttpManager.OkHttpCallBack("monitor", new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // A network failure leaves the batch stored and only arms the idle timeout.
                uploadThread.scheduleRetry();
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject json = new JSONObject(result);
                                // status 0 means accepted: the thread deletes the batch up to
                                // lastCallId and sends the next one.
                                if (json.optInt("status", -1) == 0) {
                                    uploadThread.scheduleUpload();
                                    return;
                                }
                                if (json.optInt("result", -1) == 99999) {
                                    uploadThread.scheduleUpload();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Other answers, an unreadable body or an HTTP error status end here, keeping the
                // batch in the table.
                uploadThread.scheduleRetry();
            }
        }));
    }
}
