/*
 * A Runnable that calls the pay method of the plugin's payDelegate with the captured PayModel; it
 * reads the delegate when it runs, not when it is constructed.
 */
package com.kwai.opensdk.allin.internal.plugins;

import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.internal.log.Flog;

/**
 * 调起渠道支付
 */
final class PayTask implements Runnable {
    private PayPlugin payPlugin;
    private PayModel payModel;

    PayTask(PayPlugin payPlugin, PayModel payModel) {
        this.payPlugin = payPlugin;
        this.payModel = payModel;
    }
    @Override
    public void run() {
        Flog.d("PAY", "start");
        payPlugin.payDelegate.pay(payModel);
    }
}
