/*
 * Initializes the security SDK once a device id is available. With no device id yet, it posts
 * LoginTask's retry runnable to the UI thread after 1000 ms, and that path reaches this runnable
 * again through AllInSDKClient.retry, so it loops until a device id appears. Init exceptions go to
 * the shared log callback, which forwards them to KsSecurityManager.
 */
package com.kwai.opensdk.allin.internal.task;

import android.text.TextUtils;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.adapter.common.KSecurityContext;
import com.kuaishou.android.security.ku.KSException;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

/**
 * description ：sec初始化任务
 */
final class SecurityInitRunnable implements Runnable {
    LoginTask task;

    SecurityInitRunnable(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(DataUtil.getDeviceId())) {
            ThreadUtil.executeUIDelay(task.retryRunnable, 1000L);
        } else {
            try {
                KSecurity.Initialize(GlobalData.getContext(), "YOUR_KSECURITY_APP_ID", "YOUR_KSECURITY_SECRET", DataUtil.getAppId(), DataUtil.getDeviceId(), LoginTask.logCallback, KSecurityContext.Mode.SYNC);
            } catch (KSException e) {
                LoginTask.logCallback.onSeucrityError(e);
                e.printStackTrace();
            }
        }
    }
}
