package com.kwai.kanas.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;

import java.util.List;

public class WifiStatCollector {

  public static WifiStatCollector getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Reports the event even when the scan is not started, using whatever results the system already
   * holds.
   */
  @SuppressLint("MissingPermission")
  public void scanWifi() {
    Kanas kanas = Kanas.get();
    KanasConfig config = kanas.getConfig();
    Context context = config.context();
    // Below M the permission is granted at install, so the scan is attempted directly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context
        .checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
      WifiManager wifi = (WifiManager) context.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);
      if (wifi != null) {
        try {
          // ignore result of startScan()
          wifi.startScan();
        } catch (Exception ignored) {
        }
      }
    }
    reportWifiEvent();
  }

  private void reportWifiEvent() {
    Kanas kanas = Kanas.get();
    KanasConfig config = kanas.getConfig();
    List<WifiScanResult> list = WifiScanner.scanWifiList(config.context());
    WifiScanResult result = WifiScanner.getConnectedWifi(config.context());
    ClientStat.WiFiStatEvent wiFiStatEvent = null;

    // With scan results, every network is reported and only a match on the connected BSSID is
    // flagged connected; with none, the connected network alone is reported.
    if (list != null && !list.isEmpty()) {
      wiFiStatEvent = new ClientStat.WiFiStatEvent();
      ClientStat.WiFiPackage[] wfps = new ClientStat.WiFiPackage[list.size()];
      for (int i = 0; i < list.size(); i++) {
        WifiScanResult scanResult = list.get(i);
        boolean isConnected = (result != null && result.bssid != null) && result.bssid
            .equals(scanResult.bssid);
        wfps[i] = buildWifiPackage(scanResult, isConnected);
      }
      wiFiStatEvent.wifi = wfps;
    } else if (result != null) {
      wiFiStatEvent = new ClientStat.WiFiStatEvent();
      wiFiStatEvent.wifi = new ClientStat.WiFiPackage[]{
          buildWifiPackage(result, true)};
    }
    if (wiFiStatEvent != null) {
      ClientStat.StatPackage wiFiStat = new ClientStat.StatPackage();
      wiFiStat.wifiStatEvent = wiFiStatEvent;
      Kanas.get().addStatEvent(wiFiStat);
    }
  }

  private ClientStat.WiFiPackage buildWifiPackage(WifiScanResult result, boolean isConnected) {
    ClientStat.WiFiPackage wiFiPackage = new ClientStat.WiFiPackage();
    // Null strings become "" before going into the stat package.
    wiFiPackage.bssid = result.bssid == null ? "" : result.bssid;
    wiFiPackage.ssid = result.ssid == null ? "" : result.ssid;
    wiFiPackage.capabilities = result.capabilities == null ? "" : result.capabilities;
    wiFiPackage.frequency = result.frequency;
    wiFiPackage.level = result.level;
    wiFiPackage.connected = isConnected;
    wiFiPackage.timestamp = result.timestamp;
    return wiFiPackage;
  }
}
