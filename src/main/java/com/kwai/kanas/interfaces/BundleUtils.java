package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;

public final class BundleUtils {

  /**
   * Turns the Bundle into a JSON object of each key and its value as a string, e.g. {"level":"3"};
   * null gives null.
   */
  @Nullable
  public static String toParamsString(@Nullable Bundle bundle) {
    if (bundle == null) {
      return null;
    }
    JsonObject params = new JsonObject();
    for (String key : bundle.keySet()) {
      params.addProperty(key, String.valueOf(bundle.get(key)));
    }
    return params.toString();
  }
}
