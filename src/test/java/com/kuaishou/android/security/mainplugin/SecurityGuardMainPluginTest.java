package com.kuaishou.android.security.mainplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.kfree.CommandRouter;
import com.kuaishou.android.security.kfree.SecurityPluginInfo;
import com.kuaishou.android.security.kfree.plugin.SecurityPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SecurityGuardMainPluginTest {

    @Test
    public void loadFailsHereYetRouterComesBackAndCommandsRetryThenGiveNull() throws Exception {
        SecurityGuardMainPlugin plugin = new SecurityGuardMainPlugin();
        CommandRouter router = plugin.onPluginLoaded(RuntimeEnvironment.getApplication(), null,
                new SecurityPluginInfo(), "SYNC");

        assertTrue(router instanceof CommandComponent);
        assertSame(router, plugin.getRouter());
        assertSame(plugin, plugin.getInterface(SecurityPlugin.class));
        assertEquals(SecurityGuardMainPlugin.SOFAIL, KSecurity.getkSecurityParameterContext().getLoadSoStatus());

        assertNull(router.doCommand(10401, "x"));
        boolean retryReported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KGuardPerf")) {
            retryReported |= item.msg.contains("COMMAND_RETRY_FAILED") && item.msg.contains("p[10401]");
        }
        assertTrue(retryReported);
    }
}
