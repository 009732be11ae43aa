package com.kwai.kanas.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {
  /**
   * NetworkType
   * 0 = unknown
   * 1 = none
   * 2 = wifi
   * 3 = 4g
   * 4 = 3g
   * 5 = 2g
   * 6 = cellular
   */
  public static int getNetworkType(Context context) {
    // Returns 1 (none) before any type lookup, so an absent or disconnected active network never
    // reaches the Wi-Fi or cellular checks.
    if (!isNetworkConnected(context)) {
      return 1;
    } else {
      NetworkInfo info = getActiveNetworkInfo(context);
      if (null == info) {
        // Only reachable if the active network vanished between this lookup and the one inside
        // isNetworkConnected.
        return 0;
      }
      // Wi-Fi is checked by its own connected state, not the active network's type, so a connected
      // Wi-Fi wins even when another network is active.
      if (isWifiConnected(context)) {
        return 2;
      } else {
        String networkClass = getMobileNetworkGeneration(context);
        // "NotFound" and any other generation string fall to 6, generic cellular.
        switch (networkClass) {
          case "4g":
            return 3;
          case "3g":
            return 4;
          case "2g":
            return 5;
          default:
            return 6;
        }
      }
    }
  }

  /**
   * Returns the raw platform name, for example "WIFI", or a mobile subtype such as "LTE", falling
   * back to the type name when the subtype is empty; anything else is "unknown".
   */
  public static String getNetworkTypeName(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    if (null == info) {
      return "unknown";
    }
    switch (info.getType()) {
      case ConnectivityManager.TYPE_WIFI:
        return info.getTypeName();
      case ConnectivityManager.TYPE_MOBILE: {
        String subTypeName = info.getSubtypeName();
        if (TextUtils.isEmpty(subTypeName)) {
          subTypeName = info.getTypeName();
        }
        return subTypeName;
      }
      default:
        return "unknown";
    }
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    return info != null && info.isConnected();
  }

  public static NetworkInfo getActiveNetworkInfo(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return null;
    }
    // Any exception from the connectivity service is treated as having no active network.
    try {
      return connectivityManager.getActiveNetworkInfo();
    } catch (Exception e) {//catch Exception
      return null;
    }
  }

  public static boolean isWifiConnected(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return false;
    }
    try {
      NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    } catch (Exception e) {//catch Exception
      return false;
    }
  }

  /**
   * Maps the telephony network type to "2g", "3g" or "4g"; unknown or unlisted types give
   * "NotFound", which getNetworkType reports as 6.
   */
  public static String getMobileNetworkGeneration(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    if (null == telephonyManager) {
      return "NotFound";
    }
    switch (telephonyManager.getNetworkType()) {
      case TelephonyManager.NETWORK_TYPE_1xRTT:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_CDMA:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_EDGE:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_GPRS:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_HSDPA:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_HSPA:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_HSUPA:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_UMTS:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_EHRPD:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_LTE:
        return "4g";
      case TelephonyManager.NETWORK_TYPE_GSM:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_IWLAN:
        return "4g";
      // Raw value 19 is matched because no public constant is used for it here.
      case 19: // LTE carrier aggregation, hidden in the SDK
        return "4g";

      case TelephonyManager.NETWORK_TYPE_UNKNOWN:
      default:
        return "NotFound";
    }
  }

  public static String getSimOperatorName(Context context) {
    TelephonyManager manager = (TelephonyManager)
        context.getSystemService(Context.TELEPHONY_SERVICE);
    if (manager == null) {
      return "";
    }
    String simOperator = manager.getSimOperator();
    String operatorName = manager.getSimOperatorName();

    // A non-empty operator name from the SIM wins; only otherwise is the numeric operator code
    // mapped.
    if (!TextUtils.isEmpty(operatorName)) {
      return operatorName;
    } else {
      String simOperatorName = "";
      if (simOperator == null) {
        return simOperatorName;
      } else {
        switch (simOperator) {
          case "46000":
          case "46002":
          case "46007":
            simOperatorName = "中国移动";
            break;
          case "46001":
          case "46009":
            simOperatorName = "中国联通";
            break;
          case "46003":
            simOperatorName = "中国电信";
            break;
          // Unlisted codes are returned as the raw numeric string.
          default:
            simOperatorName = simOperator;
        }
        return simOperatorName;
      }
    }
  }
}
