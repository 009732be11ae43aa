// Stand-in for the Kanas library's KanasConfig and its builder: the settings Kanas is started with.
package com.kwai.kanas.interfaces;

import android.content.Context;

import java.util.List;

public final class KanasConfig {

  private Context mContext;
  private String mProductName;
  private List<String> mHosts;
  private String mClientId;
  private int mPlatform;
  private String mChannel;
  private boolean mDebugMode;
  private long mLogReportIntervalMs;
  private boolean mEncryptLog;
  private String mDeviceId;
  private float mApiSuccessSampleRatio;
  private boolean mAutoLaunchEvent;
  private boolean mShowPageInfoView;
  private KanasAgent mAgent;
  private Supplier<String> mGlobalId;

  private KanasConfig() {
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  public Context context() {
    return mContext;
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
      mConfig.mHosts = hosts;
      return this;
    }

    public Builder clientId(String clientId) {
      mConfig.mClientId = clientId;
      return this;
    }

    public Builder platform(int platform) {
      mConfig.mPlatform = platform;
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
      mConfig.mLogReportIntervalMs = logReportIntervalMs;
      return this;
    }

    public Builder encryptLog(boolean encryptLog) {
      mConfig.mEncryptLog = encryptLog;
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
      mConfig.mAutoLaunchEvent = autoLaunchEvent;
      return this;
    }

    public Builder showPageInfoView(boolean showPageInfoView) {
      mConfig.mShowPageInfoView = showPageInfoView;
      return this;
    }

    public Builder agent(KanasAgent agent) {
      mConfig.mAgent = agent;
      return this;
    }

    public Builder globalId(Supplier<String> globalId) {
      mConfig.mGlobalId = globalId;
      return this;
    }

    public KanasConfig build() {
      return mConfig;
    }
  }
}
