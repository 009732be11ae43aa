package com.kuaishou.dfp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kuaishou.dfp.core.collector.ConfigHolder;
import com.kuaishou.dfp.threading.BaseTask;
import com.kuaishou.dfp.threading.TaskRunner;

/**
 * Started at most once a day by init (action "com.dfp.mttassist"): looks the egid up again,
 * requesting it when there is none, then stops.
 */
public class DfpAssistService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        TaskRunner.getInstance().submit(new BaseTask() {
            @Override
            public void execute() {
                KWEGIDDFP.instance().getEGidLocal(getApplicationContext(), ConfigHolder.getInstance().getK7(), true);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
