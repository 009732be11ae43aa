/*
 * A process-wide singleton that runs optional startup checks. In the main process, init reads
 * kwai_check_open on a worker thread. If the check is on or signature validation fails, init
 * starts a dedicated thread that creates a Looper and Handler and queues the start tasks there.
 * dispatchActivity later posts per-activity tasks to that same handler, so all tasks run one at a
 * time on that thread. markCreated and markAttached set the flags that ActivityLifecycleTask
 * reads.
 */
package com.kwai.opensdk.allin.internal.startup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class StartupManager {
    private static StartupManager instance = new StartupManager();

    public static StartupManager getInstance() {
        return instance;
    }

    Context context;
    boolean created;
    boolean attached;
    /**
     * Volatile because the check thread writes it and dispatchActivity reads it on the caller's
     * thread.
     */
    volatile Handler handler;
    volatile boolean checkOpen = false;
    List<StartupTask> startTasks = new ArrayList<>();
    List<StartupTask> activityTasks = new ArrayList<>();

    final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            Flog.d("check-allin", "check task is start");
            // Each run uses a new thread, so prepare always finds no Looper on it. Looper.loop
            // below never returns, which keeps the thread alive to run the tasks posted to it.
            Looper.prepare();
            handler = new Handler(Looper.myLooper());
            startTasks.add(new ActivityLifecycleTask());
            activityTasks.add(new InternetPermissionTask());
            final Context startContext = context;
            // Tasks are queued only in the main process with checks on. When only signature
            // validation started this thread, it just loops with an empty queue.
            if (AllInSdkUtil.isMainProcess(startContext) && checkOpen) {
                // This passes here because the handler was assigned just above.
                checkProvider();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (StartupTask task : startTasks) {
                            task.runSafely(startContext);
                        }
                    }
                });
            }
            Looper.loop();
        }
    };

    public final void init(final Context context) {
        if (!AllInSdkUtil.isMainProcess(context)) {
            return;
        }

        this.context = context;
        ThreadUtil.execute(new Runnable() {
            @Override
            public final void run() {
                Properties properties;
                properties = AllInSdkUtil.getProperties(StartupManager.this.context, "allin_developer_config.properties");
                if (properties != null) {
                    if (properties.containsKey("kwai_check_open")) {
                        // Boolean.valueOf is true only for "true", in any case, so a value such as
                        // "yes" gives false.
                        checkOpen = Boolean.valueOf(properties.getProperty("kwai_check_open"));
                    }
                }
                // Because of short-circuit evaluation, validateSignature runs only when checkOpen
                // is false.
                if (checkOpen || !DataUtil.validateSignature(StartupManager.this.context, StartupManager.this.context.getPackageName())) {
                    new Thread(checkTask, "check-allin").start();
                }
            }
        });
    }

    public final void dispatchActivity(final Activity activity) {
        if (!AllInSdkUtil.isMainProcess(activity) || !checkOpen) {
            return;
        }
        // Skips the dispatch while handler is still null, for example if the check thread has not
        // yet created it.
        final Handler activityHandler = handler;
        if (activityHandler == null) {
            return;
        }
        checkProvider();
        activityHandler.post(new Runnable() {
            @Override
            public final void run() {
                for (StartupTask task : activityTasks) {
                    task.runSafely(activity);
                }
            }
        });
    }

    /**
     * Throws only when checks are on and the check thread has not yet created the handler.
     */
    final void checkProvider() {
        if (checkOpen && handler == null) {
            throw new IllegalStateException(
                    "Unable to find Provider MonitorProvider " +
                            "{com.kwai.opensdk.allin.internal.monitor.MonitorProvider}; " +
                            "have you declared this Provider in your AndroidManifest.xml?");
        }
    }

    public static void logException(Exception e) {
        e.printStackTrace();
    }

    /**
     * ActivityLifecycleTask requires both this and markAttached to have run by the first activity
     * resume.
     */
    public final void markCreated() {
        created = true;
    }

    public final void markAttached() {
        attached = true;
    }
}
