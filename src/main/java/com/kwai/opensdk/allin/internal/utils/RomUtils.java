/*
 * Detects the device's vendor ROM and whether its screen has a notch, using system properties and
 * Build fields. check() runs one detection pass in a fixed priority order and caches a name and
 * version in static fields. The isXxx methods, getName and getVersion all reuse that cache. getRom
 * builds its own cached vendor/skin/version string from a separate list of properties. getProp
 * reads a property by reflection on SystemProperties and falls back to a getprop shell process;
 * hasNotchInScreen uses the platform cutout API from SDK 28 and per-manufacturer probes below it.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RomUtils {
    /**
     * Detected ROM tag; null until check() first runs and never reset afterwards, so detection
     * happens once per process.
     */
    private static String sName;
    /**
     * Version found alongside sName; set to "unknown" when no vendor property or display tag
     * matched.
     */
    private static String sVersion;
    /**
     * Cached getRom result; because emptiness is tested, an empty computed value is recomputed on
     * the next call.
     */
    private static String sRom;

    public static boolean isEmui() {
        return check("EMUI");
    }

    public static boolean isMiui() {
        return check("MIUI");
    }

    public static boolean isVivo() {
        return check("VIVO");
    }

    public static boolean isOppo() {
        return check("OPPO");
    }

    public static boolean isFlyme() {
        return check("FLYME");
    }

    /**
     * check() never assigns either tag itself, so this is true only when the manufacturer fallback
     * name contains one of them.
     */
    public static boolean is360() {
        return check("QIKU") || check("360");
    }

    public static boolean isSmartisan() {
        return check("SMARTISAN");
    }

    public static String getName() {
        if (sName == null) {
            // check("") is used only to force detection; its result is ignored because every
            // string contains "".
            check("");
        }
        return sName;
    }

    public static String getVersion() {
        if (sVersion == null) {
            check("");
        }
        return sVersion;
    }

    /**
     * Matching is by substring on the cached tag, so once sName is set no properties are read
     * again.
     */
    public static boolean check(String rom) {
        if (sName != null) {
            return sName.contains(rom);
        }

        // Probe order sets priority: the first non-empty property wins, and sVersion keeps the
        // value of whichever property ended the chain.
        sVersion = getProp("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(sVersion)) {
            sName = "MIUI";
        } else {
            if (!TextUtils.isEmpty(sVersion = getProp("ro.build.version.emui"))) {
                sName = "EMUI";
            } else if (!TextUtils.isEmpty(sVersion = getProp("ro.build.version.opporom"))) {
                sName = "OPPO";
            } else if (!TextUtils.isEmpty(sVersion = getProp("ro.vivo.os.version"))) {
                sName = "VIVO";
            } else if (!TextUtils.isEmpty(sVersion = getProp("ro.smartisan.version"))) {
                sName = "SMARTISAN";
            } else {
                // No vendor property matched, so the build display string becomes the version and
                // is searched for the tag.
                sVersion = Build.DISPLAY;
                if (sVersion.toUpperCase().contains("FLYME")) {
                    sName = "FLYME";
                } else if (isMeitu()) {
                    sName = "MEITU";
                } else if (isSamsung()) {
                    sName = "SAMSUNG";
                } else if (isM5()) {
                    sName = "M5";
                } else {
                    sVersion = "unknown";
                    // Example: a manufacturer "acme" with no match above gives sName "ACME" and
                    // sVersion "unknown".
                    sName = Build.MANUFACTURER.toUpperCase();
                }
            }
        }
        return sName.contains(rom);
    }

    @SuppressLint("PrivateApi")
    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Any reflection failure is logged and control falls through to the shell path below.
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", new Class[]{String.class});
            line = (String) get.invoke(clz, new Object[]{name});
        } catch (ClassNotFoundException e) {
            Flog.e("ROM", "" + e);
        } catch (NoSuchMethodException e) {
            Flog.e("ROM", "" + e);
        } catch (IllegalAccessException e) {
            Flog.e("ROM", "" + e);
        } catch (InvocationTargetException e) {
            Flog.e("ROM", "" + e);
        }
        // A non-empty reflective value is returned without starting a process.
        if (!TextUtils.isEmpty(line)) {
            return line;
        }
        try {
            // Only the first line of the getprop output is read.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // Empty output is normalized to "".
            if (TextUtils.isEmpty(line)) {
                line = "";
            }
            return line;
        } catch (IOException e) {
            Flog.e("ROM", "" + e);
            // On IOException this returns whatever the reflective step left in line.
            return line;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Flog.e("Rom Error-IO:", e.getMessage());
                }
            }
        }
    }

    /**
     * Manufacturer substring match; any exception is logged and yields false.
     */
    public static boolean isMeitu() {
        try {
            return Build.MANUFACTURER.toUpperCase().contains("MEITU");
        } catch (Exception e) {
            Flog.e("ROM", "" + e);

        }
        return false;
    }

    public static boolean isSamsung() {
        try {
            return Build.MANUFACTURER.toUpperCase().contains("SAMSUNG");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Substring match on the model, so any model name containing "M5" counts.
     */
    public static boolean isM5() {
        try {
            return Build.MODEL.toUpperCase().contains("M5");
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Probes properties in a fixed order. The first valid value picks the vendor prefix, and the
     * result is cached in sRom.
     */
    public static String getRom() {
        if (!TextUtils.isEmpty(sRom)) {
            return sRom;
        }

        String rom;

        rom = getProp("ro.miui.ui.version.name");
        if (isValid(rom)) {
            // Example: a value "V12" yields the fixed prefix followed by "/V12".
            return sRom = "XIAOMI/MIUI/" + rom;
        }

        rom = getProp("ro.build.version.emui");
        if (isValid(rom)) {
            return sRom = "HUAWEI/EMOTION/" + rom;
        }

        rom = getProp("ro.lenovo.series");
        // Here the property only selects the branch; the reported version comes from
        // ro.build.version.incremental.
        if (isValid(rom)) {
            rom = getProp("ro.build.version.incremental");
            return sRom = "LENOVO/VIBE/" + rom;
        }

        rom = getProp("ro.build.nubia.rom.name");
        if (isValid(rom)) {
            // Joins the ROM name and code with "_".
            rom = rom + "_" + getProp("ro.build.nubia.rom.code");
            return sRom = "ZTE/NUBIA/" + rom;
        }

        rom = getProp("ro.meizu.product.model");
        if (isValid(rom)) {
            // Presence of the model property selects the branch; the display id supplies the
            // version part.
            rom = getProp("ro.build.display.id");
            return sRom = "MEIZU/FLYME/" + rom;
        }

        rom = getProp("ro.build.version.opporom");
        if (isValid(rom)) {
            return sRom = "OPPO/COLOROS/" + rom;
        }

        rom = getProp("ro.vivo.os.build.display.id");
        if (isValid(rom)) {
            return sRom = "VIVO/FUNTOUCH/" + rom;
        }

        rom = getProp("ro.aa.romver");
        if (isValid(rom)) {
            rom = "HTC/" + rom + "/" + getProp("ro.build.description");
            return sRom = rom;
        }

        rom = getProp("ro.lewa.version");
        if (isValid(rom)) {
            rom = "TCL/" + rom + "/" + getProp("ro.build.display.id");
            return sRom = rom;
        }

        rom = getProp("ro.gn.gnromvernumber");
        if (isValid(rom)) {
            rom = "AMIGO/" + rom + "/" + getProp("ro.build.display.id");
            return sRom = rom;
        }

        rom = getProp("ro.build.tyd.kbstyle_version");
        if (isValid(rom)) {
            return sRom = "DIDO/" + rom;
        }

        // Fallback when nothing matched: fingerprint and ROM id joined by "/", and either part may
        // be empty.
        return sRom = getProp("ro.build.fingerprint") + "/" + getProp("ro.build.rom.id");
    }

    /**
     * 是否刘海屏
     *
     * @param activity
     */
    public static boolean hasNotchInScreen(Activity activity) {
        // From API 28 this uses the window's cutout, which requires the decor view to be attached
        // to a window.
        if (Build.VERSION.SDK_INT >= 28) {
            return activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
        }

        // Below API 28, dispatches on the manufacturer case-insensitively; unlisted manufacturers
        // report no notch.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHw(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return hasNotchXiaoMi(activity);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasNotchOPPO(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasNotchVIVO(activity);
        } else {
            return false;
        }
    }

    /**
     * VIVO
     */
    private static boolean hasNotchVIVO(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Reflective feature query with the given flag; any failure is printed and leaves the
            // result false.
            ret = (boolean) get.invoke(FtFeature, 0x20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * OPPO
     */
    private static boolean hasNotchOPPO(Context context) {
        // Answered by a system feature flag declared by the device.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 小米：读取系统属性 ro.miui.notch
     * @param context
     * @return
     */
    private static boolean hasNotchXiaoMi(Context context) {
        int result = 0;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            // Reads an integer property with default 0; only the value 1 counts as a notch.
            result = (int) get.invoke(c, "ro.miui.notch", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == 1;
    }

    /**
     * 华为：反射实现
     *
     * @param context
     * @return
     */
    private static boolean hasNotchHw(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loads the class through the context's loader; any failure is swallowed and the
            // result stays false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Rejects empty values and the literal "fail".
     */
    private static boolean isValid(String rom) {
        return !TextUtils.isEmpty(rom) && !rom.equals("fail");
    }
}
