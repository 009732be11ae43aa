// Stand-in for the crash-report service's logger module, which LogImpl loads by name. The service
// can't be had: this records nothing and uploads nothing; when an uncaught exception reaches it, it
// answers as the service's crash callback would, with the crash type (a Java crash).
package com.kwai.sdk.allin.log;

import android.app.Application;

import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.internal.log.ILog;
import com.kwai.opensdk.allin.internal.log.SDKReport;

import java.util.Map;

public class BlogImpl implements ILog {

    @Override
    public int getMinSupport() {
        return 0;
    }

    @Override
    public void onAppCreate(Application application, String channel) {
    }

    @Override
    public void onLogin(String userId) {
    }

    @Override
    public void report(IReportData data) {
    }

    @Override
    public void logCustom(String event, Map<String, String> params) {
    }

    @Override
    public void logLogin(String event, Map<String, String> params) {
    }

    @Override
    public void logPay(String event, Map<String, String> params) {
    }

    @Override
    public void logException(Thread thread, Throwable ex) {
        SDKReport.onBuglyCallBack("java");
    }
}
