package com.kuaishou.dfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;

import com.example.gameserver.GameServer;
import com.kuaishou.dfp.core.PrefStore;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class KWEGIDDFPTest {

    private Application app;
    private final GameServer server = GameServer.start();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final ResponseDfpCallback callback = new ResponseDfpCallback() {
        @Override
        public void onSuccess(String id) {
            results.add("ok " + id);
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("fail " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSingleton();
        PrefStore pre = new PrefStore(app);
        // the listener's env/risk reports are tested on their own
        pre.putString("report_on", "0");
        pre.putString("env_on", "0");
        pre.putString("risk_on", "0");
    }

    /** The singleton lives for the whole JVM; each test starts it as a fresh process would. */
    public static void resetSingleton() throws Exception {
        KWEGIDDFP d = KWEGIDDFP.instance();
        KWEGIDDFP.mIsInited.set(false);
        KWEGIDDFP.PROCESSALLOW = -1;
        KWEGIDDFP.mOAID = "KWE_NS";
        KWEGIDDFP.mAAID = "KWE_NS";
        d.mCb = new CountDownLatch(1);
        d.mPre = null;
        d.mCallBack = null;
        set(d, "mEgid", "");
        set(d, "mIsBack", new AtomicBoolean(false));
        set(d, "myReceiver", null);
        set(d, "mDidChanged", false);
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = KWEGIDDFP.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String decode(JSONObject map, String key) throws Exception {
        return new String(Base64.decode(map.getString(key), Base64.NO_WRAP), "UTF-8");
    }

    @Test
    public void initSendsFingerprintAndGidIsCachedAndGivenOnce() throws Exception {
        setNetwork(true);
        int sent = server.fingerprints("/egid").size();
        KWEGIDDFP.instance().init(app, "ch1", "1.0");

        assertEquals(sent + 1, server.fingerprints("/egid").size());
        String body = server.fingerprints("/egid").get(sent);
        JSONObject map = new JSONObject(body);
        // both tasks filled the map: device values, the k93 JSON and the engine defaults
        assertEquals(app.getPackageName(), decode(map, "k3"));
        assertEquals("KWE_FIRST", decode(map, "k83"));
        assertEquals("0", new JSONObject(decode(map, "k93")).getString("1"));
        assertTrue(map.has("k8") && map.has("k64") && map.has("k91"));
        String gid = GameServer.gidFor(body);

        KWEGIDDFP.instance().getEGidByCallback(app, "ch1", callback);
        assertEquals("ok " + gid, results.poll(10, TimeUnit.SECONDS));
        // a second caller hears nothing: the id is given once
        KWEGIDDFP.instance().getEGidByCallback(app, "ch1", callback);
        assertNull(results.poll(1, TimeUnit.SECONDS));

        // memory first, then the store (and the per-channel cache)
        assertEquals(gid, KWEGIDDFP.instance().getEGidLocal(app, "ch1", false));
        set(KWEGIDDFP.instance(), "mEgid", "");
        assertEquals(gid, KWEGIDDFP.instance().getEGidLocal(app, "ch1", false));
        // the version changed (none stored before), so stages and the success event were sent
        assertTrue(server.fingerprints("/event").size() + server.fingerprints("/stage").size() > 0);
    }

    @Test
    public void noNetworkFailsWithMinus5AndRetriesAtConnect() throws Exception {
        setNetwork(false);
        int sent = server.fingerprints("/egid").size();
        KWEGIDDFP.instance().init(app, "ch2", "1.0");
        KWEGIDDFP.instance().getEGidByCallback(app, "ch2", callback);
        assertEquals("fail " + KWEGIDDFP.ERROR_TYPE_NETWORK, results.poll(10, TimeUnit.SECONDS));
        assertEquals(sent, server.fingerprints("/egid").size());

        setNetwork(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        String result = results.poll(10, TimeUnit.SECONDS);
        assertEquals("ok " + GameServer.gidFor(server.fingerprints("/egid").get(sent)), result);
    }

    @Test
    public void idGettersSkipPlaceholdersAndFallBackToTheStore() {
        PrefStore pre = new PrefStore(app);
        assertEquals("", KWEGIDDFP.getOAID(app));
        pre.setOaid("KWE_X");
        assertEquals("", KWEGIDDFP.getOAID(app));
        pre.setOaid("oa-1");
        assertEquals("oa-1", KWEGIDDFP.getOAID(app));
        KWEGIDDFP.mOAID = "oa-2";
        assertEquals("oa-2", KWEGIDDFP.getOAID(null));

        // the OAID provider here has none: the placeholder stays
        KWEGIDDFP.mOAID = "KWE_NS";
        KWEGIDDFP.instance().initOAID(app);
        assertEquals("KWE_NS", KWEGIDDFP.mOAID);
    }
}
