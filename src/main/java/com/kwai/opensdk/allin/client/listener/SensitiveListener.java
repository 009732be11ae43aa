package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.client.model.SensitiveResult;

/**
 * Result of a sensitive word check. Called on the network thread.
 */
public interface SensitiveListener {
    void OnResult(SensitiveResult result);
}
