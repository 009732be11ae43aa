/*
 * Shows an anti-addiction notice as an overlay page. Its message and close option come from intent
 * extras, and its OK button asks the registered delegate to force a logout, then closes all
 * overlays. The last intent is kept in a static field. A shared lifecycle listener uses it to show
 * the same notice on each activity created while any overlay exists, and releases an activity's
 * overlay when that activity is destroyed. destroy clears the intent and unregisters the listener,
 * which stops the re-showing.
 */
package com.kwai.opensdk.allin.internal.config;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListener;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListenerImpl;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

public final class SimpleTipView extends BaseOverlayPage {
    /**
     * Set by every constructor and cleared by destroy. While it is null, the listener creates no
     * new tips.
     */
    static Intent lastIntent;
    // Re-shows the tip on newly created activities while an overlay is active, and releases a
    // destroyed activity's overlay
    private static ActivityLifeCycleListener lifeCycleListener = new ActivityLifeCycleListenerImpl() {
        @Override
        public final void onCreate(Activity activity) {
            // All three conditions are needed: no overlay on this activity yet, some overlay
            // elsewhere, and a remembered intent. The tip built here also writes the same intent
            // back into lastIntent.
            if (OverlayManager.findFor(activity) == null && OverlayManager.hasAny() && SimpleTipView.lastIntent != null) {
                SimpleTipView tipView = new SimpleTipView(activity, SimpleTipView.lastIntent);
                // The constructor creates no manager, so this lookup still returns null and
                // createFor runs.
                OverlayManager overlayManager = OverlayManager.findFor(activity);
                (overlayManager == null ? OverlayManager.createFor(activity) : overlayManager).showPage(tipView);
            }
        }

        @Override
        public final void onDestroy(Activity activity) {
            OverlayManager overlayManager = OverlayManager.findFor(activity);
            if (overlayManager != null) {
                overlayManager.release();
            }
        }
    };
    private boolean canClose;
    private ImageView closeView;
    private TextView messageView;
    private TextView okView;
    private TextView cancelView;
    private View rootView;
    private String tipInfo;
    private TextView titleView;

    public SimpleTipView(Activity activity, Intent intent) {
        super(activity);
        // Stored before parsing so that any later activity gets the same extras.
        lastIntent = intent;
        parseIntent(intent);
        // The layout and the view ids below are looked up by name through ResUtil at run time.
        this.rootView = LayoutInflater.from(activity).inflate(ResUtil.getLayout(activity, "allin_kwai_simple_tip"), null);
        bindViews();
        // Registers the shared static listener; destroy removes it again.
        GlobalData.addActivityLifeCycleListener(lifeCycleListener);
    }

    /**
     * Also called again from onNewIntent. It re-reads all the views and replaces both click
     * listeners rather than adding more.
     */
    private void bindViews() {
        this.titleView = this.rootView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_title"));
        this.messageView = this.rootView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_message"));
        this.okView = this.rootView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_ok"));
        this.cancelView = this.rootView.findViewById(ResUtil.getId(getActivity(), "tv_dialog_cancel"));
        this.closeView = this.rootView.findViewById(ResUtil.getId(getActivity(), "close_btn"));
        this.titleView.setText(ResUtil.getString(getActivity(), "kwai_tip_addiction_title"));
        this.messageView.setText(this.tipInfo);
        this.okView.setText(ResUtil.getString(getActivity(), "kwai_tip_normal_i_know"));
        // Without extra_can_close the close button is hidden, which leaves OK as the only visible
        // button.
        if (this.canClose) {
            this.closeView.setVisibility(View.VISIBLE);
        } else {
            this.closeView.setVisibility(View.GONE);
        }
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                destroy();
            }
        });
        // OK forces a logout through the delegate when one is set, then closes the overlays either
        // way.
        this.okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (AntiAddictionHostingManager.getDelegate() != null) {
                    AntiAddictionHostingManager.getDelegate().forceLogout();
                }
                destroy();
            }
        });
        // The cancel button and its divider are hidden when the layout has them, so this page
        // offers a single action.
        if (this.cancelView != null) {
            this.cancelView.setVisibility(View.GONE);
            View divider = this.rootView.findViewById(ResUtil.getId(getActivity(), "divide_center"));
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent != null) {
            this.tipInfo = intent.getStringExtra("extra_tip_info");
            // A missing extra_can_close means the tip cannot be closed. A null intent leaves the
            // previous values in place.
            this.canClose = intent.getBooleanExtra("extra_can_close", false);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        bindViews();
    }

    /**
     * The base destroy releases every overlay manager, not only this page's. Clearing lastIntent
     * afterwards keeps the lifecycle listener from rebuilding the tip.
     */
    @Override
    public final void destroy() {
        super.destroy();
        GlobalData.removeActivityLifeCycleListener(lifeCycleListener);
        lastIntent = null;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }
}
