package com.kwai.opensdk.allin.client;

import android.app.Application;
import android.content.Context;

import com.kwai.opensdk.allin.client.listener.AllInPushListener;
import com.kwai.opensdk.allin.client.listener.AllInTaskListener;

/**
 * Push facade for the host. The implementation sets mPush when its class is loaded; until then
 * the static calls do nothing and getImpl returns null.
 */
public abstract class Push {
    protected static Push mPush;

    /**
     * Whether clicking a push notification brings the app to the front.
     */
    public static boolean mAutoForeGround = true;

    private String mPushLanguage;

    public static Push getImpl() {
        return mPush;
    }

    public static void registerPushListener(AllInPushListener listener) {
        if (mPush != null) {
            mPush.registerPushListenerImpl(listener);
        }
    }

    public static void unRegisterPushCallListener() {
        if (mPush != null) {
            mPush.unRegisterPushCallListenerImpl();
        }
    }

    public static void subscribeTopic(Context context, String topic) {
        if (mPush != null) {
            mPush.subscribeTopicImpl(context, topic);
        }
    }

    public static void unsubscribeTopic(Context context, String topic) {
        if (mPush != null) {
            mPush.unsubscribeTopicImpl(context, topic);
        }
    }

    public static boolean isSupportBadge() {
        return mPush != null && mPush.isSupportBadgeImpl();
    }

    public static boolean changeBadge(int badgeCount, AllInTaskListener listener) {
        return mPush != null && mPush.changeBadgeImpl(badgeCount, listener);
    }

    /**
     * Language sent with the push tokens, so the server can pick the message text.
     */
    public static void setPushLanguage(String language) {
        if (mPush != null) {
            mPush.mPushLanguage = language;
        }
    }

    public static void setAutoForeGround(boolean autoForeGround) {
        mAutoForeGround = autoForeGround;
    }

    public String getPushLanguage() {
        return mPushLanguage;
    }

    public abstract void initOnAppCreate(Application application);

    protected abstract boolean isSupportBadgeImpl();

    protected abstract boolean changeBadgeImpl(int badgeCount, AllInTaskListener listener);

    public abstract void registerPushListenerImpl(AllInPushListener listener);

    public abstract void unRegisterPushCallListenerImpl();

    public abstract void subscribeTopicImpl(Context context, String topic);

    public abstract void unsubscribeTopicImpl(Context context, String topic);
}
