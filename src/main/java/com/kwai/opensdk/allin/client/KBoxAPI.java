/*
 * Abstract gateway to KBox: a subclass assigns the protected static api, and getInstance returns
 * it, or null until then. Tasks, listeners and UI objects are typed as Object, so the
 * implementation decides their real types.
 */
package com.kwai.opensdk.allin.client;

import android.content.Context;
import android.view.View;

import java.util.Map;

abstract public class KBoxAPI {
    protected static KBoxAPI api = null;

    public static KBoxAPI getInstance() {
        return api;
    }

    //KBox start
    abstract public  void startWithConfig(Context context, Map<String, String> params, Object listener);

    //KBox create Task
    abstract public Object getNewTask(String cpVersion);

    //KBox do task
    abstract public void doTask(Object task, boolean autoClose);

    //KBox game id
    abstract public String getGameID();


    abstract public Object createUI(Object caller,Map<String,String> params,View.OnClickListener OnClickListener);
    abstract public void reportExposure(String name,Object uiObject);
}
