package com.kwai.opensdk.allin.internal.push;

/**
 * One registered plugin: its class name, type and description from the plugin config, and the
 * created instance.
 */
public class PluginInfo {
    public String className;
    public String desc;
    public int type;
    public Object instance;
}
