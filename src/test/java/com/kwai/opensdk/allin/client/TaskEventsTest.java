package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;

import java.util.Arrays;

public class TaskEventsTest extends TaskTestBase {

    @Test
    public void everyEventReachesTheTasks() {
        await(() -> EVENTS.contains("config sync"));
        assertTrue(EVENTS.containsAll(Arrays.asList("app start", "foreground")));
        EVENTS.clear();

        signIn("eve");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> EVENTS.contains("network"));
        game.pause().stop();
        game.start().resume();
        AllInSDKClient.logoff(userListener);
        await(() -> EVENTS.contains("logout"));

        assertEquals(Arrays.asList("init", "login eve", "network", "background", "foreground", "logout"), EVENTS);
    }

    @Test
    public void networkLossIsNotDispatched() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        EVENTS.clear();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> true);
        assertTrue(EVENTS.isEmpty());
    }
}
