/*
 * Adapts the SDK's ILog interface to Kanas through KanasHelper. App creation initializes it, and
 * LogData reports and uncaught exceptions are forwarded to it. Login and the named log calls do
 * nothing.
 */
package com.kwai.sdk.allin.log;

import android.app.Application;

import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.client.model.LogData;
import com.kwai.opensdk.allin.internal.log.ILog;

import java.util.Map;

public class KLogImpl implements ILog {

    @Override
    public int getMinSupport() {
        return 16;
    }

    @Override
    public void onAppCreate(Application application, String channel) {
        KanasHelper.init(application, channel);
    }

    @Override
    public void onLogin(String gameId) {

    }

    @Override
    public void report(IReportData model) {
        // Only LogData is accepted; any other IReportData, and null as well, leads to
        // IllegalArgumentException.
        if (model instanceof LogData) {
            KanasHelper.reportData((LogData) model);
        } else {
            throw new IllegalArgumentException("report data should be LogData");
        }

    }

    @Override
    public void logCustom(String name, Map<String, String> params) {
    }

    @Override
    public void logLogin(String name, Map<String, String> params) {

    }

    @Override
    public void logPay(String name, Map<String, String> params) {

    }

    @Override
    public void logException(Thread thread, Throwable ex) {
        KanasHelper.unCaughtException(thread, ex);
    }
}
