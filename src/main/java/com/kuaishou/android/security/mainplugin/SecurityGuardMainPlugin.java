/*
 * Acts as the main security plugin. When enabled, onPluginLoaded stores the context and plugin
 * info, has PluginCollector fill componentMap, and creates a CommandComponent as the router. It
 * then loads the native library and records the outcome as the load status on the shared KSecurity
 * parameter context. getInterface looks components up in componentMap by the requested class. The
 * getters return null until onPluginLoaded has run, and when enabled is false loading does nothing
 * and returns null.
 */
package com.kuaishou.android.security.mainplugin;

import android.content.Context;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.adapter.common.behavior.track.KSecurityTrack;
import com.kuaishou.android.security.kfree.CommandRouter;
import com.kuaishou.android.security.kfree.NativeLibraryLoader;
import com.kuaishou.android.security.kfree.SecurityPluginInfo;
import com.kuaishou.android.security.kfree.plugin.SecurityPlugin;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KLogger;
import com.kuaishou.android.security.ku.perf.KGuardPerf;
import com.kuaishou.android.security.ku.perf.KSecurityPerfReport;
import com.kuaishou.android.security.ku.perf.PerfErrorCode;

import java.util.HashMap;

public class SecurityGuardMainPlugin implements SecurityPlugin {

    public static final String SOFAIL = "fail";
    public static final String SOSUCC = "succ";

    /**
     * Raw map looked up by interface Class in getInterface and filled by PluginCollector, which
     * also receives this plugin.
     */
    private HashMap componentMap = new HashMap();
    private boolean enabled = true;

    // Container holds current plugin context
    private Context mContext = null;
    private SecurityPluginInfo sgPluginInfo = null;

    // Include a router component
    private CommandRouter routerComponent = null;

    private void collectPlugin() {
        PluginCollector pc = new PluginCollector();
        pc.collect(componentMap, this);
    }

    @Override
    public CommandRouter onPluginLoaded(Context ctx, CommandRouter router, SecurityPluginInfo sgpluginInfo, String mode, Object... objs) throws KSException {
        if (enabled) {
            this.mContext = ctx;
            this.sgPluginInfo = sgpluginInfo;

            // Collect other plugins
            collectPlugin();

            // Add a router componnet
            routerComponent = new CommandComponent();

            //load lib
            try {
                KSecurityTrack.sLog(26);

                boolean loaded;
                // The load time is logged whether the load returns true or false.
                long startStamp = System.currentTimeMillis();
                loaded = NativeLibraryLoader.load(ctx);

                KLogger.log("KWGuardManager.loadLibrary=" + (System.currentTimeMillis() - startStamp) + "ms");
                KSecurityTrack.sLog(27);
                // A false return records fail and sends a load-failure report, while true records
                // succ.
                if (!loaded) {
                    KSecurity.getkSecurityParameterContext().setLoadSoStatus(SOFAIL);
                    KSecurityTrack.sLog(28);
                    KSecurityPerfReport.report(KSecurityPerfReport.TAG.KSG_LOADSOFAIL, KSecurity.getkSecurityParameterContext(), "load fail", 1);
                } else {
                    KSecurity.getkSecurityParameterContext().setLoadSoStatus(SOSUCC);
                }
            } catch (Throwable t) {
                // A throw records the message wrapped as error[...] instead of fail. The load
                // status can therefore hold succ, fail or an error string.
                String s = String.format("error[%s]", t.getMessage());
                KSecurity.getkSecurityParameterContext().setLoadSoStatus(s);
                KSecurityTrack.sLog(101);
                String m = String.format("kgload error [%s]", t.getMessage());
                KGuardPerf.report(KGuardPerf.RType.S_PERF_LITE, m, PerfErrorCode.LOAD_LIB_ERROR);
            }

        }
        // The router is returned whether or not the native library loaded.
        return routerComponent;
    }


    @Override
    public <T> T getInterface(Class<T> iface) {
        Object component = null;
        if (iface != null) {
            Object candidate = componentMap.get(iface);
            // The assignability check returns null instead of a component that does not implement
            // iface. A null iface or an unregistered class also gives null.
            if (candidate != null && iface.isAssignableFrom(candidate.getClass())) {
                component = candidate;
            }
        }
        // This is an unchecked cast, but it cannot fail here because of the check above.
        return (T) component;
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

    @Override
    public CommandRouter getRouter() {
        return this.routerComponent;
    }

    @Override
    public SecurityPluginInfo getSGPluginInfo() {
        return this.sgPluginInfo;
    }
}
