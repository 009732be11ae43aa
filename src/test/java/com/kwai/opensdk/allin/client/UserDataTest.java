package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.kwai.opensdk.allin.client.listener.AllInExitListener;
import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.client.model.User;
import com.kwai.opensdk.allin.internal.GlobalData;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class UserDataTest extends SdkTestBase {

    @Test
    public void getUserInfoAsksServerForSignedInUser() {
        signIn("hal");
        AtomicReference<User> user = new AtomicReference<>();
        AllInSDKClient.getUserInfo(user::set);
        await(() -> user.get() != null);
        assertEquals("hal", user.get().gameId);
    }

    @Test
    public void reportExtraDataReachesChannel() {
        signIn("ida");
        ReportModel role = new ReportModel();
        role.setRoleId("r9");
        AllInSDKClient.reportExtraData(role);
        await(() -> channel().getLastReport() == role);
        assertSame(role, channel().getLastReport());
    }

    @Test
    public void realNameAndAntiAddiction() {
        signIn("jo");
        AllInSDKClient.realNameRegister(realNameListener);
        awaitCalls(1);
        AllInSDKClient.queryAntiAddiction(realNameListener);
        awaitCalls(2);
        assertEquals("real name success", calls.get(0));
        assertEquals("real name 2", calls.get(1));
    }

    @Test
    public void exitAppConfirmsWhenChannelHasNoExit() {
        init();
        AtomicReference<Integer> code = new AtomicReference<>();
        AllInSDKClient.exitApp(code::set);
        assertEquals(Integer.valueOf(4001), code.get());
        GlobalData.setContext(null);
        try {
            assertThrows(IllegalStateException.class, () -> AllInSDKClient.exitApp(code::set));
        } finally {
            GlobalData.setContext(app);
        }
    }
}
