/*
 * Static helpers that gather device, app and SDK facts and keep small pieces of SDK state on disk.
 * A device id is resolved once per process by trying, in order, a memory cache, a private
 * preferences file, the system Android ID and a random soft id, and new values are written back to
 * the file. Most other getters also cache in static fields, and all of them depend on GlobalData
 * already holding the application context. A second id is read from another app's content provider
 * only after that package is found installed, its signing certificate matches a fixed value and
 * its meta-data reports a positive level. The remaining methods create the SDK's external-storage
 * folders and read or write keys in the "all_config_channel" preferences file: global config, CDN
 * download statistics stored as JSON, upload flags, OAID and the link app id.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.AllInSdkFacade;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.task.AdTask;

import java.io.File;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DataUtil {
    /**
     * Computed once, when the class loads, from the external storage root. Every folder helper
     * below builds its path under this one.
     */
    private static final String DIR = Environment.getExternalStorageDirectory() + "/.AllInSdk/";

    private static final String SOFT_DID_FORMAT = "ANDROID_%1$s_%2$s";
    private static final String KEY_DEVICE_ID = "DeviceId";
    /**
     * Index 0 holds versionName and index 1 holds versionCode as text. getPackageVersion fills it
     * lazily and returns this same array instance.
     */
    private static String[] version = new String[2];
    private static String packageName;
    /**
     * Memory cache for getDeviceId. It stays null until a context is available, so calls made
     * before then return "" and are not cached.
     */
    private static String deviceId;
    /**
     * Caches the id found by reflection in getKanasId. Only a non-empty value is ever stored here,
     * so a failed lookup is tried again on the next call.
     */
    private static String deviceId_kanas;
    /**
     * Filled lazily by getAppId from the SDK properties. An empty result is re-read on every call.
     */
    private static String appId;
    private static String kwaiAndroidId; // 快手的ANDROID_ID，和系统获取的不一样

    /**
     * Set only through setGlobalId. It is null until that is called.
     */
    private static String globalId;

    /**
     * Builds DIR/<packageName>, for example .../.AllInSdk/com.example.game. mkdir creates only one
     * level, so the root must be made first, which is why the two checks run in this order. The
     * result of mkdir is ignored, so the returned File may not exist if creation fails.
     */
    public static File getRootDir(Context context) {
        File root = new File(DIR);
        if (!root.exists()) {
            root.mkdir();
        }

        File appDir = new File(root, context.getPackageName());
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        return appDir;
    }

    /**
     * Gives <root>/<package>/log. The SDK and game log folders below are both created inside it.
     */
    public static File getLogRootDir(Context context) {
        File logRootDir = new File(getRootDir(context), "log");
        if (!logRootDir.exists()) {
            logRootDir.mkdir();
        }

        return logRootDir;
    }

    /**
     * Gives <root>/<package>/log/sdk. Each parent is created first through getLogRootDir.
     */
    public static File getSDKLogDir(Context context) {
        File logRootDir = new File(getLogRootDir(context), "sdk");
        if (!logRootDir.exists()) {
            logRootDir.mkdir();
        }

        return logRootDir;
    }

    /**
     * Gives <root>/<package>/log/game, built the same way as the SDK log folder.
     */
    public static File getGameAppLogDir(Context context) {
        File logRootDir = new File(getLogRootDir(context), "game");
        if (!logRootDir.exists()) {
            logRootDir.mkdir();
        }

        return logRootDir;
    }

    /**
     * Gives <root>/<package>/res. Like the others, it creates the folder on demand and returns it
     * whether or not mkdir succeeded.
     */
    public static File getResFileDir(Context context) {
        File dir = new File(getRootDir(context), "res");
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir;
    }

    /**
     * Resolves the device id from the cheapest source first. Each assignment inside a condition
     * stores the candidate into the cache, so a later non-empty source overwrites an earlier empty
     * one.
     */
    public static String getDeviceId() {
        final Context appContext = GlobalData.getContext();
        if (null == appContext) {
            return "";
        } else if (null != deviceId) {
            return deviceId;
        }

        // A value already saved in the "all_in_sdk" file under "DeviceId" wins. This keeps the id
        // stable across restarts even when the later sources would give a different answer.
        if (!TextUtils.isEmpty(deviceId = getSPValue(appContext, KEY_DEVICE_ID))) {
            return deviceId;
        } else if (!TextUtils.isEmpty(deviceId = getAndroidIdAsDeviceId(appContext))) {
            saveSPValue(appContext, KEY_DEVICE_ID, deviceId);
            return deviceId;
        } else if (!TextUtils.isEmpty(deviceId = generateSoftDeviceId())) {
            saveSPValue(appContext, KEY_DEVICE_ID, deviceId);
            return deviceId;
        } else {
            return deviceId;
        }
    }

    /**
     * Looks up versionName and versionCode only while either slot is empty and a context exists.
     * After both are filled, no further PackageManager calls are made. A failed lookup is logged,
     * and the array is returned with whatever slots it already had.
     */
    public static String[] getPackageVersion() {
        if ((TextUtils.isEmpty(version[0]) || TextUtils.isEmpty(version[1])) && null != GlobalData.getContext()) {
            try {
                PackageManager manager = GlobalData.getContext().getPackageManager();
                PackageInfo info = manager.getPackageInfo(GlobalData.getContext().getPackageName(), 0);
                version[0] = info.versionName;
                version[1] = info.versionCode + "";
            } catch (Exception e) {
                Flog.e("DataUtil", e.getMessage());
            }
        }

        return version;
    }

    /**
     * Caches the context's package name on the first call made with a context. Without one it
     * returns the current cache, which may be null.
     */
    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName) && null != GlobalData.getContext()) {
            packageName = GlobalData.getContext().getPackageName();
        }

        return packageName;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceRom() {
        return RomUtils.getRom();
    }

    public static String getSDKVersion() {
        return "1.9.8";
    }

    /**
     * Reads the "all_in_sdk" file used only for the device id. The default is null, unlike the
     * public getSPValue, whose default is "".
     */
    private static String getSPValue(Context appContext, String key) {
        SharedPreferences sp = appContext.getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    private static void saveSPValue(Context appContext, String key, String value) {
        SharedPreferences sp = appContext.getSharedPreferences("all_in_sdk", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * The ^ and $ anchors make find() behave as a whole-string match: exactly 16 hex digits in
     * either case.
     */
    private static final Pattern ANDROID_ID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");

    /**
     * Returns "ANDROID_" plus the system Android ID when it passes isLegalAndroidId, and null
     * otherwise, so getDeviceId falls through to the soft id.
     */
    private static String getAndroidIdAsDeviceId(Context appContext) {
        String androidId = android.provider.Settings.Secure.getString(appContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (isLegalAndroidId(androidId, true)) {
            return "ANDROID_" + androidId;
        } else {
            return null;
        }
    }

    /**
     * Returns true only for a non-empty string that matches the 16-hex-digit pattern. For example,
     * "0123456789ABCDEF" passes, while a 15-digit string or one containing 'g' fails.
     */
    private static boolean isLegalAndroidId(String androidId, boolean throwException) {
        if (throwException) {
            if (!TextUtils.isEmpty(androidId) && ANDROID_ID_PATTERN.matcher(androidId).find()) {
                return true;
            } else {
                return false;
            }
        } else if (!TextUtils.isEmpty(androidId) && ANDROID_ID_PATTERN.matcher(androidId).find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds "ANDROID_<hex>_<serial>", with the serial replaced by "NA" when empty. For example,
     * an empty serial gives "ANDROID_3f00000000000000_NA".
     */
    private static String generateSoftDeviceId() {
        String versionFlag = "";
        String brand = Build.SERIAL;
        if (TextUtils.isEmpty(brand)) {
            versionFlag = versionFlag + "NA";
        } else {
            versionFlag = versionFlag + brand;
        }

        try {
            // The offset is 2^60 and the bound is 7*2^60 - 1, so the sum lies between 2^60 and
            // 2^63 - 2. The hex text is therefore always 16 digits starting with 1 through 7. If
            // random generation throws, the fallback uses "NA" plus the current time in hex.
            return String.format(SOFT_DID_FORMAT, Long.toHexString(1152921504606846976L + randomLong(8070450532247928832L - 1L)), versionFlag);
        } catch (Throwable throwable) {
            return String.format(SOFT_DID_FORMAT, "NA" + Long.toHexString(System.currentTimeMillis()), versionFlag);
        }
    }

    /**
     * On API level 21 and above, the value comes from ThreadLocalRandom.nextLong in [0, bound).
     * Older levels scale nextDouble by bound - 1 and truncate, which also stays below the bound.
     */
    private static long randomLong(long bound) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ThreadLocalRandom.current().nextLong(bound);
        } else {
            return (long) (new Random().nextDouble() * (double) (bound - 1L));
        }
    }

    /**
     * Reads "kwai_app_id" from the SDK properties held by GlobalData, with "" as the default, and
     * keeps any non-empty answer for later calls.
     */
    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = getSDKConfig("kwai_app_id", "");
        }
        return appId;
    }

    /**
     * Returns the property when present and defaultValue otherwise. GlobalData.getProperties()
     * must be non-null.
     */
    public static String getSDKConfig(String key, String defaultValue) {
        String value = GlobalData.getProperties().getProperty(key, defaultValue);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static String getChannel() {
        return AllInSdkFacade.getChannel();
    }

    /**
     * Unlike getPackageVersion, this queries PackageManager on every call and returns 0 when the
     * lookup fails.
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        if (null != info) {
            return info.versionCode;
        } else {
            return 0;
        }
    }

    /**
     * Also uncached. It returns "" when the lookup fails.
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        if (null != info) {
            return info.versionName;
        } else {
            return "";
        }
    }

    /**
     * Catches Throwable, so a missing context, which throws NullPointerException, is logged and
     * reported as null, just like an unknown package.
     */
    private static PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            PackageManager manager = GlobalData.getContext().getPackageManager();
            info = manager.getPackageInfo(GlobalData.getContext().getPackageName(), 0);
        } catch (Throwable throwable) {
            Flog.e("DataUtil", "获取PackageInfo 信息错误" + throwable.getMessage());
        }

        return info;
    }

    /**
     * 快手的ANDROID_ID，和系统获取的不一样
     */
    public static String getKwaiAndroidId() {
        // Only a non-empty id is cached. Empty results leave the field unset, so every later call
        // repeats the content-provider query.
        if (!TextUtils.isEmpty(kwaiAndroidId)) {
            return kwaiAndroidId;
        }
        if (GlobalData.getContext() == null) {
            return "";
        }
        String androidId = getKwaiShowDeviceId(GlobalData.getContext());
        if (!TextUtils.isEmpty(androidId)) {
            kwaiAndroidId = androidId;
            return kwaiAndroidId;
        }
        return "";
    }

    /**
     * Returns null unless the fixed package is installed, its signature matches and its meta-data
     * level is above 0. Only then is the "did" column of the provider's first row read. Any
     * exception during the query is swallowed and also yields null.
     */
    private static String getKwaiShowDeviceId(Context context) {
        String did = null;
        if (!validateApp(context)) {
            return did;
        }
        final int supportLevel = getKwaiAppSupportAPILevel(context);
        if (supportLevel <= 0) {
            return did;
        }

        try {
            Uri uri = Uri.parse("content://com.yxcorp.gifshow.authorization.authProvider/data");
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"did"}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is used. An empty cursor leaves did null, and the finally
                    // block closes the cursor on every path.
                    if (cursor.moveToNext()) {
                        did = cursor.getString(cursor.getColumnIndex("did"));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            //ignore
        }

        return did;
    }

    /**
     * Both checks target the same fixed package name. The signature check runs only if the package
     * is installed, because && short-circuits.
     */
    public static boolean validateApp(Context context) {
        return isAppInstalled(context, "com.smile.gifmaker") && validateSignature(context);
    }

    /**
     * Returns true only for a non-null context, a non-empty name and a package the PackageManager
     * can find. NameNotFoundException simply leaves packageInfo null.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo = null;

            try {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            return packageInfo != null;
        } else {
            return false;
        }
    }

    /**
     * Lowercases each certificate's hex text from toCharsString and accepts the package if any one
     * of them equals the fixed literal. A failed comparison and a failed signature lookup are
     * logged with different messages, and both return false.
     */
    public static boolean validateSignature(Context context) {
        Signature[] signatures = getPackageSignature(context, "com.smile.gifmaker");
        if (null != signatures && signatures.length != 0) {
            for (int i = 0; i < signatures.length; ++i) {
                String signature = signatures[i].toCharsString().toLowerCase();
                if ("3082024f308201b8a00302010202044e269662300d06092a864886f70d0101050500306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f68653020170d3131303732303038343833345a180f32303636303432323038343833345a306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f686530819f300d06092a864886f70d010101050003818d003081890281810093bce2a30779500e3a3160ce5b557f3fa34df50df25ac1ae38c181c8ad94e4709d00afbc532d27ccfd4a92c8f1bd5b19c1f04f37b8230020035e33eb39de2d482ad4c043f251fb08007cb3eac4a348e140a817784195f0fbafc7480c90f76ef966d220abd9c4ab3d246276c98ce6d77a7fcc4f451ae89eb387d9bff521898d970203010001300d06092a864886f70d0101050500038181001ce4eb9f42d76dfc4e0f5da07bc3efae2cf98b47a39790d35407f3aeb6b554cadd65e84c7252046b3ab72b2dfc86f0892e28fee3e6e4e801093e3a4f29bc560762d33839ceb29385583ded64548f245977d61925543dda7ac3d34e8153a88f9846f446ff96d4877ad808280bbd7c43b9bf5feea3dd8d6bd179bc8cf29f949163".equals(signature)) {
                    return true;
                }
            }

            Log.e("Kwai Open Sdk", "Signature check failed.");
            return false;
        } else {
            Log.e("Kwai Open Sdk", "Get signature failed");
            return false;
        }
    }

    /**
     * Looks up the given package's signatures and compares them against the same fixed literal as
     * the one-argument overload.
     */
    public static boolean validateSignature(Context context, String packageName) {
        Signature[] signatures = getPackageSignature(context, packageName);
        if (null != signatures && signatures.length != 0) {
            for (int i = 0; i < signatures.length; ++i) {
                String signature = signatures[i].toCharsString().toLowerCase();
                if ("3082024f308201b8a00302010202044e269662300d06092a864886f70d0101050500306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f68653020170d3131303732303038343833345a180f32303636303432323038343833345a306b310b300906035504061302434e3110300e060355040813076265696a696e673110300e060355040713076265696a696e6731133011060355040a130a686563616f2e696e666f31133011060355040b130a686563616f2e696e666f310e300c0603550403130563616f686530819f300d06092a864886f70d010101050003818d003081890281810093bce2a30779500e3a3160ce5b557f3fa34df50df25ac1ae38c181c8ad94e4709d00afbc532d27ccfd4a92c8f1bd5b19c1f04f37b8230020035e33eb39de2d482ad4c043f251fb08007cb3eac4a348e140a817784195f0fbafc7480c90f76ef966d220abd9c4ab3d246276c98ce6d77a7fcc4f451ae89eb387d9bff521898d970203010001300d06092a864886f70d0101050500038181001ce4eb9f42d76dfc4e0f5da07bc3efae2cf98b47a39790d35407f3aeb6b554cadd65e84c7252046b3ab72b2dfc86f0892e28fee3e6e4e801093e3a4f29bc560762d33839ceb29385583ded64548f245977d61925543dda7ac3d34e8153a88f9846f446ff96d4877ad808280bbd7c43b9bf5feea3dd8d6bd179bc8cf29f949163".equals(signature)) {
                    return true;
                }
            }

            Log.e("Kwai Open Sdk", "Signature check failed.");
            return false;
        } else {
            Log.e("Kwai Open Sdk", "Get signature failed");
            return false;
        }
    }

    /**
     * The flag 64 is the value of PackageManager.GET_SIGNATURES, which is needed for the
     * signatures field to be filled. A null or empty name, or any failed lookup, returns null.
     * That null is treated by both validateSignature overloads as "Get signature failed".
     */
    public static Signature[] getPackageSignature(Context context, String packageName) {
        if (packageName != null && packageName.length() != 0) {
            PackageManager pm = context.getPackageManager();

            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(packageName, 64);
            } catch (Throwable e) {
                Log.e("PackageUtil", e.getMessage());
                return null;
            }

            return pi == null ? null : pi.signatures;
        } else {
            return null;
        }
    }

    /**
     * Reads the integer meta-data entry "authorizationSdkVersionNumber" from the fixed package and
     * logs the level it finds. getKwaiShowDeviceId treats any result of 0 or less as unsupported
     * and skips the query.
     */
    public static int getKwaiAppSupportAPILevel(Context context) {
        int apiLevel = 0;

        try {
            // GET_META_DATA is needed for metaData to be populated. A missing key or an absent
            // package yields level 0.
            Bundle metaData = context.getPackageManager().getApplicationInfo("com.smile.gifmaker", PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                apiLevel = metaData.getInt("authorizationSdkVersionNumber", 0);
            }

            Log.i("Kwai Open Sdk", "kwai api level is " + apiLevel);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Kwai Open Sdk", "get kwai api level failed, " + e);
        }

        return apiLevel;
    }


    /**
     * Reads from the "all_config_channel" file with "" as the default. This is the same file named
     * by SP_NAME, so keys written through either path are visible to both.
     */
    public static String getSPValue(String key) {
        return getSPValue("all_config_channel", key);
    }

    /**
     * Needs GlobalData to hold a context. With a null context, the getSharedPreferences call
     * throws NullPointerException.
     */
    private static String getSPValue(String spName, String key) {
        SharedPreferences spHead = GlobalData.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return spHead.getString(key, "");
    }

    /**
     * Writes asynchronously through apply(), so an immediate read in the same process still sees
     * the new value through the shared in-memory preferences.
     */
    public static void saveSPValue(String key, String value) {
        saveSPValue("all_config_channel", key, value);
    }

    private static void saveSPValue(String spName, String key, String value) {
        SharedPreferences spHead = GlobalData.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        spHead.edit().putString(key, value).apply();
    }

    /**
     * SP_NAME equals the literal used by the public getSPValue and saveSPValue. Every key below
     * therefore lives in one preferences file.
     */
    private static final String SP_NAME = "all_config_channel";
    private static final String PF_KEY_LINK_APP_ID = "KEY_LINK_APPID";
    private static final String PF_KEY_GLOBAL_CONFIG = "KEY_GLOBAL_CONFIG";
    private static final String PF_KEY_CDN_DOWNLOAD = "KEY_CDN_DOWNLOAD";
    private static final String PF_KEY_HAS_UPLOAD_IMEI = "KEY_HAS_UPLOAD_IMEI";
    private static final String PF_KEY_HAS_UPLOAD_OAID = "KEY_HAS_UPLOAD_OAID";
    private static final String TAG = "DataUtil";

    /**
     * Stored as decimal text, for example 12345 becomes "12345", so getIMAppId can parse it back.
     */
    public static void setIMAppId(int appId) {
        DataUtil.saveSPValue(PF_KEY_LINK_APP_ID, String.valueOf(appId));
    }

    /**
     * Returns 0 when nothing was saved. A stored value that is not a valid int makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getIMAppId() {
        String appId = getSPValue(PF_KEY_LINK_APP_ID);
        if (TextUtils.isEmpty(appId)) {
            return 0;
        }
        return Integer.parseInt(appId);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncation to round. For example, 10dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将文件大小的B值转化为带单位的字符串
     */
    public static String getFileSizeStr(long sizeByte) {
        // The thresholds are powers of two, 1024 bytes per step. Anything under 1 MiB is shown in
        // K, so 512 bytes gives "0.50K", 1536 gives "1.50K" and 1572864 gives "1.50M".
        int GB_DIVIDE_SIZE = 1 << 30;
        int MB_DIVIDE_SIZE = 1 << 20;
        int KB_DIVIDE_SIZE = 1 << 10;
        StringBuilder builder = new StringBuilder();
        if (sizeByte >= GB_DIVIDE_SIZE) {
            builder.append(String.format("%.2fG", 1f * sizeByte / GB_DIVIDE_SIZE));
        } else if (sizeByte >= MB_DIVIDE_SIZE) {
            builder.append(String.format("%.2fM", 1f * sizeByte / MB_DIVIDE_SIZE));
        } else {
            builder.append(String.format("%.2fK", 1f * sizeByte / KB_DIVIDE_SIZE));
        }
        return builder.toString();
    }

    /**
     * 存储Global配置
     */
    public static void setGlobalConfig(String config) {
        // The key is suffixed with the current channel, for example "KEY_GLOBAL_CONFIG_abc". Each
        // channel therefore keeps its own stored config.
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        spHead.edit().putString(PF_KEY_GLOBAL_CONFIG + "_" + AllInSDKClient.getChannel(), config).apply();
    }

    /**
     * 获取global配置
     */
    public static String getGlobalConfig() {
        // Uses the same channel-suffixed key as setGlobalConfig and returns "" when nothing is
        // stored for the current channel.
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return spHead.getString(PF_KEY_GLOBAL_CONFIG + "_" + AllInSDKClient.getChannel(), "");
    }

    /**
     * A read-modify-write of one JSON object kept as text. If {"a":"1"} is stored, saving
     * ("b","2") gives {"a":"1","b":"2"}, and saving an existing key replaces its value. Stored
     * text that fails to parse is replaced by a fresh object, which discards earlier entries.
     */
    public static void saveCDNDownloadedStatistic(String key, String value) {
        JSONObject jsonObject = null;
        String cdnDownloadStat = getCDNDownloadedStatistic();
        if (!TextUtils.isEmpty(cdnDownloadStat)) {
            try {
                jsonObject = new JSONObject(cdnDownloadStat);
            } catch (Exception e) {
                jsonObject = new JSONObject();
            }
        } else {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        spHead.edit().putString(PF_KEY_CDN_DOWNLOAD, jsonObject.toString()).apply();
    }

    /**
     * Returns the raw JSON text, or "" when nothing is stored or after the no-argument delete.
     */
    public static String getCDNDownloadedStatistic() {
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return spHead.getString(PF_KEY_CDN_DOWNLOAD, "");
    }

    /**
     * Clears all entries by writing "", which getCDNDownloadedStatistic returns exactly as it does
     * for a missing key.
     */
    public static void deleteCDNDownloadedStatistic() {
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        spHead.edit().putString(PF_KEY_CDN_DOWNLOAD, "").apply();
    }

    /**
     * The flag defaults to false. Nothing in this class sets it back to false once it has been
     * marked.
     */
    public static boolean hasUploadIMEI() {
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return spHead.getBoolean(PF_KEY_HAS_UPLOAD_IMEI, false);
    }

    /**
     * Records a successful IMEI upload so that hasUploadIMEI returns true from then on.
     */
    public static void markUploadIMEISuccess() {
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        spHead.edit().putBoolean(PF_KEY_HAS_UPLOAD_IMEI, true).apply();
    }

    /**
     * Works like hasUploadIMEI, but for the OAID flag.
     */
    public static boolean hasUploadOAID() {
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return spHead.getBoolean(PF_KEY_HAS_UPLOAD_OAID, false);
    }

    /**
     * Records a successful OAID upload so that hasUploadOAID returns true from then on.
     */
    public static void markUploadOAIDSuccess() {
        final Context context = GlobalData.getContext();
        SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        spHead.edit().putBoolean(PF_KEY_HAS_UPLOAD_OAID, true).apply();
    }

    /**
     * Removes one key and rewrites the remaining JSON. Nothing is written when the stored text is
     * empty. If parsing fails, the error is logged and the stored text is left as it was.
     */
    public static void deleteCDNDownloadedStatistic(String key) {
        JSONObject jsonObject = null;
        String cdnDownloadStat = getCDNDownloadedStatistic();
        if (TextUtils.isEmpty(cdnDownloadStat)) {
            return;
        }
        try {
            jsonObject = new JSONObject(cdnDownloadStat);
            jsonObject.remove(key);
            final Context context = GlobalData.getContext();
            SharedPreferences spHead = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            spHead.edit().putString(PF_KEY_CDN_DOWNLOAD, jsonObject.toString()).apply();
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
    }

    public static void setGlobalId(String globalId) {
        DataUtil.globalId = globalId;
    }

    public static String getGlobalId() {
        return globalId;
    }

    /**
     * Looks up a device id by reflection: a static "get" call gives an instance, then "getConfig"
     * and then "deviceId". A missing class or any failing step is swallowed, and the method
     * returns the last cached value, which is null until a lookup succeeds.
     */
    public static String getKanasId() {
        if (!TextUtils.isEmpty(deviceId_kanas)) {
            return deviceId_kanas;
        }
        try {
            Class<?> clazz = Class.forName("com.kwai.kanas.Kanas");
            if (clazz != null) {
                Object kanas = ReflectUtil.callMethod(clazz, null, "get", new Object[0]);
                Object mConfig = ReflectUtil.callMethod(clazz, kanas, "getConfig");
                if (mConfig != null) {
                    Object deviceId = ReflectUtil.callMethod(mConfig, "deviceId");
                    if (deviceId != null && !TextUtils.isEmpty((String) deviceId)) {
                        DataUtil.deviceId_kanas = (String) deviceId;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return deviceId_kanas;
    }

    /**
     * Filled on demand by updateImei or getIMEI rather than at class load.
     */
    private static String mImei = null;//在需其使用的时候在赋值

    /**
     * Retries the IMEI read whenever no value is held. Unlike getIMEI, it ignores whether an
     * attempt has already been made.
     */
    public static void updateImei() {
        if (TextUtils.isEmpty(mImei)) {
            mImei = NetworkUtil.getIMEIWithoutRequestPermission();
        }
    }

    /**
     * Marks that getIMEI has already tried once, so an empty result is not fetched again on each
     * call.
     */
    private static volatile boolean isRequestIMEI = false;

    /**
     * Attempts the fetch only on the first call that finds no value. After that, an empty result
     * stays until updateImei succeeds.
     */
    public static String getIMEI() {
        if (TextUtils.isEmpty(mImei) && !isRequestIMEI) {
            isRequestIMEI = true;
            mImei = NetworkUtil.getIMEIWithoutRequestPermission();
        }
        return mImei;
    }

    /**
     * Null means "not loaded yet". Once getOaId has read from preferences it holds at least "", so
     * the file is read only once.
     */
    private static String mOaid = null;//在需其使用的时候在赋值

    /**
     * Persists only a non-empty value that differs from the one in memory, so repeated identical
     * calls cause no writes. The memory value is always replaced, even by null or "". A null value
     * makes the next getOaId reload the saved one.
     */
    public static void setOAID(String oaid) {
        if (!TextUtils.isEmpty(oaid) && !oaid.equals(mOaid)) {
            DataUtil.saveSPValue("allin_sdk_oaid", oaid);
        }
        mOaid = oaid;
    }

    /**
     * Checks twice, before and inside the class lock, so concurrent first callers load from
     * preferences only once. The preferences default of "" keeps the field non-null after loading.
     */
    public static String getOaId() {
        if (mOaid == null) {
            synchronized (DataUtil.class) {
                if (mOaid == null) {
                    mOaid = DataUtil.getSPValue("allin_sdk_oaid");
                }
            }
        }
        return mOaid;
    }

    /**
     * Delegates to AdTask, which holds the video path.
     */
    public static String getShareVideoLastFrame() {
        return AdTask.getLastVideoPath();
    }
}
