/*
 * Fetches a JSON string from EngineProxy's bqp(), reads a fixed set of keys from it, and writes
 * each value through CodecUtil.encode into the shared map that the caller supplies. An empty or
 * unparsable result becomes an empty JSONObject, so every key then takes its fallback from
 * DefaultValues or DeviceInfo. A few keys get fixed literals or values read from CodecUtil and
 * KSecurity instead of the JSON. On success the elapsed time goes into the optional
 * CollectTimings, and the latch is counted down in every case so a waiting caller is always
 * released.
 */
package com.kuaishou.dfp.core.collector;

import android.text.TextUtils;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.dfp.threading.BaseTask;
import com.kuaishou.dfp.core.util.CodecUtil;
import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.common.CollectTimings;
import com.kuaishou.dfp.env.Proxy.EngineProxy;

import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

class EngineValueTask extends BaseTask {

  /**
   * Shared output map; this task only adds entries and never reads or clears it.
   */
  final ConcurrentHashMap map;
  final CollectTimings timings;
  /**
   * Counted down exactly once per run, whether collection succeeds or throws.
   */
  final CountDownLatch latch;
  final DeviceInfo owner;

  EngineValueTask(DeviceInfo owner, ConcurrentHashMap map, CollectTimings timings,
      CountDownLatch latch) {
    this.owner = owner;
    this.map = map;
    this.timings = timings;
    this.latch = latch;
  }

  @Override
  public void execute() {
    long start = System.currentTimeMillis();
    try {
      // The result may be null or empty, and TextUtils.isEmpty treats both as absent.
      String bqp = EngineProxy.getInstance(owner.context).bqp();
      JSONObject json = null;
      if (!TextUtils.isEmpty(bqp)) {
        Logger.debug("bqp: " + bqp);
        try {
          // Surrounding whitespace is trimmed before parsing; on a JSONException json stays null
          // and is replaced just below.
          json = new JSONObject(bqp.trim());
        } catch (JSONException e) {
          Logger.error(e);
        }
      }
      if (json == null) {
        json = new JSONObject();
      }

      // Values missing from the engine result fall back to the defaults
      String k23 = json.optString("k23", "");
      // optString returns the "" default for a missing key, so both an absent and an empty "k23"
      // lead to DefaultValues.getK23().
      if (TextUtils.isEmpty(k23)) {
        k23 = DefaultValues.getK23();
      }
      map.put("k23", CodecUtil.encode(k23));
      String k19 = json.optString("k19", "");
      if (TextUtils.isEmpty(k19)) {
        k19 = DefaultValues.getK19();
      }
      map.put("k19", CodecUtil.encode(k19));
      String k8 = json.optString("k8", "");
      if (TextUtils.isEmpty(k8)) {
        k8 = DefaultValues.getK8();
      }
      map.put("k8", CodecUtil.encode(k8));
      String k16 = json.optString("k16", "");
      if (TextUtils.isEmpty(k16)) {
        k16 = DefaultValues.getK16();
      }
      map.put("k16", CodecUtil.encode(k16));
      String k27 = json.optString("k27", "");
      if (TextUtils.isEmpty(k27)) {
        k27 = DefaultValues.getK27();
      }
      map.put("k27", CodecUtil.encode(k27));
      String k28 = json.optString("k28", "");
      if (TextUtils.isEmpty(k28)) {
        k28 = DefaultValues.getK28();
      }
      map.put("k28", CodecUtil.encode(k28));
      String k52 = json.optString("k52", "");
      if (TextUtils.isEmpty(k52)) {
        k52 = DefaultValues.getK52();
      }
      map.put("k52", CodecUtil.encode(k52));
      String k40 = json.optString("k40", "");
      if (TextUtils.isEmpty(k40)) {
        k40 = DefaultValues.getK40();
      }
      map.put("k40", CodecUtil.encode(k40));
      String k37 = json.optString("k37", "");
      if (TextUtils.isEmpty(k37)) {
        k37 = DefaultValues.getK37();
      }
      map.put("k37", CodecUtil.encode(k37));
      String k44 = json.optString("k44", "");
      if (TextUtils.isEmpty(k44)) {
        k44 = DefaultValues.getK44();
      }
      map.put("k44", CodecUtil.encode(k44));
      String k61 = json.optString("k61", "");
      if (TextUtils.isEmpty(k61)) {
        k61 = DefaultValues.getK61();
      }
      map.put("k61", CodecUtil.encode(k61));
      String k58 = json.optString("k58", "");
      if (TextUtils.isEmpty(k58)) {
        k58 = DefaultValues.getK58();
      }
      map.put("k58", CodecUtil.encode(k58));
      String k63 = json.optString("k63", "");
      if (TextUtils.isEmpty(k63)) {
        k63 = DefaultValues.getK63();
      }
      map.put("k63", CodecUtil.encode(k63));
      String k30 = json.optString("k30", "");
      if (TextUtils.isEmpty(k30)) {
        k30 = DefaultValues.getK30();
      }
      map.put("k30", CodecUtil.encode(k30));
      String k47 = json.optString("k47", "");
      if (TextUtils.isEmpty(k47)) {
        k47 = DefaultValues.getK47();
      }
      map.put("k47", CodecUtil.encode(k47));
      // Unlike the keys above, k87 has no fallback, so a missing key is stored as the encoded
      // empty string.
      String k87 = json.optString("k87", "");
      Logger.debug("Sound Id " + k87);
      map.put("k87", CodecUtil.encode(k87));
      map.put("k42", CodecUtil.encode("KWE_NC"));
      map.put("k1", CodecUtil.encode("KWE_NC"));
      map.put("k60", CodecUtil.encode(DefaultValues.getK60()));
      String k55 = json.optString("k55", "");
      Logger.debug("BlueToothN :" + k55);

      // Here a value beginning with "KWE" is also rejected, so "KWE_X" is replaced by
      // DeviceInfo.getK55 just as an empty value would be.
      if (TextUtils.isEmpty(k55) || k55.startsWith("KWE")) {
        k55 = DeviceInfo.getK55(owner.context);
      }
      Logger.debug("BlueTooth :" + k55);
      map.put("k55", CodecUtil.encode(k55));
      map.put("k56", CodecUtil.encode("KWE_NC"));
      String k64 = json.optString("k64", "");
      Logger.debug("serialN :" + k64);
      if (TextUtils.isEmpty(k64) || k64.startsWith("KWE")) {
        k64 = DefaultValues.getK64(owner.context);
      }
      map.put("k64", CodecUtil.encode(k64));
      map.put("k65", CodecUtil.encode("KWE_NC"));
      map.put("k66", CodecUtil.encode(DeviceInfo.getK66(owner.context)));
      map.put("k67", CodecUtil.encode(DefaultValues.getK67(owner.context)));
      map.put("k68", CodecUtil.encode(DeviceInfo.getK68(owner.context)));
      map.put("k69", CodecUtil.encode("KWE_NC"));

      // If getProperties throws, otherTime stays null and that null is what mapToString receives
      // below.
      TreeMap<String, String> otherTime = null;
      try {
        otherTime = CodecUtil.getProperties(true);
        map.put("k90", CodecUtil.encode("KWE_NC"));
      } catch (Throwable t) {
        // This marker is stored unencoded, unlike the other entries.
        map.put("k90", "KWE_PE");
      }
      String k91 = CodecUtil.mapToString(otherTime);

      map.put("k91", CodecUtil.encode(k91));

      map.put("k100", CodecUtil.encode(KSecurity.getkSecurityParameterContext().getAppkey()));
      // Reached only when every put above succeeded, so a failed run leaves engineTime unchanged.
      if (timings != null) {
        timings.engineTime = System.currentTimeMillis() - start;
      }
    } catch (Throwable t) {
      // Any Throwable is swallowed, so a failure partway leaves only the keys written before it in
      // the map.
      Logger.error(t);
    } finally {
      latch.countDown();
    }

    // Logged after the latch is released, so a waiting caller may already be reading the map.
    Logger.debug("ttt2 " + (System.currentTimeMillis() - start));
  }
}
