/*
 * Handles messages from the push manager for PushImpl. Each callback logs the raw text and
 * forwards it to the app's listener if one is set. It then parses the text with PushMessageParser,
 * records the id through savePush and reports the message to the server. Pass-through messages are
 * the only ones passed with isNotNotify true, so only they can raise a local notification or
 * badge. A click can first bring the app forward when PushImpl.mAutoForeGround is set. A parse
 * failure is printed and skips recording and reporting, though the listener has already been
 * called.
 */
package com.kwai.opensdk.allin.internal.push;

import android.app.Activity;
import android.content.Intent;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.push.face.IPushMessageCallback;
import com.kwai.opensdk.allin.internal.utils.NotificationUtil;

import org.json.JSONException;

final class PushMessageForwarder implements IPushMessageCallback {
    private PushImpl pushImpl;

    PushMessageForwarder(PushImpl pushImpl) {
        this.pushImpl = pushImpl;
    }

    @Override
    public final void onReceivePassThroughMessage(String pushChannel, String msg) {
        Flog.d("Push", "onReceivePassThroughMessage  pushChannel:" + pushChannel + " content:" + msg);
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onReceivePassThroughMessage(pushChannel, msg);
        }
        try {
            // 计入统计
            PushMessageData pushMessage = PushMessageParser.parseMessage(msg);
            PushImpl.reportArrive("ack_arrive", pushMessage.mPushInfo);
            pushImpl.savePush(pushMessage, pushChannel, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNotificationMessageArrived(String pushChannel, String msg) {
        Flog.d("Push", "onNotificationMessageArrived  pushChannel:" + pushChannel + " content:" + msg);
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onNotificationMessageArrived(pushChannel, msg);
        }
        try {
            PushMessageData data = PushMessageParser.parseMessage(msg);
            // With false, savePush only records the id and shows nothing.
            pushImpl.savePush(data, pushChannel, false);
            PushImpl.reportArrive("ack_arrive", data.mPushInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onNotificationMessageClicked(String pushChannel, String msg) {
        Flog.d("Push", "onNotificationMessageClicked  pushChannel:" + pushChannel + " content:" + msg);
        // Reuses the last live activity to start the launch intent. Otherwise the application
        // context is used, and it needs FLAG_ACTIVITY_NEW_TASK to start an activity. Any failure
        // is ignored so the listener call below still happens.
        if (PushImpl.mAutoForeGround) {
            try {
                Intent intent = NotificationUtil.getLaunchIntent(GlobalData.getContext());
                Activity launch = ActivityLifeCycleManager.getInstance().getLastActivity();
                if (launch != null && !launch.isFinishing()) {
                    launch.startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GlobalData.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onNotificationMessageClicked(pushChannel, msg);
        }
        try {
            PushMessageData data = PushMessageParser.parseMessage(msg);
            pushImpl.savePush(data, pushChannel, false);
            // Clicks are reported under ack_click instead of ack_arrive.
            PushImpl.reportArrive("ack_click", data.mPushInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
