package com.kwai.kanas.device;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class StringUtils {

  public static boolean isEmpty(@Nullable CharSequence s) {
    return s == null || s.length() == 0;
  }

  @NonNull
  public static String nullToEmpty(String s) {
    return s != null ? s : "";
  }

  @NonNull
  public static String toSafeString(Object o) {
    return o != null ? nullToEmpty(o.toString()) : "";
  }

  /**
   * Null or negative length gives ""; length beyond the string returns it whole.
   */
  @NonNull
  public static String truncate(String s, int length) {
    if (s == null || length < 0) {
      return "";
    }
    int endIndex = Math.min(length, s.length());
    return s.substring(0, endIndex);
  }
}
