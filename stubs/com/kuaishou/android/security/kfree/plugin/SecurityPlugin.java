// Stand-in for the security SDK's (outside code) plugin interface.
package com.kuaishou.android.security.kfree.plugin;

import android.content.Context;

import com.kuaishou.android.security.kfree.CommandRouter;
import com.kuaishou.android.security.kfree.SecurityPluginInfo;
import com.kuaishou.android.security.ku.KSException;

public interface SecurityPlugin {

    CommandRouter onPluginLoaded(Context ctx, CommandRouter router, SecurityPluginInfo info, String mode, Object... objs) throws KSException;

    <T> T getInterface(Class<T> iface);

    Context getContext();

    CommandRouter getRouter();

    SecurityPluginInfo getSGPluginInfo();
}
