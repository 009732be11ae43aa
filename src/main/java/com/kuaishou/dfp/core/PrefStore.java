package com.kuaishou.dfp.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fingerprint code's stored settings, ids and report counters. Switches are on and limits are
 * one report per period unless stored otherwise; a missing string is "".
 */
public class PrefStore {

    private final SharedPreferences mSp;

    public PrefStore(Context context) {
        mSp = context.getSharedPreferences("kwe_dfp", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    private boolean isOn(String key) {
        return !"0".equals(getString(key));
    }

    private long getLong(String key) {
        return mSp.getLong(key, 0L);
    }

    private void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    private int getInt(String key, int def) {
        return mSp.getInt(key, def);
    }

    private void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void setChannel(String channel) {
        putString("channel", channel);
    }

    public String getVersion() {
        return getString("version");
    }

    public void setVersion(String version) {
        putString("version", version);
    }

    public String getOaid() {
        return getString("oaid");
    }

    public void setOaid(String oaid) {
        putString("oaid", oaid);
    }

    public String getAaid() {
        return getString("aaid");
    }

    public String getVaid() {
        return getString("vaid");
    }

    public boolean isDfpEnabled() {
        return isOn("dfp_on");
    }

    public boolean isReportEnabled() {
        return isOn("report_on");
    }

    public boolean isEnvEnabled() {
        return isOn("env_on");
    }

    public boolean isDfpSwitchOn() {
        return isOn("dfp_sw");
    }

    public boolean isRiskEnabled() {
        return isOn("risk_on");
    }

    public boolean getMttFlag() {
        return mSp.getBoolean("mtt_flag", false);
    }

    public void setMttFlag(boolean flag) {
        mSp.edit().putBoolean("mtt_flag", flag).apply();
    }

    public long getLastMttTime() {
        return getLong("mtt_time");
    }

    public void setLastMttTime(long time) {
        putLong("mtt_time", time);
    }

    public long getLastEnvTime() {
        return getLong("env_time");
    }

    public void setLastEnvTime(long time) {
        putLong("env_time", time);
    }

    public int getEnvTimes() {
        return getInt("env_times", 0);
    }

    public void setEnvTimes(int times) {
        putInt("env_times", times);
    }

    public String getEnvPeriod() {
        return getString("env_period");
    }

    public void setEnvPeriod(String period) {
        putString("env_period", period);
    }

    public int getEnvLimit() {
        return getInt("env_limit", 1);
    }

    public long getLastRiskTime() {
        return getLong("risk_time");
    }

    public void setLastRiskTime(long time) {
        putLong("risk_time", time);
    }

    public int getRiskTimes() {
        return getInt("risk_times", 0);
    }

    public void setRiskTimes(int times) {
        putInt("risk_times", times);
    }

    public String getRiskPeriod() {
        return getString("risk_period");
    }

    public void setRiskPeriod(String period) {
        putString("risk_period", period);
    }

    public int getRiskLimit() {
        return getInt("risk_limit", 1);
    }

    public String getState(String key) {
        return getString("state_" + key);
    }

    public void putState(String key, String state, String libModifiedTime) {
        putString("state_" + key, state);
        putString("lib_time", libModifiedTime);
    }

    public String getLibModifiedTime() {
        return getString("lib_time");
    }

    public boolean isDelayEnabled() {
        return getDelaySeconds() > 0;
    }

    public int getDelaySeconds() {
        return getInt("delay_s", 0);
    }

    public long getCollectCount() {
        return getLong("collect_count");
    }

    public void setCollectCount(long count) {
        putLong("collect_count", count);
    }

    public boolean getK93Flag() {
        return mSp.getBoolean("k93_flag", false);
    }
}
