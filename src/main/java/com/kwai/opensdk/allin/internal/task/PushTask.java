/*
 * Asks the server whether customer feedback has new replies and passes the boolean to every
 * registered AllInFeedBackListener. checkNewReplyStatus is the single blocking routine. It runs
 * directly from login success, network connect and the interval foreground hook, and on a worker
 * thread through triggerStatusCheck. The private constructor keeps the static instance from
 * getInstance as the only one.
 */
package com.kwai.opensdk.allin.internal.task;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.AllInFeedBackClient;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.listener.AllInFeedBackListener;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * description : 检查客服推送状态
 */
public final class PushTask extends TaskDespatchManager.Task {

    private PushTask() {
    }

    private static PushTask instance = new PushTask();

    public static PushTask getInstance() {
        return instance;
    }


    /**
     * Makes a synchronous OkHttp call, so it blocks the calling thread until a response or an
     * exception; it returns without any request when no game id is set or feedback is disabled.
     */
    static void checkNewReplyStatus() {
        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            return;
        }
        if (!AllInFeedBackClient.isFeedBackEnable()) {
            return;
        }
        String url = Constant.getHasNewReplayUrl();
        // The app id is appended as raw text, so the base URL must already end where a query
        // parameter can follow.
        url += "app_id=" + GlobalData.getProperties().get("kwai_app_id");
        Request req = OkHttpManager.getDefaultRequestBuild().get().url(url).build();

        try {
            Response res = OkHttpManager.getOkHttpClient(null).newCall(req).execute();
            // Non-2xx responses are only logged; listeners are not notified, so they keep their
            // previous state.
            if (res != null && res.isSuccessful()) {
                ResponseBody body = res.body();
                String respStr = body.string();
                if (!TextUtils.isEmpty(respStr)) {
                    JSONObject respJson = new JSONObject(respStr);
                    int result = respJson.optInt("result");
                    // Only result 1 notifies listeners; optInt yields 0 for a missing field, so a
                    // reply without result is ignored.
                    if (result == 1) {
                        // optBoolean defaults to false, so a reply lacking has_new reads as no new
                        // replies.
                        boolean hasNew = respJson.optBoolean("has_new");
                        for (AllInFeedBackListener listener : AllInFeedBackClient.getAllInFeedBackListener()) {
                            listener.onNewReplyChange(hasNew);
                        }

                    }
                }
            } else {
                if (res != null) {
                    Flog.e("UserFeedBackStatusTask", "获取是否有新通知失败:" + res.code() + " " + res.message());
                }
            }
        } catch (Exception e) {
            // Any failure, such as an I/O or JSON parse error, is logged and recorded here and
            // never reaches the caller.
            Flog.e("UserFeedBackStatusTask", e.getMessage());
            Flog.logException(e);
        }
    }

    @Override
    public final void onLoginSuccess() {
        checkNewReplyStatus();
    }

    /**
     * Runs when the app comes to the foreground more than 20 minutes after its previous
     * foreground event.
     */
    @Override
    public final void onForegroundAfterIntervalMainProcess() {
        // checkNewReplyStatus repeats this game-id check, so this guard only skips the call.
        if (!TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            checkNewReplyStatus();
        }
    }

    @Override
    public final void onNetworkConnectMainProcess() {
        if (!TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            checkNewReplyStatus();
        }
    }

    /**
     * Returns at once; the check runs later on a worker thread through FeedBackStatusRunnable.
     */
    public final void triggerStatusCheck() {
        ThreadUtil.execute(new FeedBackStatusRunnable(this));
    }
}
