/*
 * Keeps one dimmed full-screen layer per activity, added on top of the activity's decor view, and
 * stacks overlay pages in it. A static map keyed by weak activity references lets callers create a
 * manager with createFor and find it with findFor. release tears a manager down and also removes
 * it from the map. showPage moves a page to the top of the stack, makes the layer visible and puts
 * the page's view into it.
 */
package com.kwai.opensdk.allin.internal.config;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OverlayManager {
    /**
     * A concurrent map, so entries can be removed while another loop walks it. The keys are the
     * exact WeakReference objects each manager holds, which is what lets release remove by
     * activityRef.
     */
    private static Map<WeakReference<Activity>, OverlayManager> overlays = new ConcurrentHashMap<>();
    private WeakReference<Activity> activityRef;
    // Swallows clicks on the dimmed background
    private View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
        }
    };
    private final FrameLayout container;
    /**
     * Ordered stack whose last element is the top page.
     */
    private List<BaseOverlayPage> pages = new ArrayList();

    private OverlayManager(Activity activity) {
        this.activityRef = new WeakReference(activity);
        this.container = new FrameLayout(activity);
        // Semi-transparent black that dims the activity beneath the pages.
        this.container.setBackgroundColor(Color.parseColor("#88000000"));
        this.container.setOnClickListener(this.backgroundClickListener);
        this.container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Starts hidden until showPage makes it visible. The layer is then added to the decor view
        // after the existing content, so it draws above it; this needs the activity's window to
        // exist.
        this.container.setVisibility(View.GONE);
        ((ViewGroup) this.activityRef.get().getWindow().getDecorView()).addView(this.container);
    }

    /**
     * Always builds a new manager and layer. SimpleTipView calls findFor first and creates a
     * manager only when none exists.
     */
    public static OverlayManager createFor(Activity activity) {
        OverlayManager overlayManager = new OverlayManager(activity);
        overlays.put(overlayManager.activityRef, overlayManager);
        return overlayManager;
    }

    /**
     * Linear search that compares the referenced activity using equals. Entries whose activity has
     * been collected are skipped, and null means this activity has no manager.
     */
    public static OverlayManager findFor(Activity activity) {
        for (Map.Entry<WeakReference<Activity>, OverlayManager> entry : overlays.entrySet()) {
            if (!(entry == null || entry.getKey() == null || entry.getKey().get() == null || !activity.equals(entry.getKey().get()))) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static Map<WeakReference<Activity>, OverlayManager> getAllManagers() {
        return overlays;
    }

    public static boolean hasAny() {
        return overlays.size() > 0;
    }

    public final void showPage(BaseOverlayPage page) {
        // Removing first means showing a page again moves it to the top rather than adding it
        // twice; for example, pages [A, B] followed by showPage(A) gives [B, A].
        this.pages.remove(page);
        this.pages.add(page);
        if (this.pages.size() > 0) {
            this.container.setVisibility(View.VISIBLE);
            BaseOverlayPage topPage = this.pages.get(this.pages.size() - 1);
            if (topPage != null) {
                // The view is removed before it is added, so showing a page again does not add a
                // child this container already holds. Views of lower pages stay in the container
                // beneath it.
                View view = topPage.getView();
                this.container.removeView(view);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                this.container.addView(view, layoutParams);
            }
        }
        this.activityRef.get();
        page.attach();
    }

    public final BaseOverlayPage getTopPage() {
        if (this.pages.size() > 0) {
            return this.pages.get(this.pages.size() - 1);
        }
        return null;
    }

    /**
     * Detaches every page, empties the layer and unhooks it from its parent, then drops the map
     * entry, so findFor no longer returns this manager.
     */
    public final void release() {
        for (BaseOverlayPage page : this.pages) {
            page.detach();
        }
        this.container.removeAllViews();
        ViewGroup viewGroup = (ViewGroup) this.container.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.container);
        }
        overlays.remove(this.activityRef);
        this.pages.clear();
    }
}
