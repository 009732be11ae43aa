package com.kuaishou.dfp.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.KeyguardManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.dfp.core.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Policy switches, the report sender and the device readers of the env and risk reports.
 */
public class DfpUtil {

    /**
     * The setting (system property) naming the fingerprint server, e.g. "http://127.0.0.1:8080".
     */
    public static final String SERVER_PROPERTY = "kwe.dfp.server";

    private static final String NO_PERMISSION = "KWE_PN";

    public static HttpURLConnection open(String path) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY, "");
        if (TextUtils.isEmpty(server)) {
            throw new IllegalStateException("no fingerprint server set");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    /**
     * POSTs a JSON body to the fingerprint server. Returns the response body, or null when the
     * server answers with another code than 200.
     */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection conn = open(path);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                StringBuilder sb = new StringBuilder();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    sb.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                }
                return sb.toString();
            }
        } finally {
            conn.disconnect();
        }
    }

    public static boolean isPolicyOn(Context context, PrefStore p, String key) {
        return isPolicyOnOrDefault(context, p, key, false);
    }

    /**
     * A policy is "1" (on) or "0" (off) in the store; an unset one takes the default.
     */
    public static boolean isPolicyOnOrDefault(Context context, PrefStore p, String key, boolean def) {
        String v = p.getString(key);
        return TextUtils.isEmpty(v) ? def : "1".equals(v);
    }

    /**
     * The report period: the day and which six-hour part of it, e.g. "20240131_2".
     */
    public static String getCurrentPeriod() {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String hour = new SimpleDateFormat("H", Locale.US).format(now);
        return day + "_" + (Integer.parseInt(hour) / 6);
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean skipUnchangedReport() {
        return true;
    }

    /**
     * Sends one report of the given type to the server.
     */
    public static void report(Context context, String type, String json, boolean isFromInit) {
        try {
            JSONObject body = new JSONObject();
            body.put("type", type);
            body.put("init", isFromInit);
            body.put("data", json);
            post("/report", body.toString());
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static int getSubId(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultSubscriptionId() : -1;
    }

    /**
     * The device ids of the first two slots; each "KWE_PN" when not readable.
     */
    public static String[] getImeis(Context context) {
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            try {
                ids[i] = telephony(context).getImei(i);
            } catch (Throwable e) {
                ids[i] = NO_PERMISSION;
            }
        }
        return ids;
    }

    /**
     * The SIM state and operator of the default SIM.
     */
    public static String[] getSimInfos(Context context) {
        TelephonyManager tm = telephony(context);
        return new String[]{Integer.toString(tm.getSimState()), tm.getSimOperator()};
    }

    public static String getItem9(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED);
    }

    public static String getBuildInfo() {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.DEVICE + "|" + Build.PRODUCT + "|" + Build.HARDWARE;
    }

    public static String getSerial(Context context) {
        try {
            return Build.getSerial();
        } catch (Throwable e) {
            return NO_PERMISSION;
        }
    }

    public static String getSystemProps() {
        return getSystemProperty("ro.build.fingerprint") + "|" + getSystemProperty("ro.product.board")
                + "|" + getSystemProperty("ro.boot.serialno");
    }

    public static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The account types on the device.
     */
    public static JSONArray getAccounts() {
        JSONArray array = new JSONArray();
        try {
            for (Account a : AccountManager.get(currentApplication()).getAccounts()) {
                array.put(a.type);
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        return array;
    }

    private static Context currentApplication() throws Exception {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        return (Context) activityThreadClass.getDeclaredMethod("currentApplication").invoke(null);
    }

    public static boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /**
     * The app's standby bucket.
     */
    public static int getUsageState(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? 0 : usm.getAppStandbyBucket();
    }

    public static String getUsageDetail(Context context) {
        return "bucket:" + getUsageState(context);
    }

    /**
     * Several stored and read values in one string: channel, version and the dev-options setting.
     */
    public static String getComposedInfo(Context context, PrefStore p) {
        return p.getString("channel") + "|" + p.getVersion() + "|"
                + Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    }

    /**
     * The packages preinstalled in the system image.
     */
    public static String getSmlPreset(Context context) {
        StringBuilder sb = new StringBuilder();
        for (ApplicationInfo ai : context.getPackageManager().getInstalledApplications(0)) {
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                sb.append(ai.packageName).append(',');
            }
        }
        return sb.toString();
    }

    private static String readFile(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
        return sb.toString();
    }

    public static String getHosts(Context context) {
        return readFile("/system/etc/hosts");
    }

    public static boolean isXposedFound(Context context) {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The lines of /proc/cpuinfo that name the processor and hardware.
     */
    public static List<String> getCpuInfos(Context context) {
        List<String> list = new ArrayList<>();
        for (String line : readFile("/proc/cpuinfo").split("\n")) {
            if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
                list.add(line.trim());
            }
        }
        return list;
    }

    /**
     * "level|status|plugged" of the battery.
     */
    public static String getBatteryInfo(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) + "|" + battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                + "|" + battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }

    /**
     * "state|total|free" of the external storage.
     */
    public static String getExternalSdcard(Context context) {
        File dir = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(dir.getPath());
        return Environment.getExternalStorageState() + "|" + fs.getTotalBytes() + "|" + fs.getAvailableBytes();
    }

    /**
     * The file systems mounted for this process.
     */
    public static String getMfsInfo(Context context) {
        return readFile("/proc/self/mounts");
    }

    /**
     * The network interface addresses the kernel lists.
     */
    public static String getMaacInfo() {
        return readFile("/proc/net/if_inet6");
    }

    /**
     * The names under the app's data directory, one level deep.
     */
    public static ArrayList<String> getFileTree(Context context) {
        ArrayList<String> list = new ArrayList<>();
        String[] names = new File(context.getApplicationInfo().dataDir).list();
        if (names != null) {
            for (String name : names) {
                list.add(name);
            }
        }
        return list;
    }

    /**
     * The enabled accessibility services.
     */
    public static String getDsaInfo(Context context) {
        String s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return s == null ? "" : s;
    }

    public static String summarizeFileTree(ArrayList<String> tree) {
        if (tree == null) {
            return "";
        }
        return tree.size() + ":" + md5(TextUtils.join(",", tree).getBytes());
    }

    public static String getAppDataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static String getDirInfo25(Context context) {
        return String.valueOf(context.getFilesDir());
    }

    public static String getDirInfo26(Context context) {
        return String.valueOf(context.getCacheDir());
    }

    public static String getDirInfo27(Context context) {
        return String.valueOf(context.getExternalFilesDir(null));
    }

    /**
     * Installed packages known as hooking frameworks.
     */
    public static String getXposedList(Context context) {
        StringBuilder sb = new StringBuilder();
        for (String pkg : new String[]{"de.robv.android.xposed.installer", "org.meowcat.edxposed.manager", "org.lsposed.manager"}) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                sb.append(pkg).append(',');
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return sb.toString();
    }

    /**
     * "count|md5 of the names" of the installed packages.
     */
    public static String getPackagesInfo(Context context) {
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        StringBuilder sb = new StringBuilder();
        for (PackageInfo pi : list) {
            sb.append(pi.packageName).append(',');
        }
        return list.size() + "|" + md5(sb.toString().getBytes());
    }

    /**
     * Names of the .odex/.vdex files under the dir, one level deep.
     */
    public static String getOdexInfo(String dir) {
        StringBuilder sb = new StringBuilder();
        String[] names = new File(dir).list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(".odex") || name.endsWith(".vdex")) {
                    sb.append(name).append(',');
                }
            }
        }
        return sb.toString();
    }

    public static boolean isGestureLockOn(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? km.isDeviceSecure() : km.isKeyguardSecure());
    }

    /**
     * (cid, lac) of the first registered cell; "KWE_OTHER" when none.
     */
    public static Pair<String, String> getCellPair(Context context) {
        try {
            List<CellInfo> cells = telephony(context).getAllCellInfo();
            if (cells != null) {
                for (CellInfo cell : cells) {
                    if (cell.isRegistered() && cell instanceof CellInfoGsm) {
                        CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                        return Pair.create(Integer.toString(id.getCid()), Integer.toString(id.getLac()));
                    }
                    if (cell.isRegistered() && cell instanceof CellInfoLte) {
                        CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                        return Pair.create(Integer.toString(id.getCi()), Integer.toString(id.getTac()));
                    }
                }
            }
        } catch (SecurityException e) {
            return Pair.create(NO_PERMISSION, NO_PERMISSION);
        }
        return Pair.create("KWE_OTHER", "KWE_OTHER");
    }

    /**
     * (operator, network type) as the telephony service reports them.
     */
    public static Pair<String, String> getBsCellPair(Context context) {
        TelephonyManager tm = telephony(context);
        return Pair.create(tm.getNetworkOperator(), Integer.toString(tm.getPhoneType()));
    }

    /**
     * (operator name, country) of the registered network.
     */
    public static Pair<String, String> getBnlCellPair(Context context) {
        TelephonyManager tm = telephony(context);
        return Pair.create(tm.getNetworkOperatorName(), tm.getNetworkCountryIso());
    }

    public static boolean getItem55(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    public static String getItem74() {
        return System.getProperty("http.agent", "");
    }

    public static String getOsInfo(Context context) {
        return Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "|" + Build.VERSION.INCREMENTAL;
    }

    public static void fillApiInfo(Context context, JSONObject object) throws Exception {
        object.put("1", Build.VERSION.SDK_INT);
        object.put("2", context.getApplicationInfo().targetSdkVersion);
        object.put("3", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Build.VERSION.SECURITY_PATCH : "");
    }

    public static int getItem61() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getItem64(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    public static boolean getItem67(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }
}
