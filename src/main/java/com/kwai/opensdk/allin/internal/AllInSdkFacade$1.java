package com.kwai.opensdk.allin.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;
import com.kwai.opensdk.allin.internal.plugins.interfaces.ISdk;

/**
 * Main-looper handler; message 100 runs the ISdk plugin's init, which is posted again once
 * permissions are requested.
 */
final class AllInSdkFacade$1 extends Handler {
    private AllInSdkFacade host;

    AllInSdkFacade$1(AllInSdkFacade facade, Looper looper) {
        super(looper);
        this.host = facade;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 100) {
            ISdk plugin = PluginsManager.getInstance()
                    .getPluginInstance(ISdk.class);
            // If no ISdk plugin is registered, the message is ignored without error.
            if (plugin != null) {
                plugin.onInit();
                Flog.d("AllInSDKClient", "申请权限后初始化");
            }
        }
    }
}
