// Stand-in for the Azeroth middleware's IKwaiLogger: where the middleware sends its own log events.
package com.kwai.middleware.azeroth.logger;

import com.google.gson.JsonObject;

import java.util.Map;

public interface IKwaiLogger {

  void addCustomStatEvent(String module, String action, String status, JsonObject jsonObj);

  void addCustomStatEvent(String module, String action, String status, Map<String, String> attr);

  void addCustomStatEvent(String module, String action, String status);

  void addCustomStatEvent(String module, String action, String status, String extra);

  void addExceptionEvent(String module, String action, String category, int statCode);

  void addExceptionEvent(String module, String action, Throwable t);

  void addExceptionEvent(String module, Throwable t);
}
