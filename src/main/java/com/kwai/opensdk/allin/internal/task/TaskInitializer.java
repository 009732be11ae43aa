/*
 * Passes the Application to Azeroth's init, then installs AzerothLogger so that Azeroth's events
 * reach the SDK's logger.
 */
package com.kwai.opensdk.allin.internal.task;

import android.app.Application;

import com.kwai.middleware.azeroth.Azeroth;

public final class TaskInitializer {

    public static void initAzeroth(Application application) {
        Azeroth.get().init(new AzerothInitParams(application));
        Azeroth.get().setLogger(new AzerothLogger());
    }
}
