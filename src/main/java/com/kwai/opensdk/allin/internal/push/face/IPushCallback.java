package com.kwai.opensdk.allin.internal.push.face;

/**
 * Channel results; pushChannel is the channel's PushChannel name.
 */
public interface IPushCallback {
    void onRegisterResult(String pushChannel, boolean isSuccess, long errorCode);

    void onUnregisterResult(String pushChannel, boolean isSuccess, long errorCode);

    void onSubscribeTopicResult(String pushChannel, boolean isSuccess, long errorCode);

    void onUnsubscribeTopicResult(String pushChannel, boolean isSuccess, long errorCode);

    void onTokenAvaliable(String pushChannel, String token);
}
