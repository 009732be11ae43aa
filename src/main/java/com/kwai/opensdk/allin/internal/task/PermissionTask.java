/*
 * Sends lifecycle telemetry: a launch event at main-process start, an APP_START log plus an init
 * event after init succeeds, and, after login, a tag on crash reports carrying the game id.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.utils.ReflectUtil;

public final class PermissionTask extends TaskDespatchManager.Task {

    @Override
    public final void onLoginSuccess() {
        //登陆成功后，crash 上报的埋点
        Flog.onLogin();
        // The crash-report class is looked up by name so this code runs without that library
        // present; any failure, including a missing class or a reflection error, is swallowed.
        try {
            Class bugly = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            ReflectUtil.callMethod(bugly, (Object) null, "putUserData", GlobalData.getContext(), "allinSdkGameId", AllInSDKClient.getGameId());
        } catch (Exception e) {
            //donothing
        }
    }

    @Override
    public final void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        SDKReport.report("allin_sdk_launch", null);
    }

    @Override
    public final void onInitSuccess() {
        super.onInitSuccess();
        Flog.logCustom("APP_START", null);
        SDKReport.report("allin_sdk_init", null);
    }
}
