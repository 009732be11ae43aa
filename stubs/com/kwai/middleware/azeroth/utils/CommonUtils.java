// Stand-in for the Azeroth middleware's CommonUtils: its shared Gson, the upgrade-list type and the
// split of a dotted version into numbers.
package com.kwai.middleware.azeroth.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

  public static final Gson GSON = new Gson();

  public static final Type TYPE_UPGRADE_INFO_LIST = new TypeToken<List<SdkUpgradeInfo>>() {}.getType();

  /**
   * "1.10.2" gives [1, 10, 2]; each part counts by its leading digits, so "3-beta" is 3 and a part
   * without digits is 0.
   */
  public static List<Integer> getVersionNumbers(String version) {
    List<Integer> numbers = new ArrayList<>();
    for (String part : version.split("\\.")) {
      int end = 0;
      while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
        end++;
      }
      numbers.add(end == 0 ? 0 : Integer.parseInt(part.substring(0, end)));
    }
    return numbers;
  }
}
