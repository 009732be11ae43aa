/*
 * Base class for pages shown inside an OverlayManager. Subclasses supply the view and may read
 * intents. The base keeps a weak link to the activity and an attached flag that the manager sets
 * and clears. Its destroy closes every overlay in the process, not only the one holding this page.
 */
package com.kwai.opensdk.allin.internal.config;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BaseOverlayPage {
    private boolean attached;
    private Intent intent = null;
    /**
     * Weak, so a page held in a static registry does not keep its activity alive; getActivity
     * returns null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;

    public abstract View getView();

    public BaseOverlayPage(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public void parseIntent(Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Releases each registered manager, which detaches its pages, removes its layer and drops it
     * from the shared map. It then clears whatever is left in that map.
     */
    public void destroy() {
        Map<WeakReference<Activity>, OverlayManager> allManagers = OverlayManager.getAllManagers();
        for (Map.Entry<WeakReference<Activity>, OverlayManager> entry : allManagers.entrySet()) {
            entry.getValue().getTopPage();
            if (allManagers != null) {
                entry.getValue().release();
            }
        }
        allManagers.clear();
    }

    public final void attach() {
        this.attached = true;
    }

    public final void detach() {
        this.attached = false;
    }

    public final Activity getActivity() {
        return this.activityRef.get();
    }
}
