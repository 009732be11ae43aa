package com.kuaishou.dfp.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.core.collector.ConfigHolder;

/**
 * While registered, each time an activity of the app comes to the foreground the egid is looked
 * up again, and requested when there is none yet.
 */
public class ForegroundMonitor {

    private static Application sApp;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            KWEGIDDFP.instance().getEGidLocal(activity.getApplicationContext(), ConfigHolder.getInstance().getK7(), true);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static synchronized void register(Application app) {
        if (sApp == null) {
            sApp = app;
            app.registerActivityLifecycleCallbacks(CALLBACKS);
        }
    }

    public static synchronized void unregister() {
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
            sApp = null;
        }
    }
}
