/*
 * Buffers log lines written before init and then routes each line by level to a single FileLogger.
 * init builds the storage manager with retention, size and file-count limits (taken from LogConfig
 * when it exists), creates the logger, sets the initialized flag and replays the buffered entries
 * in arrival order. Buffering and replay both lock on Flog.class, so an entry added during the
 * replay waits until the buffer has been flushed.
 */
package com.kwai.opensdk.allin.internal.log;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.opensdk.allin.client.LogConfig;
import com.kwai.opensdk.allin.internal.config.AntiAddictionHostingManager;
import com.kwai.opensdk.allin.internal.log.ILog.LogLevel;
import com.kwai.opensdk.allin.internal.log.file.FileLogger;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public final class LogDispatcher {

    private static boolean initialized;
    private static FileLogger logger;
    /**
     * Each pending entry is {LogLevel, tag, message}; flushPending reads them back by those
     * positions.
     */
    private static List<Object[]> pendingLogs = new ArrayList<>(2);

    public static void init(Application application) {
        AntiAddictionHostingManager manager = new AntiAddictionHostingManager(DataUtil.getGameAppLogDir(application), application.getPackageName());
        // Without a LogConfig the retention is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is
        // seven days.
        manager.setRetainMillis(LogConfig.getConfig() != null ? LogConfig.getConfig().getFileKeepPeriod() : 7 * 24 * 60 * 60 * 1000);
        // 36MB
        manager.setMaxFileSize(36 * 1024 * 1024);
        manager.setMaxFiles(2);
        // 总共占磁盘最大空间
        manager.setMaxTotalSize(LogConfig.getConfig() != null ? LogConfig.getConfig().getFileKeepSzie() : 36L * 1024 * 1024);
        // enabled when debug logging is loggable for the tag
        manager.setAutoUpload(Log.isLoggable("All_", Log.DEBUG));
        logger = new FileLogger(manager, application, false);
        // Set after the logger exists so dispatch finds it, and before flushPending so its
        // initialized check passes.
        initialized = true;
        flushPending();
    }

    public static void logWithDefaultTag(LogLevel logLevel, String msg) {
        logWithTag(logLevel, "All_", msg);
    }

    public static void logWithTag(LogLevel logLevel, String tag, String msg) {
        // A null or empty tag falls back to the default tag, so both pending entries and file
        // lines always carry a tag.
        tag = TextUtils.isEmpty(tag) ? "All_" : tag;
        if (!initialized) {
            synchronized (Flog.class) {
                pendingLogs.add(new Object[]{logLevel, tag, msg});
            }
        } else {
            dispatch(logLevel, tag, msg);
        }
    }

    private static void dispatch(LogLevel logLevel, String tag, String msg) {
        if (logger == null) {
            return;
        }

        // VERSION maps to verbose and ASSERT is written at info level; any other level is dropped
        // silently.
        switch (logLevel) {
            case VERSION:
                logger.verbose(tag, msg);
                break;
            case DEBUG:
                logger.debug(tag, msg);
                break;
            case INFO:
                logger.info(tag, msg);
                break;
            case WARN:
                logger.warn(tag, msg);
                break;
            case ERROR:
                logger.error(tag, msg);
                break;
            case ASSERT:
                logger.info(tag, msg);
                break;
            default:
        }
    }

    private static void flushPending() {
        synchronized (Flog.class) {
            if (initialized && pendingLogs != null && pendingLogs.size() > 0) {
                for (Object[] objects : pendingLogs) {
                    // String.valueOf turns a null message into the text "null" rather than
                    // failing.
                    dispatch((LogLevel) objects[0], String.valueOf(objects[1]), String.valueOf(objects[2]));
                }
                // Cleared after the replay so a second init does not write the same lines again.
                pendingLogs.clear();
            }
        }
    }
}
