package com.kuaishou.dfp.core;

/**
 * Timings and the version-change flag of one init.
 */
public class InitTrace {

    public long startTime;

    public boolean versionChanged;

    public long configTime;

    public long implStartTime;

    public long implDuration;
}
