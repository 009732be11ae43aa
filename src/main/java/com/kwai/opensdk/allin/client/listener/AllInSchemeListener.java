package com.kwai.opensdk.allin.client.listener;

import java.util.Map;

/**
 * Receives a scheme the game is opened with: its query parameters, path and the full scheme.
 */
public interface AllInSchemeListener {
    void onResult(Map<String, String> params, String path, String fullScheme);
}
