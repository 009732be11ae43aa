/*
 * Sends numbered commands with their parameters to the native library. If the first call throws,
 * it calls once more and reports the failure to the perf channel. It returns the result of
 * whichever call succeeded, or null when both threw.
 */
package com.kuaishou.android.security.mainplugin;

import com.kuaishou.android.security.kfree.CommandRouter;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.perf.KGuardPerf;
import com.kuaishou.android.security.ku.perf.PerfErrorCode;

import java.util.Locale;

public class CommandComponent implements CommandRouter {

    // Runs a native command, retrying once if it throws
    @Override
    public Object doCommand(int command, Object... parameters) throws KSException {
        Object result = null;
        boolean retry = false;
        Throwable firstError = null;

        try {
            result = JNICLibrary.doCommandNative(command, parameters);
        } catch (Throwable e) {
            firstError = e;
            retry = true;
        }

        Throwable secondError = null;

        // The retry reuses the same command and parameters, so a failure caused by the input
        // itself will usually throw twice.
        if (retry) {
            retry = false;
            try {
                result = JNICLibrary.doCommandNative(command, parameters);
            } catch (Throwable e) {
                secondError = e;
                retry = true;
            }
            // Both calls threw, so result is still null. Both messages and the command number go
            // to the lite channel only.
            if (retry) {
                String s = String.format(Locale.getDefault(), "retry exception1[%s] exception2[%s] p[%d]",
                        firstError.getMessage(), secondError.getMessage(), command);
                KGuardPerf.report(KGuardPerf.RType.S_PERF_LITE, s, PerfErrorCode.COMMAND_RETRY_FAILED);
            } else {
                // Only the first call threw and the retry's result is returned. Even so, the first
                // error is reported to every channel (RType.ALL), under a different code from the
                // double failure.
                String s = String.format(Locale.getDefault(), "dc exception[%s] p[%d]", firstError.getMessage(), command);
                KGuardPerf.report(KGuardPerf.RType.ALL, s, PerfErrorCode.COMMAND_EXCEPTION);
            }
        }

        return result;
    }
}
