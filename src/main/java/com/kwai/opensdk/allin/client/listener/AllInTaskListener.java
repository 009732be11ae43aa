package com.kwai.opensdk.allin.client.listener;

/**
 * Listener handed on with a badge change request.
 */
public interface AllInTaskListener {
}
