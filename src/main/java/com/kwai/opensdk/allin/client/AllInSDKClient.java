/*
 * Static entry point the game calls for SDK setup, accounts, payment, real-name and anti-addiction
 * queries, the floating ball, logging and lifecycle forwarding. Most calls pass straight to the
 * AllInSdkFacade singleton or to UserPlugin. Many UserPlugin calls first call
 * AllInSdkFacade.getInstance() and discard the result, so the facade is reached before the plugin
 * is used. Activity events fan out to the listener list held in GlobalData, and application events
 * go to the IApplicationListener list. onAppAttachBaseContext fills the shared GlobalData state
 * (context, main-thread handler, loaded SDK data), and Android calls attachBaseContext before
 * Application.onCreate.
 */
package com.kwai.opensdk.allin.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.kwai.opensdk.allin.client.enums.DownloadResourceType;
import com.kwai.opensdk.allin.client.enums.DownloadStatusType;
import com.kwai.opensdk.allin.client.enums.FeaturesListType;
import com.kwai.opensdk.allin.client.enums.UserType;
import com.kwai.opensdk.allin.client.listener.AllInApkUpgradeListener;
import com.kwai.opensdk.allin.client.listener.AllInExitListener;
import com.kwai.opensdk.allin.client.listener.AllInInitListener;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.listener.AllInRealNameListener;
import com.kwai.opensdk.allin.client.listener.AllInUserInfoListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.AntiAddictInfo;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.AllInSdkFacade;
import com.kwai.opensdk.allin.internal.config2.SdkDataLoader;
import com.kwai.opensdk.allin.internal.startup.StartupManager;
import com.kwai.opensdk.allin.internal.utils.AndroidBug5497Workaround;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListener;
import com.kwai.opensdk.allin.internal.fusion.IApplicationListener;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.ILog;
import com.kwai.opensdk.allin.internal.log.LogDispatcher;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.manager.AllInUpdateManager;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.task.AntiAddictionTask;

import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; every member is static, and all shared data lives in GlobalData, the
 * facade and the plugins.
 */
public class AllInSDKClient {

    /**
     * 设置渠道相关参数
     */
    public static void setChannelParams(Map<String, String> params) {
        // Runs before validation, so the facade is reached even when the map is rejected below.
        AllInSdkFacade.getInstance();
        // A null or empty map throws IllegalArgumentException and nothing is stored; a non-empty
        // map goes to GlobalData as given.
        if (params == null || params.size() <= 0) {
            throw new IllegalArgumentException(" params is null");
        }
        GlobalData.setProperties(params);
    }

    /**
     * SDK 初始化
     */
    public static void init(boolean debugMode, AllInInitListener listener, String appId, int[] plugins) {
        // Keeps the given debug flag and passes no upgrade listener.
        init(debugMode, listener, appId, plugins, null);
    }

    /**
     * SDK初始化
     *
     * @param listener 初始化返回结果
     * @param appId    appi id
     * @param plugins  需要加载的插件
     */
    public static void init(AllInInitListener listener, String appId, int[] plugins) {
        // Non-debug mode with no upgrade listener.
        init(false, listener, appId, plugins, null);
    }

    /**
     * 初始化SDK
     */
    public static void init(AllInInitListener listener, String appId, int[] plugins, AllInApkUpgradeListener upgradeListener) {
        // Non-debug mode with the given upgrade listener.
        init(false, listener, appId, plugins, upgradeListener);
    }

    /**
     * 初始化SDK
     *
     * @param debugMode       调试模式
     * @param listener        回调函数
     * @param appId           后台申请的appid
     * @param plugins         需要接入的插件
     * @param upgradeListener 更新回调
     */
    public static void init(boolean debugMode, AllInInitListener listener, String appId, int[] plugins, AllInApkUpgradeListener upgradeListener) {
        // The upgrade listener is set before init so it is already in place while initialization
        // runs; a null listener is passed through as given.
        AllInUpdateManager.getInstance().setUpgradeListener(upgradeListener);
        AllInSdkFacade.getInstance().init(debugMode, listener, appId, plugins);
    }

    /**
     * 获取当前的渠道
     */
    public static String getChannel() {
        return AllInSdkFacade.getChannel();
    }

    /**
     * 获取当前sdk版本
     */
    public static String getVersion() {
        // Reads the constant from Code, so it needs neither init nor the facade.
        return Code.VERSION;
    }

    /**
     * 获取当前渠道的gamtoken
     */
    public static String getGameToken() {
        // Reads the plugin's value directly, without reaching the facade first.
        return UserPlugin.getInstance().getSdkToken();
    }

    /**
     * 获取渠道games id
     */
    public static String getGameId() {
        return UserPlugin.getInstance().getSdkUserId();
    }


    /**
     * 获取用户渠道信息
     */
    public static void getUserInfo(AllInUserInfoListener allInUserInfoListener) {
        UserPlugin.getInstance().queryUserInfo(allInUserInfoListener);
    }

    /**
     * 获取第三方SDK版本
     */
    public static String getChannelSdkVersion() {
        return AllInSdkFacade.getVersion();
    }


    /**
     * 登录
     */
    public static void login(AllInUserListener listener) {
        AllInSdkFacade.getInstance().login(listener);
    }

    /**
     * 登出
     */
    public static void logoff(AllInUserListener allInUserListener) {
        AllInSdkFacade.getInstance().logout(allInUserListener);
    }

    /**
     * 退出接口
     */
    public static void exitApp(AllInExitListener allInExitListener) {
        AllInSdkFacade.getInstance().exit(allInExitListener);
    }

    /**
     * 更新上报用户角色接口
     * ReportModel
     */
    public static void reportExtraData(ReportModel reportModel) {
        AllInSdkFacade.getInstance().reportData(reportModel);
    }

    /**
     * 支付
     *
     * @param allInPayListener 支付返回结果回调接口
     */
    public static void pay(PayModel payModel, AllInPayListener allInPayListener) {
        AllInSdkFacade.getInstance().pay(payModel, allInPayListener);
    }

    /**
     * 实名认证
     */
    public static void realNameRegister() {
        // Same as the listener overload, with null as the listener, so the facade gets no result
        // callback.
        AllInSdkFacade.getInstance().registerRealName(null);
    }


    /**
     * 实名认证接口
     */
    public static void realNameRegister(AllInRealNameListener allInRealNameListener) {
        AllInSdkFacade.getInstance().registerRealName(allInRealNameListener);
    }


    /**
     * 防沉迷信息
     */
    public static AntiAddictInfo getAddictionInfo() {
        // Returns whatever is stored in AntiAddictionTask.latestInfo at call time, without any
        // request; queryAntiAddiction goes through the facade instead.
        return AntiAddictionTask.latestInfo;
    }


    /**
     * 防沉迷信息
     */
    public static void queryAntiAddiction(AllInRealNameListener allInRealNameListener) {
        AllInSdkFacade.getInstance().queryRealName(allInRealNameListener);
    }


    @Deprecated
    private static void setPublishAppMarket(String appMarket){
        GlobalData.setPublishAppMarket(appMarket);
    }

    /**
     * SDK 重试
     *
     * @param runnable 需要重试执行的runnable
     */
    public static void retry(Runnable runnable) {
        // Runs the task at once on the calling thread, with no delay, retry count or error
        // handling, so any exception reaches the caller.
        runnable.run();
    }

    /**
     * 一键切换账号 默认调起
     *
     */
    public static void  switchLogin() {
        // Passes no login type; the overload below lets the caller pick one.
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().switchAccount();
    }

    /**
     * 切换渠道
     *
     * @param login {@link UserType.Login}
     */
    public static void switchLogin(UserType.Login login) {
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().switchLogin(login);
    }

    /**
     * 显示账号中心
     */
    public static void showAccountCenter(Activity activity) {
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().showAccountCenter(activity);
    }

    /**
     * Refresh token
     *
     * @param allInUserListener token回调监听
     */
    public static void refreshToken(AllInUserListener allInUserListener) {
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().refreshToken(allInUserListener);
    }

    /**
     * 打印日志 {@link ILog.LogLevel}
     */
    public static void printlnLog(ILog.LogLevel logLevel, String msg) {
        // Uses the default tag; the three-argument overload lets the caller choose the tag.
        LogDispatcher.logWithDefaultTag(logLevel, msg);
    }


    /**
     * 打印本地Log
     */
    public static void printlnLog(ILog.LogLevel logLevel, String tag, String msg) {
        LogDispatcher.logWithTag(logLevel, tag, msg);
    }

    //region  =========生命周期相关接口

    public static void onNewIntent(Activity activity, Intent intent) {
        AllInSdkFacade.getInstance();
        // One debug line under the check-allin tag per forwarded lifecycle call, logged before
        // dispatch.
        Flog.d("check-allin", "call onNewIntent");
        // Listeners are called in list order; each gets the same activity and intent. An empty
        // list makes this a no-op beyond the log line.
        List<ActivityLifeCycleListener> activityLifeCycleListeners = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : activityLifeCycleListeners) {
            activityLifeCycleListener.onNewIntent(activity, intent);
        }
    }

    /**
     * Same fan-out as onNewIntent, for Activity.onRestart.
     */
    public static void onRestart(Activity activity) {
        AllInSdkFacade.getInstance();
        Flog.d("check-allin", "call onRestart");
        List<ActivityLifeCycleListener> activityLifeCycleListeners = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : activityLifeCycleListeners) {
            activityLifeCycleListener.onRestart(activity);
        }
    }

    /**
     * Same fan-out, passing the new Configuration to each listener in list order.
     */
    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        AllInSdkFacade.getInstance();
        Flog.d("check-allin", "call onConfigurationChanged");
        List<ActivityLifeCycleListener> activityLifeCycleListeners = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : activityLifeCycleListeners) {
            activityLifeCycleListener.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Same fan-out; request and result codes reach every listener unchanged, so each listener must
     * filter its own codes.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AllInSdkFacade.getInstance();
        Flog.d("check-allin", "call onActivityResult");
        List<ActivityLifeCycleListener> activityLifeCycleListeners = GlobalData.getActivityLifeCycleListener();
        for (ActivityLifeCycleListener activityLifeCycleListener : activityLifeCycleListeners) {
            activityLifeCycleListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


    /**
     * 动态申请权限返回结果
     *
     * @param requestCode  请求code
     * @param permissions  申请的权限
     * @param grantResults 申请结果
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the other Activity callbacks, permission results go to the facade rather than to
        // the GlobalData listener list.
        AllInSdkFacade.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    //endregion

    //region  =========Application生命周期相关接口

    /**
     * Application onCreate 的时候调用
     */
    public static void onAppCreate(Application application) {
        // Only the facade is called here; the IApplicationListener list is notified from the
        // attach, configuration and terminate methods instead.
        AllInSdkFacade.getInstance().onAppCreate(application);
    }

    public static void onAppAttachBaseContext(Application application, Context context) {
        AllInSdkFacade.getInstance();
        StartupManager.getInstance().markAttached();
        AndroidBug5497Workaround.init(application);
        // The context and the main-looper Handler go into GlobalData before SdkDataLoader.load,
        // the lifecycle registration and the plugin callbacks below run.
        GlobalData.setContext(application);
        GlobalData.setMainThreadHandler(new Handler(Looper.getMainLooper()));
        // Flog is initialised here, so the Flog.d at the end of this method comes after it.
        Flog.init(application, context);
        Report.init(context);
        // clean runs first and SdkDataLoader.load second; swapping them would let clean act on
        // freshly loaded data.
        GlobalData.clean();
        SdkDataLoader.load();
        // Once registered with the Application, ActivityLifeCycleManager gets Activity lifecycle
        // events from Android without the game forwarding them.
        application.registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
        //通知所有插件这一事件
        for (IApplicationListener applicationListener : GlobalData.getApplications()) {
            applicationListener.onProxyAttachBaseContext(context);
        }
        Flog.d("check-allin", "call onAppAttachBaseContext");
    }

    /**
     * Only the plugin listeners are notified; no GlobalData state is changed.
     */
    public static void onAppConfigurationChanged(Configuration newConfig) {
        AllInSdkFacade.getInstance();
        //通知所有插件这一事件
        for (IApplicationListener applicationListener : GlobalData.getApplications()) {
            applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }

    public static void onAppTerminate() {
        AllInSdkFacade.getInstance();
        //通知所有插件这一事件
        for (IApplicationListener applicationListener : GlobalData.getApplications()) {
            applicationListener.onProxyTerminate();
        }
    }

    //endregion

    //region 悬浮球



    public static void showFloat(Activity activity) {
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().showFloat(activity);
    }

    public static void hideFloat(Activity activity) {
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().hideFloat(activity);
    }

    public static void closeFloat() {
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().closeFloat();
    }

    //endregion

    //region 登录相关接口


    /**
     * 登陆
     * 指定ID 登陆
     *
     * @param listener 登录回调
     * @param login 指定登录的的渠道ID {@link UserType.Login}
     * @return boolean 授权是否成功
     */
    public static boolean login(AllInUserListener listener, UserType.Login login) {
        // Returns the facade's boolean unchanged; the listener receives the login outcome
        // separately.
        return AllInSdkFacade.getInstance().loginWithType(listener, login);
    }

    public static boolean bind() {
        AllInSdkFacade.getInstance();
        // Returns UserPlugin's boolean unchanged; the overload below returns nothing.
        return UserPlugin.getInstance().bind();
    }

    public static void bind(UserType.Login login) {
        AllInSdkFacade.getInstance();
        UserPlugin.getInstance().bind(login);
    }

    //endregion

    /**
     * 打点上报接口
     */
    public static void onCDNResourceDownloadReport(
            String downloadId,
            String title,
            String downloadUrl,
            String filePath,
            DownloadStatusType separate,
            String errorMsg,
            long currentTime,
            DownloadResourceType errorType,
            long speed,
            long totalSize,
            long sliceBeginTimestamp,
            int ksThread,
            String cdnUrl) {
        // Passes the thirteen arguments in the same order to CrashTask.recordDownload, followed by
        // two constant trailing arguments that this API does not expose.
        com.kwai.opensdk.allin.internal.task.CrashTask.recordDownload(downloadId, title, downloadUrl, filePath, separate, errorMsg, currentTime, errorType, speed, totalSize, sliceBeginTimestamp, ksThread, cdnUrl, "", "");
    }


    /**
     * 注册额外能力
     */
    public static void registerFeatures(FeaturesListType type, Map<String, String> params) {
        // Only FEED_BACK has a handler, which passes params to AllInFeedBackClient.register. Every
        // other type is ignored, and a null type throws NullPointerException from the switch.
        switch (type) {
            case FEED_BACK:
                AllInFeedBackClient.register(params);
                break;
            default:
                break;
        }
    }


}
