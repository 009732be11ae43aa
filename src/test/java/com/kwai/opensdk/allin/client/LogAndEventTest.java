package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.client.model.LogData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.ILog;
import com.kwai.opensdk.allin.internal.log.LogDispatcher;
import com.kwai.opensdk.allin.internal.log.LogImpl;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.ReflectUtil;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** SDK and game log files, event reports to Kanas, and the crash hook, from the game's start. */
public class LogAndEventTest extends SdkTestBase {

    static List<Task> tasks(String action) {
        List<Task> found = new ArrayList<>();
        for (Task task : Kanas.get().getTaskEvents()) {
            if (action.equals(task.action())) {
                found.add(task);
            }
        }
        return found;
    }

    static JsonObject params(Task task) {
        return JsonParser.parseString(task.params()).getAsJsonObject();
    }

    static String text(File dir) {
        StringBuilder all = new StringBuilder();
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                all.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return all.toString();
    }

    @Test
    public void sdkAndGameLinesGoToTheirLogFiles() {
        Flog.w("Pay", "order placed");
        AllInSDKClient.printlnLog(ILog.LogLevel.ERROR, "Battle", "boss missing");
        AllInSDKClient.printlnLog(ILog.LogLevel.INFO, "", "no tag");
        File sdkDir = DataUtil.getSDKLogDir(app);
        File gameDir = DataUtil.getGameAppLogDir(app);
        assertTrue(sdkDir.getPath().endsWith(".AllInSdk/" + app.getPackageName() + "/log/sdk"));
        await(() -> text(sdkDir).contains(" W/All_: Pay:order placed\n")
                && text(gameDir).contains(" E/Battle: boss missing\n") && text(gameDir).contains(" I/All_: no tag\n"));
        // the game log has no process or thread part, the SDK log has
        assertFalse(text(gameDir).contains(Thread.currentThread().getName()));
        assertTrue(text(sdkDir).contains(Thread.currentThread().getName()));
    }

    @Test
    public void linesBeforeInitAreWrittenOnceTheLogStarts() throws Exception {
        Field started = Flog.class.getDeclaredField("sHasInitLocalLog");
        started.setAccessible(true);
        // as in a new process before onAppAttachBaseContext
        started.set(null, false);
        Flog.i("Early", "before the log");
        Flog.init(app, app);
        await(() -> text(DataUtil.getSDKLogDir(app)).contains("I/All_: Early:before the log"));
    }

    @Test
    public void gameLogKeepsFilesForTheGamesLogConfigPeriod() throws Exception {
        File gameDir = DataUtil.getGameAppLogDir(app);
        File old = new File(gameDir, app.getPackageName() + "-20000101-000000-000.log");
        Files.write(old.toPath(), "x\n".getBytes(StandardCharsets.UTF_8));
        old.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        // one day, set as the game does before the log starts
        LogConfig.setConfig(new LogConfig(24 * 3600 * 1000L, 36L * 1024 * 1024));
        try {
            LogDispatcher.init(app);
            AllInSDKClient.printlnLog(ILog.LogLevel.INFO, "Game", "new day");
            await(() -> !old.exists());
        } finally {
            LogConfig.setConfig(null);
            LogDispatcher.init(app);
        }
    }

    @Test
    public void sdkEventsReachKanasWithAccountChannelVersionAndDevice() throws Exception {
        Config.setUserId("player-7");
        int before = tasks("allin_sdk_init").size();
        try {
            init();
            await(() -> tasks("allin_sdk_init").size() > before);
        } finally {
            // the game data goes out once per process: leave it unsent, as found
            Config.setUserId(null);
            Field reported = Config.class.getDeclaredField("mHasReportUserId");
            reported.setAccessible(true);
            reported.set(null, false);
        }
        Task task = tasks("allin_sdk_init").get(before);
        assertTrue(task.realtime());
        assertEquals(7, task.status());
        assertEquals(1, task.type());
        JsonObject params = params(task);
        assertEquals("player-7", params.get("game_account_id").getAsString());
        assertEquals("1.9.8", params.get("allin_sdk_version").getAsString());
        // the channel SDK's version and the release channel (the device ids only where the device has them)
        assertEquals("1.0", params.get("channel_sdk_version").getAsString());
        assertEquals("ks", params.get("distribution-channels").getAsString());
    }

    @Test
    public void pageEventSetsKanasCurrentPage() {
        Bundle params = new Bundle();
        params.putString("stage", "3");
        Report.report(LogData.createPageBuilder().name("battle").actionType(1).status(2).params(params).detail("boss").build());
        List<Page> pages = Kanas.get().getPages();
        Page page = pages.get(pages.size() - 1);
        assertEquals("battle", page.name());
        assertEquals(Integer.valueOf(1), page.actionType());
        assertEquals(Integer.valueOf(2), page.status());
        assertEquals("boss", page.details());
        assertEquals("3", JsonParser.parseString(page.params()).getAsJsonObject().get("stage").getAsString());
    }

    @Test
    public void elementEventReachesKanasAsShown() {
        Bundle params = new Bundle();
        params.putString("slot", "2");
        Report.report(LogData.createElementBuilder().action("shop_button").realTime(true).params(params).detail("sale").build());
        List<Element> elements = Kanas.get().getElementShowEvents();
        Element element = elements.get(elements.size() - 1);
        assertEquals("shop_button", element.action());
        assertTrue(element.realtime());
        assertEquals("sale", element.details());
        assertEquals("2", JsonParser.parseString(element.params()).getAsJsonObject().get("slot").getAsString());
    }

    @Test
    public void launchEventReachesKanas() {
        Report.report(LogData.createLaunchBuilder().mode(2).source(5).detail("from push").build());
        List<ClientStat.LaunchEvent> launches = Kanas.get().getAppLaunchEvents();
        ClientStat.LaunchEvent launch = launches.get(launches.size() - 1);
        assertEquals(2, launch.mode);
        assertEquals(5, launch.source);
        assertEquals("from push", launch.detail);
    }

    @Test
    public void kanasStartsFromItsPropertiesWithTheGamesAgent() {
        signIn("ann");
        KanasConfig config = Kanas.get().getConfig();
        // kanas.properties of the game's assets
        assertEquals("example_game", config.productName());
        assertEquals(DataUtil.getDeviceId(), config.deviceId());
        assertEquals(AllInSDKClient.getGameId(), config.agent().userId());
        assertEquals(AllInSDKClient.getChannel(), config.channel());
    }

    @Test
    public void reportALoggerThrowsOnIsSentAgainLater() {
        List<IReportData> got = new CopyOnWriteArrayList<>();
        AtomicInteger failures = new AtomicInteger(1);
        LogImpl.getInstance().registerLogImpl(new TestLog() {
            @Override
            public void report(IReportData data) {
                if (failures.getAndDecrement() > 0) {
                    throw new IllegalStateException("offline");
                }
                got.add(data);
            }
        });
        SDKReport.report("allin_sdk_link", null);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("allin_sdk_link", ((LogData) got.get(0)).getAction());
    }

    @Test
    public void crashOnAGameThreadGoesToKanasAndIsReportedAtTheNextStartOnce() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<String> seen = new CopyOnWriteArrayList<>();
        // the runtime's handler, which the crash step of the game's start takes over (the step
        // without its last-crash report, which has nothing to send yet)
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(t.getName() + " " + e.getMessage()));
        try {
            LogImpl.getInstance().onInitCrash(app);
            Thread game = new Thread(() -> {
                throw new IllegalStateException("boss missing");
            }, "game-loop");
            game.start();
            game.join();
            assertEquals("[game-loop boss missing]", seen.toString());
            assertTrue(Kanas.get().getExceptionEvents().stream().anyMatch(event -> event.first.startsWith("java.lang.IllegalStateException: boss missing#")));

            // the crash step of the next start sends it, then clears it
            Flog.initCrash(app);
            await(() -> DataUtil.getSPValue("BUGLY_CRASH_CALLBACK").isEmpty());
            JsonObject params = params(tasks("allin_sdk_crash_info").get(0));
            assertEquals("java", params.get("type").getAsString());
            assertEquals("1", params.get("is_foreground").getAsString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void crashReportsReachTheLoggersOverloadOfThatName() {
        List<String> got = new CopyOnWriteArrayList<>();
        TestLog logger = new TestLog() {
            @Override
            public void logException(Thread thread, Throwable e) {
                got.add(thread.getName() + " " + e.getMessage());
            }

            public void logException(int code, String tag, String message, String stack, Map<String, String> add) {
                got.add(code + " " + tag + " " + message + " " + add);
            }
        };
        LogImpl.getInstance().registerLogImpl(logger);
        // reached by name; without extra data the map is null
        Flog.logException(7, "pay", "no order", "stack");
        ReflectUtil.callMethod(logger, "logException", new Thread("game-loop"), new IllegalStateException("boss missing"));
        assertEquals("[7 pay no order null, game-loop boss missing]", got.toString());
    }

    /** A logger for the SDK's logger list; does nothing unless a test overrides it. */
    /** A logger that ignores everything; tests override what they listen to. */
    public static class TestLog implements ILog {
        @Override
        public int getMinSupport() {
            return 0;
        }

        @Override
        public void onAppCreate(Application application, String channel) {
        }

        @Override
        public void onLogin(String userId) {
        }

        @Override
        public void report(IReportData data) {
        }

        @Override
        public void logCustom(String event, Map<String, String> params) {
        }

        @Override
        public void logLogin(String event, Map<String, String> params) {
        }

        @Override
        public void logPay(String event, Map<String, String> params) {
        }

        @Override
        public void logException(Thread thread, Throwable e) {
        }
    }
}
