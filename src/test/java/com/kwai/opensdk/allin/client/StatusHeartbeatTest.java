package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

import com.kwai.opensdk.allin.internal.task.ActionTask;
import com.kwai.opensdk.allin.internal.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusHeartbeatTest extends TaskTestBase {

    private List<String> sentSince(int from) {
        List<String> all = server.getHeartbeats();
        return all.subList(from, all.size());
    }

    private static Looper heartbeatLooper() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "ActionManager".equals(thread.getName())) {
                return ((HandlerThread) thread).getLooper();
            }
        }
        throw new AssertionError("no heartbeat thread");
    }

    @Test
    public void heartbeatRunsFromLoginToLogoffAtTheServersInterval() {
        server.setStatusInterval(60_000);
        int from = server.getHeartbeats().size();
        signIn("beat");
        await(() -> sentSince(from).size() == 1);
        // the answer read, the next heartbeat waits for the server's interval
        Looper heartbeats = heartbeatLooper();
        await(() -> shadowOf(heartbeats).getNextScheduledTaskTime().toMillis() > 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        await(() -> sentSince(from).size() == 2);

        game.start().resume();
        await(() -> sentSince(from).size() == 3);
        game.pause().stop();
        await(() -> sentSince(from).size() == 4);
        AllInSDKClient.logoff(userListener);
        await(() -> EVENTS.contains("logout"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        await(() -> true);
        assertEquals(Arrays.asList("", "", "FOR_FRONT", "FOR_BACKEND"), sentSince(from));
        server.setStatusInterval(0);
    }

    @Test
    public void processorsHearNoConfigOrFailure() {
        List<String> heard = new CopyOnWriteArrayList<>();
        ActionTask.registerActionProcess("test_action", new ActionTask.ActionProcesser() {
            @Override
            public void onNoConfig() {
                heard.add("no config");
            }

            @Override
            public void onFailed() {
                heard.add("failed");
            }

            @Override
            public void process(Object actionData) {
                heard.add("process " + actionData);
            }
        });
        signIn("beat2");
        await(() -> heard.contains("no config"));

        String host = System.getProperty(Constant.HOST_PROPERTY);
        System.setProperty(Constant.HOST_PROPERTY, host + "/gone");
        try {
            game.start().resume();
            await(() -> heard.contains("failed"));
        } finally {
            System.setProperty(Constant.HOST_PROPERTY, host);
        }
        assertEquals(Arrays.asList("no config", "failed"), heard);
    }
}
