package com.kwai.opensdk.allin.internal.plugins.interfaces;

import com.kwai.opensdk.allin.client.listener.AllInAntiAddictDelegate;

/**
 * 渠道防沉迷功能接口
 */
public interface IAddicted {

    /**
     * 注册防沉迷信息同步Delegate
     *
     * @param delegate 防沉迷信息同步Delegate
     */
    void registerAntiAddictDelegate(AllInAntiAddictDelegate delegate);

    /**
     * 防沉迷状态强制同步
     */
    void syncAntiAddictStatus();

    /**
     * 决定调起防沉迷界面时，SDK是否展示自定义界面来满足合规要求
     *
     * @param enable 当前是否启用第三方的自定义界面
     */
    void enableCustomUI(boolean enable);
}
