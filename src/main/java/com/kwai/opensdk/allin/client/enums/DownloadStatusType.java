package com.kwai.opensdk.allin.client.enums;

/**
 * State of a CDN resource download; the name is what gets reported as load_status.
 */
public enum DownloadStatusType {
    DOWNLOADING,
    CANCELLED
}
