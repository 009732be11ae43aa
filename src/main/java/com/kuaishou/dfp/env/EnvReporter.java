/*
 * Builds two device snapshots, an environment JSON and a risk JSON, and passes each to
 * DfpUtil.report under its own event code when the stored switches and send limits allow it. init
 * and initRisk are the entry points. They read the last send time, send count, period and limit
 * from PrefStore and route to reportEnv or reportRisk. Those build the payload with buildEnvInfo
 * or buildRiskInfo and, only when the payload is non-empty, store the send time and add one to the
 * count. Each builder is guarded by its own static AtomicBoolean, so a call made while a build is
 * running returns an empty string. Both builders keep digests of collected values in PrefStore, so
 * a later run can tell whether anything changed and drop an unchanged payload. Most fields are
 * collected inside their own try block, and a failure writes a marker string in place of the
 * value.
 */
package com.kuaishou.dfp.env;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.core.DfpUtil;
import com.kuaishou.dfp.core.IdentityInfo;
import com.kuaishou.dfp.core.PrefStore;
import com.kuaishou.dfp.core.SystemInfoProvider;
import com.kuaishou.dfp.env.Proxy.EngineProxy;
import com.kuaishou.dfp.env.net.NetEnv;
import com.kuaishou.dfp.core.util.CodecUtil;
import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.core.collector.DefaultValues;
import com.kuaishou.dfp.core.collector.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so the scanning flags and usageState are shared by every caller in
 * the process, whatever Context is passed in.
 */
public class EnvReporter {

    /**
     * Prepended to every PrefStore key this class uses for stored digests and previous values;
     * changing it points every comparison at different entries, so digests stored by earlier runs
     * would no longer be found and the next build would see every tracked field as new.
     */
    private static final String KEY_PREFIX = "k_s_c_d_f__";

    /**
     * init passes STAGE_TWO for the once-a-day forced send and STAGE_THREE for the other sends;
     * buildEnvInfo copies the chosen value unchanged into env field "13".
     */
    private static final String STAGE_ONE = "1";
    private static final String STAGE_TWO = "2";
    private static final String STAGE_THREE = "3";
    private static final String STAGE_FOUR = "4";

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, well inside int range; it is compared with the
     * difference of two long millisecond values, so that subtraction is done in long.
     */
    private static final int ONEDAY = 1000 * 60 * 60 * 24;
    /**
     * Extra cap used by init only when the call comes from initialisation: such a call may go past
     * the stored limit, but not past five sends in one period.
     */
    private static final int FIVE_TIMES_EVERYDAY = 5;

    /**
     * Marker written when a collected value is empty or null.
     */
    private static final String no_feature = "KWE_N";
    /**
     * Marker written when CodecUtil.hasPermissions reports that a required permission is missing.
     */
    private static final String no_permission = "KWE_PN";
    /**
     * Marker written when the DfpUtil policy switch for a field is off.
     */
    private static final String no_pullswitch = "KWE_NPN";
    /**
     * Marker written by catch blocks when collecting a field threw.
     */
    private static final String exception = "KWE_PE";

    //-1 until the usage state has been read
    private static int usageState = -1;
    /**
     * Set to true at the start of buildEnvInfo and cleared in its finally block; while it is true,
     * any other buildEnvInfo call returns "" at once. riskScanning does the same for
     * buildRiskInfo.
     */
    private static AtomicBoolean envScanning = new AtomicBoolean(false);
    private static AtomicBoolean riskScanning = new AtomicBoolean(false);

    /**
     * Decides whether an environment send is due and, if so, calls reportEnv. Any Throwable is
     * logged and swallowed, so callers never see a failure. Three cases: more than a day since the
     * last env send gives a forced send with stage "2"; a new period gives an unforced send with
     * stage "3" after the count is reset; otherwise the send happens only while the count is below
     * the limit.
     */
    public static void init(final Context context, final boolean isFromInit) {
        try {

            // Both the env switch and the global dfp switch must be on before any counter is read;
            // either one being off ends the call without changing stored state.
            PrefStore prefStore = new PrefStore(context);
            if (!prefStore.isEnvEnabled()) {
                Logger.info("Env offline!");
                return;
            }

            if (!prefStore.isDfpSwitchOn()) {
                Logger.info("Env offline by dfp sw");
                return;
            }
            Logger.info("init Env");
            long lastEnvReportTime = prefStore.getLastEnvTime();
            int reportTimes = prefStore.getEnvTimes();
            String lastPeriod = prefStore.getEnvPeriod();
            int envReportLimit = prefStore.getEnvLimit();
            String currentPeriod = DfpUtil.getCurrentPeriod();
            // The daily branch ignores the count, the limit and the period, and it does not update
            // the stored period, so the next call inside the same day can still reach the period
            // branch.
            if (System.currentTimeMillis() - lastEnvReportTime >= ONEDAY) {
                reportEnv(context, prefStore, true, STAGE_TWO, isFromInit);
            } else if (!currentPeriod.equals(lastPeriod)) {
                // The new period and a zero count are stored before the send, so this branch runs
                // once per period even if the build then returns "" and nothing is sent.
                prefStore.setEnvPeriod(currentPeriod);
                prefStore.setEnvTimes(0);
                reportEnv(context, prefStore, false, STAGE_THREE, isFromInit);
            } else {
                // Skips the send when the count has reached the limit, unless the call is from
                // init and fewer than five sends were made. Example with limit 3: count 4 and
                // isFromInit true gives 4 >= 3 but 4 < 5, so it sends; count 5 skips; count 3 with
                // isFromInit false skips.
                if (reportTimes >= envReportLimit && (!isFromInit || reportTimes >= FIVE_TIMES_EVERYDAY)) {
                    Logger.info("envs times reach");
                } else {
                    reportEnv(context, prefStore, false, STAGE_THREE, isFromInit);
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * Collects the risk fields into a map keyed by numeric strings and returns it as JSON text. It
     * returns "" when another risk build is running, when context is null, when the map is empty,
     * when anything outside a per-field try throws, or when the digest of the selected values is
     * unchanged and DfpUtil.skipUnchangedReport() is true. The force argument is only written to
     * the log.
     */
    public static String buildRiskInfo(Context context, PrefStore p, String productName, boolean force) {
        Logger.info("Rsk" + force + " ,mscan: " + riskScanning.get());
        if (riskScanning.get()) {
            Logger.info("Rsk is scanning : " + riskScanning.get());
            return "";
        } else {
            // The flag is set before the null check on context, which is why the else branch at
            // the end clears it again when context is null.
            riskScanning.set(true);
        }

        // base collects only selected values (IMSIs, Android ID, SIM states, Wi-Fi MAC, the bqp
        // result and others appended below); its MD5 decides at the end whether the risk data
        // changed. Fields put only into map, such as "4" or "6" to "11", do not affect that
        // decision.
        StringBuilder base = new StringBuilder();
        Map<String, String> map = new HashMap<>(200);
        if (context != null) {
            try {
                try {
                    String[] imis;
                    // With plc30 on, the IMSIs come from the ServiceBinderReader phone reader when
                    // READ_PHONE_STATE is granted, and from DfpUtil.getImeis when that read throws
                    // or yields an empty first entry. A missing permission gives a non-empty
                    // KWE_PN pair, so no fallback happens in that case.
                    if (DfpUtil.isPolicyOn(context, p, "plc30")) {
                        try {
                            if (CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                                imis = ServiceBinderReader.getInstance(context).phoneReader.getImsis(DfpUtil.getSubId(context));
                            } else {
                                imis = new String[]{no_permission, no_permission};
                            }
                        } catch (Throwable tt) {
                            imis = null;
                        }
                        if (imis == null || TextUtils.isEmpty(imis[0])) {
                            imis = DfpUtil.getImeis(context);
                        }
                    } else {
                        //with plc30 off this ends in the exception branch below
                        imis = null;
                    }
                    JSONObject object = new JSONObject();
                    // Both indexes are read, so a null array or one with fewer than two entries
                    // throws and field "1" becomes KWE_PE through the catch below.
                    object.put("1", TextUtils.isEmpty(imis[0]) ? no_feature : imis[0]);
                    object.put("2", TextUtils.isEmpty(imis[1]) ? no_feature : imis[1]);
                    map.put("1", object.toString());
                    base.append(object.toString());
                } catch (Throwable t) {
                    map.put("1", exception);
                    Logger.error(t);
                }

                try {
                    String id = "2";
                    // An empty Android ID is sent and hashed as KWE_N, so a device without one
                    // still gets a stable digest input.
                    String androidId = DeviceInfo.getAndroidId(context);
                    if (TextUtils.isEmpty(androidId))
                        androidId = no_feature;

                    map.put(id, androidId);
                    base.append(androidId);
                } catch (Throwable t) {
                    map.put("2", exception);
                    Logger.error(t);
                }

                try {
                    String[] simStates = null;
                    try {
                        // Same source order as the IMSIs above: the phone reader first, then
                        // DfpUtil.getSimInfos when the reader throws or returns an empty first
                        // entry. Unlike field "1", this read does not depend on a policy switch.
                        if (CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                            simStates = ServiceBinderReader.getInstance(context).phoneReader.getSimStates(DfpUtil.getSubId(context));
                        } else {
                            simStates = new String[]{no_permission, no_permission};
                        }
                    } catch (Throwable tt) {
                        simStates = null;
                    }
                    if (simStates == null || TextUtils.isEmpty(simStates[0])) {
                        simStates = DfpUtil.getSimInfos(context);
                    }

                    JSONObject object = new JSONObject();
                    object.put("1", TextUtils.isEmpty(simStates[0]) ? no_feature : simStates[0]);
                    object.put("2", TextUtils.isEmpty(simStates[1]) ? no_feature : simStates[1]);
                    map.put("3", object.toString());
                    base.append(object.toString());
                } catch (Throwable t) {
                    map.put("3", exception);
                    Logger.error(t);
                }

                try {
                    String id = "4";
                    // The Bluetooth MAC goes only into the map, not into base, so a change in it
                    // alone does not count as changed risk data.
                    String bluetoothMac = DeviceInfo.getBluetoothMac(context, p);
                    map.put(id, bluetoothMac);
                } catch (Throwable t) {
                    map.put("4", exception);
                    Logger.error(t);
                }

                try {
                    String id = "5";
                    // The Wi-Fi MAC is appended to base as returned; a null value is appended as
                    // "null" by StringBuilder.
                    String wifimac = DeviceInfo.getMacAddress(context);
                    map.put(id, wifimac);
                    base.append(wifimac);

                } catch (Throwable t) {
                    map.put("5", exception);
                    Logger.error(t);
                }


                // Fields "6" to "11" each have their own try, so one failing source gives KWE_PE
                // for that key only, and none of them is added to base.
                try {
                    String id = "6";
                    map.put(id, DefaultValues.getItem6(context));
                } catch (Throwable t) {
                    map.put("6", exception);
                    Logger.error(t);
                }

                try {
                    String id = "7";
                    map.put(id, DefaultValues.getItem7(context));
                } catch (Throwable t) {
                    map.put("7", exception);
                    Logger.error(t);
                }

                try {
                    String id = "8";
                    map.put(id, DefaultValues.getItem8(context));
                } catch (Throwable t) {
                    map.put("8", exception);
                    Logger.error(t);
                }

                try {
                    String id = "9";
                    map.put(id, String.valueOf(DfpUtil.getItem9(context)));
                } catch (Throwable t) {
                    map.put("9", exception);
                    Logger.error(t);
                }

                try {
                    String id = "10";
                    map.put(id, DefaultValues.getItem10(context));
                } catch (Throwable t) {
                    map.put("10", exception);
                    Logger.error(t);
                }

                try {
                    String id = "11";
                    map.put(id, Long.toString(DeviceInfo.getBootTime()));
                } catch (Throwable t) {
                    map.put("11", exception);
                    Logger.error(t);
                }

                // From here on most fields have no try block of their own; a throw in any of them
                // jumps to the outer catch, and the whole risk build returns "".
                map.put("14", DeviceInfo.getOsVersion());
                // The raw bqp result is appended to base even when it is not valid JSON. A parse
                // failure leaves ktz as an empty object, so every optString below returns "" and
                // every field falls back to its DefaultValues getter.
                String ktzStrResult = EngineProxy.getInstance(context).bqp();
                JSONObject ktz = null;
                if (!TextUtils.isEmpty(ktzStrResult)) {
                    Logger.info("bqprr" + ktzStrResult);
                    base.append(ktzStrResult);
                    try {
                        ktz = new JSONObject(ktzStrResult.trim());
                    } catch (JSONException e) {
                        Logger.error(e);
                    }
                }
                if (ktz == null) {
                    ktz = new JSONObject();
                }

                String key;
                String value;

                // Each pair below reads one key from ktz, uses the matching DefaultValues getter
                // when that key is empty, encodes the value with CodecUtil and stores it under a
                // different map key; for example, ktz "k23" ends up in field "20" and "k19" in
                // field "28".
                key = ktz.optString("k23", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK23() : key);
                map.put("20", value);

                key = ktz.optString("k19", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK19() : key);
                map.put("28", value);

                key = ktz.optString("k8", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK8() : key);
                map.put("25", value);

                key = ktz.optString("k16", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK16() : key);
                map.put("27", value);

                key = ktz.optString("k27", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK27() : key);
                map.put("16", value);

                key = ktz.optString("k28", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK28() : key);
                map.put("22", value);

                key = ktz.optString("k52", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK52() : key);
                map.put("19", value);

                key = ktz.optString("k40", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK40() : key);
                map.put("23", value);

                // Field "12" is the only value in this group that is stored without
                // CodecUtil.encode.
                key = ktz.optString("k37", "");
                value = TextUtils.isEmpty(key) ? DefaultValues.getK37() : key;
                map.put("12", value);

                key = ktz.optString("k44", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK44() : key);
                map.put("26", value);

                key = ktz.optString("k61", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK61() : key);
                map.put("15", value);

                key = ktz.optString("k58", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK58() : key);
                map.put("21", value);

                key = ktz.optString("k63", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK63() : key);
                map.put("29", value);

                key = ktz.optString("k30", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK30() : key);
                map.put("18", value);

                key = ktz.optString("k47", "");
                value = CodecUtil.encode(TextUtils.isEmpty(key) ? DefaultValues.getK47() : key);
                map.put("17", value);

                // k87 has no default getter, so an absent key is encoded and stored as an empty
                // value.
                key = ktz.optString("k87", "");
                Logger.info("Sound Id " + key);
                value = CodecUtil.encode(key);
                map.put("40", value);
                {
                    // The phone reader is tried first; TelephonyManager.hasIccCard is used only
                    // when the reader threw. Either way the field is "exist" or "unexist",
                    // encoded, and also added to base.
                    String hasSim = "";
                    try {
                        if (ServiceBinderReader.getInstance(context).phoneReader.hasSimCard()) {
                            hasSim = "exist";
                        } else {
                            hasSim = "unexist";
                        }
                    } catch (Throwable t) {
                        hasSim = "";
                    }
                    if (TextUtils.isEmpty(hasSim)) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        boolean hasIccCard = telephonyManager.hasIccCard();
                        if (hasIccCard) {
                            hasSim = "exist";
                        } else {
                            hasSim = "unexist";
                        }
                    }
                    base.append(CodecUtil.encode(hasSim));
                    map.put("42", CodecUtil.encode(hasSim));
                }

                // subscribeId is also parsed as JSON further down to fill field "81".
                String subscribeId = EngineProxy.getInstance(context).crtt();
                value = CodecUtil.encode(DeviceInfo.getK89(subscribeId));
                map.put("43", value);

                key = ktz.optString("k55", "");
                // Values starting with "KWE" are marker strings, so they are treated like an empty
                // value and replaced by the DeviceInfo getter.
                String imsi = (TextUtils.isEmpty(key) || key.startsWith("KWE")) ? DeviceInfo.getK55(context) : key;

                key = ktz.optString("k64", "");
                // Same rule for k64: an empty value or a KWE marker falls back to
                // DefaultValues.getK64.
                value = CodecUtil.encode(TextUtils.isEmpty(key) || key.startsWith("KWE") ? DefaultValues.getK64(context) : key);

                map.put("24", value);

                map.put("35", CodecUtil.encode(imsi));

                // all stays null when getProperties throws, and field "44" is then built from
                // CodecUtil.mapToString(null).
                TreeMap<String, String> all = null;
                try {
                    all = CodecUtil.getProperties(false);
                    try {
                        StringBuffer sb = new StringBuffer();
                        if (all != null && all.size() > 0) {
                            for (Map.Entry<String, String> entry : all.entrySet()) {
                                String k = entry.getKey();
                                String v = entry.getValue();
                                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                                    sb.append(k).append("#").append(v).append(";");
                                }
                            }
                        }

                    } catch (Throwable t) {
                    }
                } catch (Throwable t) {
                    all = null;
                }

                map.put("44", CodecUtil.encode(CodecUtil.mapToString(all)));
                // An empty product name is replaced by "UNKNOWN_PRODUCT", so field "45" is never
                // built from an empty string.
                map.put("45", CodecUtil.encode(TextUtils.isEmpty(productName) ? "UNKNOWN_PRODUCT" : productName));
                map.put("46", no_feature);

                map.put("47", no_feature);

                map.put("48", CodecUtil.encode(String.valueOf(DeviceInfo.getItem48(context))));

                boolean adbEnabled = DfpUtil.isAdbEnabled(context);
                map.put("53", CodecUtil.encode(Boolean.toString(adbEnabled)));
                base.append(Boolean.toString(adbEnabled));
                // Field "58" holds the HashSet's toString form, such as "[a, b]", and encode is
                // given a null String when the set is missing.
                Pair<String, HashSet<String>> googleServices = DeviceInfo.getGoogleServices(context);
                map.put("57", CodecUtil.encode(googleServices.first));
                if (googleServices.second != null) {
                    map.put("58", CodecUtil.encode(googleServices.second.toString()));
                } else {
                    map.put("58", CodecUtil.encode((String) null));
                }
                map.put("59", CodecUtil.encode(DeviceInfo.getK59(context, false)));

                // The server address is split on "|". For example, "host|443" gives ip "host" and
                // port "443". A value starting with "KWE" is copied into both fields. Any other
                // shape, such as no separator or three parts, leaves both at KWE_N. Fields "68"
                // and "69" are stored without encoding.
                String address = DeviceInfo.getServerAddress(context, p);
                String server_ip = no_feature;
                String server_port = no_feature;
                if (!TextUtils.isEmpty(address)) {
                    if (address.startsWith("KWE")) {
                        server_ip = address;
                        server_port = address;
                    } else {
                        String[] ipPort = address.split("\\|");
                        if (ipPort == null || ipPort.length != 2) {
                        } else {
                            server_ip = ipPort[0];
                            server_port = ipPort[1];
                        }
                    }
                }
                map.put("68", server_ip);
                map.put("69", server_port);
                map.put("60", CodecUtil.encode(SystemInfoProvider.getInstance(context).collect()));
                map.put("61", CodecUtil.encode(Integer.toString(DfpUtil.getItem61())));
                map.put("62", CodecUtil.encode(Long.toString(DeviceInfo.getItem62())));
                map.put("63", CodecUtil.encode(NetEnv.getItem63()));
                map.put("64", CodecUtil.encode(DfpUtil.getItem64(context)));
                map.put("65", CodecUtil.encode(DfpUtil.getSystemProperty("rild.libpath")));
                map.put("67", CodecUtil.encode(Boolean.toString(DfpUtil.getItem67(context))));

                map.put("51", CodecUtil.encode(DeviceInfo.getItem51(context, p)));

                map.put("52", CodecUtil.encode(DeviceInfo.getItem52(context, p)));

                map.put("13", CodecUtil.encode(DefaultValues.getItem13()));

                map.put("41", CodecUtil.encode(DeviceInfo.getItem41(context)));

                // When the nzz result is JSON without a non-empty "1" entry, it is replaced by a
                // JSON object holding DeviceInfo.getWifiMac under "1". Text that does not parse
                // becomes KWE_PE. buildEnvInfo applies the same rule to its field "47".
                String wifiStr = EngineProxy.getInstance(context).nzz("");
                try {
                    JSONObject wifiJson = new JSONObject(wifiStr);
                    String bssid = wifiJson.optString("1", "");
                    if (TextUtils.isEmpty(bssid)) {
                        wifiStr = new JSONObject().put("1", DeviceInfo.getWifiMac(context)).toString();
                    }
                } catch (Throwable t) {
                    wifiStr = exception;
                }

                map.put("36", CodecUtil.encode(wifiStr));
                base.append(wifiStr);
                map.put("37", CodecUtil.encode(DeviceInfo.getDisplaySizeAndDensity(context)));
                map.put("38", CodecUtil.encode(DeviceInfo.getItem38()));
                map.put("39", CodecUtil.encode(DeviceInfo.getItem39(context)));
                map.put("50", CodecUtil.encode(DeviceInfo.getItem50(context, p)));
                map.put("30", DefaultValues.getItem30());
                map.put("31", Long.toString(NetEnv.getItem31()));
                map.put("55", CodecUtil.encode(Boolean.toString(DfpUtil.getItem55(context))));
                map.put("32", CodecUtil.encode(DefaultValues.getItem32()));
                map.put("33", DfpUtil.getBuildInfo());
                map.put("34", CodecUtil.encode(DeviceInfo.getItem34()));

                Pair<String, String> cellinfo = getCellInfo(context, p);
                map.put("70", CodecUtil.encode(cellinfo.first));
                map.put("71", CodecUtil.encode(cellinfo.second));

                // "0" when no VPN is active, otherwise "1:" followed by NetEnv.getVpnInfo; the
                // plain value goes into base and the encoded one into field "72".
                String vpn = "0";
                if (NetEnv.isVpnActive(context)) {
                    vpn = "1:" + NetEnv.getVpnInfo(context);
                }
                base.append(vpn);
                map.put("72", CodecUtil.encode(vpn));
                map.put("54", CodecUtil.encode(DfpUtil.getBatteryInfo(context)));
                map.put("73", CodecUtil.encode(DfpUtil.getUsageDetail(context)));
                map.put("74", CodecUtil.encode(DfpUtil.getItem74()));
                String os = CodecUtil.encode(DfpUtil.getOsInfo(context));
                map.put("66", os);
                base.append(os);

                // A failure in fillApiInfo leaves field "49" out of the map altogether rather than
                // writing a marker.
                try {
                    JSONObject api31 = new JSONObject();
                    DfpUtil.fillApiInfo(context, api31);
                    map.put("49", CodecUtil.encode(api31.toString()));
                } catch (Throwable t) {
                }
                map.put("56", CodecUtil.encode(Boolean.toString(DfpUtil.isGestureLockOn(context))));

                // Field "78" is a JSON object with the Xposed list under "1" and the packages info
                // under "2"; only the Xposed list goes into base.
                try {
                    String value90 = DfpUtil.getXposedList(context);
                    base.append(value90);
                    JSONObject api90 = new JSONObject();
                    api90.put("1", value90);
                    api90.put("2", DfpUtil.getPackagesInfo(context));
                    map.put("78", CodecUtil.encode(api90.toString()));
                } catch (Throwable t) {
                    map.put("78", exception);
                    Logger.error(t);
                }

                String zidHashStr = DeviceInfo.getZidHash(context, p, false);
                map.put("75", CodecUtil.encode(zidHashStr));

                // acOneId is the "1" entry of the subscribeId JSON; text that is not JSON leaves
                // it at KWE_N.
                String acOneId = no_feature;
                try {
                    JSONObject jsonObject = new JSONObject(subscribeId);
                    acOneId = jsonObject.optString("1", no_feature);
                } catch (JSONException e) {
                    Logger.error(e);
                }
                map.put("81", CodecUtil.encode(acOneId));
                {
                    // Field "82" records the stored risk send count as it is before reportRisk
                    // adds one after this build.
                    map.put("82", CodecUtil.encode(Integer.toString(p.getRiskTimes())));
                }

                {
                    String pkgs = CodecUtil.encode(DfpUtil.getAccounts().toString());
                    map.put("79", pkgs);
                    base.append(pkgs);
                }

                {
                    String cpuAbi = CodecUtil.encode(DeviceInfo.getCpuAbi());
                    map.put("76", cpuAbi);
                }

                {
                    String cpuAbi = CodecUtil.encode(DeviceInfo.getCpuAbi2());
                    map.put("77", cpuAbi);
                }

                {
                    String gms = CodecUtil.encode(DeviceInfo.getProps(context, false));
                    base.append(gms);
                    map.put("80", gms);
                }

                // The JSONObject copies the map's entries, so clearing the map afterwards does not
                // empty the payload.
                JSONObject object = new JSONObject(map);
                map.clear();
                if (!object.keys().hasNext())
                    return "";
                String con = base.toString();
                // An empty base is hashed as the single-space sentinel " ". When the stored digest
                // matches, the payload is dropped only if DfpUtil.skipUnchangedReport() says so.
                // Otherwise a new digest is stored during the build, before the caller sends
                // anything.
                String risk_mh = TextUtils.isEmpty(con) ? " " : DfpUtil.md5(con.getBytes());
                if (p.getString(KEY_PREFIX + "ri_i_s_d_k_mh").equals(risk_mh)) {
                    Logger.info("risk no change");
                    if (DfpUtil.skipUnchangedReport()) {
                        return "";
                    }
                } else if (!TextUtils.isEmpty(risk_mh)) {
                    p.putString(KEY_PREFIX + "ri_i_s_d_k_mh", risk_mh);
                }
                Logger.info("RISK SIZE" + object.toString().getBytes().length);
                return object.toString();
            } catch (Throwable t) {
                Logger.error(t);
            } finally {
                riskScanning.set(false);
            }
        } else {
            riskScanning.set(false);
        }
        return "";
    }

    /**
     * Same scheduling as init, but for risk data. Sends due to the one-day rule pass isFromInit as
     * force, and the other sends pass false; buildRiskInfo only logs that value. There is no
     * five-per-period cap here, so the count is checked against the stored risk limit alone.
     */
    public static void initRisk(final Context context, final String productName, final boolean isFromInit) {
        try {

            PrefStore p = new PrefStore(context);
            if (!p.isRiskEnabled()) {
                Logger.info("Risk offline!");
                return;
            }

            if (!p.isDfpSwitchOn()) {
                Logger.info("Risk offline by dfp sw");
                return;
            }

            long lastEnvReportTime = p.getLastRiskTime();
            int reportTimes = p.getRiskTimes();
            String lastPeriod = p.getRiskPeriod();
            int envReportLimit = p.getRiskLimit();

            String currentPeriod = DfpUtil.getCurrentPeriod();
            if (System.currentTimeMillis() - lastEnvReportTime >= ONEDAY) {
                //daliy necessary
                reportRisk(context, p, productName, isFromInit);
            } else if (!currentPeriod.equals(lastPeriod)) {
                // The new period and a zero count are stored before the send, as in init, so a
                // build that returns "" still uses up the period reset.
                p.setRiskPeriod(currentPeriod);
                p.setRiskTimes(0);
                reportRisk(context, p, productName, false);
            } else {
                if (reportTimes < envReportLimit) {
                    reportRisk(context, p, productName, false);
                } else {
                    Logger.info("risk limited");
                }
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * Builds the environment JSON, keyed by numeric strings, or returns "". Most tracked fields
     * compare a fresh value or its MD5 with the previous one stored in PrefStore, always store the
     * fresh one, and set hasNewData on any difference; it is never set back to false after the
     * reset below. The return rule at the end uses hasNewData, force and
     * DfpUtil.skipUnchangedReport().
     */
    public static String buildEnvInfo(final Context context, final PrefStore prefStore, boolean force, String stage) {
        try {
            Logger.info("forceReport: " + force + " ,mscan: " + envScanning.get());
            if (envScanning.get()) {
                Logger.info("is scanning: " + envScanning.get());
                return "";
            } else {
                envScanning.set(true);
            }

            EngineProxy ne = EngineProxy.getInstance(context);
            boolean hasNewData;
            JSONObject object = new JSONObject();

            //id 1
            boolean tmpOpen = DfpUtil.isPolicyOn(context, prefStore, "plc9");
            // A plc9 failure writes KWE_PE for field "1" and does not touch hasNewData, because
            // field "1" is not tracked.
            try {
                if (tmpOpen) {
                    String tmpeslit = ne.kxtmp();
                    object.put("1", TextUtils.isEmpty(tmpeslit) ? no_feature : tmpeslit);
                } else {
                    object.put("1", no_pullswitch);
                }
            } catch (Throwable t) {
                object.put("1", exception);
                Logger.error(t);
            }

            //id 2
            hasNewData = false;
            String props2 = null;
            boolean propsopen = DfpUtil.isPolicyOn(context, prefStore, "plc11");
            try {
                if (propsopen) {
                    props2 = DeviceInfo.getProps(context, true);
                    // Unlike the other tracked fields, field "2" stores the raw properties text
                    // under "i_r" rather than a digest, and compares it case-insensitively.
                    String iprmd5 = prefStore.getString(KEY_PREFIX + "i_r");
                    prefStore.putString(KEY_PREFIX + "i_r", props2);
                    hasNewData = !props2.equalsIgnoreCase(iprmd5);
                    object.put("2", TextUtils.isEmpty(props2) ? no_feature : props2);
                } else {
                    object.put("2", no_pullswitch);
                }
            } catch (Throwable t) {
                object.put("2", exception);
                Logger.error(t);
            }

            //id 3
            boolean ksdgtopen = DfpUtil.isPolicyOn(context, prefStore, "plc10");
            try {
                if (ksdgtopen) {
                    String ksdgtres = ne.ksdgt();
                    // An empty result is hashed as the sentinel " ", so two runs that both return
                    // nothing compare equal and do not count as a change.
                    String ksdgtmd5 = TextUtils.isEmpty(ksdgtres) ? " " : DfpUtil.md5(ksdgtres.getBytes());
                    String iddmd5 = prefStore.getString(KEY_PREFIX + "i_d");
                    prefStore.putString(KEY_PREFIX + "i_d", ksdgtmd5);
                    // A matching digest keeps the earlier hasNewData value, and a different one
                    // forces it to true; every tracked field below uses this same rule.
                    hasNewData = ksdgtmd5.equalsIgnoreCase(iddmd5) ? hasNewData : true;
                    object.put("3", TextUtils.isEmpty(ksdgtres) ? no_feature : ksdgtres);
                } else {
                    object.put("3", no_pullswitch);
                }
            } catch (Throwable t) {
                // A failure here only logs, so field "3" is left out of the payload, unlike field
                // "2", which gets KWE_PE.
                Logger.error(t);
            }

            //id 4
            boolean buildeen = DfpUtil.isPolicyOn(context, prefStore, "plc12");
            try {
                if (buildeen) {
                    object.put("4", DfpUtil.getBuildInfo());
                } else {
                    object.put("4", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            // Field "5", the serial, shares the plc12 switch with field "4" and is not tracked for
            // changes.
            try {
                if (buildeen) {
                    String seri = DfpUtil.getSerial(context);
                    if (TextUtils.isEmpty(seri)) {
                        object.put("5", no_feature);
                    } else {
                        object.put("5", seri);
                    }
                } else {
                    object.put("5", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 6
            boolean sysProps = DfpUtil.isPolicyOn(context, prefStore, "plc13");
            try {
                if (sysProps) {
                    String res = DfpUtil.getSystemProps();
                    String ppmd5 = prefStore.getString(KEY_PREFIX + "p_p");
                    String sysPropsmd5 = TextUtils.isEmpty(res) ? " " : DfpUtil.md5(res.getBytes());
                    prefStore.putString(KEY_PREFIX + "p_p", sysPropsmd5);
                    hasNewData = sysPropsmd5.equalsIgnoreCase(ppmd5) ? hasNewData : true;
                    object.put("6", res);
                } else {
                    object.put("6", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 7
            boolean accounts = DfpUtil.isPolicyOn(context, prefStore, "plc14");
            try {
                if (accounts) {
                    JSONArray array = DfpUtil.getAccounts();
                    boolean valid = false;
                    int le = array.length();
                    StringBuilder tmp = new StringBuilder();
                    // Account names are sorted before hashing, so only the set of names matters
                    // for change detection; for example, ["b","a"] and ["a","b"] both hash "ab".
                    // Field "7" itself still carries the unsorted array.
                    if (le > 1) {
                        List<String> account = new ArrayList<>();
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            account.add(array.optString(i));
                        }
                        Collections.sort(account);
                        int avLen = account.size();
                        for (int i = 0; i < avLen; i++) {
                            tmp.append(account.get(i));
                        }
                    } else if (le == 1) {
                        tmp.append(array.optString(0));
                    } else {
                        // valid becomes true only for an empty array; tmp then stays empty, the
                        // digest is the sentinel " ", and field "7" becomes KWE_N.
                        valid = true;
                    }
                    String accoumd5 = prefStore.getString(KEY_PREFIX + "v_p");
                    String md5 = TextUtils.isEmpty(tmp.toString()) ? " " : DfpUtil.md5(tmp.toString().getBytes());
                    prefStore.putString(KEY_PREFIX + "v_p", md5);
                    hasNewData = md5.equalsIgnoreCase(accoumd5) ? hasNewData : true;

                    if (valid) {
                        object.put("7", no_feature);
                    } else {
                        object.put("7", array);
                    }
                } else {
                    object.put("7", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 8
            boolean adb = DfpUtil.isPolicyOn(context, prefStore, "plc15");
            try {
                if (adb) {
                    // The stored value for field "8" is the plain "1" or "0", not a digest.
                    boolean adbEnable = DfpUtil.isAdbEnabled(context);
                    int adbbb = adbEnable ? 1 : 0;
                    String adbmd5 = prefStore.getString(KEY_PREFIX + "d_m");
                    String strt = String.valueOf(adbbb);
                    prefStore.putString(KEY_PREFIX + "d_m", strt);
                    hasNewData = strt.equalsIgnoreCase(adbmd5) ? hasNewData : true;
                    object.put("8", strt);
                } else {
                    object.put("8", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 9
            boolean apps = DfpUtil.isPolicyOn(context, prefStore, "plc16");
            try {
                if (apps) {
                    // Maps the value from DfpUtil.getUsageState: 2 to 1, 1 to 2, 4 to 3, and
                    // anything else to 0. For example, state 4 is stored and sent as "3". The
                    // result is also written to the static usageState.
                    int state = DfpUtil.getUsageState(context);
                    if (state == 2) {
                        usageState = 1;
                    } else if (state == 1) {
                        usageState = 2;
                    } else if (state == 4) {
                        usageState = 3;
                    } else {
                        usageState = 0;
                    }
                    String usmd5 = prefStore.getString(KEY_PREFIX + "u_s");
                    String strt = String.valueOf(usageState);
                    prefStore.putString(KEY_PREFIX + "u_s", strt);
                    hasNewData = strt.equalsIgnoreCase(usmd5) ? hasNewData : true;
                    object.put("9", strt);
                    // Field "29" is sent with field "9" but is not compared with an earlier value.
                    object.put("29", DfpUtil.getUsageDetail(context));
                } else {
                    object.put("9", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 31
            boolean cmpInfos = DfpUtil.isPolicyOn(context, prefStore, "plc33");
            try {
                if (cmpInfos) {
                    // A null composed value hashes as "" and is sent as KWE_N; a non-null one is
                    // hashed with MD5 and stored under "c_p".
                    String composed = DfpUtil.getComposedInfo(context, prefStore);
                    String composedmd5 = composed != null ? DfpUtil.md5(composed.getBytes()) : "";
                    String cmd5 = prefStore.getString(KEY_PREFIX + "c_p");
                    prefStore.putString(KEY_PREFIX + "c_p", composedmd5);
                    hasNewData = composedmd5.equalsIgnoreCase(cmd5) ? hasNewData : true;
                    object.put("31", composed == null ? no_feature : composed);
                } else {
                    object.put("31", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 44
            try {
                // Field "44" reuses the plc33 switch read for field "31" and is tracked the same
                // way under "sml_p".
                if (cmpInfos) {
                    String smlpreset = DfpUtil.getSmlPreset(context);
                    String composedmd5 = smlpreset != null ? DfpUtil.md5(smlpreset.getBytes()) : "";
                    String cmd5 = prefStore.getString(KEY_PREFIX + "sml_p");
                    prefStore.putString(KEY_PREFIX + "sml_p", composedmd5);
                    hasNewData = composedmd5.equalsIgnoreCase(cmd5) ? hasNewData : true;
                    object.put("44", smlpreset == null ? no_feature : smlpreset);
                } else {
                    object.put("44", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            // Fields "43", "48", "46" and "47" are not tracked, and apart from the Wi-Fi JSON
            // parsing they have no try of their own; a throw here ends the build through the outer
            // catch.
            String zidHash = DeviceInfo.getZidHash(context, prefStore, false);
            object.put("43", CodecUtil.encode(zidHash));

            String OAID = prefStore.getOaid();
            // The stored OAID is used unless it is empty or a KWE marker; in that case the value
            // of KWEGIDDFP.mOAID replaces it, but only when that value is non-empty.
            if ((TextUtils.isEmpty(OAID) || OAID.startsWith("KWE")) && !TextUtils.isEmpty(KWEGIDDFP.mOAID)) {
                OAID = KWEGIDDFP.mOAID;
            }
            object.put("48", CodecUtil.encode(OAID));

            IdentityInfo nsr = new IdentityInfo(context);
            object.put("46", CodecUtil.encode(nsr.getPrimaryId() + " " + nsr.getSecondaryId()));

            String wifiStr = EngineProxy.getInstance(context).nzz("");
            try {
                JSONObject wifiJson = new JSONObject(wifiStr);
                String bssid = wifiJson.optString("1", "");
                if (TextUtils.isEmpty(bssid)) {
                    wifiStr = new JSONObject().put("1", DeviceInfo.getWifiMac(context)).toString();
                }
            } catch (Throwable t) {
                wifiStr = exception;
            }
            object.put("47", CodecUtil.encode(wifiStr));

            // The kskz result is parsed once and feeds fields "15" and "18". It stays null when
            // the result is empty or not JSON; "15" is then left out, and "18" becomes KWE_NPN
            // even when plc25 is on.
            JSONObject jsonObject = null;
            try {
                String retinfo = ne.kskz();
                Logger.info("kskz " + retinfo);
                if (!TextUtils.isEmpty(retinfo)) {
                    jsonObject = new JSONObject(retinfo.trim());
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                boolean hosts = DfpUtil.isPolicyOn(context, prefStore, "plc18");
                if (hosts) {
                    String hmd5 = prefStore.getString(KEY_PREFIX + "a_h_s");
                    // String.valueOf turns a null hosts result into "null", which is not empty, so
                    // it is hashed and sent like any other value.
                    String strt = String.valueOf(DfpUtil.getHosts(context));
                    if (!TextUtils.isEmpty(strt)) {
                        String strmd5 = DfpUtil.md5(strt.getBytes());
                        prefStore.putString(KEY_PREFIX + "a_h_s", strmd5);
                        hasNewData = strmd5.equals(hmd5) ? hasNewData : true;
                        object.put("10", strt);
                    } else {
                        object.put("10", "");
                    }
                } else {
                    object.put("10", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                // With plc19 off, field "11" is left out rather than set to KWE_NPN; its stored
                // digest is the MD5 of "1" or "0".
                boolean isxp = DfpUtil.isPolicyOn(context, prefStore, "plc19");
                if (isxp) {
                    String xmd5 = prefStore.getString(KEY_PREFIX + "i_t_x");
                    String strt = DfpUtil.isXposedFound(context) ? "1" : "0";
                    String strmd5 = DfpUtil.md5(strt.getBytes());
                    prefStore.putString(KEY_PREFIX + "i_t_x", strmd5);
                    hasNewData = strmd5.equals(xmd5) ? hasNewData : true;
                    object.put("11", strt);
                }
            } catch (Throwable t) {
                object.put("11", exception);
                Logger.error(t);
            }

            try {
                object.put("13", stage);
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 14, 15
            try {
                // Fields "14" and "15" hash only non-empty values; an empty result is sent as
                // KWE_N and leaves the stored digest unchanged.
                boolean cpuXposed = DfpUtil.isPolicyOn(context, prefStore, "plc21");
                if (cpuXposed) {
                    String xmd5 = prefStore.getString(KEY_PREFIX + "c_x_p");
                    String strt = ne.ndxp();
                    if (!TextUtils.isEmpty(strt)) {
                        String strmd5 = DfpUtil.md5(strt.getBytes());
                        prefStore.putString(KEY_PREFIX + "c_x_p", strmd5);
                        hasNewData = strmd5.equals(xmd5) ? hasNewData : true;
                        object.put("14", strt);
                    } else {
                        object.put("14", no_feature);
                    }
                } else {
                    object.put("14", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                boolean cpuvulnve = DfpUtil.isPolicyOn(context, prefStore, "plc22");
                if (cpuvulnve && jsonObject != null) {
                    String xmd5 = prefStore.getString(KEY_PREFIX + "c_v_c");
                    String strt = jsonObject.optString("0", "");
                    if (!TextUtils.isEmpty(strt)) {
                        String strmd5 = DfpUtil.md5(strt.getBytes());
                        prefStore.putString(KEY_PREFIX + "c_v_c", strmd5);
                        hasNewData = strmd5.equals(xmd5) ? hasNewData : true;
                        object.put("15", strt);
                    } else {
                        object.put("15", no_feature);
                    }
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 12
            try {
                // The CPU entries are joined with ";" and the trailing separator is removed; for
                // example, ["a","b"] gives "a;b". A null or empty list sends KWE_N and stores ""
                // as the digest.
                String tpvalue = no_feature;
                boolean cpuInfoDigest = DfpUtil.isPolicyOn(context, prefStore, "plc20");
                if (cpuInfoDigest) {
                    String imd5 = prefStore.getString(KEY_PREFIX + "m_t_p");
                    List<String> cpuinfos = DfpUtil.getCpuInfos(context);
                    String strtmd5 = "";
                    if (cpuinfos != null && cpuinfos.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (String v : cpuinfos) {
                            builder.append(v).append(";");
                        }
                        tpvalue = builder.toString();
                        tpvalue = tpvalue.substring(0, tpvalue.length() - 1);
                        strtmd5 = DfpUtil.md5(tpvalue.getBytes());
                    }
                    prefStore.putString(KEY_PREFIX + "m_t_p", strtmd5);
                    hasNewData = strtmd5.equals(imd5) ? hasNewData : true;
                    object.put("12", tpvalue);
                } else {
                    object.put("12", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            //id 18, 32, 38, 39, 40, 41
            try {
                // Fields "18", "32", "38", "39", "40" and "41" share one try, so a throw in one of
                // them leaves the later fields of this group out; none of them is tracked for
                // changes.
                boolean fcardAccess = DfpUtil.isPolicyOn(context, prefStore, "plc25");
                if (fcardAccess && jsonObject != null) {
                    String cpuinfor = jsonObject.optString("1", "");
                    if (!TextUtils.isEmpty(cpuinfor)) {
                        object.put("18", cpuinfor);
                    } else {
                        object.put("18", no_feature);
                    }
                } else {
                    object.put("18", no_pullswitch);
                }

                if (fcardAccess) {
                    String battery = DfpUtil.getBatteryInfo(context);
                    if (!TextUtils.isEmpty(battery)) {
                        object.put("32", battery);
                    } else {
                        object.put("32", no_feature);
                    }
                } else {
                    object.put("32", no_pullswitch);
                }

                if (fcardAccess) {
                    String externalSdcard = DfpUtil.getExternalSdcard(context);
                    if (!TextUtils.isEmpty(externalSdcard)) {
                        object.put("38", externalSdcard);
                    } else {
                        object.put("38", no_feature);
                    }
                } else {
                    object.put("38", no_pullswitch);
                }

                if (fcardAccess) {
                    String mf = DfpUtil.getMfsInfo(context);
                    if (!TextUtils.isEmpty(mf)) {
                        object.put("39", mf);
                    } else {
                        object.put("39", no_feature);
                    }
                } else {
                    object.put("39", no_pullswitch);
                }

                if (fcardAccess) {
                    String maac = DfpUtil.getMaacInfo();
                    if (!TextUtils.isEmpty(maac)) {
                        object.put("40", maac);
                    } else {
                        object.put("40", no_feature);
                    }
                } else {
                    object.put("40", no_pullswitch);
                }

                if (fcardAccess) {
                    String qkdc = EngineProxy.getInstance(context).qkdc();
                    if (!TextUtils.isEmpty(qkdc)) {
                        object.put("41", qkdc);
                    } else {
                        object.put("41", no_feature);
                    }
                } else {
                    object.put("41", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            // Four switches decide whether the file tree is read. With any of them on, field "45"
            // is the entries joined with a trailing comma, so ["x","y"] gives "x,y,". The same
            // list is summarised for field "17" only when plc24 is on.
            boolean route = DfpUtil.isPolicyOn(context, prefStore, "plc26");
            boolean maroll = DfpUtil.isPolicyOn(context, prefStore, "plc27");
            boolean proxy = DfpUtil.isPolicyOn(context, prefStore, "plc28");
            boolean tree = DfpUtil.isPolicyOn(context, prefStore, "plc24");
            ArrayList<String> fileTree = null;
            try {
                if (route || maroll || proxy || tree) {
                    fileTree = DfpUtil.getFileTree(context);
                    StringBuilder sbstr = new StringBuilder();
                    if (fileTree != null && fileTree.size() > 0) {
                        for (int i = 0; i < fileTree.size(); i++) {
                            sbstr.append(fileTree.get(i)).append(",");
                        }
                    }
                    object.put("45", CodecUtil.encode(sbstr.toString()));
                } else {
                    object.put("45", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                // Field "16" follows the same pattern as the hashed fields above: a non-empty
                // value is hashed and tracked, and an empty one is sent as KWE_N.
                boolean invNr = DfpUtil.isPolicyOn(context, prefStore, "plc23");
                if (invNr) {
                    String omd5 = prefStore.getString(KEY_PREFIX + "d_s_a");
                    String strt = DfpUtil.getDsaInfo(context);
                    if (!TextUtils.isEmpty(strt)) {
                        String strtmd5 = DfpUtil.md5(strt.getBytes());
                        prefStore.putString(KEY_PREFIX + "d_s_a", strtmd5);
                        hasNewData = strtmd5.equals(omd5) ? hasNewData : true;
                        object.put("16", strt);
                    } else {
                        object.put("16", no_feature);
                    }
                } else {
                    object.put("16", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                if (tree) {
                    String omd5 = prefStore.getString(KEY_PREFIX + "p_d");
                    // fileTree is still null here when the read above threw; what
                    // summarizeFileTree returns for null decides between the digest path and
                    // KWE_N.
                    String strt = DfpUtil.summarizeFileTree(fileTree);
                    if (!TextUtils.isEmpty(strt)) {
                        String strtmd5 = DfpUtil.md5(strt.getBytes());
                        prefStore.putString(KEY_PREFIX + "p_d", strtmd5);
                        hasNewData = strtmd5.equals(omd5) ? hasNewData : true;
                        object.put("17", strt);
                    } else {
                        object.put("17", no_feature);
                    }
                } else {
                    object.put("17", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                // Field "42" uses the same VPN format as risk field "72", but it is stored
                // unencoded and gated by plc26.
                if (route) {
                    String vpn = "0";
                    if (NetEnv.isVpnActive(context)) {
                        vpn = "1:" + NetEnv.getVpnInfo(context);
                    }
                    object.put("42", vpn);
                } else {
                    object.put("42", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            boolean coreSim = DfpUtil.isPolicyOn(context, prefStore, "plc30");
            try {
                if (coreSim) {
                    // The IMSIs default to KWE_N when the reader throws, and unlike in the risk
                    // build there is no fallback to DfpUtil.getImeis for them. Field "22" places
                    // the IMEIs under "1" and "3" and the IMSIs under "2" and "4".
                    String[] imis = new String[]{no_feature, no_feature};
                    try {
                        if (CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                            imis = ServiceBinderReader.getInstance(context).phoneReader.getImsis(DfpUtil.getSubId(context));
                        } else {
                            imis = new String[]{no_permission, no_permission};
                        }
                    } catch (Throwable tt) {
                    }
                    String[] imei = DfpUtil.getImeis(context);

                    JSONObject object1 = new JSONObject();
                    object1.put("1", TextUtils.isEmpty(imei[0]) ? no_feature : imei[0]);
                    object1.put("2", TextUtils.isEmpty(imis[0]) ? no_feature : imis[0]);
                    object1.put("3", TextUtils.isEmpty(imei[1]) ? no_feature : imei[1]);
                    object1.put("4", TextUtils.isEmpty(imis[1]) ? no_feature : imis[1]);

                    object.put("22", object1.toString());
                } else {
                    object.put("22", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            boolean dirs = DfpUtil.isPolicyOn(context, prefStore, "plc36");
            try {
                if (dirs) {
                    // Field "23" is filled with KWE_N first, so a throw later in this block, which
                    // only logs, still leaves a marker in the field instead of leaving it out.
                    object.put("23", no_feature);
                    JSONObject object1 = new JSONObject();
                    String external = "";
                    try {
                        if (CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                            external = ServiceBinderReader.getInstance(context).phoneReader.getExternalInfo();
                        } else {
                            external = no_permission;
                        }
                    } catch (Throwable tt) {
                    }
                    String newDir = DfpUtil.getAppDataDir(context);
                    object1.put("1", newDir);
                    object1.put("2", TextUtils.isEmpty(external) ? no_feature : external);
                    object.put("23", object1.toString());
                } else {
                    object.put("23", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                if (dirs) {
                    object.put("37", no_feature);
                    JSONObject object1 = new JSONObject();
                    // The reader result defaults to KWE_PE when it throws. TelephonyManager is
                    // always queried here as well; its answer goes under "1" and the reader's
                    // under "2".
                    String sim = "KWE_PE";
                    try {
                        if (ServiceBinderReader.getInstance(context).phoneReader.hasSimCard()) {
                            sim = "exist";
                        } else {
                            sim = "unexist";
                        }
                    } catch (Throwable t) {
                    }

                    String hasSim = "";
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    boolean hasIccCard = telephonyManager.hasIccCard();
                    if (hasIccCard) {
                        hasSim = "exist";
                    } else {
                        hasSim = "unexist";
                    }
                    object1.put("1", hasSim);
                    object1.put("2", sim);
                    object.put("37", object1.toString());
                } else {
                    object.put("37", no_pullswitch);
                }
            } catch (Throwable t) {
                object.put("37", exception);
                Logger.error(t);
            }

            try {
                if (dirs) {
                    object.put("24", no_feature);
                    // Both SIM state slots start as KWE_N, so a reader failure still produces a
                    // four-entry object with the SIM infos under "1" and "3".
                    String[] states = new String[]{no_feature, no_feature};
                    try {
                        if (CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                            states = ServiceBinderReader.getInstance(context).phoneReader.getSimStates(DfpUtil.getSubId(context));
                        } else {
                            states = new String[]{no_permission, no_permission};
                        }
                    } catch (Throwable tt) {
                    }
                    String[] sims = DfpUtil.getSimInfos(context);
                    JSONObject object1 = new JSONObject();
                    object1.put("1", TextUtils.isEmpty(sims[0]) ? no_feature : sims[0]);
                    object1.put("2", TextUtils.isEmpty(states[0]) ? no_feature : states[0]);
                    object1.put("3", TextUtils.isEmpty(sims[1]) ? no_feature : sims[1]);
                    object1.put("4", TextUtils.isEmpty(states[1]) ? no_feature : states[1]);
                    object.put("24", object1.toString());
                } else {
                    object.put("24", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                if (dirs) {
                    JSONObject object1 = new JSONObject();
                    // KWE_OTHER remains in "2" when the reader throws; a reader result that is
                    // empty is written as KWE_N.
                    String wifi = "KWE_OTHER";
                    try {
                        wifi = ServiceBinderReader.getInstance(context).netReader.getWifiInfo();
                    } catch (Throwable t) {
                    }
                    String newDir = DfpUtil.getDirInfo25(context);
                    object1.put("1", newDir);
                    object1.put("2", TextUtils.isEmpty(wifi) ? no_feature : wifi);
                    object.put("25", object1.toString());
                } else {
                    object.put("25", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                if (dirs) {
                    JSONObject object1 = new JSONObject();
                    String mac = "";
                    try {
                        mac = ServiceBinderReader.getInstance(context).netReader.getMacInfo();
                    } catch (Throwable t) {
                    }
                    if (TextUtils.isEmpty(mac))
                        mac = no_feature;
                    String newDir = DfpUtil.getDirInfo26(context);
                    object1.put("1", newDir);
                    object1.put("2", TextUtils.isEmpty(mac) ? no_feature : mac);
                    object.put("26", object1.toString());
                } else {
                    object.put("26", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                if (dirs) {
                    JSONObject object1 = new JSONObject();
                    String operator = "KWE_OTHER";
                    try {
                        operator = ServiceBinderReader.getInstance(context).netReader.getOperatorInfo();
                    } catch (Throwable t) {
                    }
                    String newDir = DfpUtil.getDirInfo27(context);
                    object1.put("1", newDir);
                    object1.put("2", TextUtils.isEmpty(operator) ? no_feature : operator);
                    object.put("27", object1.toString());
                } else {
                    object.put("27", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                // Field "28" combines the Xposed list, or KWE_N when it is empty, or KWE_PE when
                // reading it threw, with the packages info and, only when SDK_INT >= O, the odex
                // info read from the app's data directory.
                if (DfpUtil.isPolicyOn(context, prefStore, "plc31")) {
                    String fingerprint = "KWE_N";
                    String xposedList = null;
                    try {
                        xposedList = DfpUtil.getXposedList(context);
                        if (!TextUtils.isEmpty(xposedList)) {
                            fingerprint = xposedList;
                        }
                    } catch (Throwable tt) {
                        Logger.error(tt);
                        fingerprint = exception;
                    }
                    JSONObject object2 = new JSONObject();
                    object2.put("1", fingerprint);

                    String packages = DfpUtil.getPackagesInfo(context);
                    object2.put("2", packages);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String odex = DfpUtil.getOdexInfo(context.getDataDir().toString());
                        object2.put("3", odex);
                    }

                    object.put("28", object2.toString());
                } else {
                    object.put("28", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }

            try {
                if (DfpUtil.isPolicyOn(context, prefStore, "plc32")) {
                    object.put("30", no_feature);
                    // Uses the lastModified time of the app's lib directory. With stored state
                    // "1", it sends the time with flag "1" and stores state "0" with that time.
                    // With state "0", it sends the time with flag "0" only when the stored time
                    // differs. Any other state leaves the KWE_N written above.
                    File file = new File(context.getFilesDir().getParent() + "/lib");
                    if (file.exists()) {
                        String lastHisStatus = prefStore.getState("k_d_30");
                        String libModifiedTime = Long.toString(file.lastModified());
                        JSONObject undo = new JSONObject();
                        if ("1".equals(lastHisStatus)) {
                            undo.put("0", libModifiedTime);
                            undo.put("1", "1");
                            object.put("30", undo);
                            prefStore.putState("k_d_30", "0", libModifiedTime);
                        } else if ("0".equals(lastHisStatus)) {
                            String storedLibModifiedTime = prefStore.getLibModifiedTime();
                            if (!storedLibModifiedTime.equals(libModifiedTime)) {
                                undo.put("0", libModifiedTime);
                                undo.put("1", "0");
                                object.put("30", undo);
                                prefStore.putState("c_d_30", "0", libModifiedTime);
                            }
                        }
                    } else {
                        object.put("30", no_feature);
                    }
                } else {
                    object.put("30", no_pullswitch);
                }
            } catch (Throwable t) {
                object.put("30", exception);
                Logger.error(t);
            }

            try {
                // Field "33" is "1" or "0" from DfpUtil.isGestureLockOn, gated by plc17.
                boolean isGooglePlay = DfpUtil.isPolicyOn(context, prefStore, "plc17");
                if (isGooglePlay) {
                    boolean gestureLock = DfpUtil.isGestureLockOn(context);
                    object.put("33", gestureLock ? "1" : "0");
                } else {
                    object.put("33", no_pullswitch);
                }
            } catch (Throwable t) {
                Logger.error(t);
            }
            //id 34
            boolean cellInfo = DfpUtil.isPolicyOnOrDefault(context, prefStore, "plc29", true);
            if (cellInfo && force) {
                try {
                    Pair<String, String> tmpCellInfo = DfpUtil.getCellPair(context);
                    if (tmpCellInfo == null) {
                        tmpCellInfo = Pair.create(no_feature, no_feature);
                    }
                    object.put("34", new JSONObject().put("0", tmpCellInfo.first).put("1", tmpCellInfo.second));

                    Pair<String, String> BSINFO = DfpUtil.getBsCellPair(context);
                    Pair<String, String> BNLINFO = DfpUtil.getBnlCellPair(context);
                    // The bs and bnl pairs are sent only when the three cell pairs are not all
                    // equal, so a device whose sources agree sends just field "34".
                    if (!tmpCellInfo.equals(BSINFO) || !BSINFO.equals(BNLINFO) || !tmpCellInfo.equals(BNLINFO)) {
                        object.put("35", new JSONObject().put("0", BSINFO.first).put("1", BSINFO.second));
                        object.put("36", new JSONObject().put("0", BNLINFO.first).put("1", BNLINFO.second));
                    }
                } catch (Throwable t) {
                    Logger.error(t);
                }
            }

            // An empty object gives "". A changed tracked field always sends. Otherwise the
            // payload is sent only when the build was forced and skipUnchangedReport() is false;
            // for example, a daily build with nothing changed and skipping off still sends, while
            // a stage "3" build with nothing changed returns "".
            if (!object.keys().hasNext()) {
                return "";
            }
            if (hasNewData) {
                return object.toString();
            }
            if (!force || DfpUtil.skipUnchangedReport()) {
                return "";
            }
            return object.toString();
        } catch (Throwable t) {
            Logger.error(t);
        } finally {
            envScanning.set(false);
        }
        return "";
    }

    /**
     * Sleeps on the calling thread before building, but only for calls from init with the delay
     * switch on; for example, a stored delay of 3 seconds gives Thread.sleep(3000). The send time
     * and count are updated only after DfpUtil.report returns for a non-empty payload, so an empty
     * build leaves the counters unchanged.
     */
    private static void reportEnv(final Context context, final PrefStore p, boolean force, String stage, boolean isFromInit) {
        try {
            if (isFromInit) {
                if (p.isDelayEnabled()) {
                    //延迟上报
                    Thread.sleep(p.getDelaySeconds() * 1000);
                }
            }
            String envInfo = buildEnvInfo(context, p, force, stage);
            Logger.info("Env to rp:" + envInfo);
            if (!TextUtils.isEmpty(envInfo)) {
                p.setLastEnvTime(System.currentTimeMillis());
                Logger.info("isFromInit " + isFromInit);
                DfpUtil.report(context, "100102", envInfo, isFromInit);
                p.setEnvTimes(p.getEnvTimes() + 1);
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    /**
     * The risk payload goes out as event "100103", always with true as the last report argument,
     * unlike reportEnv, which passes isFromInit. The time and count are updated only for a
     * non-empty payload.
     */
    private static void reportRisk(final Context context, final PrefStore p, final String productName, boolean force) {
        try {
            String riskinfo = buildRiskInfo(context, p, productName, force);
            Logger.info("rk :" + riskinfo);
            if (!TextUtils.isEmpty(riskinfo)) {
                p.setLastRiskTime(System.currentTimeMillis());
                DfpUtil.report(context, "100103", riskinfo, true);
                p.setRiskTimes(p.getRiskTimes() + 1);
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }


    /**
     * Returns the GSM cell id and location area code as strings. It gives a KWE_NPN pair when plc3
     * is off, and a KWE_PN pair unless READ_PHONE_STATE is granted together with either coarse or
     * fine location. A null location gives a KWE_OTHER pair, and any Throwable, including a failed
     * cast of the location to GsmCellLocation, gives a KWE_PE pair.
     */
    private static Pair<String, String> getCellInfo(Context context, PrefStore p) {
        try {
            boolean wanted = DfpUtil.isPolicyOn(context, p, "plc3");
            if (!wanted) {
                return Pair.create(no_pullswitch, no_pullswitch);
            }
            // The empty branch means "permissions present, continue"; only the else branch returns
            // early.
            if (CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}) || CodecUtil.hasPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION})) {
            } else {
                return Pair.create(no_permission, no_permission);
            }
            TelephonyManager telemanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation location = (GsmCellLocation) telemanager.getCellLocation();
            if (location != null) {
                // Both ints are converted with Integer.toString, so a cid of 12345 is returned as
                // the string "12345".
                return Pair.create(Integer.toString(location.getCid()), Integer.toString(location.getLac()));
            }
        } catch (Throwable t) {
            Logger.error(t);
            return Pair.create(exception, exception);
        }
        return Pair.create("KWE_OTHER", "KWE_OTHER");
    }
}
