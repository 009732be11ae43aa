/*
 * Keeps one shared, ordered list of plugin objects, filled from "plugin" tags of an XML config and
 * by direct registration. The config reader calls handler() for each tag matched by handlerTag().
 * It creates the class by reflection and records its type and optional description. Lookups scan
 * the list in insertion order and return the first match by class or by PluginInfo hash code.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.config2.XmlTagHandler;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IPlugin;
import com.kwai.opensdk.allin.internal.push.PluginInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PluginsManager implements XmlTagHandler {
    public static final int PLUGIN_TYPE_GAMELIVE = 4;
    public static final int PLUGIN_TYPE_VOIP = 5;
    public static final int PLUGIN_TYPE_MESSAGE_SDK = 6;
    public static final int PLUGIN_TYPE_SYS_VIDEO_RECORD = 12;
    public static final int PLUGIN_TYPE_GAME_VIDEP_RECORD = 13;
    private static final String TAG = "PluginsManager";
    private static PluginsManager sInstance = new PluginsManager();
    /**
     * Order matters: when two plugins fit a lookup, the one added first wins.
     */
    private List<PluginInfo> pluginImpls;

    private PluginsManager() {
        pluginImpls = new ArrayList<>(15);
    }

    public static PluginsManager getInstance() {
        return sInstance;
    }

    public <T> T getPluginInstance(Class<T> tClass) {
        return findInstanceFromList(tClass);
    }

    /**
     * Matches on PluginInfo.hashCode(), not on the plugin object's. Returns null when no match is
     * found or when the match does not implement IPlugin.
     */
    public IPlugin getPlugin(int hashCode) {
        if (pluginImpls != null && pluginImpls.size() > 0) {
            Iterator<PluginInfo> it = pluginImpls.iterator();

            while (it.hasNext()) {
                PluginInfo pluginInfo = it.next();
                if (pluginInfo.hashCode() == hashCode && pluginInfo.instance instanceof IPlugin) {
                    return (IPlugin) pluginInfo.instance;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list, empty when nothing matches. Each cast is guarded by the isInstance
     * check.
     */
    public <T> List<T> getPluginList(Class<T> tClass) {
        List<T> tList = new ArrayList<>();
        if (pluginImpls != null && pluginImpls.size() > 0) {
            Iterator<PluginInfo> it = pluginImpls.iterator();

            while (it.hasNext()) {
                PluginInfo pluginInfo = it.next();
                if (tClass.isInstance(pluginInfo.instance)) {
                    tList.add((T) pluginInfo.instance);
                }
            }
        }
        return tList;
    }

    private <T> T findInstanceFromList(Class<T> tClass) {
        if (pluginImpls != null && pluginImpls.size() > 0) {
            Iterator<PluginInfo> it = pluginImpls.iterator();

            while (it.hasNext()) {
                PluginInfo pluginInfo = it.next();
                if (tClass.isInstance(pluginInfo.instance)) {
                    return (T) pluginInfo.instance;
                }

            }
        }
        return null;
    }

    @Override
    public String handlerTag() {
        return "plugin";
    }

    @Override
    public void handler(XmlPullParser parser) {
        Object object = null;
        String plugin = parser.getAttributeValue("", "name");
        if (!TextUtils.isEmpty(plugin)) {
            try {
                // Needs a public no-argument constructor; the object is created before the type is
                // parsed.
                object = Class.forName(plugin).newInstance();
                // A missing or non-numeric "type" throws here, so the new object is dropped and
                // the plugin is not added.
                int type = Integer.valueOf(parser.getAttributeValue("", "type"));
                PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.className = plugin;
                // "desc" is read only when the tag has more than the two required attributes.
                if (parser.getAttributeCount() > 2) {
                    pluginInfo.desc = parser.getAttributeValue("", "desc");
                }
                pluginInfo.type = type;
                pluginInfo.instance = object;
                pluginImpls.add(pluginInfo);
            } catch (Exception e) {
                Flog.e(TAG, " instance plugins error,className: " + plugin + " " + e.getMessage());
                // Returning skips the debug log below for plugins that failed with an Exception.
                return;
            } catch (Error e) {
                // An Error, such as a missing class dependency, is logged. Unlike an Exception it
                // falls through, so the debug log still runs.
                Flog.e(TAG, " instance plugins error,className: " + plugin + " " + e.getMessage());
            }
        }
        Flog.d(TAG, "Curr Supported Plugin + name:" + plugin);

    }

    /**
     * Registers an existing object under type 0 with no description; duplicates are not checked.
     */
    public void addPlugin(String plugin, Object object) {
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.className = plugin;
        pluginInfo.type = 0;
        pluginInfo.instance = object;
        pluginImpls.add(pluginInfo);
    }

}
