// Stand-in for the Kanas library's KanasConfig and its builder: the settings Kanas is started with (those the
// stand-in never reads are taken and dropped).
package com.kwai.kanas.interfaces;

import android.content.Context;

import java.util.List;

public final class KanasConfig {

  private Context mContext;
  private String mProductName;
  private String mChannel;
  private boolean mDebugMode;
  private String mDeviceId;
  private float mApiSuccessSampleRatio;
  private KanasAgent mAgent;

  private KanasConfig() {
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  public Context context() {
    return mContext;
  }

  public String productName() {
    return mProductName;
  }

  public String channel() {
    return mChannel;
  }

  public KanasAgent agent() {
    return mAgent;
  }

  public boolean debugMode() {
    return mDebugMode;
  }

  public String deviceId() {
    return mDeviceId;
  }

  public float apiSuccessSampleRatio() {
    return mApiSuccessSampleRatio;
  }

  public static final class Builder {
    private final KanasConfig mConfig = new KanasConfig();

    Builder(Context context) {
      mConfig.mContext = context;
    }

    public Builder productName(String productName) {
      mConfig.mProductName = productName;
      return this;
    }

    public Builder hosts(List<String> hosts) {
      return this;
    }

    public Builder clientId(String clientId) {
      return this;
    }

    public Builder platform(int platform) {
      return this;
    }

    public Builder channel(String channel) {
      mConfig.mChannel = channel;
      return this;
    }

    public Builder debugMode(boolean debugMode) {
      mConfig.mDebugMode = debugMode;
      return this;
    }

    public Builder logReportIntervalMs(long logReportIntervalMs) {
      return this;
    }

    public Builder encryptLog(boolean encryptLog) {
      return this;
    }

    public Builder deviceId(String deviceId) {
      mConfig.mDeviceId = deviceId;
      return this;
    }

    public Builder apiSuccessSampleRatio(float apiSuccessSampleRatio) {
      mConfig.mApiSuccessSampleRatio = apiSuccessSampleRatio;
      return this;
    }

    public Builder autoLaunchEvent(boolean autoLaunchEvent) {
      return this;
    }

    public Builder showPageInfoView(boolean showPageInfoView) {
      return this;
    }

    public Builder agent(KanasAgent agent) {
      mConfig.mAgent = agent;
      return this;
    }

    public Builder globalId(Supplier<String> globalId) {
      return this;
    }

    public KanasConfig build() {
      return mConfig;
    }
  }
}
