/*
 * After init succeeds, passes the activity most recently tracked by ActivityLifeCycleManager to
 * StartupManager for dispatch, then logs the publish market channel.
 */
package com.kwai.opensdk.allin.internal.task;

import android.app.Activity;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.startup.StartupManager;

public final class ShareTask extends TaskDespatchManager.Task {

    @Override
    public final void onInitSuccess() {
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        StartupManager.getInstance().dispatchActivity(activity);
        Flog.d("check-allin", "check channel " + GlobalData.getPublishAppMarket());
    }
}
