package com.kwai.opensdk.allin.internal.log;

import android.app.Application;

import com.kwai.opensdk.allin.client.face.IReportData;

import java.util.Map;

/**
 * A logger the SDK forwards its events to; loggers are loaded by name and skipped on devices below
 * getMinSupport.
 */
public interface ILog {

    int getMinSupport();

    void onAppCreate(Application application, String channel);

    void onLogin(String userId);

    void report(IReportData data);

    void logCustom(String event, Map<String, String> params);

    void logLogin(String event, Map<String, String> params);

    void logPay(String event, Map<String, String> params);

    void logException(Thread thread, Throwable ex);

    /**
     * Log levels; getLevel gives 0 for VERSION (verbose) up to 5 for ASSERT.
     */
    enum LogLevel {
        VERSION(0),
        DEBUG(1),
        INFO(2),
        WARN(3),
        ERROR(4),
        ASSERT(5);

        private int level;

        LogLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * Crash test and crash report calls of loggers that support them.
     */
    interface ICrash {
        void testJava();

        void testANR();

        void testNative();

        void crashLog(LogLevel logLevel, String message);

        void logException(int code, String tag, String message, String stack, Map<String, String> add);
    }
}
