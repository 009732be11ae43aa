/*
 * Drives security SDK initialization and global-id fetching. At main-process start, the retry
 * runnable queues a worker step that hands SecurityInitRunnable to AllInSDKClient.retry, and that
 * runnable reschedules the retry until a device id exists. On network connect, a global id is
 * requested only when none is stored.
 */
package com.kwai.opensdk.allin.internal.task;

import android.text.TextUtils;

import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

public final class LoginTask extends TaskDespatchManager.Task {

    /**
     * Shared by every instance; SecurityInitRunnable passes it to the SDK init and routes caught
     * init exceptions through it.
     */
    static KSecuritySdkILog logCallback = new SecuritySdkLogCallback();
    Runnable initRunnable = new SecurityInitRunnable(this);
    Runnable retryRunnable = new SecurityRetryRunnable(this);


    @Override
    public final void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        retryRunnable.run();
    }

    @Override
    public final void onNetworkConnectMainProcess() {
        super.onNetworkConnectMainProcess();
        if (TextUtils.isEmpty(DataUtil.getGlobalId())) {
            KsSecurityManager.registerAndRequestGid(new GidSecurityCallback(this));
        }
    }
}
