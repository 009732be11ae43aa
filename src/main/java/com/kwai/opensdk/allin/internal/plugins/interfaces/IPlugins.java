package com.kwai.opensdk.allin.internal.plugins.interfaces;

/**
 * 渠道插件
 */
public interface IPlugins {

    /**
     * 渠道初始化，获取所占权限、服务等
     */
    void init();

    /**
     * 检查是否支持该名称的渠道插件
     *
     * @param name 插件名称
     * @return true 支持， false 不支持
     */
    boolean isSupport(String name);

}
