package com.kwai.kanas.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.kwai.kanas.Kanas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class Preconditions {

  public static <T> T firstNonNull(T t1, T t2) {
    return t1 != null ? t1 : t2;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static <E> ArrayList<E> newArrayList(E... array) {
    if (array == null) return new ArrayList<>();
    return new ArrayList<>(Arrays.asList(array));
  }

  /**
   * Debug-only check: it returns early when a config exists and debug mode is off, but still runs
   * when the config is null.
   */
  public static void checkNotEmpty(Object... array) {
    Kanas kanas = Kanas.get();
    if (kanas.getConfig() != null && !kanas.getConfig().debugMode()) {
      return;
    }
    for (Object object : array) {
      if (object == null) {
        throw new NullPointerException();
      }
      // Empty strings, collections, maps and JSON objects all fail with NullPointerException, the
      // same as null.
      if (object instanceof String && TextUtils.isEmpty((String) object)) {
        throw new NullPointerException();
      }
      if (object instanceof Collection && ((Collection) object).isEmpty()) {
        throw new NullPointerException();
      }
      if (object instanceof Map && ((Map) object).isEmpty()) {
        throw new NullPointerException();
      }
      if (object instanceof JsonObject && ((JsonObject) object).entrySet().isEmpty()) {
        throw new NullPointerException();
      }
    }
  }

  /**
   * Same debug gating as checkNotEmpty; any false value throws IllegalArgumentException.
   */
  public static void checkTrue(boolean... array) {
    Kanas kanas = Kanas.get();
    if (kanas.getConfig() != null && !kanas.getConfig().debugMode()) {
      return;
    }
    for (boolean value : array) {
      if (!value) {
        throw new IllegalArgumentException();
      }
    }
  }
}
