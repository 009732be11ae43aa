/*
 * Fans SDK lifecycle events out to a fixed list of Task handlers. When the class loads in the main
 * process, a static block registers a foreground listener and a permission-result listener and
 * fills the shared tasks list. In any other process the list stays empty, so dispatches do nothing
 * unless a caller adds tasks through getTasks. Each public on* method posts one runnable. That
 * runnable calls the matching hook on each task in list order and catches errors per task, so one
 * failure does not stop the rest. Task supplies empty defaults, so subclasses override only the
 * hooks they use.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListenerImpl;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.receiver.NetworkStateReceiver;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.task.ABConfigManager;
import com.kwai.opensdk.allin.internal.task.ActionTask;
import com.kwai.opensdk.allin.internal.task.AdTask;
import com.kwai.opensdk.allin.internal.task.AntiAddictionTask;
import com.kwai.opensdk.allin.internal.task.ConfigTask;
import com.kwai.opensdk.allin.internal.task.CrashTask;
import com.kwai.opensdk.allin.internal.task.LoginTask;
import com.kwai.opensdk.allin.internal.task.PermissionTask;
import com.kwai.opensdk.allin.internal.task.PushTask;
import com.kwai.opensdk.allin.internal.task.ReportTask;
import com.kwai.opensdk.allin.internal.task.ShareTask;
import com.kwai.opensdk.allin.internal.task.StatTask;
import com.kwai.opensdk.allin.internal.task.UploadLogTask;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class TaskDespatchManager {

    private static final String TAG = "TaskDespatchManager";

    /**
     * Twenty minutes in milliseconds (20 * 60 * 1000 = 1,200,000).
     */
    private static final int INTERVAL = 20 * 60 * 1000;

    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot: tasks added while a runnable is
     * running are not seen by that loop and cannot raise ConcurrentModificationException. The same
     * list is exposed live through getTasks.
     */
    static CopyOnWriteArrayList<Task> tasks = new CopyOnWriteArrayList<>();

    /**
     * Epoch millis of the last foreground event, written by the foreground listener. It starts at
     * 0, so the first foreground event always passes the interval check, because any current time
     * minus 0 exceeds 1,200,000.
     */
    static long sLastTime;

    static {
        Context context = GlobalData.getContext();
        // Listeners and the task list are set up only in the main process; other processes get no
        // foreground callbacks and an empty task list.
        if (AllInSdkUtil.isMainProcess(context)) {

            AppForegroundStatusManager.getInstance().registerForegroundChangeListener(new AppForegroundStatusManager.AppForegroundChangeListener() {
                @Override
                public void onForegroundChanged(boolean isForeground, int duration, long totalDuration, Activity activity) {
                    if (isForeground) {
                        long currentTime = System.currentTimeMillis();

                        // Fires the interval callback only when more than INTERVAL has passed since
                        // the previous foreground event, not since the last firing.
                        if (currentTime - sLastTime > INTERVAL) {
                            // Example: a return to the foreground 25 minutes after the previous
                            // foreground event gives 1,500,000 > 1,200,000 and fires; a return
                            // after 10 minutes gives 600,000 and does not.
                            onForegroundAfterIntervalMainProcess();
                        }

                        // Updated on every foreground event, so repeated short switches keep
                        // postponing the interval callback.
                        sLastTime = currentTime;
                        onForeground();
                    } else {
                        onBackground();
                    }
                }
            });

            // Routes the activity permission callback into the same per-task dispatch that the
            // other events use.
            GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {

                @Override
                public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                       int[] grantResults) {
                    TaskDespatchManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                }
            });

            // Insertion order here is the order in which every dispatch calls the tasks.
            // ABConfigManager and PushTask are added as their shared instances, and the rest as
            // new objects.
            tasks.add(new LoginTask());
            tasks.add(new ReportTask());
            tasks.add(new ConfigTask());
            tasks.add(new ActionTask());
            tasks.add(ABConfigManager.getInstance());
            tasks.add(PushTask.getInstance());
            tasks.add(new PermissionTask());
            tasks.add(new CrashTask());
            tasks.add(new UploadLogTask());
            tasks.add(new StatTask());
            tasks.add(new AntiAddictionTask());
            tasks.add(new ShareTask());
            tasks.add(new AdTask());
        }
    }

    public static void onAppStart() {
        Context context = GlobalData.getContext();
        // This is the only dispatcher with its own main-process check; the others rely on the list
        // being empty outside the main process.
        if (!AllInSdkUtil.isMainProcess(context)) {
            return;
        }

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    // Per-task catch: a Throwable from one task is logged by its message only, and
                    // the loop goes on to the next task.
                    try {
                        task.onAppStartMainProcess();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void onInitSuccess() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onInitSuccess();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void onConfigSync() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onConfigSync();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void onLoginSuccess() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onLoginSuccess();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Nothing here waits; the call is queued on a worker thread at once.
     */
    public static void onForegroundAfterIntervalMainProcess() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onForegroundAfterIntervalMainProcess();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void onForeground() {
        // The foreground and background hooks are posted through ThreadUtil.executeUI, unlike
        // every other dispatch here, which uses ThreadUtil.execute.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onForeground();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void onBackground() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onBackground();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void onLogoff() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        // The public name onLogoff maps to the Task hook named onLogout.
                        task.onLogout();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void onNetworkConnect() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onNetworkConnectMainProcess();
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them; the arrays reach the
     * tasks by reference, not as copies.
     */
    public static void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                for (Task task : tasks) {
                    try {
                        task.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                    } catch (Throwable tr) {
                        Flog.e(TAG, tr.getMessage());
                    }
                }
            }
        });
    }

    public static void registerNetworkStateReceiver(Context context) {
        // Each call creates and registers a new receiver for CONNECTIVITY_ACTION, so two calls
        // with the same context leave two receivers registered.
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public static void onReceive(Context context, Intent intent) {
        // Forwards only when a network is present and the process is the main one, so a broadcast
        // reporting lost connectivity triggers no dispatch.
        if (NetworkUtil.hasNetwork(context) && AllInSdkUtil.isMainProcess(context)) {
            onNetworkConnect();
        }
    }

    /**
     * Returns the live shared list, not a copy; tasks added through it are called by later
     * dispatches.
     */
    public static CopyOnWriteArrayList<Task> getTasks() {
        return tasks;
    }

    /**
     * Base for event handlers: every hook is an empty method, so a subclass overrides only the
     * events it cares about.
     */
    public static abstract class Task {

        /*应用主进程启动*/
        public void onAppStartMainProcess() {}

        /*初始化成功*/
        public void onInitSuccess() {}

        /*配置同步成功*/
        public void onConfigSync() {}

        /*登录成功*/
        public void onLoginSuccess() {}

        /*应用前后台切换*/
        public void onForegroundAfterIntervalMainProcess() {}

        /**
         * Runs on every foreground event in the main process, whether or not the interval hook
         * fired.
         */
        public void onForeground() {}

        public void onBackground() {}

        /**
         * Reached through onNetworkConnect, which onReceive calls when a network is present in the
         * main process.
         */
        public void onNetworkConnectMainProcess() {}

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {}

        /*登出*/
        public void onLogout() {}
    }
}
