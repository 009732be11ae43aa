package com.kuaishou.dfp.common;

/**
 * Timings of one fingerprint collection, in ms.
 */
public class Callback2 {

    public long collectTime;

    public long engineTime;
}
