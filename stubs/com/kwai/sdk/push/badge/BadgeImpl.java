// Stand-in for the app icon badge module (the launcher's badge behind IBadge). It keeps the count
// the launcher would show; a run reads it back with getBadgeCount().
package com.kwai.sdk.push.badge;

import android.content.Context;

import com.kwai.opensdk.allin.client.listener.AllInTaskListener;
import com.kwai.opensdk.allin.internal.push.face.IBadge;

public class BadgeImpl implements IBadge {
    private static int badgeCount;

    @Override
    public boolean isSupport(Context context) {
        return true;
    }

    @Override
    public boolean changeBadge(Context context, int count, AllInTaskListener listener) {
        badgeCount = count;
        return true;
    }

    public static int getBadgeCount() {
        return badgeCount;
    }
}
