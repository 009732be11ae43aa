package com.kwai.opensdk.allin.internal.plugins.interfaces;

import android.app.Application;

import com.kwai.opensdk.allin.client.listener.AllInExitListener;

/**
 * SDK 渠道接口
 */
public interface ISdk {

    /**
     * 初始化
     * @param application：初始化所需的 application
     * @note 不可执行耗时操作，同步返回
     */
    void initSDK(Application application);

    /**
     * 渠道 SDK 的初始化
     * @note 该函数将会在需要初始化的地方调用，会由 AllInSdk 的初始化函数触发
     */
    void onInit();

    /**
     * 获取渠道SDK的版本
     * @return 版本字符串
     */
    String getVersion();

    /**
     * 获取渠道SDK的名称
     * @return 渠道名称
     */
    String getChannel();

    /**
     * 渠道退出(可选)
     * @param listener 结果回调接口
     * @return 是否走渠道支持的退出方式
     */
    boolean onExit(AllInExitListener listener);
    

    /**
     * 是否托管AllIn进行防沉迷
     * @return true 托管 false 不托管
     */
    boolean needHostingAddictionByAllIn();

}
