package com.kuaishou.android.security.mainplugin;

import com.kuaishou.android.security.kfree.plugin.SecurityPlugin;

import java.util.HashMap;

/**
 * Fills the main plugin's component map, keyed by interface class.
 */
class PluginCollector {

    void collect(HashMap componentMap, SecurityGuardMainPlugin plugin) {
        componentMap.put(SecurityPlugin.class, plugin);
    }
}
