package com.kwai.opensdk.allin.client;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.example.game.ExampleApp;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.internal.manager.AppForegroundStatusManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game started once per test in one process: what a device's runtime gives a fresh
 * process (an unstarted monitor thread, no started activities, no signed-in player) is set up
 * before the SDK starts, so each test runs the SDK's whole start.
 * A task added to the dispatcher writes every event it hears into {@link #EVENTS}.
 */
@Config(application = TaskTestBase.GameApp.class)
public abstract class TaskTestBase extends SdkTestBase {
    static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    /** The game's options on the server, fetched by the SDK at each start. */
    @BeforeClass
    public static void setOptions() {
        server.setOption("abtest_enable", true);
        server.setOption("feedback_enable", true);
        server.setOption("identifier_collection", true);
        server.setOption("pay_unsuited_os", "8.1.0,9");
    }

    /** The game's activity, created; the tests bring it to the foreground and back. */
    ActivityController<Activity> game;

    @Override
    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).create();
        activity = game.get();
        // the options fetched at start are stored before the game goes on
        await(() -> !DataUtil.getGlobalConfig().isEmpty());
    }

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
        public void onForegroundAfterIntervalMainProcess() {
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
        public void onNetworkConnectMainProcess() {
            EVENTS.add("network");
        }

        @Override
        public void onLogout() {
            EVENTS.add("logout");
        }
    };

    public static class GameApp extends ExampleApp {
        @Override
        public void onCreate() {
            try {
                newMonitorThread();
                Field started = AppForegroundStatusManager.class.getDeclaredField("mForegroundCount");
                started.setAccessible(true);
                started.set(AppForegroundStatusManager.getInstance(), 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            UserPlugin.getInstance().saveAccount(new AccountModel());
            EVENTS.clear();
            TaskDespatchManager.getTasks().addIfAbsent(RECORDER);
            super.onCreate();
        }
    }
}
