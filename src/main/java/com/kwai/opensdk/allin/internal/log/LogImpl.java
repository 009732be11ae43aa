/*
 * Fans logging, analytics, reports and crash data out to every registered ILog, acting as the
 * single ILog that Flog talks to. Backends come from registerLogImpl or are created by reflection
 * in onAppCreate. When a backend throws on a report, the report is handed to a main-thread Handler
 * and kept per backend in cacheForILog. repeatSend then retries it about once a second until that
 * backend accepts it. Crash-specific calls reach each backend by method name through ReflectUtil.
 */
package com.kwai.opensdk.allin.internal.log;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.kwai.opensdk.allin.client.Config;
import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.client.model.LogData;
import com.kwai.opensdk.allin.internal.AllInSdkFacade;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogImpl implements ILog, ILog.ICrash {
    /**
     * Bound to the main looper, so when handleMessage touches cacheForILog it runs on the main
     * thread.
     */
    Handler handler;
    /**
     * Per-backend queue of reports whose send threw; a backend's entry is removed once its list
     * drains.
     */
    HashMap<ILog, List<IReportData>> cacheForILog;
    /**
     * Message codes: DEL triggers a retry pass, and ADD carries a (backend, report) pair to
     * enqueue.
     */
    private final int CACHE_CODE_DEL = 10001;
    private final int CACHE_CODE_ADD = 10002;
    private String[] mLogNames = new String[]{"com.kwai.sdk.allin.log.KLogImpl", "com.kwai.sdk.allin.log.BlogImpl"};//反射字符串
    /**
     * Eagerly created singleton returned by getInstance. The constructor is public, so other
     * instances, each with its own handler and lists, can also exist.
     */
    private static LogImpl impl = new LogImpl();
    /**
     * Backends that receive every call, in insertion order.
     */
    private List<ILog> logs = new ArrayList<>();
    /**
     * Set by onAppCreate and passed to each backend in onInitCrash; it is null until onAppCreate
     * runs.
     */
    private String mChannel;

    public LogImpl() {
        cacheForILog = new HashMap<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A retry tick that finds nothing cached also removes any other queued ticks.
                if (msg.what == CACHE_CODE_DEL) {
                    if (cacheForILog.size() > 0) {
                        repeatSend();
                    } else {
                        handler.removeMessages(CACHE_CODE_DEL);
                    }
                } else if (msg.what == CACHE_CODE_ADD) {
                    // Creates the list on this backend's first failure, appends the report, and
                    // schedules a retry one second later. Several failures can queue several
                    // ticks, which repeatSend tolerates.
                    Pair<ILog, IReportData> pair = (Pair<ILog, IReportData>) msg.obj;
                    List<IReportData> list = cacheForILog.get(pair.first);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(pair.second);
                    cacheForILog.put(pair.first, list);
                    handler.sendEmptyMessageDelayed(CACHE_CODE_DEL, 1000);
                }
            }
        };
    }

    /**
     * Each backend's oldest report is sent first, then the rest from newest to oldest, so [A, B,
     * C] goes out as A, C, B. A throw ends that backend's pass and leaves its unsent reports for
     * the next tick; other backends still get their turn.
     */
    final void repeatSend() {
        IReportData repeatData;
        // iterate over a copy, entries are removed from the map inside the loop
        for (ILog log : new ArrayList<>(cacheForILog.keySet())) {
            List<IReportData> list = cacheForILog.get(log);
            if (list.size() > 0) {
                repeatData = list.get(0);
                try {
                    log.report(repeatData);
                    list.remove(repeatData);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        repeatData = list.get(i);
                        log.report(repeatData);
                        list.remove(repeatData);
                    }
                    if (list.size() == 0) {
                        cacheForILog.remove(log);
                    }
                } catch (Exception e) {

                }
            }
        }
        // Schedules another tick only when reports remain and none is pending, so retries repeat
        // every second until all succeed.
        if (cacheForILog.size() <= 0) {
            handler.removeMessages(CACHE_CODE_DEL);
        } else if (!handler.hasMessages(CACHE_CODE_DEL)) {
            handler.sendEmptyMessageDelayed(CACHE_CODE_DEL, 1000);
        }
    }

    public static LogImpl getInstance() {
        return impl;
    }

    /**
     * Ignores a backend that is already in the list, as judged by equals.
     */
    public void registerLogImpl(ILog mLog) {
        if (!logs.contains(mLog)) {
            logs.add(mLog);
        }
    }

    @Override
    public int getMinSupport() {
        // Zero lets this fan-out itself run on any API level.
        return 0;
    }

    @Override
    public void onAppCreate(Application application, String distributionChannel) {
        // A null channel defaults to "ks".
        mChannel = distributionChannel == null ? "ks" : distributionChannel;
        initThirdLog(application, logs);
    }

    @Override
    public void onLogin(String userId) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.onLogin(userId);
            }
        }
    }

    public void onInitCrash(Application app) {
        CrashHandler.getInstance();
        // After the crash handler is installed, each backend is started with the stored channel,
        // and chainHandler is called right after each backend's onAppCreate.
        CrashHandler.install();
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.onAppCreate(app, mChannel);
                CrashHandler.getInstance().chainHandler();
            }
        }
    }

    public void unCaughtException(Thread t, Throwable e) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logException(t, e);
            }
        }
    }

    private void initThirdLog(Application application, List<ILog> logSdk) {
        // Each call builds fresh instances and, unlike registerLogImpl, does not check for entries
        // already in the list. A backend whose getMinSupport is above the device API level is
        // skipped and noted in the debug log.
        for (String name : mLogNames) {
            ILog mLog = instantLogByName(name);
            if (mLog != null) {
                if (Build.VERSION.SDK_INT >= mLog.getMinSupport()) {
                    logSdk.add(mLog);
                } else {
                    Flog.d("Log", "sdk not support version :" + mLog.getClass().getName() + " " + Build.VERSION.SDK_INT);
                }
            }
        }
    }

    @Override
    public void report(IReportData iReportData) {
        // Only LogData gets the common fields, written into its own Bundle, so the retried object
        // carries them too. Any existing keys with these names are overwritten.
        if (iReportData instanceof LogData) {
            LogData logData = (LogData) iReportData;
            Bundle bundle = logData.getParams();
            if (bundle != null) {
                if (Config.getKanasAgent() != null) {
                    bundle.putString("game_account_id", "" + Config.getKanasAgent().userId());
                    if (!TextUtils.isEmpty(Config.getKanasAgent().extension)) {
                        bundle.putString("game_extension", Config.getKanasAgent().extension);
                    }
                }
                bundle.putString("allin_sdk_version", "1.9.8");
                if (!TextUtils.isEmpty(AllInSdkFacade.getVersion())) {
                    bundle.putString("channel_sdk_version", AllInSdkFacade.getVersion());
                }
                if (!TextUtils.isEmpty(GlobalData.getPublishAppMarket())) {
                    bundle.putString("distribution-channels", GlobalData.getPublishAppMarket());
                }
                if (!TextUtils.isEmpty(DataUtil.getKwaiAndroidId())) {
                    bundle.putString("kwai_device_id", DataUtil.getKwaiAndroidId());
                }
                if (!TextUtils.isEmpty(DataUtil.getIMEI())) {
                    bundle.putString("imei", DataUtil.getIMEI());
                }
            }
        }
        if (logs.size() > 0) {
            for (ILog log : logs) {
                // One backend failing does not stop the others. The failed pair is posted at the
                // front of the handler queue, so it is cached before any pending retry tick runs.
                try {
                    log.report(iReportData);
                } catch (Exception e) {
                    //将上传失败的数据放入临时缓存中
                    Message obtain = handler.obtainMessage();
                    obtain.what = CACHE_CODE_ADD;
                    obtain.obj = new Pair<ILog, IReportData>(log, iReportData);
                    handler.sendMessageAtFrontOfQueue(obtain);
                }
            }
        }
    }

    @Override
    public void logCustom(String event, Map<String, String> params) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logCustom(event, params);
            }
        }
    }

    @Override
    public void logLogin(String event, Map<String, String> params) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logLogin(event, params);
            }
        }
    }

    @Override
    public void logPay(String event, Map<String, String> params) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                log.logPay(event, params);
            }
        }
    }

    @Override
    public void logException(Thread t, Throwable e) {
        if (logs.size() > 0) {
            for (ILog log : logs) {
                // A failing backend is reported through Flog.e, and the loop goes on to the next
                // one.
                try {
                    log.logException(t, e);
                } catch (Exception ex) {
                    Flog.e("LogImpl", "Exception:" + e.getMessage() + "\n" + ex.getMessage());
                }

            }
        }
    }

    public void log(LogLevel logLevel, String tag, String logMessage) {
        // Maps the numeric level to a logcat call: 0 verbose, 1 debug, 2 info, 3 warn, 4 error, 5
        // wtf. Any other value writes nothing.
        switch (logLevel.getLevel()) {
            case 0:
                Log.v(Flog.TAG, tag + " " + logMessage);
                break;
            case 1:
                Log.d(Flog.TAG, tag + " " + logMessage);
                break;
            case 5:
                Log.wtf(Flog.TAG, tag + " " + logMessage);
                break;
            case 2:
                Log.i(Flog.TAG, tag + " " + logMessage);
                break;
            case 3:
                Log.w(Flog.TAG, tag + " " + logMessage);
                break;
            case 4:
                Log.e(Flog.TAG, tag + " " + logMessage);
                break;
        }
    }

    private ILog instantLogByName(String className) {
        try {
            // Needs a public no-argument constructor. Any failure, including a class missing at
            // runtime, returns null and writes a debug line.
            return (ILog) Class.forName(className).newInstance();
        } catch (Exception e) {
            Flog.d("init", "init crash log error" + className);
        }
        return null;
    }

    @Override
    public void testJava() {
        // Throws on purpose to exercise crash capture.
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
    }

    @Override
    public void testANR() {
        // Blocks the calling thread 30 times for 5 s each, 150 s in total, which provokes an ANR
        // when called on the main thread.
        int time = 0;
        int retry = 30;
        while (time++ < retry) {
            Flog.d("crash", "try main sleep for make a test anr! try:" + time + "/" + retry + " , kill it if you don't want to wait!");
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void testNative() {
        // Each backend is called by method name through ReflectUtil, with the same arguments.
        for (ILog log : logs) {
            ReflectUtil.callMethod(log, "testNative");
        }
    }

    @Override
    public void crashLog(LogLevel logLevel, String logMessage) {
        for (ILog log : logs) {
            ReflectUtil.callMethod(log, "crashLog", logLevel, logMessage);
        }
    }

    @Override
    public void logException(int crash_data_code, String tag, String message, String stack, Map<String, String> add) {
        for (ILog log : logs) {
            ReflectUtil.callMethod(log, "logException", crash_data_code, tag, message, stack, add);
        }
    }
}
