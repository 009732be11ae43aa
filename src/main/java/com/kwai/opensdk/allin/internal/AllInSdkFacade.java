/*
 * Routes the app's lifecycle and game calls to the user, pay and channel plugins through one
 * shared instance. onAppCreate has to run first: it stores the Application in GlobalData, requires
 * the kwai_app_id property, reads the channel from the ISdk plugin, and starts logging, crash
 * capture, push, share, downloads and task dispatch. init then saves its arguments and listener in
 * GlobalData, initialises the plugins and reports one success or error to the listener through
 * reportFailedPlugins. Every other public call passes checkInit and then forwards to UserPlugin or
 * PayPlugin. channel and version are static caches that are filled lazily from ISdk.
 */
package com.kwai.opensdk.allin.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.Code;
import com.kwai.opensdk.allin.client.Push;
import com.kwai.opensdk.allin.client.Share;
import com.kwai.opensdk.allin.client.enums.UserType;
import com.kwai.opensdk.allin.client.listener.AllInExitListener;
import com.kwai.opensdk.allin.client.listener.AllInInitListener;
import com.kwai.opensdk.allin.client.listener.AllInPayListener;
import com.kwai.opensdk.allin.client.listener.AllInRealNameListener;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;
import com.kwai.opensdk.allin.client.model.PayModel;
import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.internal.startup.StartupManager;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListener;
import com.kwai.opensdk.allin.internal.fusion.IApplicationListener;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.ILog;
import com.kwai.opensdk.allin.internal.manager.AppForegroundStatusManager;
import com.kwai.opensdk.allin.internal.manager.PluginsManager;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.monitor.MonitorUploader;
import com.kwai.opensdk.allin.internal.plugins.PayPlugin;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IPlugin;
import com.kwai.opensdk.allin.internal.plugins.interfaces.ISdk;
import com.kwai.opensdk.allin.internal.task.TaskInitializer;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.NoneUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.util.Iterator;
import java.util.List;

public final class AllInSdkFacade {
    /**
     * SingleIntance
     */
    private static AllInSdkFacade instance;

    /**
     * 渠道号
     */
    private static String channel;
    /**
     * Cached channel SDK version, filled by getVersion from ISdk and reused while it is non-empty.
     */
    private static String version;
    /**
     * Runs on the main looper. A message with what 100 re-runs init with the arguments saved in
     * GlobalData; no other code is handled here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                GlobalData.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-entry point after the init permission result. The saved listener must
                        // already be set, because init throws when the listener is null.
                        init(Constant.DEBUG, GlobalData.getAllInSdkListener(), GlobalData.getAppId(), GlobalData.getAllInSdkRequiredPluginsType());
                        Flog.d("AllInSDKClient", "申请权限后初始化");
                    }
                });
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The null-listener check comes after appId and the plugin types are already saved in
     * GlobalData. A null listener therefore leaves those values stored but throws before any
     * plugin starts. When no context exists, the listener gets ERROR_INIT_FAIL, and the method
     * still goes on to TaskDespatchManager.onInitSuccess.
     */
    public final void init(boolean isDebug, AllInInitListener listener, String appId, int[] allInSdkRequiredPluginsType) {
        if (TextUtils.isEmpty(appId)) {
            // An empty app id falls back to the application's name from its ApplicationInfo.
            appId = GlobalData.getContext().getApplicationInfo().name;
        }

        if (allInSdkRequiredPluginsType == null || allInSdkRequiredPluginsType.length <= 0) {// 如果什么都不传则默认为登录和支付
            // A null or empty array becomes {PLUGIN_USER, PLUGIN_PAY}, so reportFailedPlugins
            // checks exactly those two types.
            allInSdkRequiredPluginsType = new int[]{Code.PLUGIN_USER, Code.PLUGIN_PAY};
        }

        // Constant.DEBUG is a global static. Each init call overwrites it, including the re-run
        // from handler message 100, which passes the current value back in.
        Constant.DEBUG = isDebug;
        Flog.d("check-allin", "call init");
        /*保存init参数*/
        GlobalData.initMain(appId);
        GlobalData.setAllInSdkRequiredPluginsType(allInSdkRequiredPluginsType);
        if (listener == null) {
            Flog.d("init", "init fail:allInSdkListener is null");
            throw new IllegalArgumentException("AllInSdkListener can not be null");
        } else {
            GlobalData.setAllInSdkListener(listener);
        }
        /*初始化Plugin*/
        if (GlobalData.getContext() != null) {
            // User and pay plugins start first, then the ISdk onInit hook, then every generic
            // IPlugin, in this fixed order.
            UserPlugin.getInstance().init();
            PayPlugin.getInstance().init();
            ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
            if (iSdk != null) {
                iSdk.onInit();
            }

            // The list is used without a null check, so getPluginList must return a list, even if
            // it is empty.
            List<IPlugin> pluginList = PluginsManager.getInstance().getPluginList(IPlugin.class);
            if (pluginList.size() > 0) {
                for (IPlugin plugin : pluginList) {
                    plugin.onInitWithActivity();
                }
            }
            // Reached only when a context exists; this is where a normal init delivers its single
            // onSuccess or onError.
            reportFailedPlugins(allInSdkRequiredPluginsType);
        } else {
            Flog.d("init", "init fail:Application in null");
            GlobalData.getAllInSdkListener().onError(Code.ERROR_INIT_FAIL, "Application in null");
        }
        // Runs on both branches, including after the missing-context error.
        TaskDespatchManager.onInitSuccess();
        Flog.d("init", "init end");
    }

    /**
     * Collects each requested plugin type that is unavailable, then reports exactly one outcome to
     * the saved listener. Any type other than user, pay or log always counts as failed. With no
     * failures, an empty channel still gives ERROR_INIT_FAIL. Otherwise a present
     * ALLIN_VERSION_NAME meta-data value that differs from the expected version throws instead of
     * calling onSuccess.
     */
    private static void reportFailedPlugins(int[] allInSdkRequiredPluginsType) {
        StringBuilder failPluginsMsg = new StringBuilder();
        if (allInSdkRequiredPluginsType != null) {
            if (allInSdkRequiredPluginsType.length > 0) {
                for (int pluginType : allInSdkRequiredPluginsType) {
                    if (pluginType == Code.PLUGIN_USER) {
                        if (!UserPlugin.getInstance().isSupport("")) {
                            failPluginsMsg.append(pluginType);
                            failPluginsMsg.append(" ");
                        }
                    } else if (pluginType == Code.PLUGIN_PAY) {
                        if (!PayPlugin.getInstance().isSupport("")) {
                            failPluginsMsg.append(pluginType);
                            failPluginsMsg.append(" ");
                        }

                    } else if (pluginType == Code.PLUGIN_LOG) {
                        // The log plugin has no isSupport check; it counts as present whenever
                        // PluginsManager returns an ILog instance.
                        ILog log = PluginsManager.getInstance().getPluginInstance(ILog.class);
                        if (log == null) {
                            failPluginsMsg.append(pluginType);
                            failPluginsMsg.append(" ");
                        }
                    } else {
                        failPluginsMsg.append(pluginType);
                        failPluginsMsg.append(" ");
                    }
                }

            }
        }

        // Read before the branches but compared only on the success path.
        String aar_version = AllInSdkUtil.getMetaDataByKey("ALLIN_VERSION_NAME");
        if (failPluginsMsg.length() > 0) {
            // Each code is followed by a space, so trim only removes the space after the last one.
            // For example, two failed codes appear as the two codes separated by one space inside
            // the brackets.
            GlobalData.getAllInSdkListener().onError(Code.ERROR_INIT_FAIL, "The following plugs initialization failed:[" + failPluginsMsg.toString().trim() + "]");
        } else {
            if (TextUtils.isEmpty(channel)) {
                GlobalData.getAllInSdkListener().onError(Code.ERROR_INIT_FAIL, "Channel SDK init fail");
            } else {
                //对比aar版本
                if (!(TextUtils.isEmpty(aar_version) || aar_version.equals("1.9.8"))) {
                    throw new RuntimeException("The current SDK version is 1.9.8, but the Android Manifest version is "+aar_version+".\nPlease add the following data to AndroidManifest:\n<meta-data android:name=\"ALLIN_VERSION_NAME\" android:value=\"1.9.8\"/>");

                }

                GlobalData.getAllInSdkListener().onSuccess(channel);
            }
        }
    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls share one
     * object.
     */
    public static synchronized AllInSdkFacade getInstance() {
        if (instance == null) {
            instance = new AllInSdkFacade();
        }
        return instance;
    }

    /**
     * 用户登录，默认登录适配器，静默模式
     */
    public final void login(AllInUserListener listener) {
        checkInit();
        UserPlugin.getInstance().login(listener, null, true);
    }

    /**
     * 用户登录，入参指定登录类型
     *
     * @param listener  登录回调接口
     * @param loginType sdk内定义登录类型 {@link UserType.Login}
     * @return 登录接口是否有效
     */
    public final boolean loginWithType(AllInUserListener listener, UserType.Login loginType) {
        checkInit();
        // Only STAND_ALONE turns silent mode off. equals is called on the constant, so a null
        // loginType is allowed and keeps silent mode on.
        boolean hasSilent = true;
        if (UserType.Login.STAND_ALONE.equals(loginType)) {
            hasSilent = false;
        }
        return UserPlugin.getInstance().login(listener, loginType, hasSilent);
    }

    /**
     * 登出接口
     */
    public final void logout(AllInUserListener listener) {
        checkInit();
        UserPlugin.getInstance().logoff(listener);
    }

    /**
     * 退出接口
     */
    public final void exit(AllInExitListener exitListener) {
        checkInit();
        Flog.logCustom("APP_EXIT", null);
        // If no ISdk plugin exists, or its onExit returns false, the listener is called directly
        // with 4001. exitListener must therefore be non-null in that case.
        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        boolean supportSdkExit = false;
        if (iSdk != null) {
            supportSdkExit = iSdk.onExit(exitListener);
        }

        if (!supportSdkExit) {
            exitListener.onExit(4001);
        }
    }


    /**
     * 上报接口
     */
    public final void reportData(ReportModel reportModel) {
        checkInit();
        UserPlugin.getInstance().reportExtraData(reportModel);
    }

    /**
     * 实名认证接口
     */
    public final void registerRealName(AllInRealNameListener allInRealNameListener) {
        checkInit();
        UserPlugin.getInstance().realNameRegister(allInRealNameListener);
    }

    /**
     * 防沉迷查询
     */
    public final void queryRealName(AllInRealNameListener allInRealNameListener) {
        checkInit();
        UserPlugin.getInstance().queryAntiAddiction(allInRealNameListener);
    }

    /**
     * 支付接口
     */
    public final void pay(PayModel payModel, AllInPayListener allInPayListener) {
        checkInit();
        PayPlugin.getInstance().startPay(payModel, allInPayListener);
    }

    /**
     * Only checks that onAppCreate stored a context; it does not check whether init ran or
     * succeeded. It guards every forwarding method, not just login.
     */
    private static void checkInit() {
        if (GlobalData.getContext() == null) {
            Flog.e("checkInit", "login cancel,  allin sdk not init");
            throw new IllegalStateException("login cancel,  allin sdk not init");
        } else {
            Flog.d("checkInit", "check success");
        }
    }

    /**
     * 权限申请结果回调，分发给插件和各个生命周期监听
     */
    public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Flog.d("check-allin", "call onRequestPermissionsResult");
        // The init permission result posts message 100, so init runs later on the main thread
        // rather than inside this callback.
        if (requestCode == PermissionUtil.PermissionType.INIT_PERMISSION.getRequestCode()) {
            handler.sendEmptyMessage(100);
        }

        // Storage permission results go to the user plugin and also to the lifecycle listeners
        // below.
        if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
            UserPlugin.getInstance().onRequestPermissionsResult(requestCode, permissions);
        }

        // Every registered listener gets every permission result, including the init result
        // handled above.
        Iterator<ActivityLifeCycleListener> iterator = GlobalData.getActivityLifeCycleListener().iterator();

        while (iterator.hasNext()) {
            iterator.next().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Must be called from Application.onCreate before any other facade method, because it stores
     * the context that checkInit and init depend on. Context and logging are set up before the
     * properties are read. The channel comes from ISdk before proxy listeners, push, share and
     * plugins are notified.
     */
    public final void onAppCreate(Application application) {
        {
            // Startup is marked as created before anything else, so the mark exists even if a
            // later step throws.
            StartupManager.getInstance().markCreated();
        }
        Flog.d("check-allin", "call onAppCreate");
        GlobalData.setContext(application);
        // getChannel runs before iSdk.initSDK and may cache the value ISdk reports at that point.
        // The assignment after initSDK below replaces it.
        Flog.initLog(application, getChannel());
        MonitorUploader.init();
        String propertieByKey = GlobalData.getPropertyByKey("kwai_app_id", "");

        if (TextUtils.isEmpty(propertieByKey)) {
            // Startup fails hard when the kwai_app_id property is missing or empty.
            throw
                    new RuntimeException("kwai_app_id is null,please set before Application -> onCreate() ");
        }

        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            iSdk.initSDK(application);
            // If the SDK returns null or an empty string here, reportFailedPlugins can later
            // report "Channel SDK init fail".
            channel = iSdk.getChannel();
            Flog.d("init", "channel:" + channel);
        }
        Flog.d("init", "instantiateThirdSDK");

        Flog.initCrash(application);
        TaskInitializer.initAzeroth(application);
        /*通知各个proxy modul onCreate*/
        Iterator<IApplicationListener> applicationListenerIterator = GlobalData
                .getApplications().iterator();

        while (applicationListenerIterator.hasNext()) {
            applicationListenerIterator.next().onProxyCreate(application);
        }

        application.registerActivityLifecycleCallbacks(AppForegroundStatusManager.getInstance());
        if (Push.getImpl() != null) {
            Push.getImpl().initOnAppCreate(application);
        }

        Share mShare = Share.getInstance();
        if (mShare != null) {
            mShare.init();
        }

        notifyPluginsAppCreate(application);

        FileDownloader.setup(application);
        // Silences the downloader library's log output right after setup.
        FileDownloadLog.NEED_LOG = false;
        TaskDespatchManager.onAppStart();
        TaskDespatchManager.registerNetworkStateReceiver(application);
    }

    /**
     * Returns the cached channel when NoneUtil accepts it as valid. Otherwise it asks ISdk again
     * and caches whatever comes back, which stays null when no ISdk plugin is registered.
     */
    public static String getChannel() {
        if (NoneUtil.isValidString(channel)) {
            return channel;
        }
        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            channel = iSdk.getChannel();
        }
        return channel;
    }

    /**
     * Returns an empty string rather than null when ISdk is missing, unlike getChannel. A null or
     * empty ISdk version is still returned as is and is queried again on the next call.
     */
    public static String getVersion() {
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        ISdk iSdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        if (iSdk != null) {
            version = iSdk.getVersion();
            return version;
        }
        return "";
    }

    /**
     * First pass over the IPlugin list; init later calls onInitWithActivity on the same list.
     */
    private static void notifyPluginsAppCreate(Application application) {
        List<IPlugin> pluginList = PluginsManager.getInstance().getPluginList(IPlugin.class);
        if (pluginList.size() > 0) {
            for (IPlugin iPlugin : pluginList) {
                iPlugin.onAppCreate(application);
            }
        }
    }
}
