package com.kuaishou.dfp.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.kuaishou.dfp.core.collector.ConfigHolder;
import com.kuaishou.dfp.env.EnvReporter;

/**
 * Runs the env and risk reports off the caller's thread: once on start, and every hour once
 * periodic; each report keeps its own limits.
 */
public class DfpScheduler {

    static final long PERIOD_MS = 60 * 60 * 1000L;

    private static DfpScheduler sInstance;

    private final Context mContext;
    private Handler mHandler;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            EnvReporter.init(mContext, false);
            EnvReporter.initRisk(mContext, ConfigHolder.getInstance().getK7(), false);
        }
    };

    private final Runnable mPeriodic = new Runnable() {
        @Override
        public void run() {
            mReport.run();
            mHandler.postDelayed(this, PERIOD_MS);
        }
    };

    private DfpScheduler(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DfpScheduler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DfpScheduler(context);
        }
        return sInstance;
    }

    /**
     * Starts the scheduler's thread, or with restart starts a fresh one dropping pending runs.
     */
    public synchronized void prepare(boolean restart) {
        if (mHandler != null && !restart) {
            return;
        }
        if (mHandler != null) {
            mHandler.getLooper().quitSafely();
        }
        HandlerThread thread = new HandlerThread("dfp-scheduler");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public synchronized void start() {
        prepare(false);
        mHandler.post(mReport);
    }

    public synchronized void startPeriodic() {
        prepare(false);
        mHandler.removeCallbacks(mPeriodic);
        mHandler.postDelayed(mPeriodic, PERIOD_MS);
    }
}
