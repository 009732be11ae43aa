// Stand-in for the middleware's KwaiLoggerWrapper: hands the middleware's log calls on to Kanas.
package com.kwai.middleware;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kwai.kanas.Kanas;

import java.util.Map;

public class KwaiLoggerWrapper {

  private static final KwaiLoggerWrapper INSTANCE = new KwaiLoggerWrapper();

  public static KwaiLoggerWrapper get() {
    return INSTANCE;
  }

  public void addCustomStatEvent(String key, JsonObject value) {
    Kanas.get().addCustomStatEvent(key, String.valueOf(value));
  }

  public void addCustomStatEvent(String key, Map<String, String> value) {
    Kanas.get().addCustomStatEvent(key, new Gson().toJson(value));
  }

  public void addCustomStatEvent(String key, String value) {
    Kanas.get().addCustomStatEvent(key, value);
  }

  public void addExceptionEvent(String message, int type) {
    Kanas.get().addExceptionEvent(message, type);
  }

  /**
   * The stack trace goes out as the detail, with type 1 as KanasHelper uses for crashes.
   */
  public void addExceptionEvent(Throwable throwable) {
    Kanas.get().addExceptionEvent(Log.getStackTraceString(throwable), 1);
  }
}
