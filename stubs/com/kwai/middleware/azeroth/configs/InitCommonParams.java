// Stand-in for the Azeroth middleware's InitCommonParams: the host app's common data.
package com.kwai.middleware.azeroth.configs;

import android.content.Context;

public interface InitCommonParams {

  Context getContext();

  String getProductName();

  String getPlatform();

  String getAppVersion();

  String getVersion();

  String getDeviceId();

  String getGlobalId();

  double getLatitude();

  double getLongitude();

  String getManufacturerAndModel();

  String getSysRelease();

  String getChannel();

  String getLanguage();

  String getCountryIso();

  String getUserId();

  String getPassportServiceID();

  String getPassportServiceToken();

  String getPassportServiceSecurity();

  String getPassportPassToken();

  boolean isLogined();

  boolean isDebugMode();

  boolean isTestMode();
}
