package com.kwai.opensdk.allin.client.listener;

/**
 * Push channel results and messages; pushChannel names the channel that answered.
 */
public interface AllInPushListener {
    void onRegisterResult(String pushChannel, boolean isSuccess, long code);

    void onUnRegisterResult(String pushChannel, boolean isSuccess, long code);

    void onSubscribeResult(String pushChannel, boolean isSuccess, long code);

    void onUnSubscribeResult(String pushChannel, boolean isSuccess, long code);

    void onTokenAvailable(String pushChannel, String token);

    void onReceivePassThroughMessage(String pushChannel, String msg);

    void onNotificationMessageArrived(String pushChannel, String msg);

    void onNotificationMessageClicked(String pushChannel, String msg);
}
