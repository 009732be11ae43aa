/*
 * Keeps process-wide SDK state in static fields: the Application, the init listener, a main-thread
 * Handler, the app id, the required plugin types, a weak reference to the main activity, two
 * listener lists, and lazily loaded developer Properties. setContext must run before getProperties
 * or getScreen, because both read the context. initMain captures whichever activity
 * ActivityLifeCycleManager last reported at that moment. Activity listeners are changed on the UI
 * thread through ThreadUtil and application listeners on the caller's thread; both lists are
 * copy-on-write, so they may be iterated while they change.
 */
package com.kwai.opensdk.allin.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.kwai.opensdk.allin.client.listener.AllInInitListener;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListener;
import com.kwai.opensdk.allin.internal.fusion.IApplicationListener;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.manager.ReleaseChannelManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalData {
    private static Application sContext;
    private static AllInInitListener sAllInSdkListener;
    private static Handler sMainThreadHandler;
    /**
     * Null until getProperties loads the file or setProperties creates it. Once non-null it is
     * reused and never reloaded.
     */
    private static Properties sProperties;

    private static String sAppId;
    private static int[] sAllInSdkRequiredPluginsType;
    /**
     * Weak, so this class does not keep the activity alive; getMainActivity returns null once the
     * activity is collected.
     */
    private static WeakReference<Activity> weakMainActivity;

    /**
     * The app id init was given (stored by initMain).
     */
    public static String getAppId() {
        return sAppId;
    }

    public static int[] getAllInSdkRequiredPluginsType() {
        return sAllInSdkRequiredPluginsType;
    }

    public static void setAllInSdkRequiredPluginsType(int[] allInSdkRequiredPluginsType) {
        sAllInSdkRequiredPluginsType = allInSdkRequiredPluginsType;
    }

    public static void runInUiThread(Runnable runnable) {
        ThreadUtil.executeUI(runnable);
    }

    /**
     * If no activity has been reported yet, the stored reference is empty and getMainActivity
     * returns null.
     */
    public static void initMain(String appId) {
        sAppId = appId;
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        weakMainActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Copy-on-write: iterators taken from getActivityLifeCycleListener see a snapshot, so the list
     * can be changed while it is being iterated.
     */
    static List<ActivityLifeCycleListener> sActivityLifeCycleListener = new CopyOnWriteArrayList<ActivityLifeCycleListener>();
    private static List<IApplicationListener> sApplicationListeners = new CopyOnWriteArrayList<IApplicationListener>();

    public static Application getContext() {
        return sContext;
    }

    public static void setContext(Application context) {
        GlobalData.sContext = context;
    }

    public static AllInInitListener getAllInSdkListener() {
        return sAllInSdkListener;
    }

    public static void setAllInSdkListener(AllInInitListener mListener) {
        GlobalData.sAllInSdkListener = mListener;
    }

    public static Handler getMainThreadHandler() {
        return sMainThreadHandler;
    }

    public static void setMainThreadHandler(Handler mainThreadHandler) {
        GlobalData.sMainThreadHandler = mainThreadHandler;
    }

    public static List<ActivityLifeCycleListener> getActivityLifeCycleListener() {
        return sActivityLifeCycleListener;
    }

    /**
     * The add is posted through ThreadUtil.executeUI, so it may not be visible yet when this
     * method returns. The contains check keeps an equal listener from being added twice.
     */
    public static void addActivityLifeCycleListener(final ActivityLifeCycleListener listener) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (!sActivityLifeCycleListener.contains(listener)) {
                    sActivityLifeCycleListener.add(listener);
                }
            }
        });
    }

    public static void removeActivityLifeCycleListener(final ActivityLifeCycleListener listener) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (sActivityLifeCycleListener.contains(listener)) {
                    sActivityLifeCycleListener.remove(listener);
                }
            }
        });
    }

    public static void addApplication(IApplicationListener mApplications) {
        if (!sApplicationListeners.contains(mApplications)) {
            sApplicationListeners.add(mApplications);
        }
    }
    public static void removeApplication(IApplicationListener mApplications) {
        if (sApplicationListeners.contains(mApplications)) {
            sApplicationListeners.remove(mApplications);
        }
    }


    /**
     * Returns the live list, not a copy.
     */
    public static List<IApplicationListener> getApplications() {
        return sApplicationListeners;
    }

    /**
     * Clears only the application listeners; activity listeners, the context and the properties
     * stay as they are.
     */
    public static void clean() {
        sApplicationListeners.clear();
    }


    public static void setPublishAppMarket(String publishAppMarket) {

    }

    /**
     * Reads the channel from ReleaseChannelManager rather than from any field of this class.
     */
    public static String getPublishAppMarket() {
        return ReleaseChannelManager.getReleaseChannel();
    }

    /**
     * On first use, loads allin_developer_config.properties through AllInSdkUtil and drops entries
     * whose value is an empty string. Removal goes through the iterator so the walk over entrySet
     * stays valid; for example, a file with a= and b=x leaves only b.
     */
    public static Properties getProperties() {
        if (sProperties == null) {
            sProperties = AllInSdkUtil.getProperties(getContext(), "allin_developer_config.properties");
            if (sProperties != null) {
                for (Iterator<Map.Entry<Object, Object>> it = sProperties.entrySet().iterator(); it
                        .hasNext(); ) {
                    Map.Entry<Object, Object> entry = it.next();
                    if (entry.getValue() instanceof  String && TextUtils.isEmpty((String)entry.getValue())) {
                        it.remove();
                        Flog.d("properties", entry.getKey() +"="+ entry.getValue());
                    }
                }
            }
        }
        // If loading gave null, a fresh empty Properties is returned and nothing is cached, so the
        // next call tries the file again and changes made to the returned object are lost.
        if (sProperties == null) {
            return new Properties();
        }

        return sProperties;
    }


    /**
     * A missing key yields defaultValue. Non-empty results are trimmed, so " landscape " becomes
     * "landscape", while null or empty pass through unchanged. Keys with empty values were removed
     * on load, so they also fall back to defaultValue.
     */
    public static String getPropertyByKey(String key,String defaultValue) {
        String value = getProperties().getProperty(key,defaultValue);
        if (!TextUtils.isEmpty(value)) {
            return value.trim();
        }
        return value;
    }

    /**
     * A configured allin_app_orientation wins and is returned untrimmed. Otherwise display
     * rotation 1 or 3 (90 or 270 degrees) gives landscape and anything else gives portrait, and
     * any exception, such as one from a null context, gives an empty string.
     */
    public static String getScreen() {
        if (getProperties().containsKey("allin_app_orientation"))
            return getProperties().getProperty("allin_app_orientation","landscape");
        try {
            WindowManager windowManager =
                    (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getOrientation();
            if (rotation == 1 || rotation == 3) {
                return "landscape";
            }
            return "portrait";
        } catch (Exception e) {
            return "";
        }
    }

    public static Activity getMainActivity() {
        if (weakMainActivity == null) {
            return null;
        }
        return weakMainActivity.get();
    }

    /**
     * Merges into the cache. If this runs before the first getProperties, sProperties is no longer
     * null, so the properties file is never loaded.
     */
    public static void setProperties(Map<String, String> properties) {
        if (sProperties == null) {
            sProperties = new Properties();
        }

        sProperties.putAll(properties);
    }

    public static String getMetaDataByKey(String key) {
        return AllInSdkUtil.getMetaDataByKey(key);
    }
}
