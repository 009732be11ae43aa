package com.kuaishou.dfp.common;

/**
 * Timings of one fingerprint collection, in ms.
 */
public class CollectTimings {

    public long collectTime;

    public long engineTime;
}
