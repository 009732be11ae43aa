/*
 * Tracks whether the app is in the foreground by counting activities that have started but not
 * stopped, and notifies registered listeners whenever that count crosses zero. A start that lifts
 * the count from zero sends a foreground event with a start mode. A stop that brings the count to
 * zero sends a background event with the length of the foreground period. The start mode depends
 * on two flags kept across calls: whether a foreground event was already sent, and whether an
 * activity was recreated from saved state before the first one. Separately, it remembers the last
 * resumed activity until the app goes to the background.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听app的前后台切换
 */
public final class AppForegroundStatusManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppForegroundStatusTracker ";

    static final int START_MODE_COLD = 1;

    static final int START_MODE_HOT_ALIVE = 2;

    static final int START_MODE_COLD_RESTORE = 3;

    private static AppForegroundStatusManager sInstance;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means the app is
     * in the background.
     */
    private int mForegroundCount = 0;

    /**
     * Becomes true at the first foreground event and is never reset, which separates the first
     * start from later ones.
     */
    private boolean mIsInited = false;

    /**
     * 是否被杀过
     */
    private boolean mIsKilled = false;

    /**
     * Set at each foreground event and read at the next background event to compute the duration.
     */
    private long mForegroundStartTime;

    private Activity mCurrentForegroundActivity;

    private CopyOnWriteArrayList<AppForegroundChangeListener> mListener = new CopyOnWriteArrayList<>();

    /**
     * 应用前后台切换监听
     */
    public interface AppForegroundChangeListener {

        void onForegroundChanged(boolean isForeground, int startMode, long foregroundDurationInMills, Activity activity);
    }


    public static AppForegroundStatusManager getInstance() {
        if (sInstance == null) {
            synchronized (AppForegroundStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new AppForegroundStatusManager();
                }
            }
        }
        return sInstance;
    }

    private AppForegroundStatusManager() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Flog.v(TAG, "onActivityCreated activity=" + activity.getClass().getSimpleName());
        // A non-null bundle means the activity is being recreated from saved state. The flag only
        // changes the mode of the very first foreground event, and every foreground event clears
        // it.
        if (bundle != null) {
            mIsKilled = true;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        increaseForegroundCount(activity);
        Flog.v(TAG, "onActivityStarted activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityResumed(Activity activity) {

        Flog.v(TAG, "onActivityResumed activity=" + activity.getClass().getSimpleName());

        // Holds the latest resumed activity. It is cleared only when the foreground count reaches
        // zero, not when this activity pauses.
        mCurrentForegroundActivity = activity;

        Flog.v(TAG, " setActivityResumed" + activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Flog.v(TAG, "onActivityPaused activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        decreaseForegroundCount();
        Flog.v(TAG, "onActivityStopped activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Flog.v(TAG, "onActivitySaveInstanceState activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Flog.v(TAG, "onActivityDestroyed activity=" + activity.getClass().getSimpleName());
    }

    public final Activity getCurrentForegroundActivity() {
        return mCurrentForegroundActivity;
    }

    /**
     * True from the first resume after entering the foreground until the count returns to zero. It
     * is still false between onActivityStarted and onActivityResumed of that first activity.
     */
    public final boolean isAppForground() {
        return mCurrentForegroundActivity != null;
    }

    public final void registerForegroundChangeListener(AppForegroundChangeListener listener) {
        // Duplicate registrations are ignored, so each listener gets one call per event.
        if (mListener.contains(listener)) {
            return;
        }
        mListener.add(listener);
    }

    public final void unregisterForegroundChangeListener(AppForegroundChangeListener listener) {
        if (mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }

    private void increaseForegroundCount(Activity activity) {
        int currentCount = mForegroundCount;
        mForegroundCount++;
        if (currentCount == 0) { // from background to foreground

            // Traced: a first event with no restored activity gives 1, a first event after a
            // create with a saved bundle gives 3, and any later event gives 2, because the
            // mIsInited check runs last and overrides both.
            int startMode = START_MODE_COLD;
            if (!mIsInited && mIsKilled) {
                startMode = START_MODE_COLD_RESTORE;
            }
            if (mIsInited) {
                startMode = START_MODE_HOT_ALIVE;
            }

            mIsInited = true;
            mIsKilled = false;

            mForegroundStartTime = System.currentTimeMillis();

            Flog.v(TAG, "app is foreground. start mode=" + startMode);

            // notify listener the status changed
            for (AppForegroundChangeListener listener : mListener) {
                // Duration is 0 on entering the foreground; the activity passed is the one whose
                // start caused the change.
                listener.onForegroundChanged(true, startMode, 0L, activity);
            }
        }

        Flog.v(TAG, "app is foreground.");
    }

    private void decreaseForegroundCount() {
        if (mForegroundCount > 0) {
            mForegroundCount--;
        }
        if (mForegroundCount == 0) { // from foreground to background

            mCurrentForegroundActivity = null;

            long currentTime = System.currentTimeMillis();
            // Example: entering the foreground at 10,000 ms and leaving it at 12,500 ms reports
            // 2,500; background events pass mode 0 and a null activity.
            long foregroundDurationInMills = currentTime - mForegroundStartTime;

            Flog.v(TAG, "app is background. foregroundDurationInMills=" + foregroundDurationInMills);
            // notify listener the status changed
            for (AppForegroundChangeListener listener : mListener) {
                listener.onForegroundChanged(false, 0, foregroundDurationInMills, null);
            }
        }

    }
}
