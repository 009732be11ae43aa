package com.kwai.opensdk.allin.internal.plugins.interfaces;

import android.app.Application;

/**
 * 插件
 */
public interface IPlugin {
    /**
     * 在application中回调
     */
    void onAppCreate(Application app);

    /**
     * 根据Activity初始化
     */
    void onInitWithActivity();

    /**
     * 是否在运行
     */
    boolean isRuning();
}
