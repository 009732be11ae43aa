/*
 * Runs a periodic heartbeat on its own HandlerThread: each heartbeat message makes a blocking GET
 * to the user-status endpoint and passes the returned actions object to processors registered by
 * name, such as log upload. Login and immediate start mark the task running and fire a heartbeat
 * at once, and after that the handler reposts itself every interval, which the server may change.
 * Foreground and background each send one tagged heartbeat. The background heartbeat never
 * reposts, so polling pauses until a foreground while running, a login or an immediate start.
 * Logout stops the loop and drops the pending message.
 */
package com.kwai.opensdk.allin.internal.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.LogReportProcesser;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.utils.Constant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 行为管理器
 */
public class ActionTask extends TaskDespatchManager.Task {
    //heartbeat sent when the app comes to the foreground
    private static final int ARG_HEART_BEAT_TYPE_FOR_FRONT = 1;
    //heartbeat sent when the app goes to the background, not rescheduled
    private static final int ARG_HEART_BEAT_TYPE_FOR_BACKEND = 2;
    private static final String TAG = "ActionManager";
    private static final int STATUS_NONE = 0;
    private static final int TYPE_MESSAGE_HEARTBEAT = 1;
    private static final int STATUS_RUNNING = 1;
    /**
     * Five minutes in milliseconds (300000); this is only the starting delay.
     */
    private static final long DEFAULT_SYNC_INTERVAL_TIME = 1000 * 60 * 5;
    //debug mode sync action interval time
    private static final long TEST_SYNC_INTERVAL_TIME = 1000 * 20;

    /**
     * Shared by all instances. Its keys are the names of entries in the server's actions object.
     */
    private static Map<String, ActionProcesser> sActionProcessMap = new HashMap<>(1);

    static {
        sActionProcessMap.put("upload_log", new LogReportProcesser());
    }

    /**
     * Per heartbeat, a processor gets process when the response carries its key and onNoConfig
     * when a valid response lacks it. It gets onFailed when the request or parsing fails,
     * including when another processor throws. It gets nothing when no game id is set.
     */
    public interface ActionProcesser {
        void onNoConfig();

        void onFailed();

        void process(Object actionData);
    }

    /**
     * Delay between reposted heartbeats in milliseconds, since it goes to sendEmptyMessageDelayed:
     * 20 seconds under user test, five minutes otherwise, until the server sends a positive
     * interval.
     */
    long mLastSyncIntervalTime = Constant.isUserTest ? TEST_SYNC_INTERVAL_TIME : DEFAULT_SYNC_INTERVAL_TIME;
    private HandlerThread mHandlerThread = new HandlerThread(TAG);
    /**
     * Written by the lifecycle callbacks and read on the handler thread to decide whether to
     * repost.
     */
    int mCurrentRunStatus = STATUS_NONE;
    Handler mHandler;

    public ActionTask() {
        super();
        // The thread must be started before getLooper() can give the handler its looper.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TYPE_MESSAGE_HEARTBEAT) {
                    final int type = msg.arg1;
                    processAction(type);
                    // Reposts only for non-background heartbeats while running, so a FOR_BACKEND
                    // beat or a logout ends the chain. Example: after login, beats run at 0, 5 and
                    // 10 minutes; onBackground then removes the pending one and sends a final beat
                    // that schedules nothing.
                    if (msg.arg1 != ARG_HEART_BEAT_TYPE_FOR_BACKEND && mCurrentRunStatus
                            == STATUS_RUNNING) {
                        mHandler.sendEmptyMessageDelayed(TYPE_MESSAGE_HEARTBEAT,
                                mLastSyncIntervalTime);
                    }

                }
            }
        };
    }

    /**
     * Does nothing, not even onFailed, when no game id is set. Types 1 and 2 tag the URL with
     * FOR_FRONT or FOR_BACKEND; any other type, such as the 0 that sendEmptyMessage leaves in
     * arg1, sends the URL untagged.
     */
    final void processAction(int type) {
        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            return;
        }
        String url = getUrl();
        if (type == ARG_HEART_BEAT_TYPE_FOR_FRONT) {
            url = getUrl() + "&type=FOR_FRONT";
        } else if (type == ARG_HEART_BEAT_TYPE_FOR_BACKEND) {
            url = getUrl() + "&type=FOR_BACKEND";
        }
        Request.Builder request = OkHttpManager.getDefaultRequestBuild()
                .get().url(url);

        try {
            // Blocking call, made from handleMessage on the HandlerThread.
            Response response = OkHttpManager.getOkHttpClient(null)
                    .newCall(request.build())
                    .execute();

            if (response != null && response.isSuccessful()) {
                String body = response.body().string();
                Flog.v(TAG, body);
                try {
                    JSONObject r = new JSONObject(body);

                    if (r.optInt("result") == 1) {
                        // A zero or missing interval keeps the current delay.
                        if (r.optLong("interval") > 0) {
                            mLastSyncIntervalTime = r.optLong("interval");
                        }

                        // getJSONObject throws when actions is missing, which falls through to
                        // onFailed for every processor.
                        JSONObject params = r.getJSONObject("actions");

                        if (params != null) {

                            // Starts with every registered key, and each key seen in the response
                            // is removed. Example: with {upload_log, addiction} registered and
                            // actions {upload_log:{...}, other:1}, upload_log gets process, other
                            // is ignored, and addiction gets onNoConfig.
                            Set<String> willNotify = new HashSet<>(sActionProcessMap.keySet());

                            Iterator<String> ks = params.keys();
                            while (ks.hasNext()) {
                                final String key = ks.next();
                                if (!TextUtils.isEmpty(key)) {
                                    if (sActionProcessMap.get(key) != null) {
                                        // An exception from a processor lands in the inner catch,
                                        // so every processor, including ones already given
                                        // process, then gets onFailed.
                                        sActionProcessMap.get(key).process(params.opt(key));
                                    }
                                }
                                willNotify.remove(key);
                            }

                            for (String key : willNotify) {
                                if (sActionProcessMap.get(key) != null) {
                                    sActionProcessMap.get(key).onNoConfig();
                                }
                            }

                        }

                        // Only this return skips the failure notice below.
                        return;
                    }

                } catch (Exception e) {
                    Flog.e(TAG, e.getMessage());
                }
            }

        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }

        // Reached after a failed HTTP status, a result other than 1, or any exception.
        for (String key : sActionProcessMap.keySet()) {
            if (sActionProcessMap.get(key) != null) {
                sActionProcessMap.get(key).onFailed();
            }
        }
    }

    private static String getUrl() {
        String pstatus = Constant.getUserStatusUrl();
        // app_id= is appended with no separator, so the configured URL must already end where a
        // query parameter can begin; a missing property is appended as the text null.
        pstatus = pstatus + "app_id=" + GlobalData.getProperties().get("kwai_app_id");
        return pstatus;
    }

    @Override
    public void onLoginSuccess() {
        Flog.v(TAG, " onLoginSuccess , so reload action");
        mCurrentRunStatus = STATUS_RUNNING;
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        // Removing the queued beat first keeps two repost chains from running side by side.
        mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
    }

    @Override
    public void onLogout() {
        Flog.v(TAG, " on loginOut ,so  stop load action");
        mCurrentRunStatus = STATUS_NONE;
        // With the queued beat removed and the status set to none, no later beat reposts.
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
    }

    @Override
    public void onForeground() {
        Flog.v(TAG, " on foreground,so load action");
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        Message m = Message.obtain();
        m.what = TYPE_MESSAGE_HEARTBEAT;
        m.arg1 = ARG_HEART_BEAT_TYPE_FOR_FRONT;
        // The run status is not changed here, so this beat reposts only if login or immediate
        // start already set the task running.
        mHandler.sendMessage(m);
    }

    @Override
    public void onBackground() {
        Flog.v(TAG, "on backgroud,so load action");
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        Message m = Message.obtain();
        m.what = TYPE_MESSAGE_HEARTBEAT;
        m.arg1 = ARG_HEART_BEAT_TYPE_FOR_BACKEND;
        // After this FOR_BACKEND beat nothing is scheduled until onForeground while running, a
        // login or an immediate start.
        mHandler.sendMessage(m);
    }

    /**
     * Same steps as onLoginSuccess, starting polling now without waiting for a login event.
     */
    public void onImmediateStart() {
        Flog.v(TAG, "on immediateStart,so load action");
        mCurrentRunStatus = STATUS_RUNNING;
        mHandler.removeMessages(TYPE_MESSAGE_HEARTBEAT);
        mHandler.sendEmptyMessage(TYPE_MESSAGE_HEARTBEAT);
    }

    /**
     * Replaces any processor already under key; the key must match the entry name in the server's
     * actions object.
     */
    public static void registerActionProcess(String key, ActionProcesser actionProcesser) {
        sActionProcessMap.put(key, actionProcesser);
    }

}
