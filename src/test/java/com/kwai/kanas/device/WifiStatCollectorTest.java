package com.kwai.kanas.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiStatCollectorTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private WifiManager wifiManager;

  @Before
  public void setUp() {
    Kanas.get().startWithConfig(app, KanasConfig.builder(app).build());
    shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
    wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    WifiInfo connected = ShadowWifiInfo.newInstance();
    shadowOf(connected).setSSID("home");
    shadowOf(connected).setBSSID("00:11:22:33:44:55");
    shadowOf(connected).setSupplicantState(SupplicantState.COMPLETED);
    shadowOf(wifiManager).setConnectionInfo(connected);
  }

  @Test
  public void scanReportsEveryNetworkWithTheConnectedOneMarked() {
    shadowOf(wifiManager).setScanResults(Arrays.asList(
        ShadowScanResult.newInstance("cafe", "66:77:88:99:aa:bb", "[WPA2]", -70, 2412),
        ShadowScanResult.newInstance("home", "00:11:22:33:44:55", "[WPA2]", -40, 5180)));

    WifiStatCollector.getInstance().scanWifi();

    ClientStat.WiFiPackage[] wifi = reportedWifi();
    assertEquals(2, wifi.length);
    assertEquals("cafe", wifi[0].ssid);
    assertFalse(wifi[0].connected);
    assertEquals("home", wifi[1].ssid);
    assertEquals(-40, wifi[1].level);
    assertEquals(5180, wifi[1].frequency);
    assertTrue(wifi[1].connected);
  }

  @Test
  public void withoutScanResultsOnlyTheConnectedNetworkIsReported() {
    shadowOf(wifiManager).setScanResults(Collections.emptyList());

    WifiStatCollector.getInstance().scanWifi();

    ClientStat.WiFiPackage[] wifi = reportedWifi();
    assertEquals(1, wifi.length);
    assertEquals("00:11:22:33:44:55", wifi[0].bssid);
    assertTrue(wifi[0].connected);
  }

  private static ClientStat.WiFiPackage[] reportedWifi() {
    List<ClientStat.StatPackage> events = Kanas.get().getStatEvents();
    assertEquals(1, events.size());
    return events.get(0).wifiStatEvent.wifi;
  }
}
