/*
 * Static helpers for the SDK: reading asset files as one string, as Properties or as a key=value
 * map, checking external storage, guarded JSON puts, tablet detection, local and public IP lookup,
 * reflective instantiation, main-process detection, content-URI paths, MIME types, manifest
 * meta-data and file names. The methods are independent and share no state. Most catch their
 * failures, log through Flog or Log, and return null or an empty string instead of throwing.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AllInSdkUtil {

  /**
   * Lines are joined with no separator, so an asset holding "a" and "b" on two lines gives "ab".
   * Returns null when the asset can't be opened or read.
   */
  public static String getAssetConfigs(Context context, String fileName) {
    InputStreamReader inputStreamReader = null;
    BufferedReader bufferedReader = null;
    String string = null;
    try {
      inputStreamReader = new InputStreamReader(context.getAssets().open(fileName));
      bufferedReader = new BufferedReader(inputStreamReader);
      String line = "";
      StringBuilder result = new StringBuilder();
      while ((line = bufferedReader.readLine()) != null) {
        result.append(line);
      }
      string = result.toString();
    } catch (Throwable t) {
      Flog.logException(t);
    } finally {
      // Closing the BufferedReader also closes the reader it wraps; the second close then has no
      // further effect.
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          Flog.logException(e);
        }
      }
      if (inputStreamReader != null) {
        try {
          inputStreamReader.close();
        } catch (IOException e) {
          Flog.logException(e);
        }
      }
    }
    return string;
  }

  /**
   * Returns null rather than an empty Properties on any failure; the reader uses the default
   * charset.
   */
  public static Properties getProperties(Context context, String fileName) {
    InputStreamReader inputStreamReader = null;
    Properties properties = new Properties();
    try {
      inputStreamReader = new InputStreamReader(context.getAssets().open(fileName));
      properties.load(inputStreamReader);
    } catch (Throwable t) {
      Flog.logException(t);
      properties = null;
    } finally {
      if (inputStreamReader != null) {
        try {
          inputStreamReader.close();
        } catch (IOException e) {
          Flog.logException(e);
        }
      }
    }
    return properties;
  }

  /**
   * Each line is split on '=' and kept only when it yields exactly two parts. " a = b " gives a→b,
   * "a=b=c" is dropped, and "a=" is dropped because split discards the trailing empty part. A
   * later duplicate key replaces the earlier one, and any failure returns null even if some lines
   * were read.
   */
  public static Map<String, String> getAssetConfigLines(Context context, String fileName) {
    InputStreamReader inputStreamReader = null;
    BufferedReader bufferedReader = null;
    Map<String, String> results = null;
    try {
      inputStreamReader = new InputStreamReader(context.getAssets().open(fileName));
      bufferedReader = new BufferedReader(inputStreamReader);
      String line = "";
      results = new HashMap<>();
      while ((line = bufferedReader.readLine()) != null) {
        String[] keyValue = line.trim().split("=");
        if (keyValue.length == 2) {
          results.put(keyValue[0].trim(), keyValue[1].trim());
        }
      }
    } catch (Throwable t) {
      Flog.logException(t);
      results = null;
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          Flog.logException(e);
        }
      }
      if (inputStreamReader != null) {
        try {
          inputStreamReader.close();
        } catch (IOException e) {
          Flog.logException(e);
        }
      }
    }
    return results;
  }

  public static boolean isMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  public static String getDirPath() {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  /**
   * Skips a null object, a key that NoneUtil.isValidString rejects, or a null value, so no key is
   * ever written with a null value.
   */
  public static void putJson(JSONObject obj, String key, Object value) {
    if (obj == null || !NoneUtil.isValidString(key) || value == null) {
      return;
    }
    try {
      obj.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * True only for a device with no telephony radio whose screen size class is 3 or above (large or
   * xlarge). A missing TelephonyManager counts as a phone.
   */
  public static boolean isPad(Context context) {
    return noPhoneFun(context)
        && (context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
  }

  private static boolean noPhoneFun(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    return telephonyManager != null
        && telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
  }

  /**
   * Returns null with no connected network and for types other than mobile and Wi-Fi. On mobile it
   * returns the first non-loopback IPv4 address across all interfaces, and on Wi-Fi the address
   * reported by WifiInfo.
   */
  public static String getIPAddress(Context context) {
    NetworkInfo info = null;
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return null;
    } else {
      info = cm.getActiveNetworkInfo();
    }
    if (info != null && info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
        try {
          // The first match ends both loops; a SocketException falls through to the final null.
          for (Enumeration<NetworkInterface> en = NetworkInterface
              .getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf
                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
              InetAddress inetAddress = enumIpAddr.nextElement();
              if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                return inetAddress.getHostAddress();
              }
            }
          }
        } catch (SocketException e) {
          e.printStackTrace();
        }

      } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
          return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo gives the IPv4 address as an int with the first octet in the lowest byte, which
        // intIP2StringIP unpacks.
        String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());//得到IPV4地址
        return ipAddress;
      }
    } else {
      //当前无网络连接
      return null;
    }
    return null;
  }

  /**
   * 将IP的整数形式转换成IP地址形式
   */
  public static String intIP2StringIP(int ip) {
    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >>> 24);
  }

  public static Object getImpl(String className) {
    return getImpl(className, Object.class);
  }

  /**
   * Loads the class by name and calls its no-argument constructor. Returns null for an empty name,
   * for any load or construction failure, and for an instance that isn't of type base; the
   * one-argument form passes Object.class, so any instance is accepted there.
   */
  public static <T> T getImpl(String className, Class<T> base) {
    if (TextUtils.isEmpty(className)) {
      return null;
    }
    try {
      Class c = Class.forName(className);
      final Object result = c.newInstance();
      if (base.isInstance(result)) {
        return (T) result;
      } else {
        Flog.d("getImpl", "class error " + base + " / " + result.getClass().getName());
        return null;
      }
    } catch (Throwable e) {
      Flog.d("getImpl", " instance class error,className: " + className);
      return null;
    }
  }


  public static String getIpFromNet() {
    Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
        .get()
        .url(Constant.host(Constant.HOST_GET_USER_IP));

    try {
      Response response = OkHttpManager.getOkHttpClient(null).newCall(builder.build()).execute();
      if (response != null && response.isSuccessful()) {
        String ip = response.body().string();
        if (TextUtils.isEmpty(ip)) {
          return "";
        }
        return ip.replaceAll("\"", "").trim();
      }
    } catch (Exception e) {
      Flog.e("AllinSdkUtil", e.getMessage());
      Flog.logException(e);
    }
    return "";
  }

  /**
   * 是否是主进程
   */
  public static boolean isMainProcess(Context context) {
    String path = context.getPackageName();
    String processName = getCurProcessName(context);
    Flog.d("AllInUtil", "processName:" + processName);
    if (processName == null || processName.equals(path)) {
      return true;
    }
    return false;
  }

  /**
   * 获取当前进程的名字
   */
  private static String getCurProcessName(Context context) {

    int pid = Process.myPid();

    ActivityManager mActivityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    if (mActivityManager != null && mActivityManager.getRunningAppProcesses() != null) {
      for (RunningAppProcessInfo appProcess : mActivityManager
          .getRunningAppProcesses()) {
        if (appProcess.pid == pid) {
          return appProcess.processName;
        }
      }
    }
    return null;
  }

  /**
   * Reads the DATA column of the first row for the URI. A null cursor or a failed read is caught,
   * logged with the URI, and gives null; the cursor is closed either way.
   */
  public static String parseFilePath(Activity activity, Uri contentUri) {
    String[] projection = new String[]{MediaStore.Images.Media.DATA};
    Cursor cursor = null;
    try {
      cursor = activity.getContentResolver().query(contentUri, projection, null, null, null);
      cursor.moveToFirst();
      int column_index = cursor.getColumnIndex(projection[0]);
      return cursor.getString(column_index);
    } catch (Exception e) {
      Log.e("AllInSdkUtil",
          "error parse uri:" + (contentUri != null ? contentUri.toString() : ""));
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * The extension is whatever follows the last '.', so "dir/a.png" looks up "png"; a path with no
   * dot is looked up whole. Returns "" for an empty path, and MimeTypeMap's null for an unknown
   * extension.
   */
  public static String getMimeType(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return "";
    }
    String extension = filePath.substring(filePath.lastIndexOf('.') + 1);
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
  }

  /**
   * Reads the key from the application's manifest meta-data through GlobalData's context,
   * returning null with no context, no package manager, no meta-data or a name lookup failure.
   * String.valueOf turns an absent key into the text "null" and an integer value into its decimal
   * text.
   */
  public static String getMetaDataByKey(String key) {
    if (GlobalData.getContext() != null) {
      PackageManager pm = GlobalData.getContext().getPackageManager();
      if (pm != null) {
        try {
          ApplicationInfo info = pm.getApplicationInfo(GlobalData.getContext().getPackageName(),
              PackageManager.GET_META_DATA);
          Bundle bundle = info.metaData;
          return bundle != null ? String.valueOf(bundle.get(key)) : null;
        } catch (PackageManager.NameNotFoundException e) {
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Returns the text after the last '/', so "a/b/c.apk" gives "c.apk"; an empty input or one with
   * no '/' gives "".
   */
  public static String getFileNameWithSuffix(String uri) {
    if (TextUtils.isEmpty(uri)) {
      return "";
    }
    int index = uri.lastIndexOf("/");
    if (index != -1) {
      return uri.substring(index + 1);
    }
    return "";
  }
}
