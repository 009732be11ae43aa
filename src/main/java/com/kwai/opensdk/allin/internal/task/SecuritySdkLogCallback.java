/*
 * Logging callback handed to the security SDK. It writes SDK report messages to the debug log and
 * forwards init success and errors to KsSecurityManager; SecurityInitRunnable also uses it for the
 * exceptions it catches.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.KsSecurityManager;

final class SecuritySdkLogCallback implements KSecuritySdkILog {
    @Override
    public final void report(String s, String s1) {
        Flog.d("Sec", "S:" + s + " s1:" + s1);
    }

    @Override
    public final void onSecuriySuccess() {
        KsSecurityManager.onSecuritySuccess();
    }

    @Override
    public final void onSeucrityError(KSException e) {
        KsSecurityManager.onSecurityError(e);
    }

}
