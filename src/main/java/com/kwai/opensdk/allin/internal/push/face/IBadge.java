package com.kwai.opensdk.allin.internal.push.face;

import android.content.Context;

import com.kwai.opensdk.allin.client.listener.AllInTaskListener;

/**
 * The app icon badge module, loaded by class name.
 */
public interface IBadge {
    boolean isSupport(Context context);

    boolean changeBadge(Context context, int badgeCount, AllInTaskListener listener);
}
