package com.kwai.kanas.device;

import android.support.annotation.Nullable;

import java.lang.reflect.Method;

public final class ReflectionUtils {

  /**
   * Calls the target's public method of that name whose parameters take the arguments, an int
   * parameter taking an Integer. Returns the method's result,
   * or null when the target is null, no method fits or the call throws.
   */
  @Nullable
  public static Object callMethod(@Nullable Object target, String methodName, Object... args) {
    if (target == null) {
      return null;
    }
    try {
      for (Method method : target.getClass().getMethods()) {
        if (method.getName().equals(methodName) && fits(method.getParameterTypes(), args)) {
          return method.invoke(target, args);
        }
      }
    } catch (Throwable ignored) {
    }
    return null;
  }

  private static boolean fits(Class<?>[] types, Object[] args) {
    if (types.length != args.length) {
      return false;
    }
    for (int i = 0; i < types.length; i++) {
      Class<?> type = types[i] == int.class ? Integer.class : types[i];
      if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }
}
