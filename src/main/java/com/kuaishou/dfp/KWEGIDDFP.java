/*
 * Produces a device identifier (the egid) for an Android app and keeps OAID, VAID and AAID values,
 * all through one process-wide instance. init runs once and only in the main process. It records
 * the channel and version in PrefStore and ConfigHolder, tries cached egid sources through
 * getEGidImpl, then hands off to DeviceInfo.requestEgid, and registers an EnvWatcher listener that
 * starts scheduled reporting once the environment is ready. getEGidByCallback waits on the shared
 * latch mCb on a TaskRunner thread; getEGid then answers from memory, storage or the recorded
 * error code. mEgid, mErroCode, mErrMessage and STT_FLAG are shared by these paths, and
 * callDfpCallBack delivers at most one success, after which the retry hooks are released.
 */
package com.kuaishou.dfp;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.dfp.core.collector.ConfigHolder;
import com.kuaishou.dfp.collector.SdCardStore;
import com.kuaishou.dfp.collector.VersionChecker;
import com.kuaishou.dfp.core.util.CodecUtil;
import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.threading.BaseTask;
import com.kuaishou.dfp.threading.TaskRunner;
import com.kuaishou.dfp.core.collector.DeviceInfo;
import com.kuaishou.dfp.core.ForegroundMonitor;
import com.kuaishou.dfp.core.InitTrace;
import com.kuaishou.dfp.core.PrefStore;
import com.kuaishou.dfp.core.TimeSource;
import com.kuaishou.dfp.env.EnvInfo;
import com.kuaishou.dfp.env.EnvReporter;
import com.kuaishou.dfp.env.device.EnvWatcher;
import com.kuaishou.dfp.scheduler.DfpScheduler;
import com.kuaishou.dfp.scheduler.receiver.NetChangeReceiver;
import com.kuaishou.romid.inlet.IdCallBack;
import com.kuaishou.romid.inlet.OaHelper;
import com.kuaishou.romid.providers.KIdSupplier;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * State lives in instance fields of the singleton, except the id strings, trace flags and process
 * flag, which are static so the static getters can read them.
 */
public class KWEGIDDFP {

    /**
     * The holder idiom defers creating the instance until instance() first runs, and JVM class
     * initialization makes that creation happen once even under concurrent calls.
     */
    private static final class SingletonHolder {

        static final KWEGIDDFP INSTANCE = new KWEGIDDFP();

        private SingletonHolder() {
        }
    }

    public static final KWEGIDDFP instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Status codes passed to ResponseDfpCallback.onFailed: getEGid and getEGidByCallback report
     * TIMEOUT, UNKNOW, INIT, PROCESS and ACCESS_EXPTION themselves, while getEGidImpl stores
     * NETWORK and STRIKE in mErroCode for the next getEGid.
     */
    public static final int SUCCESS_TYPE_FORMAT = 0;
    public static final int ERROR_TYPE_FORMAT = -1;
    public static final int ERROR_TYPE_ACCESS_EXPTION = -2;
    public static final int ERROR_TYPE_UNKNOW = -3;
    public static final int ERROR_TYPE_NETWORK = -5;
    public static final int ERROR_TYPE_PROCESS = -6;
    public static final int ERROR_TYPE_TIMEOUT = -7;
    public static final int ERROR_TYPE_STRIKE = -8;
    public static final int ERROR_TYPE_INIT = -9;

    /**
     * When mErroCode equals ERROR_TYPE_REQUEST_FAIL_RES, getEGid also calls releaseRetryWays after
     * reporting it; such codes can arrive through setNeMessageInternal.
     */
    public static final int ERROR_TYPE_REQUEST_FAIL_CODE = -32;
    public static final int ERROR_TYPE_REQUEST_FAIL_RES = -33;

    public static final long TIM_1000 = 1000L;

    /**
     * Tri-state: -1 not yet checked, 1 main process, 0 another process; computed once in init and
     * read by getEGidByCallback to reject requests.
     */
    static int PROCESSALLOW = -1;

    /**
     * Set before the process check, so a call from a non-main process still counts as the one init
     * and later init calls return at once.
     */
    static AtomicBoolean mIsInited = new AtomicBoolean(false);

    /**
     * Counts getEGidImpl runs that found no egid; the value before the increment goes to
     * DeviceInfo.updateRetry, so the first such run reports 0.
     */
    public static int RETRY_TIMES = 0;

    /**
     * Trace of reached steps as comma-terminated numbers, e.g. "1,2,3,4,5,6,7,15,16," after a full
     * init; it is appended to timeout and unknown failure messages and nothing in this class
     * clears it.
     */
    public static StringBuilder STT_FLAG = new StringBuilder();

    /**
     * Reset at each getEGidImpl start, then set to "9" on a version change, to the cache-state
     * string when that state allows, or to "6" when the cache state has no flag pair.
     */
    public static String RETRY_CHECK = "";

    /**
     * Every reader treats an empty value or one starting with "KWE" as no id, and getOAID, getVAID
     * and getAAID then fall back to PrefStore.
     */
    public static String mOAID = "KWE_NS";

    public static String mVAID = "KWE_NS";

    public static String mAAID = "KWE_NS";

    KWEGIDDFP() {

    }

    public String getSdkVersion() {
        return "1.1.6.5";
    }

    public void setLog(boolean log) {

        Logger.setEnabled(log);
    }

    /**
     * A null context falls back to the KSecurity parameter context. Every path past the first-call
     * check counts down mCb, including the non-main-process and exception paths, so waiting
     * requests are released.
     */
    public void init(Context context, String channel, String version) {

        try {

            // compareAndSet makes repeated or concurrent calls return at once, and those calls
            // never touch mCb.
            if (!mIsInited.compareAndSet(false, true)) {
                return;
            }
            long startTime = System.currentTimeMillis();
            // Runs before mParamContext is assigned, so it repeats the null-context fallback; the
            // flag is stored in InitTrace and passed on to getEGidImpl.
            boolean vchanged = new VersionChecker(context != null ? context : KSecurity.getkSecurityParameterContext().getContext()).isChanged();
            mBean = new InitTrace();
            mBean.startTime = startTime;
            mBean.versionChanged = vchanged;
            if (context != null) {
                mParamContext = context;
            } else {
                mParamContext = KSecurity.getkSecurityParameterContext().getContext();
            }

            // 仅允许在主进程中初始化
            if (PROCESSALLOW == -1) {
                // The main process is the one whose name equals the package name; caching the
                // result in PROCESSALLOW skips the lookup later.
                if (mParamContext.getPackageName().equals(CodecUtil.getProcessName(android.os.Process.myPid()))) {
                    PROCESSALLOW = 1;
                } else {
                    PROCESSALLOW = 0;
                }
            }

            if (PROCESSALLOW == 0) {
                Logger.log("init limit in main process!");
                // Releasing the latch here lets a pending getEGidByCallback wake and report
                // ERROR_TYPE_PROCESS instead of waiting the full 120 s.
                mCb.countDown();
                return;
            } else {
                STT_FLAG.append("1,");
            }

            if (mPre == null) {
                mPre = new PrefStore(mParamContext);
            }
            // A null or empty channel is stored as "unknow" in both stores, but getEGidImpl still
            // gets the original channel for its cache lookup.
            if (!TextUtils.isEmpty(channel)) {
                mPre.setChannel(channel);
                ConfigHolder.getInstance().setChannel(channel);
            } else {
                mPre.setChannel("unknow");
                ConfigHolder.getInstance().setChannel("unknow");
            }

            if (!TextUtils.isEmpty(version)) {
                ConfigHolder.getInstance().setVersion(version);
                // mDidChanged marks a run where the passed version differs from the stored one
                // (e.g. stored "2.0", passed "2.1") or VersionChecker reports a change; it gates
                // the stage reports, the ForegroundMonitor registration in getEGid and the success
                // event.
                if (!version.equals(mPre.getVersion()) || vchanged) {
                    mDidChanged = true;
                    DeviceInfo.reportStage(mParamContext, 1);
                }
                // Stored after the comparison, so the next init compares against this run's
                // version.
                mPre.setVersion(version);
            }

            // The scheduler is only prepared here; it is started later, in the EnvWatcher
            // listener, and only when DFP and reporting are enabled.
            DfpScheduler.getInstance(mParamContext).prepare(false);

            if (mBean != null) {
                mBean.configTime = System.currentTimeMillis();
            }

            // A stored OAID not starting with "KWE" comes from an earlier lookup, so the egid work
            // runs first and the OAID is refreshed afterwards.
            String oaid = mPre.getOaid();

            if (!TextUtils.isEmpty(oaid) && !oaid.startsWith("KWE")) {
                STT_FLAG.append("2,");
                mNeedMtt = getEGidImpl(channel, vchanged, false);
                // Counted down after getEGidImpl returns whether or not it found an id; a
                // CountDownLatch already at zero ignores further countDown calls.
                mCb.countDown();

                //更新OA
                initOAID(mParamContext);
            } else {
                // With no usable stored OAID, Android 10 and later pass oldUpdate=true so
                // getEGidImpl starts the OAID lookup and waits up to 2 s, while older releases
                // start the lookup first without waiting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    STT_FLAG.append("2,");
                    mNeedMtt = getEGidImpl(channel, vchanged, true);
                    mCb.countDown();
                } else {
                    initOAID(mParamContext);
                    STT_FLAG.append("2,");
                    mNeedMtt = getEGidImpl(channel, vchanged, false);
                    mCb.countDown();
                }
            }
            STT_FLAG.append("16,");
            if (mDidChanged) {
                DeviceInfo.reportStage(mParamContext, 8);
            }
            // Time sync here needs a network; getEGidImpl may already have synced when it held an
            // egid.
            if (CodecUtil.isNetworkAvailable(mParamContext)) {
                TimeSource.getInstance().sync();
            }

            // The listener runs when EnvWatcher signals readiness and reads mPre and mNeedMtt,
            // both assigned before this registration.
            EnvWatcher.getInstance(mParamContext).addListener(new EnvWatcher.Listener() {
                @Override
                public void onReady() {
                    try {

                        // Scheduling, EnvReporter init and the assist step run only while
                        // PrefStore enables DFP; the risk init below runs whenever a network
                        // exists, even with DFP off.
                        if (mPre.isDfpEnabled()) {
                            if (mPre.isReportEnabled()) {
                                Logger.log("rp start");
                                DfpScheduler.getInstance(mParamContext).start();
                                DfpScheduler.getInstance(mParamContext).startPeriodic();
                            } else {
                                Logger.log("rp closed!");
                            }

                            EnvWatcher.getInstance(mParamContext).setEnabled(true);
                            EnvReporter.init(mParamContext, true);

                            try {
                                // The assist service starts only when mNeedMtt or the stored flag
                                // asks for it, the plc39 switch is on and at least 86,400,000 ms
                                // (24 h) passed since the last start; the flag is then cleared and
                                // the time stamped.
                                if (!mNeedMtt && !mPre.getMttFlag()) {
                                    Logger.log("dd mtt");
                                } else {
                                    if (DeviceInfo.getSwitch(mPre, "plc39", false)) {
                                        long lastMttTime = mPre.getLastMttTime();
                                        if (System.currentTimeMillis() - lastMttTime >= 24 * 60 * 60 * 1000L) {
                                            mPre.setMttFlag(false);
                                            final Intent assistIntent = new Intent("com.dfp.mttassist");
                                            // The explicit component points at DfpAssistService
                                            // inside the host package.
                                            assistIntent.setComponent(new ComponentName(mParamContext.getPackageName(), DfpAssistService.class.getCanonicalName()));
                                            mParamContext.startService(assistIntent);
                                            mPre.setLastMttTime(System.currentTimeMillis());
                                        } else {
                                            Logger.log("in s d");
                                        }
                                    } else {
                                        Logger.log("mtt off");
                                    }
                                }
                            } catch (Throwable e) {

                            }
                        } else {
                            Logger.log("DFP closed");
                        }
                        if (CodecUtil.isNetworkAvailable(mParamContext)) {
                            EnvReporter.initRisk(mParamContext, channel, true);
                        }
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }
            });
            Logger.log("dfp init end");
        } catch (Throwable e) {

            // Any failure becomes ERROR_TYPE_ACCESS_EXPTION with the stack trace for the next
            // getEGid to report, and mCb is released so waiters do not hang; mIsInited stays true,
            // so init cannot run again.
            Logger.error(e);
            mErroCode = ERROR_TYPE_ACCESS_EXPTION;
            mErrMessage = CodecUtil.getStackTrace(e);
            mCb.countDown();
        }
    }

    /**
     * Looks in memory first, then the SdCardStore egid, then the per-channel cache, and otherwise
     * reports a failure. The finally block clears mErroCode and mErrMessage, so a stored error
     * reaches one request only.
     */
    final void getEGid(final Context context, final String channel, ResponseDfpCallback callBack, final boolean timedOut) {
        try {

            // callDfpCallBack answers mCallBack rather than the callBack argument;
            // getEGidByCallback passes that same field in.
            if (!TextUtils.isEmpty(mEgid)) {
                callDfpCallBack(mEgid);
                return;
            }
            //尝试从存储中取
            mEgid = SdCardStore.getInstance(context).readEgid();

            if (TextUtils.isEmpty(mEgid)) {

                // The external path is looked up only when no internal path exists, and only if
                // DeviceInfo allows SD reads or both storage permissions are granted.
                String insidePath = EnvInfo.getPath(context, "k_w_o_d_com_kw");

                String sdpath = "";
                if (TextUtils.isEmpty(insidePath)) {
                    if (DeviceInfo.isSdReadAllowed()) {
                        sdpath = SdCardStore.getInstance(context).getSdPath();
                    } else {
                        if (CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

                            sdpath = SdCardStore.getInstance(context).getSdPath();
                        }
                    }
                }
                if (!TextUtils.isEmpty(insidePath) || !TextUtils.isEmpty(sdpath)) {

                    // A null or empty result from the internal path falls through to the SD path;
                    // the cache maps channel to egid, e.g. {"store_a": "x1"} gives "x1" for
                    // channel "store_a".
                    LinkedHashMap<String, String> cache = SdCardStore.getInstance(context).readCache(insidePath);
                    if (cache == null || cache.size() == 0) {
                        cache = SdCardStore.getInstance(context).readCache(sdpath);
                    }

                    if (cache != null && cache.size() > 0) {
                        if (!TextUtils.isEmpty(channel)) {
                            if (cache.containsKey(channel)) {
                                mEgid = cache.get(channel);
                            }
                        }
                    }
                }

            }

            if (TextUtils.isEmpty(mEgid)) {


                // After a version change with no egid found, ForegroundMonitor is registered on
                // the current Application; any failure there is only logged.
                if (mDidChanged) {

                    try {

                        // 反射获取当前 Application
                        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

                        // currentActivityThread is static, hence the null receiver, and its result
                        // is the receiver for currentApplication.
                        Object application = activityThreadClass.getDeclaredMethod("currentApplication").invoke(activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null));

                        Logger.log("rere app listen");

                        ForegroundMonitor.register((Application) application);

                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }

                // A stored error code takes precedence over the timeout and unknown cases.
                if (mErroCode != 0) {
                    if (callBack != null) {
                        try {
                            callBack.onFailed(mErroCode, mErrMessage);
                        } catch (Throwable e) {

                        }
                    }
                    if (mErroCode == ERROR_TYPE_REQUEST_FAIL_RES) {
                        Logger.log("FAIL_RELS");
                        releaseRetryWays();
                    }
                } else {
                    // With no id and no error the message carries STT_FLAG, e.g. "Just OverTime
                    // 1,2,3,4,5,6,7," when requestEgid had not yet returned.
                    if (timedOut) {
                        if (callBack != null) {
                            try {
                                callBack.onFailed(ERROR_TYPE_TIMEOUT, "Just OverTime " + STT_FLAG.toString());
                            } catch (Throwable e) {

                            }
                        }
                    } else {
                        if (callBack != null) {
                            try {
                                callBack.onFailed(ERROR_TYPE_UNKNOW, "unknow " + STT_FLAG.toString());
                            } catch (Throwable e) {

                            }
                        }
                    }
                }


            } else {
                callDfpCallBack(mEgid);
            }

        } catch (Throwable e) {

            // An exception thrown by this onFailed call propagates out after the finally block;
            // getEGidByCallback's task catches and logs it.
            if (callBack != null) {
                callBack.onFailed(ERROR_TYPE_ACCESS_EXPTION, CodecUtil.getStackTrace(e));
            }


        } finally {
            mErrMessage = "";
            mErroCode = 0;
        }
    }

    /**
     * Returns at once and runs the lookup on a TaskRunner task. mCallBack is replaced on every
     * call, so overlapping requests answer the latest callback, and callDfpCallBack's guard allows
     * one success overall.
     */
    public void getEGidByCallback(final Context context, final String channel, final ResponseDfpCallback callBack) {

        try {
            mCallBack = callBack;
            TaskRunner.getInstance().submit(new BaseTask() {
                @Override
                public void execute() {
                    try {
                        // Waits up to 120 s for init or the egid lookup to release mCb. After a
                        // timeout, getEGid reports ERROR_TYPE_TIMEOUT instead of
                        // ERROR_TYPE_UNKNOW when no id and no error code exist.
                        boolean timedOut = !mCb.await(120, TimeUnit.SECONDS);


                        // These checks come after the wait, so a call made before init blocks up
                        // to 120 s before failing with ERROR_TYPE_INIT unless mCb is released
                        // meanwhile.
                        if (!mIsInited.get()) {
                            if (mCallBack != null) {
                                mCallBack.onFailed(ERROR_TYPE_INIT, "Please call init first!");
                            }
                            return;
                        } else {
                            if (PROCESSALLOW == 0) {
                                if (mCallBack != null) {
                                    mCallBack.onFailed(ERROR_TYPE_PROCESS, "Limited in main process!");
                                }
                                return;
                            }
                        }
                        Logger.log("getEGidByCallback");
                        getEGid(context, channel, mCallBack, timedOut);
                    } catch (Throwable e) {
                        Logger.error(e);
                    }
                }
            });

        } catch (Throwable e) {

            // Reached only when submitting the task fails; the error goes straight to the argument
            // callback.
            String msg = CodecUtil.getStackTrace(e);
            if (callBack != null) {
                callBack.onFailed(ERROR_TYPE_ACCESS_EXPTION, msg);
            }
        }


    }

    /**
     * Synchronous: returns the in-memory egid or delegates to DeviceInfo.getLocalEgid without
     * waiting on mCb.
     */
    public String getEGidLocal(final Context context, final String channel, final boolean refresh) {
        if (!TextUtils.isEmpty(mEgid)) {
            return mEgid;
        }
        return DeviceInfo.getLocalEgid(context, channel, refresh);
    }

    /**
     * Records a failure that the next getEGid reports when it finds no id; getEGid clears it
     * afterwards.
     */
    public void setNeMessageInternal(int code, String msg) {
        mErroCode = code;
        mErrMessage = msg;
    }

    /**
     * Null or empty ids are ignored, so an existing egid is not erased here.
     */
    public void setIdInternal(String id) {
        if (!TextUtils.isEmpty(id)) {

            mEgid = id;
        }
    }

    /**
     * Undoes the retry hooks: the connectivity receiver from getEGidImpl, the retry state in
     * DeviceInfo (count 0), the foreground monitor and ConfigHolder's state. Nulling myReceiver
     * prevents a second unregister and lets getEGidImpl register a new one.
     */
    public void releaseRetryWays() {
        try {
            if (mParamContext != null) {
                if (myReceiver != null) {
                    mParamContext.unregisterReceiver(myReceiver);
                    myReceiver = null;
                }
            }
            DeviceInfo.updateRetry(mParamContext, 0, true);

            ForegroundMonitor.unregister();

            ConfigHolder.getInstance().release();

        } catch (Throwable e) {

            Logger.error(e);

        }
    }


    //防止多次回调
    public boolean callDfpCallBack(String id) {
        // Returns whether a success was ever delivered, true also when this call gave up; a null
        // callback or empty id sends nothing and just returns the flag.
        try {
            if (mCallBack != null && !TextUtils.isEmpty(id)) {

                // compareAndSet lets exactly one caller through when init threads and the request
                // task race.
                if (mIsBack.compareAndSet(false, true)) {
                    Logger.log("ca by me");
                    try {
                        mCallBack.onSuccess(id);
                    } catch (Throwable e) {
                    }
                    // Retry hooks are dropped after the callback even when onSuccess threw.
                    releaseRetryWays();
                    if (mDidChanged) {
                        try {
                            // The event is built only after a version change and sent with the
                            // delivered id under "out" and connectivity under "net".
                            JSONObject event = new JSONObject();
                            event.put("0", "10");
                            event.put("net", Boolean.toString(CodecUtil.isNetConnected(mParamContext)));
                            event.put("1", ConfigHolder.getInstance().getReportInfo());
                            event.put("2", Integer.toString(9));
                            event.put("out", id);
                            DeviceInfo.reportEvent(mParamContext, "900100", event.toString());
                        } catch (Throwable e) {

                        }

                    }
                } else {
                    Logger.log("back give up");
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        return mIsBack.get();
    }

    /**
     * Returns true only when it reaches DeviceInfo.requestEgid, and init stores that as mNeedMtt.
     * No network, DFP disabled or an exception each return false with an error recorded; a cached
     * egid whose cache-state flag is false returns false without one.
     */
    private boolean getEGidImpl(final String channel, boolean vchanged, final boolean oldUpdate) {
        try {
            RETRY_CHECK = "";
            STT_FLAG.append("3,");

            if (mBean != null) {
                mBean.implStartTime = System.currentTimeMillis();
            }

            // A version change skips the cache-state read, so a fresh request follows.
            if (vchanged) {
                RETRY_CHECK = "9";
            } else {
                // first holds a (flag, check string) pair and second a map whose "cache_e" entry
                // is a cached egid; finding one opens mCb at once, so waiters get it while a true
                // flag still lets the request proceed.
                Pair<Pair<Boolean, String>, ConcurrentHashMap<String, String>> cacheState = SdCardStore.getInstance(mParamContext).readCacheState();
                if (cacheState != null) {
                    if (cacheState.second != null) {

                        String cachedEgid = cacheState.second.get("cache_e");
                        if (!TextUtils.isEmpty(cachedEgid)) {
                            mEgid = cachedEgid;
                            mCb.countDown();
                            if (cacheState.first != null) {
                                if (cacheState.first.first) {
                                    RETRY_CHECK = cacheState.first.second;
                                } else {
                                    Logger.log("dp in");
                                    return false;
                                }
                            } else {
                                RETRY_CHECK = "6";
                            }
                        }
                    }
                }
            }
            STT_FLAG.append("4,");
            // Falls back to the per-channel cache only when the cache state gave no egid, using
            // the same path rules as getEGid.
            if (TextUtils.isEmpty(mEgid)) {

                try {

                    String insidePath = EnvInfo.getPath(mParamContext, "k_w_o_d_com_kw");

                    String sdpath = "";
                    if (TextUtils.isEmpty(insidePath)) {
                        if (DeviceInfo.isSdReadAllowed()) {
                            sdpath = SdCardStore.getInstance(mParamContext).getSdPath();
                        } else {
                            if (CodecUtil.hasPermissions(mParamContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                sdpath = SdCardStore.getInstance(mParamContext).getSdPath();
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(insidePath) || !TextUtils.isEmpty(sdpath)) {
                        LinkedHashMap<String, String> cache = SdCardStore.getInstance(mParamContext).readCache(insidePath);
                        if (cache == null || cache.size() == 0) {
                            cache = SdCardStore.getInstance(mParamContext).readCache(sdpath);
                        }
                        if (cache != null && cache.size() > 0) {
                            if (!TextUtils.isEmpty(channel)) {
                                String channelEgid = cache.get(channel);
                                if (!TextUtils.isEmpty(channelEgid)) {
                                    mEgid = channelEgid;
                                    mCb.countDown();
                                    Logger.log("ttcb");
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger.error(e);
                }
            }

            STT_FLAG.append("5,");
            if (mPre == null) {
                mPre = new PrefStore(mParamContext);
            }

            // Any egid clears VersionChecker's change flag and the local vchanged, so requestEgid
            // then gets false; with none, the retry count is recorded and bumped, e.g. 0 then 1.
            if (!TextUtils.isEmpty(mEgid)) {
                if (vchanged) {

                    new VersionChecker(mParamContext).setChanged(false);
                    vchanged = false;
                }

            } else {
                DeviceInfo.updateRetry(mParamContext, RETRY_TIMES, false);
                RETRY_TIMES++;
            }

            // oldUpdate is true only from init on Android 10 and later; the new one-shot latch
            // bounds the wait to 2 s, and when it expires the code moves on without the OAID.
            if (oldUpdate) {

                if (TextUtils.isEmpty(mOAID) || mOAID.startsWith("KWE")) {
                    mCdOAID = new CountDownLatch(1);
                    initOAIDImpl(mParamContext, true);
                    mCdOAID.await(2, TimeUnit.SECONDS);
                }
            }

            Logger.log("check net!");
            final boolean netOk = CodecUtil.isNetworkAvailable(mParamContext);

            // Without a network, a connectivity receiver is registered only when no egid exists
            // and none is registered yet; releaseRetryWays removes it.
            if (!netOk) {

                mErroCode = ERROR_TYPE_NETWORK;
                mErrMessage = "No net";
                if (TextUtils.isEmpty(mEgid)) {

                    if (myReceiver == null) {
                        myReceiver = new NetChangeReceiver();
                        myReceiver.init();
                        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                        mParamContext.registerReceiver(myReceiver, intentFilter);
                    }
                }


                if (mDidChanged) {
                    DeviceInfo.reportStage(mParamContext, 2);
                }
                return false;
            }

            STT_FLAG.append("6,");
            // A disabled DFP setting stops before any request and records ERROR_TYPE_STRIKE.
            if (!mPre.isDfpEnabled()) {
                mErroCode = ERROR_TYPE_STRIKE;
                mErrMessage = "ko_le";
                return false;
            }

            // netOk is always true here, since the no-network case returned above.
            if (!TextUtils.isEmpty(mEgid) && netOk) {

                TimeSource.getInstance().sync();
            }
            if (mDidChanged) {
                DeviceInfo.reportStage(mParamContext, 3);
            }

            // implDuration covers the local steps from implStartTime up to the request.
            mBean.implDuration = System.currentTimeMillis() - mBean.implStartTime;

            STT_FLAG.append("7,");
            // The InitTrace, mCb and the version-change flags are handed to requestEgid; "15," in
            // STT_FLAG marks that it returned.
            DeviceInfo.requestEgid(mParamContext, vchanged, mBean, mCb, 1, mDidChanged);
            STT_FLAG.append("15,");

        } catch (Throwable e) {

            mErroCode = ERROR_TYPE_ACCESS_EXPTION;
            mErrMessage = CodecUtil.getStackTrace(e);
            Logger.error(e);
            return false;

        }
        return true;
    }


    /**
     * Assigned in init; while null, releaseRetryWays skips unregistering the receiver.
     */
    Context mParamContext;

    PrefStore mPre;

    /**
     * Timing record created in init and passed on to requestEgid.
     */
    private InitTrace mBean = null;

    /**
     * Non-null exactly while a connectivity receiver registered by getEGidImpl is active.
     */
    private NetChangeReceiver myReceiver;

    /**
     * Nothing in this class resets it, so at most one success callback is delivered per process.
     */
    private AtomicBoolean mIsBack = new AtomicBoolean(false);

    /**
     * One-shot latch shared by init, getEGidImpl and the request task; once open, extra countDown
     * calls do nothing, so each path can release it without checks.
     */
    CountDownLatch mCb = new CountDownLatch(1);

    /**
     * Replaced on each oldUpdate lookup; the OAID callback counts it down only for that lookup.
     */
    CountDownLatch mCdOAID = null;

    ResponseDfpCallback mCallBack;


    /**
     * Empty means no egid known; filled from caches, getEGidImpl or setIdInternal.
     */
    private String mEgid = "";

    private String mErrMessage = "";

    /**
     * 0 means no pending error.
     */
    private int mErroCode = 0;

    private boolean mDidChanged = false;

    boolean mNeedMtt = false;

    /**
     * Starts an asynchronous OAID lookup that no latch waits on.
     */
    public void initOAID(final Context context) {
        initOAIDImpl(context, false);
    }

    /**
     * The result arrives later on OaHelper's callback, which updates mOAID in memory and may copy
     * it to PrefStore.
     */
    private void initOAIDImpl(final Context context, final boolean oldUpdate) {


        try {

            OaHelper.getSingletonInstance().initSdk(context, oldUpdate, new IdCallBack() {
                @Override
                public void OnSupport(boolean isSupport, KIdSupplier supplier) {
                    try {

                        if (isSupport || supplier != null) {
                            String oaid = supplier.getOAID();
                            Logger.log("get OAID " + oaid);
                            // An empty supplier result leaves the earlier mOAID in place.
                            if (!TextUtils.isEmpty(oaid)) {
                                mOAID = oaid;
                            }

                            if (!TextUtils.isEmpty(mOAID) && !mOAID.startsWith("KWE")) {

                                // A stored OAID is overwritten only when empty or when the stored
                                // value starts with "KWE".
                                if (TextUtils.isEmpty(mPre.getOaid()) || mPre.getOaid().startsWith("KWE")) {
                                    mPre.setOaid(mOAID);
                                }
                            }
                        } else {
                            Logger.log("ddd suppp");
                        }
                    } catch (Throwable e) {
                        Logger.error(e);
                    } finally {
                        // Releasing the supplier and counting down the latch sit in finally, so
                        // getEGidImpl's 2 s wait ends early on every outcome of an oldUpdate
                        // lookup.
                        try {
                            if (supplier != null) {
                                supplier.releaseService();
                            }
                            if (oldUpdate && mCdOAID != null) {
                                Logger.log("tt cbcou");
                                mCdOAID.countDown();
                            }
                        } catch (Throwable e) {

                        }
                    }
                }
            });

        } catch (Throwable e) {
            Logger.error(e);
        }
    }


    /**
     * Memory first, then PrefStore; returns "" when both are empty or start with "KWE". Unlike
     * getAAID and getVAID, a null context still returns a usable in-memory OAID.
     */
    public static String getOAID(Context context) {
        String ret = "";
        try {

            if (!TextUtils.isEmpty(mOAID) && !mOAID.startsWith("KWE")) {

                return mOAID;
            }

            if (context != null) {
                PrefStore prefStore = new PrefStore(context);
                String temp = prefStore.getOaid();
                if (!TextUtils.isEmpty(temp) && !temp.startsWith("KWE")) {
                    return temp;
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        }

        return ret;
    }


    /**
     * A null context returns "" without checking memory; otherwise memory is tried before
     * PrefStore.
     */
    public static String getAAID(Context context) {

        if (context != null) {
            try {

                if (!TextUtils.isEmpty(mAAID) && !mAAID.startsWith("KWE")) {

                    return mAAID;
                }

                PrefStore prefStore = new PrefStore(context);
                String temp = prefStore.getAaid();
                if (!TextUtils.isEmpty(temp) && !temp.startsWith("KWE")) {
                    return temp;
                }

            } catch (Throwable e) {
                Logger.error(e);
            }
        }
        return "";
    }

    /**
     * Same lookup order and null-context rule as getAAID, reading the VAID from PrefStore.
     */
    public static String getVAID(Context context) {

        if (context != null) {
            try {
                if (!TextUtils.isEmpty(mVAID) && !mVAID.startsWith("KWE")) {

                    return mVAID;
                }

                PrefStore prefStore = new PrefStore(context);
                String temp = prefStore.getVaid();
                if (!TextUtils.isEmpty(temp) && !temp.startsWith("KWE")) {
                    return temp;
                }
            } catch (Throwable e) {
                Logger.error(e);
            }

        }
        return "";
    }


}
