/*
 * Holds one upgrade package description and converts it to and from a JSONObject using one shared
 * set of keys. Reading back what toJSONObject wrote restores the numbers and the flag. Null
 * strings come back as empty strings, because put drops null values and optString returns an empty
 * string for absent keys.
 */
package com.kwai.opensdk.allin.internal.upgrade;

import com.kwai.opensdk.allin.internal.log.Flog;

import org.json.JSONObject;

/**
 * app version info
 */

public final class VersionInfo {

    /**
     * These keys define the stored format in both directions. Renaming one stops JSON written
     * under the old name from being read, and the mix of camelCase and snake_case must stay
     * exactly as written.
     */
    private static final String KEY_VERSION = "version";
    private static final String KEY_FORCE = "force";
    private static final String KEY_URL = "url";
    private static final String KEY_DESCRIPTION = "desc";
    private static final String KEY_SIZE = "size";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_DOWNLOAD_FILE_PATH = "filePath";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_VERSION_NAME = "versionName";

    public int version;
    public String packageName;
    public String versionName;
    // is force upgrade
    public boolean force;
    public String url;
    public String description;
    /**
     * DefaultUpgradeListener compares this directly with
     * AllInApkUpgradeClient.getSdcardFreeSpace(), so both values must use the same unit.
     */
    public long size;
    public String md5;
    // the file path where downloaded
    public String downloadFilePath;

    public VersionInfo() {
        super();
    }

    /**
     * Missing keys fall back to the opt defaults of 0, false or an empty string, never null, while
     * a null object leaves every field at its Java default. For example,
     * {"version":12,"force":true} gives version 12, force true, url "" and size 0.
     */
    public VersionInfo(JSONObject jsonObject) {
        super();
        if (null != jsonObject) {
            this.version = jsonObject.optInt(KEY_VERSION);
            this.versionName = jsonObject.optString(KEY_VERSION_NAME);
            this.force = jsonObject.optBoolean(KEY_FORCE);
            this.url = jsonObject.optString(KEY_URL);
            this.description = jsonObject.optString(KEY_DESCRIPTION);
            this.size = jsonObject.optLong(KEY_SIZE);
            this.md5 = jsonObject.optString(KEY_MD5);
            this.downloadFilePath = jsonObject.optString(KEY_DOWNLOAD_FILE_PATH);
            this.packageName = jsonObject.optString(KEY_PACKAGE_NAME);
        }
    }

    /**
     * A failing put is logged and the partly filled object is returned rather than an exception
     * being thrown.
     */
    public final JSONObject toJSONObject() {
        JSONObject ret = new JSONObject();
        try {
            ret.put(KEY_VERSION, this.version);
            ret.put(KEY_VERSION_NAME, this.versionName);
            ret.put(KEY_FORCE, this.force);
            ret.put(KEY_URL, this.url);
            ret.put(KEY_DESCRIPTION, this.description);
            ret.put(KEY_SIZE, this.size);
            ret.put(KEY_MD5, this.md5);
            ret.put(KEY_DOWNLOAD_FILE_PATH, this.downloadFilePath);
            ret.put(KEY_PACKAGE_NAME, this.packageName);
        } catch (Exception e) {
            Flog.e("versionInfo", e.getMessage());
        }
        return ret;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final boolean isForce() {
        return this.force;
    }

    public final void setForce(boolean force) {
        this.force = force;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getDownloadFilePath() {
        return downloadFilePath;
    }

    public final void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
