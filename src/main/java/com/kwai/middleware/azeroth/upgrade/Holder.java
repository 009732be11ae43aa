/*
 * Holds the one shared SdkUpgradeChecker, created when this class first loads.
 */
package com.kwai.middleware.azeroth.upgrade;

final class Holder {
  static final SdkUpgradeChecker sInstance = new SdkUpgradeChecker();

  private Holder() {
  }
}
