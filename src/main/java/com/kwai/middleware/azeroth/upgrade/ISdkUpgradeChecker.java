package com.kwai.middleware.azeroth.upgrade;

/**
 * Where an SDK tells the upgrade check its name and the version it runs.
 */
public interface ISdkUpgradeChecker {

  void register(String sdkName, String sdkVersion);
}
