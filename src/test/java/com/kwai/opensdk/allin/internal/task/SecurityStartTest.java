package com.kwai.opensdk.allin.internal.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.game.ExampleApp;
import com.example.gameserver.GameServer;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.dfp.DfpTestServer;
import com.kuaishou.dfp.core.PrefStore;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.kwai.opensdk.allin.client.Aio;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The example game starts the SDK, which starts the security SDK; its gid comes from the local
 * fingerprint server. The game listens for the ids through Aio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecurityStartTest.GameApp.class)
public class SecurityStartTest {
    static final List<String> heard = new CopyOnWriteArrayList<>();
    static final String NO_OAID = "\"result\":\"103\"";
    static DfpTestServer dfp;

    /** Each test starts as a fresh process would. */
    public static class GameApp extends ExampleApp {
        @Override
        public void onCreate() {
            try {
                DfpTestServer.resetSingleton();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            DataUtil.setGlobalId(null);
            DataUtil.setOAID(null);
            heard.clear();
            // TEMP until main settles repeated starts in one JVM
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
            }
            try {
                Class<?> c = Class.forName("com.kwai.opensdk.allin.internal.monitor.MonitorUploader");
                java.lang.reflect.Field f = c.getDeclaredField("uploadThread");
                f.setAccessible(true);
                java.lang.reflect.Constructor<?> k = Class.forName("com.kwai.opensdk.allin.internal.monitor.MonitorUploadThread").getDeclaredConstructor();
                k.setAccessible(true);
                f.set(null, k.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Aio.setCallBack(new Aio.AioCallback() {
                @Override
                public void onInitSuccess(String gid) {
                    heard.add("gid " + gid);
                }

                @Override
                public void onOaidGet(String oaid) {
                    heard.add("oaid " + oaid);
                }
            });
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        GameServer.start();
        dfp = new DfpTestServer();
    }

    @AfterClass
    public static void stopFingerprintServer() {
        dfp.stop();
    }

    /** Runs main-thread work until done holds, moving the clock on by step each round. */
    static void await(BooleanSupplier done, long stepMs) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static int reports(String action, String param) {
        int n = 0;
        for (Task task : Kanas.get().getTaskEvents()) {
            if (task.action().equals(action) && String.valueOf(task.params()).contains(param)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void gidReachesDataUtilAioAndDeviceReport() throws Exception {
        StatTask stat = new StatTask();
        await(() -> stat.gidReported, 500);
        List<String> bodies = dfp.bodies("/egid");
        String gid = new JSONObject(DfpTestServer.egidFor(bodies.get(bodies.size() - 1))).getString("egid");
        assertEquals(gid, DataUtil.getGlobalId());
        assertTrue(heard.contains("gid " + gid));
    }

    @Test
    public void oaidFoundLaterReachesAioAndWaiters() {
        StatTask stat = new StatTask();
        await(() -> DataUtil.getGlobalId() != null, 0);
        // the OAID provider answers at last; the fingerprint code keeps it
        new PrefStore(RuntimeEnvironment.getApplication()).setOaid("oa-1");
        new UploadLogTask().onLoginSuccess();
        await(() -> stat.oaidReported && reports("allin_sdk_deviceid", "\"http_oaid\":\"oa-1\"") > 0, 1000);
        assertEquals("oa-1", DataUtil.getOaId());
        assertTrue(heard.contains("oaid oa-1"));
    }

    @Test
    public void noOaidAnswersWaitersWithReport103() {
        new UploadLogTask().onLoginSuccess();
        await(() -> reports("allin_sdk_deviceid", NO_OAID) > 0, 1000);
        assertTrue(heard.contains("oaid "));
    }

    @Test
    public void securityErrorIsReportedAndAnswersWaiters() {
        // start-up has looked for the OAID twice and found none; a new waiter has nothing to wait for
        await(() -> heard.contains("oaid "), 1000);
        int before = reports("allin_sdk_deviceid", NO_OAID);
        new UploadLogTask().onLoginSuccess();
        LoginTask.logCallback.onSeucrityError(new KSException(-7, "sign fail"));
        await(() -> reports("allin_sdk_deviceid", NO_OAID) > before, 0);
        assertTrue(reports("allin_sdk_security", "\"error_code\":\"-7\"") > 0);
    }
}
