/*
 * Relays the push manager's results for registration, unregistration, topics and tokens to the
 * listener held in PushImpl.mListener, logging each one first. When no listener is set, a result
 * is dropped after logging; that happens until registerPushListenerImpl succeeds. A new token is
 * also stored in the static PushImpl.pushTokens map under its parsed channel, and then a fresh
 * token upload starts.
 */
package com.kwai.opensdk.allin.internal.push;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.push.face.IPushCallback;

final class PushCallbackForwarder implements IPushCallback {
    /**
     * The field is read again on every callback, so a listener set after construction still
     * receives results that arrive later.
     */
    private PushImpl pushImpl;

    PushCallbackForwarder(PushImpl pushImpl) {
        this.pushImpl = pushImpl;
    }

    @Override
    public final void onRegisterResult(String pushChannel, boolean isSuccess, long errorCode) {
        Flog.d("Push", "onRegisterResult name:" + pushChannel + " isSuccess:" + isSuccess + " code:" + errorCode);
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onRegisterResult(pushChannel, isSuccess, errorCode);
        }
    }

    @Override
    public final void onUnregisterResult(String pushChannel, boolean isSuccess, long errorCode) {
        Flog.d("Push", "onUnregisterResult name:" + pushChannel + " isSuccess:" + isSuccess + " code:" + errorCode);
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onUnRegisterResult(pushChannel, isSuccess, errorCode);
        }
    }

    @Override
    public final void onSubscribeTopicResult(String pushChannel, boolean isSuccess, long errorCode) {
        Flog.d("Push", "onSubscribeTopicResult name:" + pushChannel + " isSuccess:" + isSuccess + " code:" + errorCode);
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onSubscribeResult(pushChannel, isSuccess, errorCode);
        }
    }

    @Override
    public final void onUnsubscribeTopicResult(String pushChannel, boolean isSuccess, long errorCode) {
        Flog.d("Push", "onUnsubscribeTopicResult name:" + pushChannel + " isSuccess:" + isSuccess + " code:" + errorCode);
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onUnSubscribeResult(pushChannel, isSuccess, errorCode);
        }
    }

    @Override
    public final void onTokenAvaliable(String pushChannel, String token) { // Token 返回
        Flog.d("Push", "onAvailable name:" + pushChannel);
        // The token is stored before reportToken runs because the upload sends the whole map. A
        // second token for the same channel replaces the first.
        PushImpl.pushTokens.put(pushImpl.getPushChannel(pushChannel), token);
        if (null != pushImpl.mListener) {
            pushImpl.mListener.onTokenAvailable(pushChannel, token);
        }
        // This runs even when no listener is set. reportToken itself returns early without an app
        // id, a logged-in user or any token.
        PushImpl.reportToken();

    }

}
