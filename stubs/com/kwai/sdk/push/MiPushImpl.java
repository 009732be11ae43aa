// Stand-in for a device push channel module (a vendor push service behind IPush), under the class
// name PushImpl loads first on any ROM. It needs the app id and key from the developer config,
// keeps its registration and topics, and answers through MyPushManager's callbacks. A run hands
// it a token or a message with the static deliver/click methods, as the push service would.
package com.kwai.sdk.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.push.MyPushManager;
import com.kwai.opensdk.allin.internal.push.face.IPush;

import java.util.HashSet;
import java.util.Set;

public class MiPushImpl implements IPush {
    private static final String CHANNEL = "xiaomi";
    private static final long OK = 0;
    private static final long FAILED = 1;

    /** The channel that last registered with the service; messages go to it. */
    private static MiPushImpl registered;

    private String[] keys;
    private final Set<String> topics = new HashSet<>();

    @Override
    public boolean checkParams(String[] params) {
        if (params == null || params.length < 2 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            return false;
        }
        keys = params;
        return true;
    }

    @Override
    public boolean isSupport(Application application) {
        return true;
    }

    @Override
    public void register(Application application) {
        boolean ok = keys != null;
        if (ok) {
            registered = this;
        }
        MyPushManager.getInstance().getPushCallback().onRegisterResult(CHANNEL, ok, ok ? OK : FAILED);
    }

    @Override
    public void unregister(Context context) {
        boolean ok = registered == this;
        if (ok) {
            registered = null;
            topics.clear();
        }
        MyPushManager.getInstance().getPushCallback().onUnregisterResult(CHANNEL, ok, ok ? OK : FAILED);
    }

    @Override
    public void subscribeTopic(Context context, String topic) {
        boolean ok = registered == this && topics.add(topic);
        MyPushManager.getInstance().getPushCallback().onSubscribeTopicResult(CHANNEL, ok, ok ? OK : FAILED);
    }

    @Override
    public void unsubscribeTopic(Context context, String topic) {
        boolean ok = registered == this && topics.remove(topic);
        MyPushManager.getInstance().getPushCallback().onUnsubscribeTopicResult(CHANNEL, ok, ok ? OK : FAILED);
    }

    /** The service assigns the registered app a token; false when no app is registered. */
    public static boolean deliverToken(String token) {
        if (registered == null) {
            return false;
        }
        MyPushManager.getInstance().getPushCallback().onTokenAvaliable(CHANNEL, token);
        return true;
    }

    /** A pass-through message for the app to handle itself. */
    public static boolean deliverPassThrough(String msg) {
        if (registered == null) {
            return false;
        }
        MyPushManager.getInstance().getPushMessageCallback().onReceivePassThroughMessage(CHANNEL, msg);
        return true;
    }

    /** A notification message the service has shown. */
    public static boolean deliverNotification(String msg) {
        if (registered == null) {
            return false;
        }
        MyPushManager.getInstance().getPushMessageCallback().onNotificationMessageArrived(CHANNEL, msg);
        return true;
    }

    /** The user tapped a notification the service showed. */
    public static boolean clickNotification(String msg) {
        if (registered == null) {
            return false;
        }
        MyPushManager.getInstance().getPushMessageCallback().onNotificationMessageClicked(CHANNEL, msg);
        return true;
    }
}
