package com.kwai.opensdk.allin.internal.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.game.ExampleApp;
import com.example.gameserver.GameServer;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.dfp.KWEGIDDFPTest;
import com.kuaishou.dfp.core.PrefStore;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.kwai.opensdk.allin.client.Aio;
import com.kwai.opensdk.allin.client.SdkTestBase;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game starts the SDK, which starts the security SDK; its gid comes from the server
 * stand-in. The game listens for the ids through Aio.
 */
@Config(application = SecurityStartTest.GameApp.class)
public class SecurityStartTest extends SdkTestBase {
    static final List<String> heard = new CopyOnWriteArrayList<>();
    static final String NO_OAID = "\"result\":\"103\"";

    /** The example game, listening for the ids; each test starts the security SDK as a fresh process would. */
    public static class GameApp extends ExampleApp {
        @Override
        public void onCreate() {
            try {
                KWEGIDDFPTest.resetSingleton();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            DataUtil.setGlobalId(null);
            DataUtil.setOAID(null);
            heard.clear();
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
            try {
                super.onCreate();
            } catch (IllegalThreadStateException startedBefore) {
                // an earlier test's Application started the SDK; start its security part again
                new LoginTask().onAppStartMainProcess();
            }
        }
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
        List<String> bodies = GameServer.start().fingerprints("/egid");
        String gid = GameServer.gidFor(bodies.get(bodies.size() - 1));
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
        await(() -> stat.oaidReported && reports("allin_sdk_deviceid", "\"http_oaid\":\"oa-1\"") > 0
                && heard.contains("oaid oa-1"), 1000);
        assertEquals("oa-1", DataUtil.getOaId());
    }

    @Test
    public void noOaidAnswersWaitersWithReport103() {
        int before = reports("allin_sdk_deviceid", NO_OAID);
        new UploadLogTask().onLoginSuccess();
        await(() -> reports("allin_sdk_deviceid", NO_OAID) > before, 1000);
        assertTrue(heard.contains("oaid "));
        // a later waiter starts a new look instead of waiting for one that is over
        int after = reports("allin_sdk_deviceid", NO_OAID);
        new UploadLogTask().onLoginSuccess();
        await(() -> reports("allin_sdk_deviceid", NO_OAID) > after);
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
