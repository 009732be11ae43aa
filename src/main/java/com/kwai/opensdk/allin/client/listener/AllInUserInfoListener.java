package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.client.model.User;

/**
 * Result of the user info query; user is null when the query failed. Called off the UI thread.
 */
public interface AllInUserInfoListener {
    void onResult(User user);
}
