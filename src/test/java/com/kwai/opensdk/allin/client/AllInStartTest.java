package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.receiver.NetworkStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * A game application that starts the SDK the way the host does, from attachBaseContext and
 * onCreate.
 */
@RunWith(RobolectricTestRunner.class)
// the SDK starts once per process: an extra instrumented package gives this test a process of its own
@Config(application = AllInStartTest.GameApp.class, instrumentedPackages = "com.kwai.opensdk.allin.internal.receiver")
public class AllInStartTest {

    public static class GameApp extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // on a device the runtime has set a default handler before the app starts
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
            }
            AllInSDKClient.onAppAttachBaseContext(this, base);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            AllInSDKClient.onAppCreate(this);
        }
    }

    @Test
    public void appStartRunsThroughToTasks() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(GlobalData.getContext() == app);
        // the task list is filled when the dispatcher starts, in the main process
        assertFalse(TaskDespatchManager.getTasks().isEmpty());
        // registered after onAppStart, the last step of onAppCreate
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() instanceof NetworkStateReceiver;
        }
        assertTrue(registered);
        // a connectivity change goes through the receiver to the tasks' network hook
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
