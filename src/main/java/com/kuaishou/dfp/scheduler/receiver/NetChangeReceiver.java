package com.kuaishou.dfp.scheduler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.core.collector.ConfigHolder;
import com.kuaishou.dfp.core.util.CodecUtil;
import com.kuaishou.dfp.core.util.Logger;

/**
 * Registered while no egid could be requested for want of network: once the network is back, the
 * egid is requested again (once per connect).
 */
public class NetChangeReceiver extends BroadcastReceiver {

    private boolean mConnected;

    public void init() {
        mConnected = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = CodecUtil.isNetworkAvailable(context);
        if (connected && !mConnected) {
            Logger.log("net back, retry");
            KWEGIDDFP.instance().getEGidLocal(context, ConfigHolder.getInstance().getK7(), true);
        }
        mConnected = connected;
    }
}
