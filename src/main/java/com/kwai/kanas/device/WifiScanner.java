package com.kwai.kanas.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiScanner {

  /**
   * Never returns null; an empty list means no results or no Wi-Fi service.
   */
  public static List<WifiScanResult> scanWifiList(Context context) {
    List<WifiScanResult> list = new ArrayList<>();
    List<ScanResult> results = getRawScanResults(context);
    if (results != null) {
      for (ScanResult result : results) {
        WifiScanResult wifiScanResult = new WifiScanResult();
        wifiScanResult.ssid = result.SSID;
        wifiScanResult.bssid = result.BSSID;
        wifiScanResult.capabilities = result.capabilities;
        wifiScanResult.level = result.level;
        wifiScanResult.frequency = result.frequency;
        // Timestamp stays 0 below API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          wifiScanResult.timestamp = result.timestamp;
        }
        list.add(wifiScanResult);
      }
    }
    return list;
  }

  public static WifiScanResult getConnectedWifi(Context context) {
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      return null;
    }
    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
    // Only a completed supplicant association counts as connected.
    if (connectionInfo != null
        && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
      List<ScanResult> results = getRawScanResults(context);
      WifiScanResult wifiScanResult = new WifiScanResult();
      if (results != null) {
        for (ScanResult result : results) {
          // Quotes are stripped before comparing, since the SSID from connection info may be
          // wrapped in quotes while scan results may not.
          if (connectionInfo.getBSSID() != null
              && result.BSSID != null
              && TextUtils.equals(
              connectionInfo.getBSSID().replace("\"", ""),
              result.BSSID.replace("\"", ""))
              && connectionInfo.getSSID() != null
              && result.SSID != null
              && TextUtils.equals(
              connectionInfo.getSSID().replace("\"", ""), result.SSID.replace("\"", ""))) {
            wifiScanResult.ssid = result.SSID;
            wifiScanResult.bssid = result.BSSID;
            wifiScanResult.capabilities = result.capabilities;
            wifiScanResult.level = result.level;
            wifiScanResult.frequency = result.frequency;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
              wifiScanResult.timestamp = result.timestamp;
            }
            return wifiScanResult;
          }
        }
      }
      // Without a matching scan entry, only SSID, BSSID and frequency (API 21+) are filled; level
      // stays 0.
      wifiScanResult.ssid = connectionInfo.getSSID();
      wifiScanResult.bssid = connectionInfo.getBSSID();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        wifiScanResult.frequency = connectionInfo.getFrequency();
      }
      return wifiScanResult;
    }
    return null;
  }

  @Nullable
  private static List<ScanResult> getRawScanResults(Context context) {
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      return null;
    }
    List<ScanResult> results = null;
    try {
      results = wifiManager.getScanResults();
    } catch (Exception e) {
      Log.e("kanas", "wifiManager.getScanResults() invoke failed", e);
    }
    return results;
  }
}
