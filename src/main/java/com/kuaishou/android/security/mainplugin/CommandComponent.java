package com.kuaishou.android.security.mainplugin;

import com.kuaishou.android.security.kfree.CommandRouter;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.perf.KGuardPerf;
import com.kuaishou.android.security.ku.perf.PerfErrorCode;

import java.util.Locale;

/**
 * Router that forwards every command to the native library.
 */
public class CommandComponent implements CommandRouter {

    // Runs a native command, retrying once if it throws
    @Override
    public Object doCommand(int command, Object... parameters) throws KSException {
        Object o = null;
        boolean retry = false;
        Throwable firstError = null;

        try {
            o =  JNICLibrary.doCommandNative(command, parameters);
        } catch (Throwable p) {
            firstError = p;
            retry = true;
        }

        Throwable pNative = null;

        // The second attempt's result replaces the first; if both throw, null is returned and
        // nothing is thrown to the caller.
        if (retry) {
            retry = false;
            try {
                o = JNICLibrary.doCommandNative(command, parameters);
            } catch (Throwable qq) {
                pNative = qq;
                retry = true;
            }
            // Both attempts failed: reported as a retry failure carrying both messages and the
            // command.
            if (retry) {
                String s = String.format(Locale.getDefault(), "retry exception1[%s] exception2[%s] p[%d]",
                        firstError.getMessage(), pNative.getMessage(), command);
                KGuardPerf.report(KGuardPerf.RType.S_PERF_LITE, s, PerfErrorCode.COMMAND_RETRY_FAILED);
            } else {
                String s = String.format(Locale.getDefault(), "dc exception[%s] p[%d]", firstError.getMessage(), command);
                KGuardPerf.report(KGuardPerf.RType.ALL, s, PerfErrorCode.COMMAND_EXCEPTION);
            }
        }

        return o;
    }
}
