package com.kwai.kanas.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WiFi scan result
 */
public final class WifiScanResult implements Serializable {

  /**
   * Field names are fixed by the serialized keys, so renaming a field keeps its JSON name.
   */
  @SerializedName("ssid")
  public String ssid;

  @SerializedName("bssid")
  public String bssid;

  @SerializedName("capabilities")
  public String capabilities;

  @SerializedName("level")
  public int level;

  @SerializedName("frequency")
  public int frequency;

  @SerializedName("timestamp")
  public long timestamp;
}
