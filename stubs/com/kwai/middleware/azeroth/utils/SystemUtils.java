// Stand-in for the Azeroth middleware's SystemUtils: whether this is the app's main process.
package com.kwai.middleware.azeroth.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class SystemUtils {

  /**
   * The main process is the one named after the package.
   */
  public static boolean isInMainProcess(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes =
        am == null ? null : am.getRunningAppProcesses();
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo info : processes) {
        if (info.pid == Process.myPid()) {
          return context.getPackageName().equals(info.processName);
        }
      }
    }
    return false;
  }
}
