package com.kuaishou.dfp.core.collector;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.kuaishou.dfp.core.DfpUtil;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Values read through the Java APIs, used where the native engine gives none.
 */
public class DefaultValues {

    public static String getK8() {
        return Build.BOARD;
    }

    public static String getK16() {
        return Build.BOOTLOADER;
    }

    public static String getK19() {
        return Build.BRAND;
    }

    public static String getK23() {
        return Build.DEVICE;
    }

    public static String getK27() {
        return Build.DISPLAY;
    }

    public static String getK28() {
        return Build.HARDWARE;
    }

    public static String getK30() {
        return Build.HOST;
    }

    public static String getK37() {
        return Build.ID;
    }

    public static String getK40() {
        return Build.MANUFACTURER;
    }

    public static String getK44() {
        return Build.MODEL;
    }

    public static String getK47() {
        return Build.PRODUCT;
    }

    public static String getK52() {
        return Build.TAGS;
    }

    public static String getK58() {
        return Build.TYPE;
    }

    public static String getK61() {
        return Build.USER;
    }

    public static String getK63() {
        return Build.getRadioVersion();
    }

    public static String getK64(Context context) {
        return DfpUtil.getSerial(context);
    }

    public static String getK60() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static String getK67(Context context) {
        return Integer.toString(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getK12() {
        return TimeZone.getDefault().getID();
    }

    public static String getK18() {
        return Build.VERSION.RELEASE;
    }

    public static String getK2(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getK26() {
        return System.getProperty("os.version", "");
    }

    public static String getK33() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getK51() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getK54() {
        return Long.toString(Build.TIME);
    }

    public static String getItem6(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getItem7(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getItem8(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getItem10(Context context) {
        return Integer.toString(context.getApplicationInfo().targetSdkVersion);
    }

    public static String getItem13() {
        return Build.VERSION.CODENAME;
    }

    public static String getItem30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Build.VERSION.BASE_OS : "";
    }

    public static String getItem32() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Build.VERSION.SECURITY_PATCH : "";
    }
}
