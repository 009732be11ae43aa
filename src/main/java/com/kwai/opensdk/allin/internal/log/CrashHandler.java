/*
 * Installs a process-wide default uncaught-exception handler that records each crash through
 * LogImpl, forwards it to any handlers chained in later, and finally passes it to the handler that
 * was the default at install time. install() must run first: it replaces the singleton, saves the
 * previous default handler and registers the new instance. chainHandler() can then take back the
 * default slot after other code has replaced it, while keeping that code's handler in the extra
 * list. A static thread name prevents repeated handling of consecutive crashes on the same thread.
 */
package com.kwai.opensdk.allin.internal.log;

import java.util.ArrayList;
import java.util.List;

/**
 * 崩溃捕获类
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly so getInstance() never returns null, but install() replaces it with a fresh
     * object.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler systemHandler;
    private Thread.UncaughtExceptionHandler userHandler;
    private List<Thread.UncaughtExceptionHandler> extraHandlers = new ArrayList<>();
    /**
     * Static, so it survives install() creating a new instance; it only remembers the last thread,
     * so crashes alternating between two threads are each handled.
     */
    private static String lastThreadName = null;

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // a repeated crash on the same thread is handled only once
        if (lastThreadName == null || !lastThreadName.equals(t.getName())) {
            lastThreadName = t.getName();
            LogImpl.getInstance().unCaughtException(t, e);
            // Extra handlers run in the order they were chained, always before the saved default
            // handler.
            if (extraHandlers.size() > 0) {
                for (Thread.UncaughtExceptionHandler extraHandler : extraHandlers) {
                    extraHandler.uncaughtException(t, e);
                }
            }
            // install() sets systemHandler in both of its branches, so after install this branch
            // is the one taken; userHandler is used only when systemHandler is null.
            if (systemHandler != null) {
                systemHandler.uncaughtException(t, e);
            } else {
                userHandler.uncaughtException(t, e);
            }
        }
    }

    public static void install() {
        instance = new CrashHandler();
        Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        instance.systemHandler = systemHandler;
        // When the saved default is Android's runtime handler it is logged as the system handler,
        // otherwise as one set by the app; either way both fields end up holding that same
        // handler.
        if ("com.android.internal.os.RuntimeInit$UncaughtHandler".equals(systemHandler.getClass().getName())) {
            Flog.i("Crash", "system Java handler: " + systemHandler.toString());
            instance.systemHandler = systemHandler;
            instance.userHandler = systemHandler;
        } else {
            Flog.i("Crash", "user Java handler: " + systemHandler.toString());
            instance.userHandler = systemHandler;
        }

        //拦截默认的handler
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * Registers this handler as the default again; the current default handler,
     * if it is another one, is kept and called as well.
     */
    public final void chainHandler() {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // When this handler is still the default nothing is added, so a repeated call does not put
        // the handler into its own list, which would make uncaughtException call itself.
        if (currentHandler != this) {
            extraHandlers.add(currentHandler);
        }
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }
}
