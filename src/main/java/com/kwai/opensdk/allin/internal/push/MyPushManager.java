/*
 * Keeps one process-wide registry of push providers, each stored under an integer index that
 * addPush hands out, and passes register, unregister and topic calls on to every stored provider
 * in ascending index order. The registry methods synchronize on the single instance, so adding or
 * removing a provider cannot overlap one of these loops. It also holds the shared push callbacks
 * and a debug flag.
 */
package com.kwai.opensdk.allin.internal.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.kwai.opensdk.allin.internal.push.face.IPush;
import com.kwai.opensdk.allin.internal.push.face.IPushCallback;
import com.kwai.opensdk.allin.internal.push.face.IPushMessageCallback;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;

public class MyPushManager {

    /**
     * This is the next index to hand out; it only grows, so an index is never reused after
     * removal.
     */
    private volatile int mIndex = 0;

    private SparseArray<IPush> mPushMap = new SparseArray<>();

    private IPushCallback mPushCallback;
    private IPushMessageCallback mPushMessageCallback;

    private boolean mPushDebug;

    private static volatile MyPushManager sInstance = null;

    private MyPushManager() {

    }

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static MyPushManager getInstance() {
        if (sInstance == null) {
            synchronized (MyPushManager.class) {
                if (sInstance == null) {
                    sInstance = new MyPushManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 推送回调
     */
    public void setPushCallback(IPushCallback pushCallback) {
        mPushCallback = pushCallback;
    }

    /**
     * 推送透传消息回调
     */
    public void setPushMessageCallback(IPushMessageCallback pushMessageCallback) {
        mPushMessageCallback = pushMessageCallback;
    }

    public IPushCallback getPushCallback() {
        return mPushCallback;
    }

    public IPushMessageCallback getPushMessageCallback() {
        return mPushMessageCallback;
    }

    /**
     * 如果外面先执行了register，后addPush，则应该手动立即执行一次push.register()
     */
    public synchronized int addPush(IPush push) {
        // A null provider is not stored and gets -1, a value removePush rejects.
        if (push != null) {
            int index = mIndex++;
            mPushMap.put(index, push);
            return index;
        } else {
            return -1;
        }
    }

    public synchronized boolean removePush(int index) {
        // Any non-negative index returns true, including one never issued or already removed,
        // because SparseArray.delete ignores a missing key.
        if (index >= 0) {
            mPushMap.delete(index);
            return true;
        } else {
            return false;
        }
    }

    public synchronized void removeAllPush() {
        mPushMap.clear();
    }

    public synchronized void register(Application application) {
        // Providers are registered only in the main process; a null application or another process
        // leaves them all unregistered.
        if (application != null && AllInSdkUtil.isMainProcess(application)) {
            for (int i = 0; i < mPushMap.size(); i++) {
                mPushMap.valueAt(i).register(application);
            }
        }
    }

    public synchronized void unregister(Context context) {
        if (context != null) {
            for (int i = 0; i < mPushMap.size(); i++) {
                // Each provider receives the application context, so an Activity passed in here is
                // never handed down.
                mPushMap.valueAt(i).unregister(context.getApplicationContext());
            }
        }
    }

    public synchronized void subscribeTopic(Context context, String topic) {
        if (context != null) {
            for (int i = 0; i < mPushMap.size(); i++) {
                mPushMap.valueAt(i).subscribeTopic(context.getApplicationContext(), topic);
            }
        }
    }

    public synchronized void unsubscribeTopic(Context context, String topic) {
        if (context != null) {
            for (int i = 0; i < mPushMap.size(); i++) {
                mPushMap.valueAt(i).unsubscribeTopic(context.getApplicationContext(), topic);
            }
        }
    }

    public void setPushDebug(boolean pushDebug) {
        mPushDebug = pushDebug;
    }

    /**
     * The tag is ignored; every caller gets the single flag set by setPushDebug.
     */
    public boolean debug(String tag) {
        return mPushDebug;
    }

    public void log(String message) {
        Log.d("Push", message);
    }
}
