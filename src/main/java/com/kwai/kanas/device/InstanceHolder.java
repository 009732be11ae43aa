package com.kwai.kanas.device;

class InstanceHolder {

  /**
   * Created when this holder class is first initialized.
   */
  static final WifiStatCollector INSTANCE = new WifiStatCollector();
}
