package com.kwai.kanas.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void systemInfoComesFromTheDeviceServicesAndSettings() {
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    memoryInfo.totalMem = 4L << 30;
    memoryInfo.availMem = 1L << 30;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
        .setMemoryInfo(memoryInfo);
    AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    shadowOf(audioManager).setStreamMaxVolume(8);
    shadowOf(audioManager).setStreamVolume(2);
    Settings.System.putInt(app.getContentResolver(), "screen_brightness", 120);
    Settings.Secure.putString(app.getContentResolver(), "android_id", "a1b2c3");

    assertEquals(4L << 30, SystemInfoUtils.getTotalMemory(app));
    assertEquals(1L << 30, SystemInfoUtils.getAvailableRam(app));
    assertEquals(0.25F, SystemInfoUtils.getVolumeRatio(app), 0);
    assertEquals(120, SystemInfoUtils.getScreenBrightness(app));
    assertEquals("a1b2c3", SystemInfoUtils.getAndroidId(app));
    assertEquals(app.getPackageName(), SystemInfoUtils.getProcessName(app));
    assertTrue(SystemInfoUtils.isMainProcess(app));
  }

  @Test
  public void deviceIdsOfEverySlotAreListedOnce() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    TelephonyManager telephonyManager =
        (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(telephonyManager).setPhoneCount(2);
    shadowOf(telephonyManager).setDeviceId(0, "860000000000001");
    shadowOf(telephonyManager).setMeid(0, "A0000000000001");
    shadowOf(telephonyManager).setImei(0, "860000000000001");
    shadowOf(telephonyManager).setImei(1, "860000000000002");

    assertEquals(2, TelephonyUtils.getPhoneCount(app));
    assertEquals(Arrays.asList("860000000000001", "A0000000000001", "860000000000002"),
        TelephonyUtils.getDeviceIdList(app));
  }

  @Test
  public void networkTypeIsNoneWifiOrTheMobileGeneration() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    TelephonyManager telephonyManager =
        (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true,
        NetworkInfo.State.CONNECTED);
    NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
    shadowOf(connectivityManager).setActiveNetworkInfo(mobile);
    shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
    shadowOf(telephonyManager).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
    assertEquals(3, NetworkUtils.getNetworkType(app));

    shadowOf(telephonyManager).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
    assertEquals(6, NetworkUtils.getNetworkType(app));

    NetworkInfo wifiOn = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOn);
    assertEquals(2, NetworkUtils.getNetworkType(app));

    shadowOf(connectivityManager).setActiveNetworkInfo(null);
    assertEquals(1, NetworkUtils.getNetworkType(app));
  }

  @Test
  public void simOperatorNameFallsBackToTheOperatorCode() {
    TelephonyManager telephonyManager =
        (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(telephonyManager).setSimOperator("46001");
    shadowOf(telephonyManager).setSimOperatorName("");
    assertEquals("中国联通", NetworkUtils.getSimOperatorName(app));

    shadowOf(telephonyManager).setSimOperatorName("Carrier X");
    assertEquals("Carrier X", NetworkUtils.getSimOperatorName(app));
  }
}
