package com.kuaishou.dfp.core.collector;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.collector.SdCardStore;
import com.kuaishou.dfp.common.CollectTimings;
import com.kuaishou.dfp.core.DfpUtil;
import com.kuaishou.dfp.core.InitTrace;
import com.kuaishou.dfp.core.PrefStore;
import com.kuaishou.dfp.core.util.CodecUtil;
import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.env.EnvInfo;
import com.kuaishou.dfp.env.net.NetEnv;
import com.kuaishou.dfp.threading.BaseTask;
import com.kuaishou.dfp.threading.TaskRunner;

import java.io.File;
import java.net.NetworkInterface;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Device values of the fingerprint, the egid request and the stage/event reports. An instance is
 * the owner of one collection: the context, the store and the request mode.
 */
public class DeviceInfo {

    private static final String NO_PERMISSION = "KWE_PN";
    private static final String NO_FEATURE = "KWE_N";

    final Context context;
    final PrefStore config;
    final int mode;

    DeviceInfo(Context context, int mode) {
        this.context = context;
        this.config = new PrefStore(context);
        this.mode = mode;
    }

    // ---- the egid request and the reports

    /**
     * Collects the fingerprint (both tasks, in parallel), sends it and keeps the egid the server
     * answers: in memory, then in the store. Failures are left in KWEGIDDFP for getEGid. Always
     * counts down cb at the end.
     */
    public static void requestEgid(Context context, boolean vchanged, InitTrace bean, CountDownLatch cb, int mode, boolean didChanged) {
        try {
            DeviceInfo owner = new DeviceInfo(context, mode);
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            CollectTimings times = new CollectTimings();
            CountDownLatch latch = new CountDownLatch(2);
            TaskRunner.getInstance().submit(new ValueCollectTask(owner, map, TextUtils.isEmpty(owner.getEgid()), times, latch));
            TaskRunner.getInstance().submit(new EngineValueTask(owner, map, times, latch));
            latch.await(30, TimeUnit.SECONDS);
            Logger.log("collect " + times.collectTime + " engine " + times.engineTime);

            String res = DfpUtil.post("/egid", new JSONObject(map).toString());
            if (res == null) {
                KWEGIDDFP.instance().setNeMessageInternal(KWEGIDDFP.ERROR_TYPE_REQUEST_FAIL_CODE, "request refused");
                return;
            }
            String id = new JSONObject(res).optString("egid", "");
            if (TextUtils.isEmpty(id)) {
                KWEGIDDFP.instance().setNeMessageInternal(KWEGIDDFP.ERROR_TYPE_REQUEST_FAIL_RES, res);
                return;
            }
            KWEGIDDFP.instance().setIdInternal(id);
            SdCardStore.getInstance(context).saveEgid(ConfigHolder.getInstance().getK7(), id);
            KWEGIDDFP.instance().callDfpCallBack(id);
        } catch (Throwable e) {
            Logger.error(e);
            KWEGIDDFP.instance().setNeMessageInternal(KWEGIDDFP.ERROR_TYPE_REQUEST_FAIL_CODE, CodecUtil.getStackTrace(e));
        } finally {
            cb.countDown();
        }
    }

    /**
     * The stored egid, else the one cached for the channel. With refresh and none found, a request
     * is started in the background.
     */
    public static String getLocalEgid(final Context context, String channel, boolean refresh) {
        String id = SdCardStore.getInstance(context).readEgid();
        if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(channel)) {
            id = SdCardStore.getInstance(context).readCache(EnvInfo.getPath(context, "k_w_o_d_com_kw")).get(channel);
        }
        if (TextUtils.isEmpty(id) && refresh) {
            TaskRunner.getInstance().submit(new BaseTask() {
                @Override
                public void execute() {
                    requestEgid(context, false, new InitTrace(), new CountDownLatch(1), 1, false);
                }
            });
        }
        return id == null ? "" : id;
    }

    private static void send(final String path, final JSONObject body) {
        TaskRunner.getInstance().submit(new BaseTask() {
            @Override
            public void execute() {
                try {
                    DfpUtil.post(path, body.toString());
                } catch (Throwable e) {
                    Logger.error(e);
                }
            }
        });
    }

    public static void reportStage(Context context, int stage) {
        try {
            send("/stage", new JSONObject().put("stage", stage).put("1", ConfigHolder.getInstance().getReportInfo()));
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public static void reportEvent(Context context, String type, String json) {
        try {
            send("/event", new JSONObject().put("type", type).put("data", json));
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public static boolean getSwitch(PrefStore p, String key, boolean def) {
        return DfpUtil.isPolicyOnOrDefault(null, p, key, def);
    }

    /**
     * Before runtime permissions the SD card can be read without asking.
     */
    public static boolean isSdReadAllowed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static void updateRetry(Context context, int times, boolean done) {
        SdCardStore.getInstance(context).updateRetry(times, done);
    }

    // ---- values of one collection

    String getPackageName() {
        return context.getPackageName();
    }

    private PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * The app's first install time.
     */
    long getK5() {
        try {
            return packageInfo().firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The http proxy "host:port" set on the device, "" when none.
     */
    String checkProxy() {
        String host = System.getProperty("http.proxyHost");
        return TextUtils.isEmpty(host) ? "" : host + ":" + System.getProperty("http.proxyPort");
    }

    String getAppVersion() {
        try {
            return packageInfo().versionName;
        } catch (Exception e) {
            return "";
        }
    }

    String getWifiInfo() {
        return getWifiMac(context);
    }

    String checkVpn() {
        return Boolean.toString(NetEnv.isVpnActive(context));
    }

    /**
     * Model, OS release and API level.
     */
    String getCommonInfo() {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    /**
     * The app's last update time.
     */
    long getK49() {
        try {
            return packageInfo().lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }

    String getNeighboringCells() {
        Pair<String, String> cell = DfpUtil.getCellPair(context);
        return cell.first + "," + cell.second;
    }

    /**
     * Field kept for the server; the collector has no value for it.
     */
    String getPlaceholder() {
        return NO_FEATURE;
    }

    String getEgid() {
        return SdCardStore.getInstance(context).readEgid();
    }

    /**
     * "total|free" bytes of the external storage.
     */
    String getExternalStorageData() {
        File dir = Environment.getExternalStorageDirectory();
        return dir.getTotalSpace() + "|" + dir.getFreeSpace();
    }

    /**
     * Time since boot, ms.
     */
    static long getK39() {
        return SystemClock.elapsedRealtime();
    }

    static String getK6() {
        return Build.MODEL;
    }

    static String getK10() {
        return Build.MANUFACTURER;
    }

    static String getK57(Context context, PrefStore config) {
        return getAndroidId(context);
    }

    /**
     * Total memory, bytes.
     */
    static long getK46() {
        return Runtime.getRuntime().maxMemory();
    }

    static String getK29() {
        return Build.VERSION.RELEASE;
    }

    static String getK31(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    static String getK34(Context context) {
        return getCarrier(context);
    }

    static String getK43(Context context, PrefStore config) {
        return getMacAddress(context);
    }

    static String getK35() {
        return getCpuAbi();
    }

    static String getK84() {
        return Long.toString(getBootTime());
    }

    static String getK75(Context context, PrefStore config) {
        return getBluetoothMac(context, config);
    }

    /**
     * (network type name, whether it is metered).
     */
    static Pair<String, String> getK80Pair(Context context, boolean withType, boolean withMetered) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        String type = withType && info != null ? info.getTypeName() : "";
        String metered = withMetered ? Boolean.toString(cm.isActiveNetworkMetered()) : "";
        return Pair.create(type, metered);
    }

    static String getK73(Context context, PrefStore config) {
        return getServerAddress(context, config);
    }

    static String getK77(Context context) {
        return getDisplaySizeAndDensity(context);
    }

    /**
     * The SIM operator; with detail also its name.
     */
    public static String getK59(Context context, boolean detail) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return detail ? tm.getSimOperator() + "|" + tm.getSimOperatorName() : tm.getSimOperator();
    }

    static String getK82(Context context) {
        return getAndroidId(context);
    }

    /**
     * Field "0" of the engine's JSON, NO_FEATURE when there is none.
     */
    public static String getK89(String engineJson) {
        try {
            return new JSONObject(engineJson).optString("0", NO_FEATURE);
        } catch (Exception e) {
            return NO_FEATURE;
        }
    }

    static String getK85(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
    }

    static String getK74(Context context, PrefStore config) {
        return getZidHash(context, config, false);
    }

    /**
     * The subscriber id, NO_PERMISSION when it can't be read.
     */
    public static String getK55(Context context) {
        if (!CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            return NO_PERMISSION;
        }
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return NO_PERMISSION;
        }
    }

    static String getK66(Context context) {
        return getCarrier(context);
    }

    static String getK68(Context context) {
        return Long.toString(getItem62());
    }

    private static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    // ---- values of the env and risk reports

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBluetoothMac(Context context, PrefStore p) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? NO_FEATURE : adapter.getAddress();
        } catch (Throwable e) {
            return NO_PERMISSION;
        }
    }

    /**
     * The hardware address of wlan0 from the network interfaces, NO_FEATURE when none.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return NO_FEATURE;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return NO_FEATURE;
        }
    }

    public static String getWifiMac(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? NO_FEATURE : info.getMacAddress();
    }

    /**
     * Boot time, ms since the epoch.
     */
    public static long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "ip|port" of the http proxy, NO_FEATURE when none is set.
     */
    public static String getServerAddress(Context context, PrefStore p) {
        String host = System.getProperty("http.proxyHost");
        return TextUtils.isEmpty(host) ? NO_FEATURE : host + "|" + System.getProperty("http.proxyPort");
    }

    public static String getItem48(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    /**
     * Uptime without deep sleep, ms.
     */
    public static long getItem62() {
        return SystemClock.uptimeMillis();
    }

    public static String getItem51(Context context, PrefStore p) {
        return p.getString("channel");
    }

    public static String getItem52(Context context, PrefStore p) {
        return p.getVersion();
    }

    /**
     * Memory class of the app, MB.
     */
    public static String getItem41(Context context) {
        return Integer.toString(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass());
    }

    public static String getItem38() {
        return Build.HOST;
    }

    public static String getItem39(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    public static String getItem50(Context context, PrefStore p) {
        return Long.toString(p.getCollectCount());
    }

    public static String getItem34() {
        return Build.BOARD;
    }

    /**
     * (Play services version name, or NO_FEATURE, and the set of Google packages installed).
     */
    public static Pair<String, HashSet<String>> getGoogleServices(Context context) {
        HashSet<String> found = new HashSet<>();
        String version = NO_FEATURE;
        for (String pkg : new String[]{"com.google.android.gms", "com.android.vending", "com.google.android.gsf"}) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
                found.add(pkg);
                if ("com.google.android.gms".equals(pkg)) {
                    version = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return Pair.create(version, found.isEmpty() ? null : found);
    }

    /**
     * "width*height*densityDpi" of the display.
     */
    public static String getDisplaySizeAndDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels + "*" + dm.densityDpi;
    }

    /**
     * md5 of the android id and the stored egid.
     */
    public static String getZidHash(Context context, PrefStore p, boolean withEgid) {
        String base = getAndroidId(context) + (withEgid ? p.getString("egid") : "");
        return DfpUtil.md5(base.getBytes());
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCpuAbi2() {
        return Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : "";
    }

    /**
     * Build properties "key=value;"; with full also the system fingerprint.
     */
    public static String getProps(Context context, boolean full) {
        String props = "brand=" + Build.BRAND + ";model=" + Build.MODEL + ";device=" + Build.DEVICE + ";";
        return full ? props + "fingerprint=" + Build.FINGERPRINT + ";" : props;
    }
}
