package com.kwai.opensdk.allin.internal.push.face;

import android.app.Application;
import android.content.Context;

/**
 * One push channel module, loaded by class name. Results and messages come back through the
 * callbacks set on MyPushManager.
 */
public interface IPush {
    void register(Application application);

    void unregister(Context context);

    void subscribeTopic(Context context, String topic);

    void unsubscribeTopic(Context context, String topic);

    boolean isSupport(Application application);

    /**
     * params is {id, key} from the developer config, or null for channels that take no keys.
     */
    boolean checkParams(String[] params);
}
