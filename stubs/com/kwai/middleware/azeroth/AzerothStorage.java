// Stand-in for the Azeroth middleware's storage: registered SDK versions, the last upgrade list from
// the server and the upgrade-alert count, kept in SharedPreferences of the Azeroth context.
package com.kwai.middleware.azeroth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AzerothStorage {

  private static final String PREF_NAME = "azeroth_storage";
  private static final String KEY_SDK_INFO = "current_sdk_info";
  private static final String KEY_UPGRADE_INFO_LIST = "upgrade_info_list";
  private static final String KEY_UPGRADE_ALERT_COUNT = "upgrade_alert_count";

  private static final AzerothStorage INSTANCE = new AzerothStorage();

  public static AzerothStorage get() {
    return INSTANCE;
  }

  private SharedPreferences prefs() {
    return Azeroth.get().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public synchronized void setCurrentSdkInfo(String sdkName, String sdkVersion) {
    Map<String, String> sdkInfo = getCurrentSdkInfoMap();
    sdkInfo.put(sdkName, sdkVersion);
    prefs().edit().putString(KEY_SDK_INFO, CommonUtils.GSON.toJson(sdkInfo)).apply();
  }

  public synchronized Map<String, String> getCurrentSdkInfoMap() {
    Map<String, String> sdkInfo = CommonUtils.GSON.fromJson(prefs().getString(KEY_SDK_INFO, ""),
        new TypeToken<Map<String, String>>() {}.getType());
    return sdkInfo != null ? sdkInfo : new HashMap<>();
  }

  public int getUpgradeAlertCount() {
    return prefs().getInt(KEY_UPGRADE_ALERT_COUNT, 0);
  }

  public void setUpgradeAlertCount(int count) {
    prefs().edit().putInt(KEY_UPGRADE_ALERT_COUNT, count).apply();
  }

  public List<SdkUpgradeInfo> getUpgradeInfoList() {
    List<SdkUpgradeInfo> list = CommonUtils.GSON.fromJson(
        prefs().getString(KEY_UPGRADE_INFO_LIST, ""), CommonUtils.TYPE_UPGRADE_INFO_LIST);
    return list != null ? list : new ArrayList<>();
  }

  public void setUpgradeInfoList(List<SdkUpgradeInfo> upgradeInfoList) {
    prefs().edit()
        .putString(KEY_UPGRADE_INFO_LIST, CommonUtils.GSON.toJson(upgradeInfoList)).apply();
  }
}
