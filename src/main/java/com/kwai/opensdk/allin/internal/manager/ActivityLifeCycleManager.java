/*
 * Forwards every activity lifecycle callback except save-instance-state to the listeners returned
 * by GlobalData. It also keeps its own creation-ordered list of live activities so that
 * getLastActivity can return the newest one that is not finishing. Activities enter the list in
 * onActivityCreated and leave it in onActivityDestroyed. For the list to be complete, the instance
 * must be registered for lifecycle callbacks before the first activity is created.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListener;
import com.kwai.opensdk.allin.internal.log.Flog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用来管理Activity生命周期
 */

public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks{

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static ActivityLifeCycleManager sInstance = new ActivityLifeCycleManager();

    private ActivityLifeCycleManager(){}

    public static ActivityLifeCycleManager getInstance() {
        return sInstance;
    }

    /**
     * A copy-on-write list, so adds and removes from lifecycle callbacks do not disturb a
     * getLastActivity scan that is already running.
     */
    private List<Activity> activityList = new CopyOnWriteArrayList<>();


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Flog.d("ACTIVITY_Create", activity.getClass().getName());
        // Appended at the end, so list order is creation order and the last entry is the most
        // recently created activity.
        activityList.add(activity);
        for(ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()){
            listener.onCreate(activity);
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Flog.d("ACTIVITY_Started", activity.getClass().getName());
        for(ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()){
            listener.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Flog.d("ACTIVITY_Resume", activity.getClass().getName());

        for(ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()){
            listener.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Flog.d("ACTIVITY_Pause", activity.getClass().getName());
        for(ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()){
            listener.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Flog.d("ACTIVITY_Stopped", activity.getClass().getName());
        for(ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()){
            listener.onStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal happens before the listeners run, so a listener that calls getLastActivity from
        // onDestroy no longer sees this activity.
        if(activityList.contains(activity)){
            activityList.remove(activity);
        }
        for(ActivityLifeCycleListener listener : GlobalData.getActivityLifeCycleListener()){
            listener.onDestroy(activity);
        }
    }

    public Activity getLastActivity() {
        Flog.d("ACTIVITY_get", "size:" + activityList.size());
        if (activityList != null && activityList.size() > 0) {
            Flog.d("ACTIVITY_get", "name:" + activityList.get(activityList.size() - 1));
            // Walks back from the newest entry and skips finishing activities: with [A, B] where B
            // is finishing, A is returned. Null comes back when the list is empty or every entry
            // is finishing.
            for(int i=activityList.size()-1; i>=0; i--){
                Activity activity = activityList.get(i);
                if(activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
        }

        return null;
    }
}
