package com.kuaishou.dfp.threading;

/**
 * A unit of work for TaskRunner.
 */
public abstract class BaseTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
