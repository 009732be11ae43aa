/*
 * Reads connectivity and telephony state through system services: the active network's type,
 * subtype and name, whether it is Wi-Fi, the SIM operator code with a carrier label derived from
 * it, and the device id. Most methods catch their own failures and return a sentinel such as null,
 * -1, 0, false, "N/A" or an empty string. getISP caches its label in a static field. The IMEI
 * lookup may start a READ_PHONE_STATE permission request before reading the id.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.activity.AllInImeiPermissionRequestActivity;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 网络网络相关的工具函数类
 */
public final class NetworkUtil {
    /**
     * Keys are compared with the first five characters of the operator code returned by getIMSI.
     * Codes that are not listed make getISP return "Unknown".
     */
    private static final HashMap<String, String> IMSI_PROVIDER_MAP;

    static {
        IMSI_PROVIDER_MAP = new HashMap<String, String>();
        IMSI_PROVIDER_MAP.put("46000", "ChinaMobile");
        IMSI_PROVIDER_MAP.put("46002", "ChinaMobile");
        IMSI_PROVIDER_MAP.put("46007", "ChinaMobile");
        IMSI_PROVIDER_MAP.put("46003", "ChinaTelecom");
        IMSI_PROVIDER_MAP.put("46005", "ChinaTelecom");
        IMSI_PROVIDER_MAP.put("46001", "ChinaUnicom");
        IMSI_PROVIDER_MAP.put("46006", "ChinaUnicom");
        IMSI_PROVIDER_MAP.put("46020", "ChinaMobile");
    }

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     * @return 当前网络类型
     */
    @SuppressLint("MissingPermission")
    public static String getNetWorkType(Context context) {
        if(context == null) {
            return null;
        }
        String type = null;
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
            // Only a connected network yields a type name; no active network, or a disconnected
            // one, gives null.
            networkInfo = (connMgr != null) ? connMgr.getActiveNetworkInfo() : null;
        } catch (Exception e) {
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            type = networkInfo.getTypeName();
        }
        return type;
    }
    /**
     * Cache for getISP, shared by every caller in the process; only getISP assigns it.
     */
    private static String isp;

    /**
     * 获取当前网络运营商
     *
     * @param context 上下文
     * @return 运营商标识
     */
    public static String getISP(Context context) {
        // A cached value is returned without reading telephony state again.
        if (!TextUtils.isEmpty(isp)) {
            return isp;
        }
        String imsi = getIMSI(context);
        //无法获取IMSI或IMSI过短时返回"N/A"
        if (imsi == null) {
            isp = "N/A";
            return "N/A";
        }
        if (imsi.length() < 5) {
            isp = "N/A";
            return "N/A";
        }
        // An unmapped prefix stores null, so "Unknown" is recomputed on each call, while "N/A" and
        // matched labels are reused.
        isp = IMSI_PROVIDER_MAP.get(imsi.substring(0, 5));
        return (isp != null) ? isp : "Unknown";
    }

    /**
     * 获取当前国际移动用户识别码
     *
     * @param context 上下文
     * @return IMSI
     */
    public static String getIMSI(Context context) {
        try {
            // Reads the SIM operator code, then falls back to the reflective per-slot lookup for
            // slot 0 and then slot 1. Any exception, such as one from a null context, returns
            // null.
            String operator = ((TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimOperator();
            if (TextUtils.isEmpty(operator)) {
                operator = getDeviceIdBySlot(context, 0);
            }
            if (TextUtils.isEmpty(operator)) {
                operator = getDeviceIdBySlot(context, 1);
            }
            return operator;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * 获取IMEI，如果没有权限则请求权限。
     */
    public static String getIMEIIfNotThenRequest() {
        // The most recent activity is preferred, then the main activity; with neither, an empty
        // string is returned and no request is made.
        Activity mainActivity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (mainActivity == null) {
            mainActivity = GlobalData.getMainActivity();
        }
        if (mainActivity == null) {
            return "";
        }
        try {
            // 权限检查
            TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // With the permission granted, the id is read directly.
            if (PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                return telephonyManager.getDeviceId();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //如果没有该权限，请求权限
                try {
                    // Requests the permission through a dedicated activity, or directly through
                    // PermissionUtil if launching it throws. Neither path waits for the user's
                    // answer, so the read below runs right away; if it throws, the outer catch
                    // returns an empty string.
                    AllInImeiPermissionRequestActivity.startActivityForRequestPermission(mainActivity);
                } catch (Throwable ee) {
                    PermissionUtil.requestPermissions(mainActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionUtil.PermissionType.READ_PHONE_STATE);
                }
                return telephonyManager.getDeviceId();
            }
            // Below Android M no runtime request is made, so the id is read directly.
            return telephonyManager.getDeviceId();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("getIMEIIfNotThenRequest" , e.getMessage());
            return "";
        }

    }

    @SuppressLint("MissingPermission")
    public static String getIMEIWithoutRequestPermission(){
        // Never prompts. A missing context, service or permission surfaces as a Throwable and
        // yields an empty string.
        Context context = GlobalData.getContext();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        }catch (Throwable e){
            Log.d("getIMEIIfNotThenRequest",e.toString());
            return "";
        }
    }


    /**
     * 通过反射获取指定卡槽的SIM运营商
     *
     * @param simId sim卡ID
     */
    public static String getDeviceIdBySlot(Context context, final int simId) {
        // Only slots 0 and 1 are accepted. The per-slot method is found by reflection and may not
        // exist on a device; any failure, or a null result, returns null.
        if (context == null) {
            return null;
        }
        if (simId < 0 || simId > 1) {
            return null;
        }
        String result = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Method method = Class.forName("android.telephony.TelephonyManager").getMethod("getSimOperatorGemini", int.class);
            Object simIdObj = method.invoke(telephonyManager, simId);
            if (simIdObj != null) {
                result = simIdObj.toString();
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 判断是否有网络连接
     *
     * @param context 上下文
     * @return true-有网络连接 false-无网络连接
     */
    public static boolean hasNetwork(Context context) {
        // Network type constants are non-negative, so only -1 means no network. An active network
        // counts even when it is not connected.
        return getActiveNetworkType(context) >= 0;
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static int getActiveNetworkType(Context context) {
        // Returns -1 when the service or the active network info cannot be obtained, including for
        // a null context.
        ConnectivityManager mgr = null;
        NetworkInfo info = null;
        try {
            mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            // no one want to hit this
            return -1;
        }
        if (mgr == null) return -1;
        try {
            info = mgr.getActiveNetworkInfo();
        } catch (Exception e) {
            // can ignore this exception
            return -1;
        }
        return info == null ? -1 : info.getType();
    }

    /**
     * 获取网络子类型
     *
     * @param context 上下文
     * @return 网络子类型
     */
    public static int getActiveNetworkSubType(Context context) {
        // Returns 0 for no network or any failure, the same value the platform uses for an unknown
        // subtype.
        ConnectivityManager mgr = null;
        NetworkInfo info = null;
        try {
            mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            // no one want to hit this
            return 0;
        }
        if (mgr == null) return 0;
        try {
            info = mgr.getActiveNetworkInfo();
        } catch (Exception e) {
            // can ignore this exception
            return 0;
        }
        return info == null ? 0 : info.getSubtype();
    }

    /**
     * 检查网络是否为WiFi网络
     *
     * @param context 上下文
     * @return true-属于WiFi网络
     */
    public static boolean isWIFIConnected(Context context) {
        // A null context, no service or no active network all give false; only an active network
        // of Wi-Fi type gives true.
        ConnectivityManager manager = null;
        NetworkInfo info = null;
        try {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            return false;
        }
        if (manager == null) return false;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            // can ignore this exception
            return false;
        }
        return info == null ? false : (ConnectivityManager.TYPE_WIFI == info.getType());
    }
}
