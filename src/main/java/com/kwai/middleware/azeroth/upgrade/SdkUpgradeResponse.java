package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's reply to the SDK check.
 */
public class SdkUpgradeResponse {

  @SerializedName("upgrade_info_list")
  public List<SdkUpgradeInfo> mUpgradeInfoList;
}
