package com.kuaishou.dfp.core.collector;

import org.json.JSONObject;

/**
 * The channel and version given to init, for the requests and reports.
 */
public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private volatile String mChannel = "";
    private volatile String mVersion = "";
    private volatile String mReportInfo = null;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setChannel(String channel) {
        mChannel = channel;
        mReportInfo = null;
    }

    public void setVersion(String version) {
        mVersion = version;
        mReportInfo = null;
    }

    public String getK7() {
        return mChannel;
    }

    /**
     * {"c":channel,"v":version}, built once and kept until the config changes or is released.
     */
    public String getReportInfo() {
        String info = mReportInfo;
        if (info == null) {
            try {
                info = new JSONObject().put("c", mChannel).put("v", mVersion).toString();
            } catch (Exception e) {
                info = "";
            }
            mReportInfo = info;
        }
        return info;
    }

    public void release() {
        mReportInfo = null;
    }
}
