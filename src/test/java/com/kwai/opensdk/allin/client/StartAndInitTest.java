package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.activity.AllInImeiPermissionRequestActivity;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.junit.Test;

import java.util.Collections;

public class StartAndInitTest extends SdkTestBase {

    @Test
    public void startUpLoadsChannelPluginFromConfig() {
        assertTrue(channel() != null);
        assertEquals("example", AllInSDKClient.getChannel());
        AllInSDKClient.setChannelParams(Collections.singletonMap("kwai_tourist_allow", "1"));
        assertEquals("1", GlobalData.getPropertyByKey("kwai_tourist_allow", ""));
        assertThrows(IllegalArgumentException.class,
                () -> AllInSDKClient.setChannelParams(Collections.<String, String>emptyMap()));
    }

    @Test
    public void initReportsChannelOrFailedPluginTypes() {
        AllInSDKClient.init(true, initListener, "", new int[]{1, 2});
        AllInSDKClient.init(initListener, "", new int[]{1, 2, 9}, null);
        AllInSDKClient.init(initListener, "", new int[0]);
        assertEquals("init example", calls.get(0));
        assertEquals("init error 1002 The following plugs initialization failed:[9]", calls.get(1));
        assertEquals("init example", calls.get(2));
        assertThrows(IllegalArgumentException.class, () -> AllInSDKClient.init(null, "", null));
    }

    @Test
    public void initChecksManifestVersion() {
        Bundle meta = new Bundle();
        meta.putString("ALLIN_VERSION_NAME", "1.0.0");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertThrows(RuntimeException.class, () -> AllInSDKClient.init(initListener, "", null));
    }

    @Test
    public void gameWithItsOwnMetaDataInitsAndIsAskedForThePhoneOnTheSdksScreen() {
        // the game's own entry (its Application hook) beside the SDK's
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("Application_GAME", ".GameHook");
        // only declared screens open; identifier collection is on and the phone state not yet granted
        shadowOf(app).checkActivities(true);
        DataUtil.setGlobalConfig("{\"result\":1,\"identifier_collection\":true}");
        AllInSDKClient.init(initListener, "", null);
        assertEquals("init example", calls.get(0));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(AllInImeiPermissionRequestActivity.class.getName(), asked.getComponent().getClassName());
    }
}
