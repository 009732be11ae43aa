package com.kwai.opensdk.allin.client;

import android.content.Context;

import com.example.game.ExampleApp;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;

import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game started once per test in one process: what a device's runtime gives a fresh
 * process (a default crash handler, an unstarted monitor thread) is set up before the SDK starts.
 * A task added to the dispatcher writes every event it hears into {@link #EVENTS}.
 */
@Config(application = TaskTestBase.GameApp.class)
public abstract class TaskTestBase extends SdkTestBase {
    static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    static final TaskDespatchManager.Task RECORDER = new TaskDespatchManager.Task() {
        @Override
        public void onAppStartMainProcess() {
            EVENTS.add("app start");
        }

        @Override
        public void onInitSuccess() {
            EVENTS.add("init");
        }

        @Override
        public void onConfigSync() {
            EVENTS.add("config sync");
        }

        @Override
        public void onLoginSuccess() {
            EVENTS.add("login " + AllInSDKClient.getGameId());
        }

        @Override
        public void onForegroundDelay20SecondMainProcess() {
            EVENTS.add("foreground after 20 min");
        }

        @Override
        public void onForeground() {
            EVENTS.add("foreground");
        }

        @Override
        public void onBackground() {
            EVENTS.add("background");
        }

        @Override
        public void onNetworkConnectMaiProcess() {
            EVENTS.add("network");
        }

        @Override
        public void onLogout() {
            EVENTS.add("logout");
        }
    };

    public static class GameApp extends ExampleApp {
        @Override
        protected void attachBaseContext(Context base) {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
            }
            super.attachBaseContext(base);
        }

        @Override
        public void onCreate() {
            try {
                Class<?> uploader = Class.forName("com.kwai.opensdk.allin.internal.monitor.MonitorUploader");
                Field thread = uploader.getDeclaredField("uploadThread");
                thread.setAccessible(true);
                Thread current = (Thread) thread.get(null);
                if (current != null && current.getState() != Thread.State.NEW) {
                    Constructor<?> make = Class.forName("com.kwai.opensdk.allin.internal.monitor.MonitorUploadThread")
                            .getDeclaredConstructor();
                    make.setAccessible(true);
                    thread.set(null, make.newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            EVENTS.clear();
            TaskDespatchManager.getTasks().addIfAbsent(RECORDER);
            super.onCreate();
        }
    }
}
