package com.kuaishou.dfp.env.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.kuaishou.dfp.env.EnvReporter;
import com.kuaishou.dfp.threading.BaseTask;
import com.kuaishou.dfp.threading.TaskRunner;

/**
 * Tells listeners, on a worker thread, that the environment can be read. Once enabled, each time
 * the user unlocks the device the env report is scheduled again.
 */
public class EnvWatcher {

    public interface Listener {
        void onReady();
    }

    private static EnvWatcher sInstance;

    private final Context mContext;
    private BroadcastReceiver mReceiver;

    private EnvWatcher(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized EnvWatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EnvWatcher(context);
        }
        return sInstance;
    }

    public void addListener(final Listener listener) {
        TaskRunner.getInstance().submit(new BaseTask() {
            @Override
            public void execute() {
                listener.onReady();
            }
        });
    }

    public synchronized void setEnabled(boolean enabled) {
        if (enabled && mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    TaskRunner.getInstance().submit(new BaseTask() {
                        @Override
                        public void execute() {
                            EnvReporter.init(mContext, false);
                        }
                    });
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        } else if (!enabled && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
