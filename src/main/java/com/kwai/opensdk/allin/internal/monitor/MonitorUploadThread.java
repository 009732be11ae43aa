/*
 * Runs every monitor storage and upload step on one background looper thread, driven by four
 * message codes: 3 stores a new request record, 1 starts the first upload five minutes after start
 * in the main process, 2 deletes a confirmed batch and sends the next, and -1 shuts the thread
 * down after a minute without work. The uploading flag keeps a second pass from starting while one
 * is in flight, and lastCallId remembers the newest call id of the batch last sent so the server's
 * confirmation can delete exactly that batch. The HTTP callbacks in MonitorUploader feed results
 * back through scheduleUpload and scheduleRetry.
 */
package com.kwai.opensdk.allin.internal.monitor;

import android.content.ContentValues;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorUploadThread extends HandlerThread implements Handler.Callback {
    /**
     * Created in onLooperPrepared, so the schedule and enqueue methods need the thread started and
     * its looper ready first.
     */
    private Handler handler;
    private volatile boolean uploading = false;
    /**
     * Volatile because uploadPending writes it on this thread while scheduleUpload reads it on the
     * HTTP callback thread.
     */
    private volatile long lastCallId;

    MonitorUploadThread() {
        super("monitor_upload");
    }

    final void scheduleUpload() {
        Message msg = handler.obtainMessage(2);
        // Carries the newest call id of the batch just confirmed, which message 2 deletes up to.
        msg.obj = lastCallId;
        handler.sendMessage(msg);
    }

    final void scheduleRetry() {
        // Clears the in-flight flag so a later pass can start, and arms only the idle timeout; the
        // unsent rows stay in the table.
        uploading = false;
        handler.removeMessages(-1);
        handler.sendEmptyMessageDelayed(-1, 1000 * 60);
    }

    final void enqueue(ContentValues values) {
        //延长超时时间
        handler.removeMessages(-1);

        Message msg = handler.obtainMessage(3);
        msg.obj = values;
        handler.sendMessage(msg);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper(), this);
        // Only the main process runs the delayed first pass, 300 × 1000 ms = 5 minutes after the
        // looper starts; other processes only store records.
        if (AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, 300 * 1000);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1: {
                // The shared field may already have been cleared by an earlier timeout.
                if (MonitorUploader.uploadThread == null) {
                    return true;
                }
                if (handler != null
                        && (
                        handler.hasMessages(1)
                                || handler.hasMessages(3)
                                || handler.hasMessages(2))
                ) {
                    //有要处理的,继续等
                    //延长超时时间
                    handler.removeMessages(-1);
                    handler.sendEmptyMessageDelayed(-1, 1000 * 60);//超时60秒
                    return true;
                }
                if (Build.VERSION.SDK_INT >= 18) {
                    // quitSafely, available from API 18, still runs messages already due; older
                    // versions fall back to quit, which drops everything queued.
                    MonitorUploader.uploadThread.quitSafely();
                } else {
                    MonitorUploader.uploadThread.quit();
                }
                // Clearing the shared field makes the next MonitorUploader.enqueue start a fresh
                // thread.
                MonitorUploader.uploadThread = null;
                break;
            }
            case 1: {
                // Guarded so a repeated start message cannot send a second batch while one is in
                // flight.
                if (!uploading) {
                    uploading = true;
                    uploadPending();
                }
                break;
            }
            case 2: {
                //上报完成,删除已经上报的call id以前的call
                long callId = (Long) msg.obj;
                try {
                    // Rows up to the confirmed call id are removed before the next read, so the
                    // following query does not return them again.
                    MonitorUploader.storage.delete(callId);
                } catch (Throwable e) {
                    Flog.e("monitor", e.getMessage());
                }

                //继续上报剩余的call
                if (uploadPending() <= 0) {
                    uploading = false;

                    //延长超时时间
                    handler.removeMessages(-1);
                    handler.sendEmptyMessageDelayed(-1, 1000 * 60);//超时60秒
                }
                break;
            }
            case 3: {
                ContentValues values = (ContentValues) msg.obj;
                // Version and network fields are added here on the worker thread; the rest of the
                // record comes from RequestMonitorInterceptor.
                values.put("appVersion", DataUtil.getAppVersionName());
                values.put("kwaiGameSDKVersion", DataUtil.getSDKVersion());
                values.put("apnType", NetworkUtil.getActiveNetworkSubType(GlobalData.getContext()));
                long rowId = 0;
                try {
                    rowId = MonitorUploader.storage.insert(values);
                }catch (Throwable e){
                    Flog.e("monitor", e.getMessage());
                }
                long callId = values.getAsLong("call_id");
                //插入失败
                if (rowId == 0) {
                    try {
                        rowId = MonitorUploader.storage.insert(values);
                    }catch (Throwable e){
                        Flog.e("monitor", e.getMessage());
                        rowId = -1;
                    }
                    // -1 is what SQLiteDatabase.insert reports on error and what the catch above
                    // sets; only then is the record sent at once without being stored.
                    if (rowId == -1) {
                        //1.直接上报
                        List<JSONObject> logs = new ArrayList<>();
                        JSONObject object = new JSONObject();
                        // call_id is local bookkeeping and is left out of the uploaded JSON.
                        for (String key : values.keySet()) {
                            try {
                                if (!"call_id".equals(key)) {
                                    object.put(key, values.get(key));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        logs.add(object);
                        MonitorUploader.upload(logs);
                    }
                }
                break;
            }
        }
        return true;
    }

    private int uploadPending() {
        // Starts from call id 0 so every stored row is a candidate, oldest timestamp first, with a
        // limit of 50.
        List<ContentValues> logs = MonitorUploader.storage.query(50, 0);
        // An empty table ends the pass and clears the flag.
        if (logs.size() <= 0) {
            uploading = false;
            return 0;
        }
        List<JSONObject> jsonLogs = new ArrayList<>();
        for (ContentValues values : logs) {
            JSONObject object = new JSONObject();
            for (String key : values.keySet()) {
                try {
                    if (!"call_id".equals(key)) {
                        object.put(key, values.get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonLogs.add(object);
        }
        // The last row has the newest timestamp in the batch; its call id becomes the deletion
        // bound once the server confirms, so sending rows 1001 to 1050 sets lastCallId to 1050.
        lastCallId = logs.get(logs.size() - 1).getAsLong("call_id");
        MonitorUploader.upload(jsonLogs);
        // The count tells message 2 whether rows remained; 0 ends the pass.
        return logs.size();
    }
}
