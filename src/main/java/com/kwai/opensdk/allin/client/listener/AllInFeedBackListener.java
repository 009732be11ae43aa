package com.kwai.opensdk.allin.client.listener;

/**
 * Told whether the feedback has a new reply.
 */
public interface AllInFeedBackListener {
    void onNewReplyChange(boolean hasNew);
}
