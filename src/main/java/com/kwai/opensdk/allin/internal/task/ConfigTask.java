/*
 * Hooks update checks into the task lifecycle: a general update check runs when the main process
 * starts, and a forced-update check runs once SDK initialization succeeds.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.AllInUpdateManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;

public final class ConfigTask extends TaskDespatchManager.Task {

    @Override
    public final void onAppStartMainProcess() {
        Flog.v("UpdateTask", " onAppStartMainProcess ,so load update info");
        AllInUpdateManager.getInstance().checkUpdate();
    }
    @Override
    public final void onInitSuccess(){
        AllInUpdateManager.getInstance().checkForceUpdate(null);
    }
}
