package com.kwai.kanas.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class TelephonyUtils {
  /**
   * Falls back to 1 slot when the reflective call yields null.
   */
  public static int getPhoneCount(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    Integer phoneCount = (Integer) ReflectionUtils.callMethod(telephonyManager, "getPhoneCount");
    if (phoneCount != null) {
      return phoneCount;
    }
    return 1;
  }

  @NonNull
  public static List<String> getDeviceIdList(Context context) {
    // Per slot, order is device id, then MEID, then IMEI; the later two are skipped when already
    // present, so each id appears once even when an IMEI equals the device id.
    List<String> deviceIdList = new ArrayList<>();
    int phoneCount = getPhoneCount(context);
    for (int slot = 0; slot < phoneCount; slot++) {
      String deviceId = getDeviceIdBySlot(slot, context);
      if (!StringUtils.isEmpty(deviceId)) {
        deviceIdList.add(deviceId);
      }
      String meid = getMeidBySlot(slot, context);
      if (!StringUtils.isEmpty(meid) && !deviceIdList.contains(meid)) {
        deviceIdList.add(meid);
      }
      String imei = getImeiBySlot(slot, context);
      if (!StringUtils.isEmpty(imei) && !deviceIdList.contains(imei)) {
        deviceIdList.add(imei);
      }
    }
    return deviceIdList;
  }

  @SuppressLint({"MissingPermission", "HardwareIds"})
  @NonNull
  public static String getSubscriberId(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager != null) {
      try {
        // A missing permission gives "" instead of throwing.
        return StringUtils.nullToEmpty(telephonyManager.getSubscriberId());
      } catch (SecurityException ignored) {
      }
    }
    return "";
  }

  @NonNull
  public static String getDeviceIdBySlot(int slot, Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    String deviceId = (String) ReflectionUtils.callMethod(telephonyManager, "getDeviceId", slot);
    return StringUtils.nullToEmpty(deviceId);
  }

  @NonNull
  public static String  getImeiBySlot(int slot, Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    String imei = (String) ReflectionUtils.callMethod(telephonyManager, "getImei", slot);
    return StringUtils.nullToEmpty(imei);
  }

  @SuppressLint("HardwareIds")
  public static String getDeviceId(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager != null) {
      try {
        return StringUtils.nullToEmpty(telephonyManager.getDeviceId());
      } catch (SecurityException ignored) {
      }
    }
    return "";
  }

  @NonNull
  public static String getMeidBySlot(int slot, Context context) {
    // MEID lookup by slot is only attempted from Android O on; earlier versions always get "".
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return "";
    }
    TelephonyManager telephonyManager = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager == null) {
      return "";
    }
    try {
      return StringUtils.nullToEmpty(telephonyManager.getMeid(slot));
    } catch (SecurityException ignored) {
    }
    return "";
  }
}
