package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.channelsdk.ChannelAddiction;
import com.example.channelsdk.ChannelSdk;
import com.kwai.opensdk.allin.client.listener.AllInAntiAddictDelegate;
import com.kwai.opensdk.allin.client.model.AntiAddictInfo;
import com.kwai.opensdk.allin.internal.config.OverlayManager;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AntiAddictionTest extends TaskTestBase {
    final List<String> heard = new CopyOnWriteArrayList<>();
    volatile boolean gaming;

    final AllInAntiAddictDelegate delegate = new AllInAntiAddictDelegate() {
        @Override
        public void forceLogout() {
            heard.add("force logout");
        }

        @Override
        public void didAddictInfoUpdate(AntiAddictInfo info) {
            heard.add(info.getMessage() + (info.isNormal() ? " normal" : ""));
        }

        @Override
        public boolean isGaming() {
            return gaming;
        }
    };

    @After
    public void normalPlayer() {
        server.setAddiction(0, true, "");
        AntiAddictClient.enableCustomUI(false);
        ChannelSdk.hostAddiction(false);
        AntiAddictClient.setupAntiAddictDelegate(null);
    }

    /** A hosting channel's player signs in; the heartbeat brings the status the server holds. */
    private void hostedLogin(int status, boolean canClose, String message) {
        server.setAddiction(status, canClose, message);
        ChannelSdk.hostAddiction(true);
        AntiAddictClient.setupAntiAddictDelegate(delegate);
        // the task takes the status heartbeat's "addiction" entry from init on
        init();
        await(() -> EVENTS.contains("init"));
        signIn("kid");
        await(() -> heard.contains(message));
    }

    /** The game asks for the player's status, and the delegate hears it. */
    private void hostedSync(int status, boolean canClose, String message) {
        server.setAddiction(status, canClose, message);
        AntiAddictClient.syncAntiAddictStatus();
        await(() -> heard.contains(message + (status == 0 ? " normal" : "")));
    }

    /** What the delegate heard, each status once (a heartbeat of the game's own may repeat one). */
    private String heardOnce() {
        return new ArrayList<>(new LinkedHashSet<>(heard)).toString();
    }

    private View view(Activity on, String id) {
        return OverlayManager.findFor(on).getTopPage().getView().findViewById(ResUtil.getId(on, id));
    }

    @Test
    public void hostedTipShowsOnEachActivityUntilNormal() {
        hostedLogin(1, false, "Time to rest");
        await(() -> OverlayManager.findFor(activity) != null);
        assertEquals("[Time to rest]", heardOnce());
        assertEquals("Time to rest", ((TextView) view(activity, "tv_dialog_message")).getText().toString());
        assertEquals(View.GONE, view(activity, "close_btn").getVisibility());

        Activity next = Robolectric.buildActivity(Activity.class).create().get();
        assertNotNull(OverlayManager.findFor(next));
        // a finished activity's tip is let go; the others keep theirs
        ActivityController<Activity> done = Robolectric.buildActivity(Activity.class).create();
        assertNotNull(OverlayManager.findFor(done.get()));
        done.destroy();
        assertNull(OverlayManager.findFor(done.get()));
        assertNotNull(OverlayManager.findFor(next));
        hostedSync(0, true, "");
        await(() -> !OverlayManager.hasAny());
        assertNull(OverlayManager.findFor(next));
        assertNull(OverlayManager.findFor(activity));
        assertNull(OverlayManager.findFor(Robolectric.buildActivity(Activity.class).create().get()));
    }

    @Test
    public void tipIsLeftToTheGameOrClosedByThePlayer() {
        AntiAddictClient.enableCustomUI(true);
        hostedLogin(1, true, "custom");
        AntiAddictClient.enableCustomUI(false);
        gaming = true;
        hostedSync(1, true, "gaming");
        assertFalse(OverlayManager.hasAny());

        gaming = false;
        hostedSync(1, true, "closable");
        await(OverlayManager::hasAny);
        view(activity, "close_btn").performClick();
        assertFalse(OverlayManager.hasAny());
        hostedSync(1, false, "must stop");
        assertEquals("must stop", AllInSDKClient.getAddictionInfo().getMessage());
        await(OverlayManager::hasAny);
        view(activity, "tv_dialog_ok").performClick();
        assertFalse(OverlayManager.hasAny());
        assertEquals("[custom, gaming, closable, must stop, force logout]", heardOnce());
    }

    @Test
    public void withoutHostingTheChannelModuleTakesTheCalls() {
        init();
        ChannelAddiction module = PluginsManager.getInstance().getPluginInstance(ChannelAddiction.class);
        int syncs = module.getSyncs();
        AntiAddictClient.setupAntiAddictDelegate(delegate);
        AntiAddictClient.enableCustomUI(true);
        AntiAddictClient.syncAntiAddictStatus();
        assertSame(delegate, module.getDelegate());
        assertEquals(true, module.isCustomUI());
        assertEquals(syncs + 1, module.getSyncs());
    }
}
