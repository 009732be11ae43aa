/*
 * Fills the shared map with values gathered from the DeviceInfo owner, DefaultValues, SystemInfo,
 * EnvInfo, EngineProxy and the owner's config, each passed through CodecUtil.encode, with the
 * literal "KWE_NC" stored for several keys. It also reads the persistent collect counter from
 * owner.config, packs it with the mode and flags into a small JSON for k93, and writes the
 * incremented count back. Three identifiers are each chosen between a stored config value and a
 * static field on KWEGIDDFP. As with the other collector task, the elapsed time goes into the
 * optional CollectTimings only on success, and the latch is always counted down in finally.
 */
package com.kuaishou.dfp.core.collector;

import android.text.TextUtils;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.threading.BaseTask;
import com.kuaishou.dfp.core.util.CodecUtil;
import com.kuaishou.dfp.core.util.CommonUtils2;
import com.kuaishou.dfp.core.util.Codec;
import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.common.CollectTimings;
import com.kuaishou.dfp.core.IdentityInfo;
import com.kuaishou.dfp.common.SystemInfo;
import com.kuaishou.dfp.core.TimeSource;
import com.kuaishou.dfp.env.EnvInfo;
import com.kuaishou.dfp.env.Proxy.EngineProxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

class ValueCollectTask extends BaseTask {

  final ConcurrentHashMap map;
  /**
   * Selects what k83 holds: a fixed literal on the first collection, the owner's stored value
   * otherwise.
   */
  final boolean isFirst;
  final CollectTimings timings;
  final CountDownLatch latch;
  final DeviceInfo owner;

  ValueCollectTask(DeviceInfo owner, ConcurrentHashMap map, boolean isFirst,
      CollectTimings timings, CountDownLatch latch) {
    this.owner = owner;
    this.map = map;
    this.isFirst = isFirst;
    this.timings = timings;
    this.latch = latch;
  }

  @Override
  public void execute() {
    long start = System.currentTimeMillis();
    try {
      // Puts run in sequence inside one try, so an exception stops every later key from being
      // written.
      map.put("k38", CodecUtil.encode("KWE_NC"));
      map.put("k39", CodecUtil.encode(Long.toString(DeviceInfo.getK39())));
      map.put("k3", CodecUtil.encode(owner.getPackageName()));
      map.put("k4", CodecUtil.encode("KWE_NC"));
      map.put("k5", CodecUtil.encode(Long.toString(owner.getK5())));
      map.put("k6", CodecUtil.encode(DeviceInfo.getK6()));
      String k7=ConfigHolder.getInstance().getK7();
      // An empty or null config value is replaced by the literal "KWE_OTHER" before encoding.
      if (TextUtils.isEmpty(k7)) {
        k7="KWE_OTHER";
      }
      map.put("k7",CodecUtil.encode(k7));
      map.put("k10", CodecUtil.encode(DeviceInfo.getK10()));
      map.put("k11", CodecUtil.encode(owner.checkProxy()));
      map.put("k12", CodecUtil.encode(DefaultValues.getK12()));
      map.put("k13", CodecUtil.encode("KWE_NC"));
      map.put("k14", CodecUtil.encode(CommonUtils2.getK14()));
      map.put("k15", CodecUtil.encode("KWE_NC"));
      map.put("k17", CodecUtil.encode(SystemInfo.getK17()));
      map.put("k18", CodecUtil.encode(DefaultValues.getK18()));
      map.put("k20", CodecUtil.encode("KWE_NC"));
      map.put("k22", CodecUtil.encode(owner.getAppVersion()));
      map.put("k62", CodecUtil.encode("KWE_NC"));
      map.put("k57", CodecUtil.encode(DeviceInfo.getK57(owner.context, owner.config)));
      map.put("k41", CodecUtil.encode(owner.getWifiInfo()));
      map.put("k81", CodecUtil.encode("KWE_NC"));
      map.put("k24", CodecUtil.encode("KWE_NC"));
      map.put("k25", CodecUtil.encode(owner.checkVpn()));
      map.put("k26", CodecUtil.encode(DefaultValues.getK26()));
      map.put("k46", CodecUtil.encode(Long.toString(DeviceInfo.getK46())));
      map.put("k48", CodecUtil.encode("KWE_NC"));
      map.put("k29", CodecUtil.encode(DeviceInfo.getK29()));
      map.put("k2", CodecUtil.encode(DefaultValues.getK2(owner.context)));
      map.put("k79", CodecUtil.encode("KWE_NC"));
      map.put("k21", CodecUtil.encode("KWE_NC"));
      String k31=DeviceInfo.getK31(owner.context);
      map.put("k31", CodecUtil.encode(k31));
      map.put("k32", CodecUtil.encode("KWE_NC"));
      map.put("k33", CodecUtil.encode(DefaultValues.getK33()));
      map.put("k34", CodecUtil.encode(DeviceInfo.getK34(owner.context)));
      map.put("k43", CodecUtil.encode(DeviceInfo.getK43(owner.context, owner.config)));
      map.put("k35", CodecUtil.encode(DeviceInfo.getK35()));
      map.put("k36", CodecUtil.encode(owner.getCommonInfo()));
      map.put("k84", CodecUtil.encode(DeviceInfo.getK84()));
      map.put("k45", CodecUtil.encode("KWE_NC"));
      map.put("k49", CodecUtil.encode(Long.toString(owner.getK49())));
      map.put("k50", CodecUtil.encode("KWE_NC"));
      map.put("k51", CodecUtil.encode(Codec.toK51(DefaultValues.getK51())));
      map.put("k75", CodecUtil.encode(DeviceInfo.getK75(owner.context, owner.config)));
      // Only the first element of the returned pair is used.
      String k80 = DeviceInfo.getK80Pair(owner.context, true, false).first;
      map.put("k73", CodecUtil.encode(DeviceInfo.getK73(owner.context, owner.config)));
      map.put("k80", CodecUtil.encode(k80));
      map.put("k53", CodecUtil.encode("KWE_NC"));
      map.put("k54", CodecUtil.encode(DefaultValues.getK54()));
      map.put("k88", CodecUtil.encode(CodecUtil.getK88(owner.context)));
      map.put("k96", CodecUtil.encode(owner.getNeighboringCells()));
      map.put("k70", CodecUtil.encode("KWE_NC"));
      map.put("k71", CodecUtil.encode(owner.getPlaceholder()));
      map.put("k72", CodecUtil.encode("KWE_NC"));
      map.put("k76", CodecUtil.encode("KWE_NC"));
      map.put("k77", CodecUtil.encode(DeviceInfo.getK77(owner.context)));
      map.put("k59", CodecUtil.encode(DeviceInfo.getK59(owner.context, false)));
      map.put("k78", CodecUtil.encode("KWE_NC"));
      if (!isFirst) {
        map.put("k83", CodecUtil.encode(owner.getEgid()));
      } else {
        map.put("k83", CodecUtil.encode("KWE_FIRST"));
      }
      // Read once and used twice: stored as-is under k82 and converted by Codec.toK9 for k9.
      final String k82 = DeviceInfo.getK82(owner.context);
      map.put("k82", CodecUtil.encode(k82));
      map.put("k9", CodecUtil.encode(Codec.toK9(k82)));
      map.put("k95", CodecUtil.encode(EnvInfo.getK95(owner.context)));
      // The engine's crtt() string is not stored itself; it is only passed to DeviceInfo.getK89.
      String crtt = EngineProxy.getInstance(owner.context).crtt();
      map.put("k89", CodecUtil.encode(DeviceInfo.getK89(crtt)));
      map.put("k94", CodecUtil.encode(SystemInfo.getK94(owner.context)));
      map.put("k85", CodecUtil.encode(DeviceInfo.getK85(owner.context)));
      map.put("k74", CodecUtil.encode(DeviceInfo.getK74(owner.context, owner.config)));
      long collectCount = owner.config.getCollectCount();
      // Restart the counter before it would overflow
      if (collectCount >= Long.MAX_VALUE) {
        // Resetting at Long.MAX_VALUE keeps the increment stored below from wrapping negative:
        // MAX_VALUE is reported as 0 and saved as 1.
        collectCount = 0;
      }
      try {

        boolean k93Flag = owner.config.getK93Flag();
        JSONObject json = new JSONObject();
        // The counter and flag are stored as strings; field "10" is encoded once here and again
        // with the whole JSON when k93 is stored.
        json.put("1", Long.toString(collectCount));
        json.put("0", owner.mode);
        json.put("2", Boolean.toString(k93Flag));
        json.put("8", KWEGIDDFP.RETRY_CHECK);
        json.put("10", CodecUtil.encode(new IdentityInfo(owner.context).getInfo()));

        map.put("k93", CodecUtil.encode(json.toString()));
      } catch (Throwable t) {
        // Fallback marker stored unencoded when building k93 fails.
        map.put("k93", "KWE_PE");
      }
      // Runs even if k93 failed, and saves one more than the reported value, e.g. reported 5,
      // stored 6.
      owner.config.setCollectCount(collectCount + 1);
      long time = TimeSource.getInstance().getTime();
      map.put("k92", CodecUtil.encode(Long.toString(time)));
      String k86 = owner.getExternalStorageData();
      map.put("k86", CodecUtil.encode(k86));

      // Stored identifiers and the ones from KWEGIDDFP stand in for each other when one is missing
      String oaid = owner.config.getOaid();
      // For OAID the config value wins and the KWEGIDDFP field is used only when the config value
      // is empty or starts with "KWE" and the field is non-empty.
      if ((TextUtils.isEmpty(oaid) || oaid.startsWith("KWE")) && !TextUtils.isEmpty(
          KWEGIDDFP.mOAID)) {
        oaid = KWEGIDDFP.mOAID;
      }
      map.put("k97", CodecUtil.encode(oaid));
      // VAID uses the opposite priority: the KWEGIDDFP field first, the config value only when the
      // field is empty or "KWE"-prefixed and the config value is non-empty.
      String vaid = KWEGIDDFP.mVAID;
      if ((TextUtils.isEmpty(vaid) || vaid.startsWith("KWE")) && !TextUtils.isEmpty(
          owner.config.getVaid())) {
        vaid = owner.config.getVaid();
      }
      map.put("k98", CodecUtil.encode(vaid));

      // Same priority as VAID: static field first, stored config value as the fallback.
      String aaid = KWEGIDDFP.mAAID;
      if ((TextUtils.isEmpty(aaid) || aaid.startsWith("KWE")) && !TextUtils.isEmpty(
          owner.config.getAaid())) {
        aaid = owner.config.getAaid();
      }
      map.put("k99", CodecUtil.encode(aaid));
      if (timings != null) {
        // Set only when the whole collection succeeded; on an exception collectTime keeps its
        // prior value.
        timings.collectTime = System.currentTimeMillis() - start;
      }
    } catch (Throwable t) {
      // A failure is logged and swallowed, so the map keeps whatever keys were written before it.
      Logger.error(t);
    } finally {
      // Releases the waiting caller even when collection threw.
      latch.countDown();
    }
    Logger.debug("ttt1 " + (System.currentTimeMillis() - start));
  }
}
