package com.kwai.opensdk.allin.client;

/**
 * Host limits for the game log files written through AllInSDKClient.printlnLog. Without a config
 * the files are kept 7 days and 36 MB in all.
 */
public class LogConfig {
    private static LogConfig sConfig;

    private long fileKeepPeriod;
    private long fileKeepSize;

    /**
     * @param fileKeepPeriod how long a log file is kept, in milliseconds
     * @param fileKeepSize   the most bytes all log files may take together
     */
    public LogConfig(long fileKeepPeriod, long fileKeepSize) {
        this.fileKeepPeriod = fileKeepPeriod;
        this.fileKeepSize = fileKeepSize;
    }

    /**
     * Must be set before AllInSDKClient.onAppAttachBaseContext, which builds the game log.
     */
    public static void setConfig(LogConfig config) {
        sConfig = config;
    }

    public static LogConfig getConfig() {
        return sConfig;
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }

    public long getFileKeepSzie() {
        return fileKeepSize;
    }
}
