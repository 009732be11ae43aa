/*
 * Handles the global-id request that LoginTask makes when the network connects; it only logs the
 * outcome, the id on success or the code and message on failure, and changes no state.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;

final class GidSecurityCallback implements KsSecurityManager.OnSecurityCallBack {
    private LoginTask task;

    GidSecurityCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(String gid) {
        Flog.v("Sec", "网络发送变化，尝试获取gid成功" + gid);
    }

    @Override
    public final void onError(int code, String msg) {
        Flog.v("Sec", "网络发送变化，尝试获取gid失败" + code + " msg:" + msg);
    }
}
