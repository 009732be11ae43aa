package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.kwai.opensdk.allin.client.listener.AllInPushListener;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.sdk.push.MiPushImpl;
import com.kwai.sdk.push.badge.BadgeImpl;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Push through the channel stand-in the example game's keys set up at start.
 */
public class PushTest extends SdkTestBase {
    private int acksBefore;

    @Before
    public void noteAcks() {
        acksBefore = server.pushAcks().size();
    }

    @Test
    public void registerTopicsAndUnregisterReachListener() {
        Push.registerPushListener(pushListener);
        Push.subscribeTopic(activity, "news");
        Push.unsubscribeTopic(activity, "news");
        Push.unRegisterPushCallListener();
        assertEquals(Arrays.asList("register xiaomi true 0", "subscribe xiaomi true 0",
                "unsubscribe xiaomi true 0", "unregister xiaomi true 0"), calls);
    }

    @Test
    public void tokenReachesListenerAndIsReportedOnceSignedIn() {
        Push.registerPushListener(pushListener);
        MiPushImpl.deliverToken("tok-early");
        assertEquals("token xiaomi tok-early", calls.get(1));
        signIn("lee");
        MiPushImpl.deliverToken("tok-1");
        await(() -> server.pushTokens("lee") != null);
        assertEquals("{\"1\":\"tok-1\"}", server.pushTokens("lee").toString());
    }

    @Test
    public void messagesAreAckedAndTitledOnesShownOnce() {
        Push.registerPushListener(pushListener);
        String titled = "{\"push_msg_id\":\"p1\",\"push_back\":\"cb-p1\",\"push_notification\":{\"title\":\"Hi\",\"body\":\"b\"}}";
        MiPushImpl.deliverPassThrough(titled);
        MiPushImpl.deliverPassThrough(titled);
        MiPushImpl.deliverNotification("{\"push_msg_id\":\"n1\",\"push_back\":\"cb-n1\",\"title\":\"Shown\"}");
        MiPushImpl.deliverPassThrough("{\"push_msg_id\":\"p2\",\"push_back\":\"cb-p2\",\"push_badge\":4}");
        await(() -> acks().size() >= 4);
        assertEquals(Arrays.asList("ack_arrive cb-n1", "ack_arrive cb-p1", "ack_arrive cb-p1", "ack_arrive cb-p2"),
                acks());
        assertEquals("pass xiaomi " + titled, calls.get(1));
        assertEquals("arrived xiaomi", calls.get(3).substring(0, 14));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Hi", shadowOf(shown.get(0)).getContentTitle());
        assertEquals(4, BadgeImpl.getBadgeCount());
    }

    @Test
    public void seenIdsAreKeptToTheNewest() {
        Push.registerPushListener(pushListener);
        for (int i = 0; i < 25; i++) {
            MiPushImpl.deliverNotification("{\"push_msg_id\":\"k" + i + "\"}");
        }
        List<String> seen = Arrays.asList(DataUtil.getSPValue("all_in_push_id").split(":"));
        assertTrue(seen.toString(), seen.size() <= 21 && seen.contains("k24") && !seen.contains("k0"));
    }

    @Test
    public void idWithinASeenIdIsNew() {
        Push.registerPushListener(pushListener);
        MiPushImpl.deliverPassThrough("{\"push_msg_id\":\"m-101\",\"title\":\"First\"}");
        MiPushImpl.deliverPassThrough("{\"push_msg_id\":\"m-10\",\"title\":\"Second\"}");
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    @Test
    public void clickIsAckedAndBringsGameForwardWhenAsked() {
        Push.registerPushListener(pushListener);
        Push.setAutoForeGround(false);
        try {
            MiPushImpl.clickNotification("{\"push_msg_id\":\"c1\",\"push_back\":\"cb-c1\"}");
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            Push.setAutoForeGround(true);
        }
        MiPushImpl.clickNotification("{\"push_msg_id\":\"c2\",\"push_back\":\"cb-c2\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageName(), started.getPackage());
        await(() -> acks().size() >= 2);
        assertEquals(Arrays.asList("ack_click cb-c1", "ack_click cb-c2"), acks());
        assertEquals("clicked xiaomi", calls.get(2).substring(0, 14));
    }

    @Test
    public void tapOnShownNotificationIsAckedAndReachesListener() throws Exception {
        Push.registerPushListener(pushListener);
        MiPushImpl.deliverPassThrough("{\"push_msg_id\":\"t1\",\"push_back\":\"cb-t1\",\"title\":\"Tap\"}");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        shown.get(0).contentIntent.send();
        await(() -> acks().contains("ack_click cb-t1"));
        assertTrue(calls.get(calls.size() - 1).startsWith("clicked xiaomi Intent"));
    }

    /** Acks the server got since this test started, sorted (they arrive from worker threads). */
    private List<String> acks() {
        List<String> all = server.pushAcks();
        List<String> acks = new ArrayList<>(all.subList(acksBefore, all.size()));
        Collections.sort(acks);
        return acks;
    }

    final AllInPushListener pushListener = recorder(calls);

    /** A game listener writing what it hears into calls. */
    static AllInPushListener recorder(List<String> calls) {
        return new AllInPushListener() {
            @Override
            public void onRegisterResult(String pushChannel, boolean isSuccess, long code) {
                calls.add("register " + pushChannel + " " + isSuccess + " " + code);
            }

            @Override
            public void onUnRegisterResult(String pushChannel, boolean isSuccess, long code) {
                calls.add("unregister " + pushChannel + " " + isSuccess + " " + code);
            }

            @Override
            public void onSubscribeResult(String pushChannel, boolean isSuccess, long code) {
                calls.add("subscribe " + pushChannel + " " + isSuccess + " " + code);
            }

            @Override
            public void onUnSubscribeResult(String pushChannel, boolean isSuccess, long code) {
                calls.add("unsubscribe " + pushChannel + " " + isSuccess + " " + code);
            }

            @Override
            public void onTokenAvailable(String pushChannel, String token) {
                calls.add("token " + pushChannel + " " + token);
            }

            @Override
            public void onReceivePassThroughMessage(String pushChannel, String msg) {
                calls.add("pass " + pushChannel + " " + msg);
            }

            @Override
            public void onNotificationMessageArrived(String pushChannel, String msg) {
                calls.add("arrived " + pushChannel + " " + msg);
            }

            @Override
            public void onNotificationMessageClicked(String pushChannel, String msg) {
                calls.add("clicked " + pushChannel + " " + msg);
            }
        };
    }
}
