/*
 * Turns the addiction entry of the ActionTask heartbeat into anti-addiction state. When hosting is
 * enabled at init, it registers a processor that parses the entry into an AntiAddictInfo,
 * publishes it in latestInfo and to the hosting delegate, and, unless the host draws its own UI,
 * updates a tip overlay on the most recent activity on the UI thread. A normal status removes the
 * tip; any other status creates the tip or passes it the new message, except while the delegate
 * reports gaming.
 */
package com.kwai.opensdk.allin.internal.task;

import android.app.Activity;
import android.content.Intent;

import com.kwai.opensdk.allin.client.model.AntiAddictInfo;
import com.kwai.opensdk.allin.internal.config.AntiAddictionHostingManager;
import com.kwai.opensdk.allin.internal.config.OverlayManager;
import com.kwai.opensdk.allin.internal.config.SimpleTipView;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;

import org.json.JSONObject;

/**
 * 防沉迷管理器
 */
public final class AntiAddictionTask extends TaskDespatchManager.Task {
    /** The latest status the heartbeat brought, for AllInSDKClient.getAddictionInfo. */
    public static volatile AntiAddictInfo latestInfo;

    /**
     * onNoConfig and onFailed are empty, so latestInfo and any visible tip stay as they were when
     * a heartbeat lacks the entry or fails.
     */
    private ActionTask.ActionProcesser actionProcesser = new ActionTask.ActionProcesser() {
        @Override
        public final void onNoConfig() {

        }

        @Override
        public final void onFailed() {

        }

        @Override
        public final void process(Object actionData) {
            if (actionData == null) {
                return;
            }
            try {
                // Calling toString() and parsing again accepts the entry whether it arrived as a
                // JSONObject or as JSON text; missing fields default to false, an empty string and
                // 0.
                JSONObject r = new JSONObject(actionData.toString());
                final AntiAddictInfo info = new AntiAddictInfo();
                info.setAnonymous(r.optBoolean("anonymous"));
                info.setCanClose(r.optBoolean("canClose"));
                info.setMessage(r.optString("message"));
                info.setStatus(r.optInt("status"));
                // Set before the delegate call and before any UI check, so it is updated even in
                // custom-UI mode.
                latestInfo = info;

                if (AntiAddictionHostingManager.getDelegate() != null) {
                    AntiAddictionHostingManager.getDelegate().didAddictInfoUpdate(info);
                }

                // In custom-UI mode the delegate call above is the only output.
                if (AntiAddictionHostingManager.isCustomUi()) {
                    return;
                }

                if (info != null && !AntiAddictionHostingManager.isCustomUi()) {
                    // Overlay work is posted to the UI thread because this method runs inside
                    // ActionTask's heartbeat handling.
                    ThreadUtil.executeUI(new Runnable() {
                        @Override
                        public final void run() {
                            final Activity activity =
                                    ActivityLifeCycleManager.getInstance().getLastActivity();
                            // With no recorded activity, nothing is shown for this update.
                            if (activity != null) {

                                // A normal status closes the tip on every activity, stops it
                                // following new ones and shows no tip.
                                if (info.isNormal()) {
                                    final OverlayManager mgr = OverlayManager.findFor(activity);
                                    if (mgr != null && mgr.getTopPage() != null) {
                                        mgr.getTopPage().destroy();
                                    }
                                    return;
                                }

                                // While the delegate reports gaming, a non-normal status neither
                                // creates nor updates the tip.
                                if (AntiAddictionHostingManager.getDelegate() != null &&
                                        AntiAddictionHostingManager.getDelegate().isGaming()) {
                                    return;
                                }

                                Intent intent = new Intent();
                                intent.putExtra("extra_tip_info",
                                        info.getMessage());
                                intent.putExtra("extra_can_close",
                                        info.isCanClose());

                                // Reuses the activity's overlay when it has a top page; otherwise
                                // it creates an overlay and shows a new SimpleTipView carrying the
                                // message and the closable flag.
                                final OverlayManager mgr = OverlayManager.findFor(activity);
                                if (mgr == null || mgr.getTopPage() == null) {
                                    SimpleTipView tipView = new SimpleTipView(activity, intent);
                                    OverlayManager.createFor(activity).showPage(tipView);
                                    Flog.v("AntiAddictionHostingTas", " add Frame ");
                                } else {
                                    //处理 intent 的onNewIntent,以当前最新的为准
                                    mgr.getTopPage().onNewIntent(intent);
                                    Flog.v("AntiAddictionHostingTas", " onNewIntent ");

                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // The raw action data is logged with the error so a malformed entry can be
                // inspected.
                Flog.e("AntiAddictionHostingTas", e.getMessage() + "  value " + actionData);
            }
        }
    };

    /**
     * Registration happens only here, so with hosting disabled at init this class registers
     * nothing; with hosting enabled, it replaces any processor already under addiction.
     */
    @Override
    public final void onInitSuccess() {
        super.onInitSuccess();
        if (AntiAddictionHostingManager.isHostingEnabled()) {
            ActionTask.registerActionProcess("addiction", actionProcesser);
        }
    }

}
