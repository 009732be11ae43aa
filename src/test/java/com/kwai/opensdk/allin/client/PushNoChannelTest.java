package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;

import com.example.game.ExampleApp;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * A game that starts without its push channel's keys: no channel is set up, so registering fails
 * at once. The SDK keeps "no channel" for the process, so this runs in a sandbox of its own (the
 * extra instrumented package only sets it apart).
 */
@Config(application = PushNoChannelTest.NoPushKeysApp.class, instrumentedPackages = "com.kwai.sdk.push")
public class PushNoChannelTest extends SdkTestBase {

    public static class NoPushKeysApp extends ExampleApp {
        @Override
        public void onCreate() {
            // its settings passed in code, in place of the asset file: the app id, no push keys
            AllInSDKClient.setChannelParams(Collections.singletonMap("kwai_app_id", "example_app"));
            super.onCreate();
        }
    }

    @Test
    public void registerFailsAtOnceWithoutChannel() {
        Push.registerPushListener(PushTest.recorder(calls));
        assertEquals(Arrays.asList("register  false -1"), calls);
    }
}
