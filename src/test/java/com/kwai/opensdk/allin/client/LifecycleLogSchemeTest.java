package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import android.os.Bundle;

import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.client.model.LogData;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListenerImpl;
import com.kwai.opensdk.allin.internal.fusion.IApplicationListener;
import com.kwai.opensdk.allin.internal.log.LogImpl;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleLogSchemeTest extends SdkTestBase {

    @Test
    public void activityLifecycleReachesListeners() {
        ActivityLifeCycleListenerImpl listener = new ActivityLifeCycleListenerImpl() {
            @Override
            public void onNewIntent(Activity a, Intent intent) {
                calls.add("new intent");
            }

            @Override
            public void onRestart(Activity a) {
                calls.add("restart");
            }

            @Override
            public void onConfigurationChanged(Activity a, Configuration configuration) {
                calls.add("configuration");
            }

            @Override
            public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode);
            }

            @Override
            public void onRequestPermissionsResult(Activity a, int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permissions " + requestCode);
            }
        };
        GlobalData.addActivityLifeCycleListener(listener);
        await(() -> GlobalData.getActivityLifeCycleListener().contains(listener));
        AllInSDKClient.onNewIntent(activity, new Intent());
        AllInSDKClient.onRestart(activity);
        AllInSDKClient.onConfigurationChanged(activity, new Configuration());
        AllInSDKClient.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        AllInSDKClient.onRequestPermissionsResult(activity, 8, new String[0], new int[0]);
        GlobalData.removeActivityLifeCycleListener(listener);
        assertEquals(Arrays.asList("new intent", "restart", "configuration", "result 7", "permissions 8"), calls);
    }

    @Test
    public void appLifecycleReachesApplicationListeners() {
        GlobalData.addApplication(new IApplicationListener() {
            @Override
            public void onProxyCreate(Application application) {
            }

            @Override
            public void onProxyAttachBaseContext(Context context) {
            }

            @Override
            public void onProxyConfigurationChanged(Configuration newConfig) {
                calls.add("app configuration");
            }

            @Override
            public void onProxyTerminate() {
                calls.add("app terminate");
            }
        });
        AllInSDKClient.onAppConfigurationChanged(new Configuration());
        AllInSDKClient.onAppTerminate();
        assertEquals(Arrays.asList("app configuration", "app terminate"), calls);
    }

    @Test
    public void schemeOfRegisteredGameReachesListener() {
        AllInSchemeClient.init(Collections.singletonList("game://open"));
        AllInSchemeClient.parseScheme(new Intent(Intent.ACTION_VIEW, Uri.parse("other://open/x?id=1")),
                (params, path, full) -> calls.add("other"));
        AllInSchemeClient.parseScheme(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open/level?id=7")),
                (params, path, full) -> calls.add(full + " " + path + " " + params));
        assertEquals(Collections.singletonList("game://open /level {id=7}"), calls);
    }

    @Test
    public void configSettersFeedReportedGameData() {
        List<Bundle> reports = new CopyOnWriteArrayList<>();
        LogImpl.getInstance().registerLogImpl(new LogAndEventTest.TestLog() {
            @Override
            public void report(IReportData data) {
                if ("allin_sdk_game_detail".equals(((LogData) data).getAction())) {
                    reports.add(((LogData) data).getParams());
                }
            }
        });
        Config.setServerId("s7");
        Config.setUserId("u7");
        Config.setZoneId("z7");
        await(() -> !reports.isEmpty());
        assertEquals("s7", reports.get(0).getString("game_server_id"));
        assertEquals("u7", reports.get(0).getString("game_account_id"));
    }
}
