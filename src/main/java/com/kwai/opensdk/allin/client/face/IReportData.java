package com.kwai.opensdk.allin.client.face;

/**
 * Data handed to the log reporters; toJson gives the text form written to the local log.
 */
public interface IReportData {
    String toJson();
}
