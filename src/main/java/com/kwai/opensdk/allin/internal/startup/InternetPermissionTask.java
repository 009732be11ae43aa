/*
 * Requests the INTERNET permission from the given activity on the UI thread, only on API level 23
 * and later, where runtime permission requests are available.
 */
package com.kwai.opensdk.allin.internal.startup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.kwai.opensdk.allin.internal.server.ThreadUtil;

public final class InternetPermissionTask extends StartupTask {
    @Override
    protected final void perform(final Context context) {
        // The context must be an Activity, as dispatchActivity passes. Otherwise the cast throws
        // and runSafely logs the exception.
        final Activity activity = (Activity) context;
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public final void run() {
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(new String[]{Manifest.permission.INTERNET}, 10086);
                }
            }
        });
    }

}
