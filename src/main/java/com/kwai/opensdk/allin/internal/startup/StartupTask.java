/*
 * Base for startup tasks. runSafely sends any Exception thrown by perform to
 * StartupManager.logException, so a loop running several tasks continues past one that fails.
 */
package com.kwai.opensdk.allin.internal.startup;

import android.content.Context;

/**
 * Startup Task
 */
public abstract class StartupTask {

    /**
     * Run Safely
     */
    public final void runSafely(Context context) {
        try {
            perform(context);
        } catch (Exception e) {
            StartupManager.getInstance();
            StartupManager.logException(e);
        }
    }

    /**
     * Perform Task
     */
    protected abstract void perform(Context context);

}
