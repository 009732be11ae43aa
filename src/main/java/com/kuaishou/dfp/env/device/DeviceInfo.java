/*
 * Samples device load and resource readings and returns them as plain numbers or strings. Each
 * method catches every Throwable and falls back to a default value, so callers never see an
 * exception. CPU usage comes from two reads of the first /proc/stat line taken 200 ms apart, and
 * getCpuIdlePercent is derived from it. The available-memory percentage divides ActivityManager's
 * available memory by the MemTotal that getTotalMemory parses. The accessibility methods query
 * AccessibilityManager and Settings.Secure; no state is shared, so calls can come in any order,
 * but the CPU methods block the calling thread for about 200 ms.
 */
package com.kuaishou.dfp.env.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.kuaishou.dfp.core.util.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    /**
     * 读取 /proc/stat 第一行并按空格拆分
     *
     * @return 字符串组，读取失败时为 null
     */
    private static String[] readProcStatFields() {
        // The first line is the aggregate cpu line, and the kernel pads it as "cpu  user ...".
        // Splitting on a single space therefore leaves an empty element at index 1, so the
        // counters start at index 2. A null line or a read error makes this return null.
        BufferedReader reader;
        String[] result = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();

            reader.close();

            result = load.split(" ");
        } catch (Throwable ex) {
            // 采集失败时返回 null
        }

        return result;
    }

    /**
     * 计算CPU占用率
     *
     * @return CPU占用时百分比
     */
    public static int getCpuUsage() {
        // Stays 0 when the first sample is missing, and also when any parse, a null second sample
        // or the division throws.
        int cpu = 0;
        try {
            String[] cpuInfo1 = readProcStatFields();
            if (cpuInfo1 != null) {
                // Adds up user, nice, system, idle, iowait, irq and softirq at indices 2 to 8;
                // index 5 alone is the idle counter.
                long totalCpuTime1 = Long.parseLong(cpuInfo1[2])
                        + Long.parseLong(cpuInfo1[3]) + Long.parseLong(cpuInfo1[4])
                        + Long.parseLong(cpuInfo1[6]) + Long.parseLong(cpuInfo1[5])
                        + Long.parseLong(cpuInfo1[7]) + Long.parseLong(cpuInfo1[8]);
                long cpuTime1 = Long.parseLong(cpuInfo1[5]);
                // 间隔 200ms 后再次采样
                Thread.sleep(200);

                String[] cpuInfo2 = readProcStatFields();
                long totalCpuTime2 = Long.parseLong(cpuInfo2[2])
                        + Long.parseLong(cpuInfo2[3]) + Long.parseLong(cpuInfo2[4])
                        + Long.parseLong(cpuInfo2[6]) + Long.parseLong(cpuInfo2[5])
                        + Long.parseLong(cpuInfo2[7]) + Long.parseLong(cpuInfo2[8]);
                long cpuTime2 = Long.parseLong(cpuInfo2[5]);

                // 第 5 列为空闲时间，总时间差减去空闲时间差即为占用时间
                long totalDiff = totalCpuTime2 - totalCpuTime1;
                // Busy share is the total delta minus the idle delta, over the total delta.
                // Example: total grows by 200 ticks and idle by 150, giving (200 - 150) * 100 /
                // 200 = 25. A zero total delta throws ArithmeticException, which the catch turns
                // into 0.
                cpu = (int) ((totalDiff - (cpuTime2 - cpuTime1)) * 100L / totalDiff);
            }
        } catch (Throwable es) {
            Logger.error(es);
        }

        return cpu;
    }

    /**
     * 当前系统剩余内存百分比
     *
     * @return 系统剩余内存百分比
     */
    public static int getAvailMemPercent(Context context) {
        int result = 0;
        try {
            //获取android当前可用内存大小
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            long availableMemorySize = mi.availMem;
            long totalMemorySize = getTotalMemory();
            // Example: 1,500,000,000 bytes available of 4,000,000,000 gives 37 after integer
            // truncation. If getTotalMemory returned 0, the division throws and 0 is returned.
            result = (int) (availableMemorySize * 100 / totalMemorySize);
        } catch (Throwable ex) {
            Logger.error(ex);
        }
        return result;
    }

    /**
     * 获取当前应用JVM占用的内存：总内存
     *
     * @return String: 格式为  total：max
     */
    public static String getJvmMemoryInfo() {
        // Returned unchanged only if querying Runtime throws.
        String result = "KWE_PE";
        try {
            final long maxMemory = Runtime.getRuntime().maxMemory();
            final long totalMemory = Runtime.getRuntime().totalMemory();
            // Total heap comes first, then max, for example "16777216:268435456".
            result = Long.toString(totalMemory) + ":" + Long.toString(maxMemory);
        } catch (Throwable es) {
            Logger.error(es);
        }
        return result;
    }


    /**
     * 获取系统总内存大小
     *
     * @return 系统内存大小
     */
    public static long getTotalMemory() {
        long totalMemorySize = 0;
        try {
            String dir = "/proc/meminfo";
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            // Splitting on runs of whitespace turns "MemTotal:   3884512 kB" into tokens with the
            // number at index 1.
            String totalMemoryStr = br.readLine().split("\\s+")[1];//meminfo中读取第一行是"MemTotal"

            // Shifting by 10 multiplies by 1024, so 3884512 kB becomes 3977740288 bytes. Any
            // failure leaves 0.
            totalMemorySize = Long.parseLong(totalMemoryStr) << 10;//kB 转换为字节

            br.close();
        } catch (Throwable ex) {
            Logger.error(ex);
        }

        return totalMemorySize;
    }

    public static int getCpuIdlePercent() {
        // Because it calls getCpuUsage, it also blocks about 200 ms, and a failed sample yields
        // 100.
        return 100 - getCpuUsage();
    }

    @SuppressLint("NewApi")
    public static boolean isAccessibilityEnabled(Context context) {
        // False below API 16, when the manager is absent, or when listing services throws
        // NullPointerException. Otherwise the ACCESSIBILITY_ENABLED secure setting decides, with 1
        // meaning on, and a missing setting ends in the catch as false.
        boolean isEnabled = false;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                return false;

            AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (am == null)
                return false;
            try {
                // The returned list is discarded; the call only serves as a probe whose
                // NullPointerException ends the check early.
                am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
            } catch (NullPointerException e) {
                return false;
            }

            isEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED) == 1;
        } catch (Throwable es) {
            Logger.error(es);
        }
        return isEnabled;
    }

    public static String getAccessibilityServiceIds(Context context) {
        // Returns the ids of enabled services of every feedback type, joined with "|". It returns
        // an empty string below API 14, when none are enabled, or when the query throws.
        StringBuffer accessibilityStringBuffer = new StringBuffer();
        try {
            List<String> accessibilityServices = new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                List<AccessibilityServiceInfo> installedServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
                for (AccessibilityServiceInfo info : installedServices) {
                    accessibilityServices.add(info.getId());
                }

            }
            // The flag puts "|" before every id except the first, so ids "a" and "b" become "a|b".
            boolean appendAccessibilityFlag = true;

            for (String id : accessibilityServices) {
                if (!appendAccessibilityFlag) {
                    accessibilityStringBuffer.append("|");
                }
                accessibilityStringBuffer.append(id);
                appendAccessibilityFlag = false;
            }
        } catch (Throwable es) {
            Logger.error(es);
        }
        return accessibilityStringBuffer.toString();
    }

}
