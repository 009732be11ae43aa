package com.kwai.opensdk.allin.client.enums;

/**
 * Kind of event a LogData carries to the event logger.
 */
public enum LogType {
    Element,
    TASK,
    PAGE,
    LAUNCH,
    CUSTOM
}
