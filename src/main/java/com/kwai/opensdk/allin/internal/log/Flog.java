/*
 * Static logging front end. The level calls v, d, i, w, e and a go to a local rotating file
 * logger. Analytics events, reports and exceptions go to the LogImpl singleton, which fans them
 * out. init must run first: until initMyLog has built the file logger, level calls and reports are
 * buffered in sCacheLog under the Flog.class lock, and cleanCacheLog replays them. Forwarding
 * methods check sLog, so calls made before init are dropped rather than failing.
 */
package com.kwai.opensdk.allin.internal.log;

import android.app.Application;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.internal.config.AntiAddictionHostingManager;
import com.kwai.opensdk.allin.internal.log.file.FileLogger;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Flog {
    public static final String TAG = "All_";
    /**
     * Set by init to the LogImpl singleton; while it is null, every forwarding method does
     * nothing.
     */
    private static ILog sLog;
    /**
     * File logger built by initMyLog; gotoMyLog silently drops messages while it is null.
     */
    private static FileLogger sMyLog;
    /**
     * Becomes true once the file logger exists; until then writeLog and report append to sCacheLog
     * instead.
     */
    private static boolean sHasInitLocalLog;
    /**
     * Pending (level, message) pairs, guarded by the Flog.class lock and emptied by cleanCacheLog.
     */
    private static List<Pair<ILog.LogLevel, String>> sCacheLog = new ArrayList<>(2);

    /**
     * sLog is assigned before the file logger is set up, and the file logger before LogDispatcher,
     * so buffered lines are flushed as soon as initMyLog finishes. The context parameter is not
     * used.
     */
    public static void init(Application application, Context context) {
        sLog = LogImpl.getInstance();
        initMyLog(application);
        LogDispatcher.init(application);
    }

    private static void initMyLog(Context context) {
        AntiAddictionHostingManager config = new AntiAddictionHostingManager(DataUtil.getSDKLogDir(context), context.getPackageName());
        // Retention is 3,600,000 ms × 168 = 604,800,000 ms, which is seven days.
        config.setRetainMillis(3600000 * 168);
        // 15 × 1024 × 1024 = 15,728,640 bytes; the total-size cap below uses the same figure.
        config.setMaxFileSize(1024 * 1024 * 15);
        config.setMaxFiles(2);
        // Auto upload is on only when the All_ tag is loggable at DEBUG on this device, for
        // example after setting the log.tag.All_ system property to DEBUG.
        config.setAutoUpload(Log.isLoggable(TAG, Log.DEBUG));
        config.setMaxTotalSize(1024 * 1024 * 15);
        sMyLog = new FileLogger(config, context, true);
        sHasInitLocalLog = true;
        // Flushes whatever writeLog and report buffered before this point.
        cleanCacheLog();
    }

    public static void onLogin() {
        if (sLog != null) sLog.onLogin(AllInSDKClient.getGameId());
    }

    public static void initLog(Application application, String distributionChannel) {
        if (sLog != null) {
            sLog.onAppCreate(application, distributionChannel);
        }
    }

    public static void initCrash(Application application) {
        // The crash hooks exist only on LogImpl, so any other ILog skips them; the last-crash
        // report is still handed to ThreadUtil.execute either way.
        if (sLog != null && sLog instanceof LogImpl) {
            ((LogImpl) sLog).onInitCrash(application);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                SDKReport.reportLashCrash();
            }
        });
    }

    public static void logCustom(String event, Map<String, String> params) {
        if (sLog != null) {
            sLog.logCustom(event, params);
        }
    }

    public static void logLogin(String event, Map<String, String> params) {
        if (sLog != null) {
            sLog.logLogin(event, params);
        }
    }

    public static void logPay(String event, Map<String, String> params) {
        if (sLog != null) {
            sLog.logPay(event, params);
        }
    }

    public static void logException(Throwable e) {
        if (sLog != null) {
            sLog.logException(Thread.currentThread(), e);
        } else if (Constant.DEBUG) {
            Log.e("ALL_", "" + e.getMessage());
        }
    }

    public static void logException(int crash_data_code, String tag, String message, String stack) {
        // instanceof is false for null, so this check also covers the case where init has not run.
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).logException(crash_data_code, tag, message, stack, null);
        } else if (Constant.DEBUG) {
            Log.e("ALL_", tag + " " + message + " " + stack);
        }
    }

    public static void logException(int crash_data_code, String tag, String message, String stack, Map<String, String> add) {
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).logException(crash_data_code, tag, message, stack, add);
        } else if (Constant.DEBUG) {
            Log.e("ALL_", tag + " " + message + " " + stack);
        }
    }

    public static void logCrash(ILog.LogLevel logLevel, String message) {
        if (sLog instanceof ILog.ICrash) {
            ((ILog.ICrash) sLog).crashLog(logLevel, message);
        } else if (Constant.DEBUG) {
            // The fallback writes to the local file log, and only when Constant.DEBUG is set.
            gotoMyLog(logLevel, message);
        }
    }

    public static void v(String tag, String msg) {
        writeLog(ILog.LogLevel.VERSION, tag, msg);
    }

    public static void d(String tag, String msg) {
        writeLog(ILog.LogLevel.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        writeLog(ILog.LogLevel.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        writeLog(ILog.LogLevel.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeLog(ILog.LogLevel.ERROR, tag, msg);
    }

    public static void a(String tag, String msg) {
        writeLog(ILog.LogLevel.ASSERT, tag, msg);
    }

    private static void writeLog(ILog.LogLevel logLevel, String tag, String message) {
        // For example, tag "Pay" and message "ok" become "Pay:ok".
        String logMsg = tag + ":" + message;
        // Before the file logger exists, the line is buffered and the method returns;
        // cleanCacheLog replays it later.
        if (!sHasInitLocalLog) {
            synchronized (Flog.class) {
                sCacheLog.add(Pair.create(logLevel, logMsg));
                return;
            }
        }
        gotoMyLog(logLevel, logMsg);
    }

    private static void gotoMyLog(ILog.LogLevel logLevel, String logMsg) {
        if (sMyLog == null) {
            return;
        }
        // ASSERT has no file-logger counterpart and is written as info; VERSION maps to verbose.
        switch (logLevel) {
            case ERROR:
                sMyLog.error(TAG, logMsg);
                break;
            case WARN:
                sMyLog.warn(TAG, logMsg);
                break;
            case ASSERT:
            case INFO:
                sMyLog.info(TAG, logMsg);
                break;
            case DEBUG:
                sMyLog.debug(TAG, logMsg);
                break;
            case VERSION:
                sMyLog.verbose(TAG, logMsg);
                break;
            default:
                break;
        }
    }

    public static void report(IReportData iReportData) {
        // Before initMyLog, the report is also kept as an INFO line "Report :<json>". Unlike
        // writeLog, this branch does not return, so the report is still forwarded below if sLog is
        // set.
        if (!sHasInitLocalLog) {
            synchronized (Flog.class) {
                String msg = iReportData.toJson();
                sCacheLog.add(Pair.create(ILog.LogLevel.INFO, "Report :" + msg));
            }
        }
        if (sLog != null) {
            sLog.report(iReportData);
        }
    }

    private static void cleanCacheLog() {
        synchronized (Flog.class) {
            // Replays the entries in insertion order, then clears the list so a later call does
            // not repeat them.
            if (sHasInitLocalLog && sCacheLog != null && sCacheLog.size() > 0) {
                for (Pair<ILog.LogLevel, String> pair : sCacheLog) {
                    gotoMyLog(pair.first, pair.second);
                }
                sCacheLog.clear();
            }
        }
    }

    public static void encode(String data) {
        try {

            // getBytes uses the platform default charset. Any failure, such as null data, is
            // swallowed and nothing is logged.
            String encodeData = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
            d("MSG", encodeData);
        } catch (Exception ignored) {

        }
    }
}
