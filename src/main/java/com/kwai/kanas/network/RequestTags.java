package com.kwai.kanas.network;

import java.util.Map;

import okhttp3.Request;

public class RequestTags {

  /**
   * Reads a value from the request tag when the tag is a map; returns null otherwise.
   */
  public static <T> T getTag(Request request, String key) {
    // The tag map is read as it is; callers must store values under these keys with the type they
    // expect.
    Object tag = request.tag();
    if (tag instanceof Map) {
      Map tagMap = (Map) tag;
      // The unchecked cast only fails later, at the caller's use site, if the stored type differs
      // from T.
      return (T) tagMap.get(key);
    }
    return null;
  }
}
