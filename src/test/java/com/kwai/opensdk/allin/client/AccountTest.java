package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.channelsdk.ChannelSdk;
import com.kwai.opensdk.allin.client.enums.UserType;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.security.InvalidParameterException;
import java.util.Arrays;

public class AccountTest extends SdkTestBase {

    @Test
    public void loginWaitsForStoragePermissionAnswerAndRecordsAccountFirst() {
        init();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChannelSdk.enterName("ann");
        AllInSDKClient.login(userListener);
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertTrue(calls.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        AllInSDKClient.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        awaitCalls(1);
        assertEquals("login ann recorded ann", calls.get(0));
        assertThrows(InvalidParameterException.class, () -> AllInSDKClient.login(null));
    }

    @Test
    public void typedLoginAndLogoff() {
        init();
        ChannelSdk.enterName("bo");
        assertTrue(AllInSDKClient.login(userListener, UserType.Login.STAND_ALONE));
        awaitCalls(1);
        AllInSDKClient.logoff(userListener);
        awaitCalls(2);
        assertEquals(Arrays.asList("login bo recorded bo", "logout recorded "), calls);
        // a game may log off without listening
        AllInSDKClient.logoff(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchLoginNeedsLoginThenSwitchesBothWays() {
        signIn("cy");
        AllInSDKClient.logoff(userListener);
        awaitCalls(1);
        AllInSDKClient.switchLogin();
        awaitCalls(2);
        assertEquals("user error 2011", calls.get(1));
        signIn("cy");
        ChannelSdk.enterName("di");
        AllInSDKClient.switchLogin();
        awaitCalls(1);
        ChannelSdk.enterName("ed");
        AllInSDKClient.switchLogin(UserType.Login.STAND_ALONE);
        awaitCalls(2);
        assertEquals(Arrays.asList("switch di recorded di", "switch ed recorded ed"), calls);
    }

    @Test
    public void refreshTokenRecordsNewToken() {
        signIn("fay");
        String token = AllInSDKClient.getGameToken();
        AllInSDKClient.refreshToken(userListener);
        awaitCalls(1);
        assertNotEquals(token, AllInSDKClient.getGameToken());
        assertEquals("login fay recorded fay", calls.get(0));
    }

    @Test
    public void bindAccountCenterAndFloat() {
        signIn("gus");
        assertTrue(AllInSDKClient.bind());
        AllInSDKClient.bind(UserType.Login.STAND_ALONE);
        AllInSDKClient.showAccountCenter(activity);
        AllInSDKClient.showFloat(activity);
        await(() -> channel().isFloatShown());
        assertEquals("STAND_ALONE", channel().getBoundTo());
        assertTrue(channel().isAccountCenterShown());
        AllInSDKClient.hideFloat(activity);
        await(() -> !channel().isFloatShown());
        AllInSDKClient.showFloat(activity);
        await(() -> channel().isFloatShown());
        AllInSDKClient.closeFloat();
        await(() -> !channel().isFloatShown());
    }
}
