package com.kwai.opensdk.allin.internal.plugins.interfaces;

import com.kwai.opensdk.allin.client.model.PayModel;

import java.util.Map;

/**
 * 渠道支付能力
 */
public interface IPay {

    /**
     * Method name string for isMethodSupport; the value must stay "pay" to match what callers
     * pass.
     */
    String PAY = "pay";

    /**
     * 支付
     * @param payModel 支付任务数据
     */
    void pay(PayModel payModel);

    /**
     * 是否支持该方式
     * @return true 支持， false 不支持
     */
    boolean isMethodSupport(String method);

    /**
     * 获取额外功能数据
     * @return 数据
     */
    Map<String, String> getExtraData();
}
