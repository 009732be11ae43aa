package com.kwai.opensdk.allin.client;

import android.content.Context;

import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.internal.log.Flog;

/**
 * Entry for event reports (SDK and host events): each report goes to the log dispatcher, which
 * passes it to every registered logger.
 */
public class Report {
    /**
     * Called from AllInSDKClient.onAppAttachBaseContext, after the log is set up. Nothing is kept:
     * reports go through the log dispatcher, which has the context already.
     */
    public static void init(Context context) {
    }

    public static void report(IReportData data) {
        if (data == null) {
            return;
        }
        Flog.report(data);
    }
}
