package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.example.channelsdk.ChannelSdk;
import com.example.game.ExampleApp;
import com.example.gameserver.GameServer;
import com.kwai.opensdk.allin.client.listener.AllInInitListener;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.listener.AllInRealNameListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.client.model.PayResultModel;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The example game's Application starts the SDK for each test; the local server stands in for the
 * SDK's hosts. Listeners write what they hear into {@link #calls}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkTestBase.GameApp.class)
public abstract class SdkTestBase {
    /**
     * The example game's Application. A device creates it once per process; Robolectric makes one
     * per test in a process that keeps the SDK's static state, where a second onAppCreate stops
     * early (its monitor thread is already running) after taking the new Application as context.
     */
    public static class GameApp extends ExampleApp {
        @Override
        public void onCreate() {
            try {
                super.onCreate();
            } catch (IllegalThreadStateException alreadyStarted) {
                // the SDK was started by an earlier test's Application
            }
        }
    }

    static GameServer server;

    final List<String> calls = new CopyOnWriteArrayList<>();
    Application app;
    Activity activity;

    @BeforeClass
    public static void startServer() {
        server = GameServer.start();
        // on a device the runtime has set a default handler before the app starts
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        }
    }

    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * For a new start of the game's process: the SDK's monitor thread (started by the first start
     * in this process) is made new again.
     */
    static void newMonitorThread() throws ReflectiveOperationException {
        Field monitor = Class.forName("com.kwai.opensdk.allin.internal.monitor.MonitorUploader").getDeclaredField("uploadThread");
        monitor.setAccessible(true);
        if (monitor.get(null) == null || ((Thread) monitor.get(null)).getState() != Thread.State.NEW) {
            Constructor<?> c = monitor.getType().getDeclaredConstructor();
            c.setAccessible(true);
            monitor.set(null, c.newInstance());
        }
    }

    static ChannelSdk channel() {
        return PluginsManager.getInstance().getPluginInstance(ChannelSdk.class);
    }

    /** Runs main-thread work until done holds, waiting up to 10 s for background work. */
    protected static void await(BooleanSupplier done) {
        await(done, 0);
    }

    /** Like await, moving the main thread's clock on by stepMs each round. */
    protected static void await(BooleanSupplier done, long stepMs) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    void awaitCalls(int n) {
        await(() -> calls.size() >= n);
    }

    void init() {
        AllInSDKClient.init(initListener, "", null);
        calls.clear();
    }

    /** Signs in as name through the channel and waits for the game's listener. */
    void signIn(String name) {
        init();
        ChannelSdk.enterName(name);
        AllInSDKClient.login(userListener);
        awaitCalls(1);
        calls.clear();
    }

    final AllInInitListener initListener = new AllInInitListener() {
        @Override
        public void onSuccess(String channel) {
            calls.add("init " + channel);
        }

        @Override
        public void onError(int code, String msg) {
            calls.add("init error " + code + " " + msg);
        }
    };

    /** Also notes which user the SDK had recorded when the game heard of it. */
    final AllInUserListener userListener = new AllInUserListener() {
        @Override
        public void onSuccess(AccountModel account) {
            calls.add("login " + account.getSdkUserId() + " recorded " + AllInSDKClient.getGameId());
        }

        @Override
        public void onLogout() {
            calls.add("logout recorded " + AllInSDKClient.getGameId());
        }

        @Override
        public void onSwitchAccount(AccountModel account) {
            calls.add("switch " + account.getSdkUserId() + " recorded " + AllInSDKClient.getGameId());
        }

        @Override
        public void onError(int code, String msg) {
            calls.add("user error " + code);
        }
    };

    final AllInRealNameListener realNameListener = new AllInRealNameListener() {
        @Override
        public void onQueryResult(String result) {
            calls.add("real name " + result);
        }

        @Override
        public void onError(int code, String msg) {
            calls.add("real name error " + code);
        }
    };

    final AllInPayListener payListener = new AllInPayListener() {
        @Override
        public void finish(PayResultModel result) {
            calls.add("paid");
        }

        @Override
        public void onError(int code, String msg) {
            calls.add("pay error " + code);
        }
    };
}
