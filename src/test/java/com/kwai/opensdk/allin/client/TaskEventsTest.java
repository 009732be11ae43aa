package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class TaskEventsTest extends TaskTestBase {

    /** Events come from several threads: each step waits for its own. */
    private void step(Runnable action, String event) {
        action.run();
        await(() -> EVENTS.contains(event));
    }

    @Test
    public void everyEventReachesTheTasks() {
        await(() -> EVENTS.containsAll(Arrays.asList("app start", "config sync")));
        EVENTS.clear();

        step(() -> game.start().resume(), "foreground");
        step(() -> signIn("eve"), "login eve");
        step(() -> app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)), "network");
        step(() -> game.pause().stop(), "background");
        step(() -> AllInSDKClient.logoff(userListener), "logout");

        // in order; other events (a later start's, the first foreground's after 20 minutes) may mix in
        List<String> steps = Arrays.asList("foreground", "init", "login eve", "network", "background", "logout");
        assertEquals(steps, EVENTS.stream().filter(steps::contains).collect(Collectors.toList()));
    }

    @Test
    public void networkLossIsNotDispatched() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        EVENTS.clear();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> true);
        assertFalse(EVENTS.contains("network"));
    }
}
