package com.kwai.kanas.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

public class SystemInfoUtils {

  private static String androidId;
  private static String processName;
  private static boolean isMainProcess;
  /**
   * Result is in bytes; the fallback reads kB from /proc/meminfo and shifts by 10, so 2048000 kB
   * becomes 2097152000 bytes.
   */
  public static long getTotalMemory(Context context) {
    // memInfo.totalMem not supported in pre-Jelly Bean APIs.
    long totalMemory = 0L;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      totalMemory = getTotalRam(context);
    }
    // Also covers API 16+ devices where the memory service is unavailable.
    if (totalMemory == 0L) {
      totalMemory = SystemInfoUtils.readTotalMemFromProc() << 10;
    }
    return totalMemory;

  }

  /**
   * Returns kB as printed in /proc/meminfo, or 0 when the line is missing, short or unparsable.
   */
  public static long readTotalMemFromProc() {
    try {
      for (String line : FileUtils.readLines(new File("/proc/meminfo"), Charsets.DEFAULT_CHARSET)) {
        if (line.contains("MemTotal")) {
          String[] parts = line.split("\\s+");
          String totalStr = null;
          // Needs at least three tokens, as in "MemTotal: 2048000 kB", to take the second as the
          // number.
          if (parts.length > 2) {
            totalStr = parts[1];
          }

          return Long.valueOf(StringUtils.isEmpty(totalStr) ? "0" : totalStr);
        }
      }
    } catch (Throwable ignored) {
    }

    return 0L;
  }

  // Since APIs 16
  @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
  public static long getTotalRam(Context context) {
    ActivityManager.MemoryInfo memInfo = getMemoryInfo(context);
    if (memInfo != null) {
      return memInfo.totalMem;
    }
    return 0L;
  }

  public static long getAvailableRam(Context context) {
    ActivityManager.MemoryInfo memInfo = getMemoryInfo(context);
    if (memInfo != null) {
      return memInfo.availMem;
    }
    return 0L;
  }

  @Nullable
  private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return null;
    }
    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(memInfo);
    return memInfo;
  }

  public static int getCpuCount() {
    File[] files = null;

    try {
      files = (new File("/sys/devices/system/cpu/")).listFiles(
        file -> SystemInfoUtils.isCpuDirectory(file));
    } catch (Exception ignored) {
    }

    // Counts cpuN directories, so offline cores are included; falls back to the runtime's count
    // only when listing fails.
    return files != null ? files.length : Runtime.getRuntime().availableProcessors();
  }

  private static boolean isCpuDirectory(File file) {
    return Pattern.matches("cpu[0-9]+", file.getName());
  }

  /**
   * Samples the aggregate cpu line twice 100 ms apart; busy is fields 1,2,3,5,6,7,8 and idle is
   * field 4, giving busy delta over total delta rounded to 3 places.
   */
  private static float readCpuUsage() {
    try {
      RandomAccessFile cpuInfoReader = new RandomAccessFile("/proc/stat", "r");
      Throwable primaryError = null;
      try {
        List<Integer> workIndexes = Preconditions
          .newArrayList((new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3),
            Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8)}));
        String oldCpuStatsLine = StringUtils.nullToEmpty(cpuInfoReader.readLine());
        // Splitting on runs of spaces makes index 1 the first counter, since the line starts "cpu
        // ".
        String[] oldCpuInfoStrings = oldCpuStatsLine.split(" +");
        BigInteger oldIdle = new BigInteger(oldCpuInfoStrings[4]);
        BigInteger oldWork = BigInteger.ZERO;

        for (Integer index : workIndexes) {
          oldWork = oldWork.add((new BigInteger(oldCpuInfoStrings[index.intValue()])));
        }

        try {
          Thread.sleep(100L);
        } catch (InterruptedException ignored) {
        }

        cpuInfoReader.seek(0L);
        String newCpuStatsLine = StringUtils.nullToEmpty(cpuInfoReader.readLine());
        String[] newCpuInfoStrings = newCpuStatsLine.split(" +");
        BigInteger newIdle = new BigInteger(newCpuInfoStrings[4]);
        BigInteger newWork = BigInteger.ZERO;

        for (Integer index : workIndexes) {
          newWork = newWork.add((new BigInteger(newCpuInfoStrings[index.intValue()])));
        }

        BigInteger totalDiff = newWork.add(newIdle).subtract(oldWork.add(oldIdle));
        // A zero or negative total delta, such as from no ticks elapsing, yields 0 instead of
        // dividing by zero.
        return totalDiff.compareTo(BigInteger.ZERO) <= 0 ? 0.0F
          : (new BigDecimal(newWork.subtract(oldWork)))
            .divide(new BigDecimal(totalDiff), 3, RoundingMode.HALF_EVEN).floatValue();
      } catch (Throwable error) {
        primaryError = error;
        throw error;
      } finally {
        if (primaryError != null) {
          try {
            cpuInfoReader.close();
          } catch (Throwable closeError) {
            primaryError.addSuppressed(closeError);
          }
        } else {
          cpuInfoReader.close();
        }

      }
    } catch (IOException e) {
      return 0.0F;
    }
  }

  @WorkerThread
  public static float getCpuUsage() {
    float cpuUsage = 0.0F;
    // Retries up to 5 times because a sample can come back as 0 or out of range; the final
    // fallback clamps above 1 to 1 and anything else to 0.
    for (int i = 0; i < 5; ++i) {
      cpuUsage = readCpuUsage();
      if (cpuUsage > 0.0F && cpuUsage <= 1.0F) {
        return cpuUsage;
      }
    }

    return cpuUsage > 1.0F ? 1.0F : 0.0F;
  }

  public static float getVolumeRatio(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      return 0.0F;
    } else {
      int streamVolume;
      int streamMaxVolume;
      try {
        // A max of 0 returns 0 to avoid division by zero.
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      } catch (NullPointerException e) {
        return 0.0F;
      }

      return streamMaxVolume == 0 ? 0.0F : (float) streamVolume / (float) streamMaxVolume;
    }
  }

  public static int getScreenBrightness(Context context) {
    ContentResolver contentResolver = context.getContentResolver();

    int brightness;
    try {
      brightness = Settings.System.getInt(contentResolver, "screen_brightness");
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      brightness = 0;
    }

    return brightness;
  }

  public static long getDataTotalSize() {
    return getTotalSize(Environment.getDataDirectory());
  }

  public static long getDataAvailableSize() {
    return getAvailableSize(Environment.getDataDirectory());
  }

  public static long getTotalSize(File path) {
    try {
      StatFs fs = new StatFs(path.getPath());
      long blockSize;
      long totalBlocks;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        blockSize = fs.getBlockSizeLong();
        totalBlocks = fs.getBlockCountLong();
      } else {
        blockSize = (long) fs.getBlockSize();
        totalBlocks = (long) fs.getBlockCount();
      }

      // Long accessors from API 18 avoid int overflow on large volumes.
      return blockSize * totalBlocks;
    } catch (IllegalArgumentException e) {
      return 0L;
    }
  }

  public static long getAvailableSize(File path) {
    try {
      StatFs fs = new StatFs(path.getPath());
      long blockSize;
      long availableBlocks;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        blockSize = fs.getBlockSizeLong();
        availableBlocks = fs.getAvailableBlocksLong();
      } else {
        blockSize = (long) fs.getBlockSize();
        availableBlocks = (long) fs.getAvailableBlocks();
      }

      return blockSize * availableBlocks;
    } catch (IllegalArgumentException e) {
      return 0L;
    }
  }

  /**
   * Caches only a non-null id; a null result is retried on the next call.
   */
  @SuppressLint("HardwareIds")
  @NonNull
  public static String getAndroidId(Context context) {
    if (androidId == null) {
      try {
        androidId = Settings.Secure
          .getString(context.getContentResolver(), "android_id");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return StringUtils.nullToEmpty(androidId);
  }

  /**
   * Caches the name only when the current pid is found; otherwise returns null and retries next
   * time.
   */
  public static synchronized String getProcessName(@NonNull Context context) {
    if (!StringUtils.isEmpty(processName)) {
      return processName;
    }
    try {
      int pid = android.os.Process.myPid();
      ActivityManager mActivityManager = (ActivityManager) context
              .getSystemService(Context.ACTIVITY_SERVICE);
      if (mActivityManager != null) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager
                .getRunningAppProcesses();
        if (runningAppProcesses != null) {
          for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
              processName = appProcess.processName;
              if (!StringUtils.isEmpty(processName)) {
                // isMainProcess stays false unless the process name equals the package name.
                isMainProcess = processName.equals(context.getPackageName());
              }
              return processName;
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Synchronized with getProcessName so the cached name and flag are read consistently.
   */
  public static synchronized boolean isMainProcess(@NonNull Context context) {
    if (StringUtils.isEmpty(processName)) {
      getProcessName(context);
    }
    return isMainProcess;
  }
}
