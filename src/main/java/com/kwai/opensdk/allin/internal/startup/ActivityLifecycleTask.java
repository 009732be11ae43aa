/*
 * Registers an activity lifecycle callback on the application that acts only once, on the first
 * activity resume. At that point a background thread checks that the startup manager was marked
 * both created and attached, and throws IllegalStateException with setup instructions if it was
 * not. The callback then unregisters itself, and all its other callbacks do nothing.
 */
package com.kwai.opensdk.allin.internal.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kwai.opensdk.allin.internal.server.ThreadUtil;

public final class ActivityLifecycleTask extends StartupTask {
    @Override
    protected final void perform(Context context) {
        // The cast needs a context whose application context is an Application; if it throws,
        // runSafely catches and logs the exception.
        final Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public final void onActivityStarted(Activity activity) {

            }

            @Override
            public final void onActivityResumed(Activity activity) {
                final StartupManager startupManager = StartupManager.getInstance();
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // The throw happens on the executor thread at a later time, outside
                        // perform, so runSafely in StartupTask does not catch it.
                        if (!startupManager.created || !startupManager.attached) {
                            throw new IllegalStateException("Unable start app, because: you need extends AllInApplication or call the method:\n" +
                                    "AllInSDKClient.onAppCreate(Application)\n" +
                                    "AllInSDKClient.onAppAttachBaseContext(Application,Context)\n" +
                                    "AllInSDKClient.onAppConfigurationChanged()\n" +
                                    "AllInSDKClient.onAppTerminate()\n");
                        }
                    }
                });
                // Unregistering here limits the check to the first resume after registration.
                application.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public final void onActivityPaused(Activity activity) {

            }

            @Override
            public final void onActivityStopped(Activity activity) {

            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public final void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
