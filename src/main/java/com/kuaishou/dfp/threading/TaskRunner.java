package com.kuaishou.dfp.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the fingerprint code's tasks on a small pool of worker threads.
 */
public class TaskRunner {

    private static final TaskRunner INSTANCE = new TaskRunner();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void submit(BaseTask task) {
        mExecutor.execute(task);
    }
}
