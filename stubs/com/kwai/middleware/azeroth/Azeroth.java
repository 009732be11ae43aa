// Stand-in for the Azeroth middleware's entry point: keeps the host's init params (the logger is taken
// and dropped), makes API requesters, and at init registers itself with the SDK-upgrade checker and starts it.
package com.kwai.middleware.azeroth;

import android.content.Context;

import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.azeroth.network.AzerothApiRequester;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeChecker;

public class Azeroth {

  static final String SDK_NAME = "azeroth";
  static final String SDK_VERSION = "1.0.0";

  private static final Azeroth INSTANCE = new Azeroth();

  private volatile InitParams mInitParams;

  public static Azeroth get() {
    return INSTANCE;
  }

  public void init(InitParams initParams) {
    mInitParams = initParams;
    SdkUpgradeChecker.get().register(SDK_NAME, SDK_VERSION);
    SdkUpgradeChecker.get().init();
  }

  public void setLogger(IKwaiLogger logger) {
  }

  public InitCommonParams getCommonParams() {
    return mInitParams.getCommonParams();
  }

  public boolean isDebugMode() {
    return getCommonParams().isDebugMode();
  }

  public Context getContext() {
    return getCommonParams().getContext();
  }

  public AzerothApiRequester.Builder newApiRequesterBuilder(String sdkName) {
    return new AzerothApiRequester.Builder(sdkName);
  }
}
