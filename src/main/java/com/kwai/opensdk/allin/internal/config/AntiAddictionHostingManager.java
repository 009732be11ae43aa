/*
 * Holds the anti-addiction delegate and custom-UI flag as process-wide static state. Through the
 * ISdk plugin it decides whether the SDK hosts anti-addiction itself or leaves it to the IAddicted
 * plugin. When hosting is off, each setter also forwards its value straight to the IAddicted
 * plugin, and syncStatus asks that plugin to sync. When hosting is on, values are only stored for
 * later readers, and syncStatus starts the first queued ActionTask at once. Separately, each
 * instance carries size, count, retention and timeout limits for a directory and tag, with
 * defaults taken from the field initialisers.
 */
package com.kwai.opensdk.allin.internal.config;

import com.kwai.opensdk.allin.client.listener.AllInAntiAddictDelegate;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IAddicted;
import com.kwai.opensdk.allin.internal.plugins.interfaces.ISdk;
import com.kwai.opensdk.allin.internal.task.ActionTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AntiAddictionHostingManager {
    /**
     * Kept even when also forwarded to the plugin, so getDelegate returns the last value set.
     * SimpleTipView reads it to force a logout.
     */
    private static AllInAntiAddictDelegate delegate = null;
    private static boolean customUi = false;
    /**
     * Instance defaults: maxFileSize 1048576 bytes is 1 MiB, and maxTotalSize 37748736 is 36 of
     * those, matching maxFiles 36. retainMillis 259200000 is 72 hours.
     */
    private int bufferSize = 4096;
    private boolean autoUpload = true;
    private int maxFileSize = 1048576;
    private int maxFiles = 36;
    private long maxTotalSize = 37748736L;
    private boolean enabled = true;
    private File dir;
    private String suffix = ".log";
    private String tag;
    private int timeoutMillis = 15000;
    private int retainDays = 31;
    private long retainMillis = 259200000L;

    /**
     * Both lookups go through PluginsManager, and every caller treats a null result as no plugin
     * being present.
     */
    private static IAddicted getAddictedPlugin() {
        return PluginsManager.getInstance().getPluginInstance(IAddicted.class);
    }

    private static ISdk getSdkPlugin() {
        return PluginsManager.getInstance().getPluginInstance(ISdk.class);
    }

    /**
     * Stores the delegate first, then forwards it only when hosting is off. If the plugin is
     * missing, the delegate is still stored but reaches no plugin.
     */
    public static void setAntiAddictDelegate(AllInAntiAddictDelegate allInAntiAddictDelegate) {
        Flog.v("AntiAddictionHostingMan", " has setupAntiAddictDelegate");
        delegate = allInAntiAddictDelegate;
        if (!isHostingEnabled()) {
            IAddicted addictedPlugin = getAddictedPlugin();
            if (addictedPlugin != null) {
                addictedPlugin.registerAntiAddictDelegate(allInAntiAddictDelegate);
            }
        }
    }

    /**
     * Same pattern as the delegate setter: the flag is always stored, and passed to the plugin
     * only when hosting is off and the plugin exists.
     */
    public static void setCustomUi(boolean enabled) {
        Flog.v("AntiAddictionHostingMan", " enableCustomUi " + enabled);
        customUi = enabled;
        if (!isHostingEnabled()) {
            IAddicted addictedPlugin = getAddictedPlugin();
            if (addictedPlugin != null) {
                addictedPlugin.enableCustomUI(enabled);
            }
        }
    }

    /**
     * With hosting on, it walks the pending tasks in order and starts only the first ActionTask
     * immediately. It returns even if none is found, so the plugin sync is never reached in that
     * branch. A null or empty task list does nothing.
     */
    public static void syncStatus() {
        Flog.v("AntiAddictionHostingMan", " syncAntiAddictStatus ");
        if (isHostingEnabled()) {
            List tasks = TaskDespatchManager.getTasks();
            if (tasks != null && tasks.size() > 0) {
                Iterator it = tasks.iterator();
                while (it.hasNext()) {
                    TaskDespatchManager.Task task = (TaskDespatchManager.Task) it.next();
                    if (task instanceof ActionTask) {
                        ((ActionTask) task).onImmediateStart();
                        return;
                    }
                }
                return;
            }
            return;
        }
        IAddicted addictedPlugin = getAddictedPlugin();
        if (addictedPlugin != null) {
            addictedPlugin.syncAntiAddictStatus();
        }
    }

    /**
     * Hosting counts as off when no ISdk plugin is loaded, so the setters then fall back to
     * forwarding to the IAddicted plugin.
     */
    public static boolean isHostingEnabled() {
        ISdk sdkPlugin = getSdkPlugin();
        if (sdkPlugin != null) {
            return sdkPlugin.needHostingAddictionByAllIn();
        }
        return false;
    }

    public static AllInAntiAddictDelegate getDelegate() {
        return delegate;
    }

    public static boolean isCustomUi() {
        return customUi;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getAutoUpload() {
        return this.autoUpload;
    }

    public AntiAddictionHostingManager setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
        return this;
    }

    /**
     * Only dir and tag have no default; every other limit keeps its field value unless a setter
     * changes it. All setters except setMaxTotalSize return this, so calls can be chained.
     */
    public AntiAddictionHostingManager(File dir, String tag) {
        this.dir = dir;
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public int getRetainDays() {
        return this.retainDays;
    }

    public long getRetainMillis() {
        return this.retainMillis;
    }

    public AntiAddictionHostingManager setRetainMillis(long retainMillis) {
        this.retainMillis = retainMillis;
        return this;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public int getMaxFileSize() {
        return this.maxFileSize;
    }

    public AntiAddictionHostingManager setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public int getMaxFiles() {
        return this.maxFiles;
    }

    public AntiAddictionHostingManager setMaxFiles(int maxFiles) {
        this.maxFiles = maxFiles;
        return this;
    }

    public long getMaxTotalSize() {
        return this.maxTotalSize;
    }

    public void setMaxTotalSize(long maxTotalSize) {
        this.maxTotalSize = maxTotalSize;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public File getDir() {
        return this.dir;
    }
}
