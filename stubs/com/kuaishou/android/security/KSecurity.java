// Stand-in for the security SDK's (outside code) entry class. Initialize keeps the parameters, loads the main
// plugin as the SDK loads its plugins (by class name) and starts the device-fingerprint code; the gid and the
// OAID come from that code (KWEGIDDFP).
package com.kuaishou.android.security;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.android.security.adapter.common.KSecurityContext;
import com.kuaishou.android.security.kfree.ISecurityDfpCallback;
import com.kuaishou.android.security.kfree.SecurityPluginInfo;
import com.kuaishou.android.security.kfree.plugin.SecurityPlugin;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;
import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.ResponseDfpCallback;

public class KSecurity {

    static final String MAIN_PLUGIN = "com.kuaishou.android.security.mainplugin.SecurityGuardMainPlugin";

    private static final KSecurityContext sParamContext = new KSecurityContext();

    public static void Initialize(Context context, String appkey, String secretKey, String productName,
            String deviceId, KSecuritySdkILog log, KSecurityContext.Mode mode) throws KSException {
        if (context == null || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(secretKey)) {
            throw new KSException(-1, "bad parameters");
        }
        sParamContext.set(context.getApplicationContext(), appkey);
        try {
            SecurityPlugin plugin = (SecurityPlugin) Class.forName(MAIN_PLUGIN).getDeclaredConstructor().newInstance();
            plugin.onPluginLoaded(context, null, new SecurityPluginInfo(), mode.name());
        } catch (KSException e) {
            throw e;
        } catch (Throwable t) {
            throw new KSException(-2, "plugin load: " + t);
        }
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // unknown package: no version
        }
        KWEGIDDFP.instance().init(context, productName, version);
        log.onSecuriySuccess();
    }

    public static void getEGidByCallback(String productName, final ISecurityDfpCallback callback) {
        KWEGIDDFP.instance().getEGidByCallback(sParamContext.getContext(), productName, new ResponseDfpCallback() {
            @Override
            public void onSuccess(String id) {
                callback.onSuccess(id);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    public static String getOAID() {
        return KWEGIDDFP.getOAID(sParamContext.getContext());
    }

    public static KSecurityContext getkSecurityParameterContext() {
        return sParamContext;
    }
}
