package com.kwai.opensdk.allin.internal.push.face;

/**
 * Channel messages; msg is the message as the channel delivered it.
 */
public interface IPushMessageCallback {
    void onReceivePassThroughMessage(String pushChannel, String msg);

    void onNotificationMessageArrived(String pushChannel, String msg);

    void onNotificationMessageClicked(String pushChannel, String msg);
}
