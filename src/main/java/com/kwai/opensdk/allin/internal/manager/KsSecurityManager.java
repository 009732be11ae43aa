/*
 * Tracks the security SDK's init result, fetches a device id (eGid) and an OAID in the background,
 * and delivers each to waiting listeners and to the global Aio callback. After a success report,
 * mDfpCallBack stores the eGid, then reads the OAID and schedules retry() when it is still empty.
 * Every path ends in callResult(), which runs only the dispatches whose "need" flag is set.
 * Listener sets are added to, removed from, iterated and cleared only inside runnables posted
 * through ThreadUtil.executeUI. The finish flags let a later request start a new fetch once a
 * dispatch has happened.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.text.TextUtils;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.kfree.ISecurityDfpCallback;
import com.kuaishou.android.security.ku.KSException;
import com.kwai.opensdk.allin.client.Aio;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class KsSecurityManager {
    private static final String TAG = "SecurityManager";

    /**
     * Three states: null until the SDK reports, false after success, true after an error; requests
     * fail fast with 1002 only when it is true.
     */
    static Boolean mInitFail;
    /**
     * Set when the matching result must be pushed to listeners; callResult() clears each one it
     * handles, so one request gives one dispatch.
     */
    static boolean mNeedGidCallBack;
    static boolean mNeedOaCallBack;

    /**
     * Set by each gid dispatch; the next gid request that finds no stored id clears it and
     * restarts the fetch.
     */
    static boolean mIsFinish;

    /**
     * Set after an OAID dispatch; lets a later OAID request start a fresh fetch instead of waiting
     * forever.
     */
    static boolean mIsOaFinish;

    /**
     * Insertion-ordered sets, so listeners are called in registration order and the same object
     * registered twice is queued once.
     */
    static LinkedHashSet<OnSecurityCallBack> mGidCallBack = new LinkedHashSet<>();
    static LinkedHashSet<OnSecurityCallBack> mOaidCallBack = new LinkedHashSet<>();

    /**
     * Marks init as successful even after an earlier error, then fetches the eGid off the posting
     * thread; the answer arrives in mDfpCallBack.
     */
    public static void onSecuritySuccess() {
        mInitFail = false;
        Flog.e(TAG, "onSecuritySuccess");

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                KSecurity.getEGidByCallback(DataUtil.getAppId(), mDfpCallBack);
            }

        });

    }

    /**
     * The gid is read before the store below, so the comparison sees the previous value. Example:
     * stored "A", dfp "A" gives no gid dispatch; stored null, dfp "B" stores "B" and dispatches. A
     * stored non-empty id is never replaced, but a different dfp still dispatches the stored one.
     */
    final static ISecurityDfpCallback mDfpCallBack = new ISecurityDfpCallback() {
        @Override
        public void onSuccess(String dfp) {
            Flog.i(TAG, "获取eGid成功: " + dfp);
            String gid = DataUtil.getGlobalId();

            if (!TextUtils.isEmpty(dfp)) {
                if (TextUtils.isEmpty(DataUtil.getGlobalId())) {
                    DataUtil.setGlobalId(dfp);
                }
            }
            mNeedGidCallBack = (gid == null || !gid.equals(dfp));
            if (mNeedGidCallBack) {
                callResult();
            }
            String oaId = DataUtil.getOaId();
            // With an OAID already stored, no OAID dispatch is asked for here.
            if (!TextUtils.isEmpty(oaId)) {
                return;
            }
            String oaid = KSecurity.getOAID();
            mNeedOaCallBack = (oaId == null || !oaId.equals(oaid));
            if (!TextUtils.isEmpty(oaid)) {
                Flog.i(TAG, "获取oaid成功: " + oaid);
                DataUtil.setOAID(oaid);
                callResult();
            } else {
                // OAID not available yet, try again later
                ThreadUtil.executeUIDelay(new Runnable() {
                    @Override
                    public void run() {
                        retry();
                    }
                }, 20 * 1000);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            mNeedGidCallBack = true;
            mNeedOaCallBack = true;
            callResult();
            Flog.i(TAG, "获取eGid失败:" + errorCode + " " + errorMessage);

        }

    };

    public static void onSecurityError(KSException e) {
        // Only a first report counts as failure; a prior success stays recorded, so requests keep
        // queueing instead of failing with 1002.
        if (mInitFail == null) {
            mInitFail = true;
        }
        Flog.e(TAG, "code:" + e.getErrorCode() + "-msg:" + e.getMessage());
        Map<String, String> map = new HashMap<>();
        map.put("error_code", "" + e.getErrorCode());
        // A null or empty message is sent as "" so the report map always holds both keys.
        map.put("error_msg", TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
        SDKReport.report("allin_sdk_security", map);

        mNeedGidCallBack = true;
        mNeedOaCallBack = true;
        callResult();
    }

    /**
     * A null listener is ignored. A stored gid is answered at once; otherwise the listener waits
     * for the next gid dispatch. That dispatch is started here only when one already happened
     * before.
     */
    public static void registerAndRequestGid(final OnSecurityCallBack back) {
        if (back != null) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(DataUtil.getGlobalId())) {
                        back.onSuccess(DataUtil.getGlobalId());
                    } else {
                        if (mInitFail != null && mInitFail) {
                            back.onError(1002, "init fail");
                            return;
                        }

                        mGidCallBack.add(back);
                        if (mIsFinish) {
                            mIsFinish = false;
                            onSecuritySuccess();
                        }
                    }
                }
            });
        }
    }

    public static void registerAndRequestOa(final OnSecurityCallBack back) {
        if (back != null) {
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(DataUtil.getOaId())) {
                        back.onSuccess(DataUtil.getOaId());
                    } else {
                        if (mInitFail != null && mInitFail) {
                            back.onError(1002, "init fail");
                            return;
                        }
                        // As on the gid path, a new fetch is started after a previous dispatch;
                        // otherwise the callback waits for a pending or retried OAID dispatch.
                        mOaidCallBack.add(back);
                        if (mIsOaFinish) {
                            mIsOaFinish = false;
                            retry();
                        }
                    }
                }
            });

        }
    }

    /**
     * Posted like registration, so removal touches the set on the same path as the dispatch loop.
     */
    public static void unRegisterGid(final OnSecurityCallBack back) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                mGidCallBack.remove(back);
            }
        });
    }

    public static void unRegisterOa(final OnSecurityCallBack back) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                mOaidCallBack.remove(back);
            }
        });
    }

    /**
     * Reads the stored and the freshly fetched OAID on a worker thread. A fresh non-empty value
     * replaces the stored one. The dispatch flag is only ever set here, never cleared.
     */
    static void retry() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String oaid = DataUtil.getOaId();
                String oaId = KSecurity.getOAID();
                // Dispatch even when the OAID is still empty so queued callbacks receive onError
                // instead of waiting; a dispatch that another look has asked for stays asked for.
                if (TextUtils.isEmpty(oaid) || !oaid.equals(oaId)) {
                    mNeedOaCallBack = true;
                }
                Flog.i(TAG, "获取OAID: " + oaId);
                if (!TextUtils.isEmpty(oaId)) {
                    DataUtil.setOAID(oaId);
                }
                callResult();
            }
        });
    }

    /**
     * For each flagged kind: clear the flag, mark it finished, tell the Aio callback, then answer
     * every queued listener with onSuccess or onError(-1, ...), and empty the set.
     */
    static void callResult() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (mNeedGidCallBack) {
                    mNeedGidCallBack = false;
                    mIsFinish = true;
                    String gid = DataUtil.getGlobalId();
                    Aio.AioCallback aioCallback = Aio.getCallBack();
                    if (aioCallback != null) {
                        // The Aio callback is called even when the gid is empty.
                        aioCallback.onInitSuccess(DataUtil.getGlobalId());
                    }
                    if (!TextUtils.isEmpty(gid)) {
                        for (OnSecurityCallBack back : mGidCallBack) {
                            back.onSuccess(DataUtil.getGlobalId());
                        }
                    } else {
                        for (OnSecurityCallBack back : mGidCallBack) {
                            back.onError(-1, "gid is null");
                        }
                    }
                    mGidCallBack.clear();
                }
                if (mNeedOaCallBack) {
                    mNeedOaCallBack = false;
                    mIsOaFinish = true;
                    Aio.AioCallback aioCallback = Aio.getCallBack();
                    if (aioCallback != null) {
                        aioCallback.onOaidGet(DataUtil.getOaId());
                    }
                    if (!TextUtils.isEmpty(DataUtil.getOaId())) {
                        for (OnSecurityCallBack back : mOaidCallBack) {
                            back.onSuccess(DataUtil.getOaId());
                        }

                    } else {
                        for (OnSecurityCallBack back : mOaidCallBack) {
                            back.onError(-1, "oaid is null");
                        }
                    }

                    mOaidCallBack.clear();
                }
            }
        });

    }

    /**
     * Receives either the id string or an error code with a message.
     */
    public interface OnSecurityCallBack {
        void onSuccess(String value);

        void onError(int code, String msg);
    }
}
