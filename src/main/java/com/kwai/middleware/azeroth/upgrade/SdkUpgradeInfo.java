package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

/**
 * One SDK's latest version from the server. mIsPrompt asks for the dialog; mIsIgnore makes the
 * upgrade only recommended, otherwise it is forced.
 */
public class SdkUpgradeInfo {

  @SerializedName("sdk_name")
  public String mSdkName;

  @SerializedName("sdk_version")
  public String mSdkVersion;

  @SerializedName("is_prompt")
  public boolean mIsPrompt;

  @SerializedName("is_ignore")
  public boolean mIsIgnore;
}
