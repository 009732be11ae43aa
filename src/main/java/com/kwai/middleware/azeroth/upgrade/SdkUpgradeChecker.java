/*
 * Runs a debug-only check that compares the versions of registered SDKs with upgrade info fetched
 * from a server, and shows a dialog when newer versions are flagged. register stores each SDK's
 * name and version, and init queues two tasks on one single-thread executor. The first checks
 * against the upgrade list already saved in storage. The second fetches a new list and saves it
 * for the next check. The number of alerts is kept in storage, which caps how often the dialog
 * appears until onAppUpgrade resets the count.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothStorage;
import com.kwai.middleware.azeroth.utils.Callback;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkUpgradeChecker implements ISdkUpgradeChecker {
  private static final String TAG = "SdkUpgradeChecker";

  private static final String API_ONLINE = "infra-admin.corp.example";
  private static final String API_TEST   = "test-infra-admin.corp.example";
  private static final String PATH_CHECK = "/rest/client/middleware/sdkcheck";

  /**
   * Milliseconds to wait before the dialog opens.
   */
  private static final int DELAY_SHOW_ALERT_DIALOG = 3000;
  /**
   * Alerts are allowed while the stored count is at most this value, so counts 0 to 3 give four
   * alerts.
   */
  private static final int MAX_UPGRADE_ALERT_COUNT = 3;

  private Handler            mUIHandler  = new Handler(Looper.getMainLooper());
  /**
   * Set while a check runs, so two checks cannot run at once.
   */
  private volatile AtomicBoolean mIsChecking = new AtomicBoolean(false);
  /**
   * Because the executor is single-threaded, the check always finishes before the request starts,
   * and the two never overlap.
   */
  private          Executor  mExecutor = Executors.newSingleThreadExecutor();

  /**
   * The check reads the list that an earlier request saved, so results from this request only show
   * up on a later init.
   */
  public final void init() {
    mExecutor.execute(this::doVersionCheck);
    mExecutor.execute(this::requestUpgradeInfoList);
  }

  @Override public final void register(String sdkName, String sdkVersion) {
    AzerothStorage.get().setCurrentSdkInfo(sdkName, sdkVersion);
  }

  /**
   * Claims the checking flag only after the cheaper conditions pass, so a false return never
   * leaves the flag set.
   */
  private boolean needCheck() {
    if (!Azeroth.get().isDebugMode() || !SystemUtils.isInMainProcess(Azeroth.get().getContext())) {
      return false;
    }

    if (AzerothStorage.get().getUpgradeAlertCount() > MAX_UPGRADE_ALERT_COUNT) {
      return false;
    }

    if (!mIsChecking.compareAndSet(false, true)) {
      return false;
    }

    return true;
  }

  private void doVersionCheck() {
    if (!needCheck()) {
      return;
    }

    List<SdkUpgradeInfo> promptList = new ArrayList<>();

    List<SdkUpgradeInfo> upgradeInfoList = AzerothStorage.get().getUpgradeInfoList();
    Map<String, String> currentSdkInfos = AzerothStorage.get().getCurrentSdkInfoMap();

    // An entry is shown only if it is marked for prompting, its SDK was registered, and its
    // version is newer than the registered one.
    for(SdkUpgradeInfo upgradeInfo : upgradeInfoList) {
      if (upgradeInfo.mIsPrompt &&
          currentSdkInfos.containsKey(upgradeInfo.mSdkName) &&
          needUpgrade(upgradeInfo.mSdkVersion, currentSdkInfos.get(upgradeInfo.mSdkName))) {
        promptList.add(upgradeInfo);
      }
    }

    if (!promptList.isEmpty()) {
      // The dialog is posted to the main thread after the delay, and the alert count goes up only
      // when something will be shown.
      mUIHandler.postDelayed(() -> SdkUpgradeDialogActivity.show(promptList), DELAY_SHOW_ALERT_DIALOG);
      AzerothStorage.get().setUpgradeAlertCount(AzerothStorage.get().getUpgradeAlertCount() + 1);
    }

    mIsChecking.set(false);
  }

  /**
   * Compares the number lists for both versions one position at a time, and the first position
   * that differs decides the result. For example, latest "1.10" against current "1.9" gives 10 >
   * 9, so true. "1.2.3" against "1.2" matches on both shared parts, so the longer latest version
   * wins and the result is true. Equal versions return false, and so does an empty version.
   */
  private boolean needUpgrade(String latestVersion, String currentVersion) {
    if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(currentVersion)) {
      return false;
    }

    List<Integer> latestVersionInts = CommonUtils.getVersionNumbers(latestVersion);
    List<Integer> currentVersionInts = CommonUtils.getVersionNumbers(currentVersion);
    int i = 0;

    for (; i < latestVersionInts.size() && i < currentVersionInts.size(); i++) {
      if (latestVersionInts.get(i).intValue() != currentVersionInts.get(i).intValue()) {
        return latestVersionInts.get(i).intValue() > currentVersionInts.get(i).intValue();
      }
    }

    // All shared parts matched, so an upgrade is needed only if the latest version has extra
    // parts.
    return i < latestVersionInts.size();
  }

  /**
   * Resets the alert count, so up to four alerts can appear again.
   */
  public final void onAppUpgrade() {
    AzerothStorage.get().setUpgradeAlertCount(0);
  }

  private void requestUpgradeInfoList() {
    Map<String, String> params = new HashMap<>();
    params.put("product_name", Azeroth.get().getCommonParams().getProductName());

    JsonArray array = new JsonArray();
    // Sends every registered SDK as a JSON array, such as [{"name":"a","version":"1.0"}], in the
    // sdkinfo form field.
    for (Map.Entry<String, String> item : AzerothStorage.get().getCurrentSdkInfoMap().entrySet()) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("name", item.getKey());
      jsonObject.addProperty("version", item.getValue());
      array.add(jsonObject);
    }
    params.put("sdkinfo", array.toString());

    Azeroth.get()
        .newApiRequesterBuilder("azeroth")
        .specialHost(getHost())
        .build()
        .doPostRequest(PATH_CHECK,
            params,
            SdkUpgradeResponse.class,
            new Callback<SdkUpgradeResponse>() {
              @Override public void onFailure(Throwable throwable) {
                Log.e(TAG, "requestUpgradeInfoList onFailure", throwable);
              }

              @Override public void onSuccess(SdkUpgradeResponse sdkUpgradeResponse) {
                Log.i(TAG, "requestUpgradeInfoList onSuccess" + CommonUtils.GSON.toJson(sdkUpgradeResponse));
                // Replaces the stored list, which the next doVersionCheck will read. On failure
                // the old list is kept.
                AzerothStorage.get().setUpgradeInfoList(sdkUpgradeResponse.mUpgradeInfoList);
              }
            });
  }

  public static SdkUpgradeChecker get() {
    return Holder.sInstance;
  }

  @SuppressWarnings("WeakerAccess")
  SdkUpgradeChecker() {
  }

  private String getHost() {
    if (Azeroth.get().getCommonParams().isTestMode()) {
      return API_TEST;
    } else {
      return API_ONLINE;
    }
  }
}
