// Stand-in for the Azeroth middleware's InitCameraSdkParams: device data for the camera SDK.
package com.kwai.middleware.azeroth.configs;

public interface InitCameraSdkParams {

  int getScreenWidth();

  int getScreenHeight();

  long getMemoryTotalSize();

  long getMemoryAvailableSize();

  int getCpuCoreCount();

  int getCpuMaxFrequency();

  long getRomTotalSize();

  long getRomAvailableSize();

  String getSocName();

  String getBoardPlatform();

  Boolean isHardwareEncodeTestResult();

  Boolean isHardwareEncodeCrashHappened();

  Integer getHardwareEncodeTestSuccessResolution();

  Long getHardwareEncodeTestSuccessAverageCostTime();
}
