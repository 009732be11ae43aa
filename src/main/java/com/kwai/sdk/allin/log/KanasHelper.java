/*
 * Bridges the SDK's own log records to the Kanas analytics client. init reads key=value settings
 * from the kanas.properties asset, fills gaps with defaults (platform taken from the device type,
 * a fallback channel, a two-minute report interval, encryption on) and starts the shared Kanas
 * instance. It must run before events are sent, because every other method works through
 * Kanas.get(). reportData then routes each LogData by its Kanas type to a builder that copies the
 * record's fields onto an element, task, page, launch or custom event. unCaughtException turns a
 * throwable into a one-line stack trace and reports it as an exception event.
 */
package com.kwai.sdk.allin.log;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Supplier;
import com.kwai.kanas.interfaces.Task;
import com.kwai.opensdk.allin.client.enums.LogType;
import com.kwai.opensdk.allin.client.model.LogData;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NoneUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class KanasHelper {

    /**
     * 数据上报地址，多个以逗号分隔
     */
    private static final String KEY_HOSTS = "key_hosts";

    /**
     * 业务线名称
     */
    private static final String KEY_PRODUCT = "key_product";

    /**
     * Read by init as the product name; when it is missing or not a valid string, the kwai_app_id
     * global property is used instead.
     */
    private static final String KEY_PRODUCT_NAME = "key_product_name";
    /**
     * 平台，-1 时自动判断
     */
    private static final String KEY_PLATFORM = "key_platform";
    /**
     * client_id
     */
    private static final String KEY_CLIENT_ID = "key_client_id";

    /**
     * 是否打开 DebugMode
     */
    private static final String KEY_DEBUG_MODE = "key_debug_mode";

    /**
     * 日志发送间隔。单位毫秒。
     */
    private static final String KEY_LOG_REPORT_INTERVAL_MS = "key_log_report_interval_ms";

    /**
     * 是否开启数据加密
     */
    private static final String KEY_ENCRYPT_LOG = "key_encrypt_log";

    private static final String KEY_MONITOR_JAVA_CRASH = "key_monitor_java_crash";
    private static final String KEY_MONITOR_NATIVE_CRASH = "key_monitor_native_crash";

    /**
     * 接口成功采样率
     */
    private static final String KEY_API_SUCCESS_SAMPLE_RATIO = "key_api_success_sample_ratio";

    /**
     * 渠道
     */

    private static final String KEY_CHANNEL = "key_channel";

    /**
     * 是否开启默认打开应用日志
     */
    private static final String KEY_AUTO_LAUNCH_EVENT = "key_auto_launch_event";

    /**
     * Asset file whose entries init copies into a Properties object; if the file is not found,
     * every setting keeps its default.
     */
    private static final String PROPERTIES_FILENAME = "kanas.properties";

    private static final String KEY_APP_DISK_USAGE_ADDITIONAL_DIRS = "key_app_disk_usage_additional_dirs";

    private static final String KEY_AGENT = "key_agent";

    /**
     * 日志内容加密解密失败情况下单条日志的最长保留时间
     */
    private static final String KEY_FAILED_LOG_RETENTION_TIME_MS = "key_failed_log_retention_time_ms";

    /**
     * 重试次数
     */
    private static final String KEY_MAX_RETRY_COUNT = "key_max_retry_count";

    /**
     * Cleared on the first reportData call that finds a Kanas config present, so the init-complete
     * debug line is logged once.
     */
    private static boolean isFirst = true;

    public static void disableAutoPageView() {
        Kanas.get().disableAutoPageView();
    }

    public static void ApiTest() {
    }

    /**
     * Dispatches on logData.getKanasType(). A type that matches none of the five branches, such as
     * null, sends nothing; a null logData throws.
     */
    public static void reportData(LogData logData) {
        if (isFirst && Kanas.get().getConfig() != null) {
            Flog.d("Kanas", "初始化完成：");
            isFirst = false;
        }
        LogType type = logData.getKanasType();
        if (type == LogType.Element) {
            sendElement(logData);
        } else if (type == LogType.TASK) {
            sendTask(logData);
        } else if (type == LogType.PAGE) {
            sendPage(logData);
        } else if (type == LogType.LAUNCH) {
            sendLaunch(logData);
        } else if (type == LogType.CUSTOM) {
            sendCustom(logData);
        }
    }

    /**
     * Each bundle entry becomes its own custom stat event, with the value converted by
     * String.valueOf. A null value is therefore sent as the text "null", and an empty or null
     * bundle sends nothing.
     */
    private static void sendCustom(LogData logData) {
        Bundle bundle = logData.getParams();
        if (bundle != null && bundle.size() > 0) {
            for (String key : bundle.keySet()) {
                Kanas.get().addCustomStatEvent(key, String.valueOf(bundle.get(key)));
            }
        }

    }

    /**
     * A page is not queued as an event; the built page replaces Kanas's current page, and the
     * record's create time is passed as the create duration.
     */
    private static void sendPage(LogData logData) {
        Page.Builder builder = Page.builder();
        builder.actionType(logData.getActionType())
                .name(logData.getName())
                .status(logData.getStatus())
                .createDuration(logData.getCreateTime())
                .params(logData.getParams())
                .details(logData.getDetails());
        Page page = builder.build();
        Kanas.get().setCurrentPage(page);
    }

    /**
     * Copies eight LogData fields, including session id and the realtime flag, onto the task
     * before adding it.
     */
    private static void sendTask(LogData logData) {
        Task.Builder builder = Task.builder();
        builder.action(logData.getAction())
                .details(logData.getDetails())
                .realtime(logData.isRealTime())
                .params(logData.getParams())
                .operationType(logData.getOperationType())
                .sessionId(logData.getSessionId())
                .status(logData.getStatus())
                .type(logData.getType());
        Task task = builder.build();
        Kanas.get().addTaskEvent(task);
    }

    /**
     * Only action, details, the realtime flag and params carry over, and the element is reported
     * as a show event.
     */
    private static void sendElement(LogData logData) {
        Element.Builder builder = Element.builder();
        builder.action(logData.getAction())
                .details(logData.getDetails())
                .realtime(logData.isRealTime())
                .params(logData.getParams());
        Element element = builder.build();
        Kanas.get().addElementShowEvent(element);
    }

    /**
     * Launch events fill the protobuf nano message's detail, mode and source fields directly
     * instead of using a Kanas builder.
     */
    private static void sendLaunch(LogData logData) {
        ClientStat.LaunchEvent launchEvent = new ClientStat.LaunchEvent();
        launchEvent.detail = logData.getDetails();
        launchEvent.mode = logData.getMode();
        launchEvent.source = logData.getSource();
        Kanas.get().addAppLaunchEvent(launchEvent);
    }

    /**
     * The channel argument is used only when the properties lack key_channel; if neither gives a
     * valid string, the fallback "ks" applies. A non-numeric platform, interval or ratio value
     * makes its parse call throw NumberFormatException, and init then never starts Kanas.
     */
    public static void init(Application application, String channel) {
        Map<String, String> allInConfigMap = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), PROPERTIES_FILENAME);
        if (allInConfigMap == null) {
            allInConfigMap = new HashMap<>();
            Flog.d("klog", "未发现配置文件：" + PROPERTIES_FILENAME);
        }
        // 从 assets 中的 kanas.properties 加载配置
        Properties properties = new Properties();
        for (Map.Entry<String, String> entry : allInConfigMap.entrySet()) {
            properties.setProperty(entry.getKey(), entry.getValue());
        }
        String productName = properties.getProperty(KEY_PRODUCT_NAME, "");
        String[] hosts = createHost(properties.getProperty(KEY_HOSTS));
        String clientId = properties.getProperty(KEY_CLIENT_ID, "");
        // -1 means auto-detect: a pad gives 2, and any other device gives 1.
        int platform = Integer.valueOf(properties.getProperty(KEY_PLATFORM, "-1"));
        if (platform == -1) {
            if (AllInSdkUtil.isPad(application)) {
                platform = 2;
            } else {
                platform = 1;
            }
        }
        String channelFile = properties.getProperty(KEY_CHANNEL, channel);
        if (!NoneUtil.isValidString(channelFile)) {
            channelFile = "ks"; //设置默认兜底渠道
        }
        KanasConfig.Builder builder = KanasConfig.builder(application);
        // 必填
        if (NoneUtil.isValidString(productName)) {
            builder.productName(productName);
        } else {
            // 未配置时使用 kwai_app_id 兜底
            builder.productName(GlobalData.getPropertyByKey("kwai_app_id", ""));
        }
        builder.hosts(Arrays.asList(hosts));
        if (NoneUtil.isValidString(clientId)) {
            builder.clientId(clientId);
        }
        // 平台
        builder.platform(platform);
        // 渠道
        if (NoneUtil.isValidString(channelFile)) {
            builder.channel(channelFile);
        }

        // 建议研发环境尽量打开方便定位问题。非联调阶段不建议打开
        boolean isDebugMode = Boolean.valueOf(properties.getProperty(KEY_DEBUG_MODE, "false"));
        // 默认 2 分钟发送一次
        long logReportIntervalMs = Long.parseLong(properties.getProperty(KEY_LOG_REPORT_INTERVAL_MS, (2 * 60 * 1000) + ""));
        // 是否加密日志，默认加密
        boolean encryptLog = Boolean.valueOf(properties.getProperty(KEY_ENCRYPT_LOG, "true"));
        // 采样率，默认 0.01
        float apiSuccessSampleRatio = Float.parseFloat(properties.getProperty(KEY_API_SUCCESS_SAMPLE_RATIO, "0.01F"));
        // 是否自动采集开启应用日志
        boolean autoLaunchEvent = Boolean.valueOf(properties.getProperty(KEY_AUTO_LAUNCH_EVENT, "true"));
        // 是否开启 Kanas 调试功能，需同时打开 Constant.DEBUG 或 "All_" 日志开关
        builder
                .debugMode((isDebugMode && (Constant.DEBUG || Log.isLoggable("All_", Log.DEBUG))))
                .logReportIntervalMs(logReportIntervalMs)
                .encryptLog(encryptLog)
                .deviceId(DataUtil.getDeviceId())
                .apiSuccessSampleRatio(apiSuccessSampleRatio)
                .autoLaunchEvent(autoLaunchEvent)
                .showPageInfoView(false)
                .agent(ConfigKanas.getAgent());

        // 实现全局 id(gid)接口
        builder.globalId(new Supplier<String>() {
            @Override
            public String get() {
                return DataUtil.getGlobalId();
            }
        });

        KanasConfig config = builder.build();

        // Starts the shared instance that reportData and the other static methods depend on.
        Kanas.get().startWithConfig(application, config);
    }

    /**
     * Splits the configured value on commas without trimming, so "a.com, b.com" gives "a.com" and
     * " b.com". A null value yields the two built-in hosts.
     */
    private static String[] createHost(String hostType) {
        if (hostType != null) {
            return hostType.split(",");
        }
        String[] hosts = {"ulog-sdk.gifshow.com", "ulog-sdk.ksapisrv.com"};
        return hosts;
    }

    /**
     * The thread argument is not reported; the crash text is sent with the fixed second argument
     * 1.
     */
    public static void unCaughtException(Thread t, Throwable e) {

        Kanas.get().addExceptionEvent(getCrashDetails(e),
                1);

    }

    /**
     * Returns "" for null. Newlines and tabs become '#', so the trace "java.lang.X\n\tat A.b"
     * becomes "java.lang.X##at A.b" and the report stays on one line.
     */
    private static String getCrashDetails(Throwable e) {
        String crash = "";
        if (e == null) {
            return crash;
        }
        StringWriter sw = null;
        try {
            sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            crash = sw.toString();
            crash = crash.replace('\n', '#');
            crash = crash.replace('\t', '#');
        } finally {
            if (sw != null) {
                try {
                    // Closing a StringWriter has no effect, but the finally block still catches
                    // the declared IOException.
                    sw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return crash;
    }
}
