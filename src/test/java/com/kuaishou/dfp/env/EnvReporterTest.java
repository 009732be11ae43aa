package com.kuaishou.dfp.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.gameserver.GameServer;
import com.kuaishou.dfp.core.DfpUtil;
import com.kuaishou.dfp.core.PrefStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvReporterTest {

    private Application app;
    private PrefStore pre;
    private final GameServer server = GameServer.start();
    /** Reports the server had before the test. */
    private final int sent = server.fingerprints("/report").size();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pre = new PrefStore(app);
    }

    private int reports(String type) throws Exception {
        int n = 0;
        for (String body : server.fingerprints("/report").subList(sent, server.fingerprints("/report").size())) {
            n += type.equals(new JSONObject(body).getString("type")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void envInfoFollowsPoliciesAndIsSkippedWhenUnchanged() throws Exception {
        pre.putString("plc11", "1");
        JSONObject env = new JSONObject(EnvReporter.buildEnvInfo(app, pre, false, "3"));
        assertTrue(env.getString("2").contains("model="));
        assertEquals("KWE_NPN", env.getString("1"));
        // nothing tracked changed: not sent, forced or not (unchanged reports are skipped)
        assertEquals("", EnvReporter.buildEnvInfo(app, pre, false, "3"));
        assertEquals("", EnvReporter.buildEnvInfo(app, pre, true, "2"));
    }

    @Test
    public void envReportIsSentAndLimitedPerPeriodWithInitBonus() throws Exception {
        pre.putString("plc11", "1");
        EnvReporter.init(app, false);
        assertEquals(1, reports("100102"));
        assertEquals(1, pre.getEnvTimes());

        // same period, limit (1) reached: only an init call may go on, up to five
        pre.setEnvPeriod(DfpUtil.getCurrentPeriod());
        pre.putString("k_s_c_d_f__i_r", "");
        EnvReporter.init(app, false);
        assertEquals(1, reports("100102"));
        EnvReporter.init(app, true);
        assertEquals(2, reports("100102"));
    }

    @Test
    public void riskReportIsSentThenSkippedWhenUnchangedAndLimited() throws Exception {
        EnvReporter.initRisk(app, "prod", true);
        assertEquals(1, reports("100103"));
        JSONObject risk = new JSONObject(new JSONObject(server.fingerprints("/report").get(sent)).getString("data"));
        assertTrue(risk.has("45") && risk.has("66") && risk.has("82"));

        // new period, nothing changed
        EnvReporter.initRisk(app, "prod", false);
        assertEquals(1, reports("100103"));

        // changed, but the period's limit is reached
        pre.putString("k_s_c_d_f__ri_i_s_d_k_mh", "");
        pre.setRiskTimes(1);
        EnvReporter.initRisk(app, "prod", false);
        assertEquals(1, reports("100103"));
    }
}
