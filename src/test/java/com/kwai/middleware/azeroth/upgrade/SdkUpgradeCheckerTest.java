package com.kwai.middleware.azeroth.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gameserver.GameServer;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothStorage;
import com.kwai.middleware.azeroth.R;
import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkUpgradeCheckerTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /** Answers the SDK check with the latest versions it is given. */
  private final GameServer server = GameServer.start();

  @Test
  public void newerVersionOnServerIsPromptedAtNextStartAndKnownCloses() throws Exception {
    server.setLatestSdks(info("azeroth", "1.0.10", true, true));
    Azeroth.get().init(params());
    // The first start checks the empty stored list, then stores the server's answer.
    awaitStoredListSize(1);
    assertEquals(0, AzerothStorage.get().getUpgradeAlertCount());

    server.setLatestSdks();
    SdkUpgradeChecker.get().init();
    awaitStoredListSize(0);
    assertEquals(1, AzerothStorage.get().getUpgradeAlertCount());

    SdkUpgradeDialogActivity activity = shownDialog();
    assertEquals(Arrays.asList("azeroth 1.0.10 / Upgrade recommended"), rows(activity));
    TextView known = activity.findViewById(R.id.azeroth_tv_known);
    assertEquals(View.VISIBLE, known.getVisibility());
    known.performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void onlyPromptedNewerRegisteredVersionsAreListedAndForcedCannotClose() throws Exception {
    server.setLatestSdks(info("azeroth", "1.0.0", true, true));
    Azeroth.get().init(params());
    awaitStoredListSize(1);
    SdkUpgradeChecker.get().register("kanas", "1.9");
    SdkUpgradeChecker.get().register("push", "2.0");
    SdkUpgradeChecker.get().register("old", "1.10");
    SdkUpgradeChecker.get().register("quiet", "1.0");
    AzerothStorage.get().setUpgradeInfoList(Arrays.asList(
        info("azeroth", "1.0.0", true, true),   // same version
        info("kanas", "1.10", true, true),      // 10 > 9 as numbers
        info("push", "2.0.1", true, false),     // one part more, forced
        info("old", "1.9", true, true),         // older
        info("quiet", "2.0", false, true),      // not to be prompted
        info("other", "9.0", true, true)));     // not registered
    server.setLatestSdks();

    SdkUpgradeChecker.get().init();
    awaitStoredListSize(0);

    SdkUpgradeDialogActivity activity = shownDialog();
    assertEquals(Arrays.asList("kanas 1.10 / Upgrade recommended", "push 2.0.1 / Upgrade required"),
        rows(activity));
    assertEquals(View.GONE, activity.findViewById(R.id.azeroth_tv_known).getVisibility());
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
  }

  @Test
  public void noPromptOnceTheAlertCountIsOverTheLimit() throws Exception {
    server.setLatestSdks(info("azeroth", "2.0", true, true));
    Azeroth.get().init(params());
    awaitStoredListSize(1);
    AzerothStorage.get().setUpgradeAlertCount(4);
    server.setLatestSdks();

    SdkUpgradeChecker.get().init();
    awaitStoredListSize(0);

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertNull(shadowOf(app).getNextStartedActivity());
    assertEquals(4, AzerothStorage.get().getUpgradeAlertCount());
  }

  private static SdkUpgradeInfo info(String name, String version, boolean prompt, boolean ignore) {
    SdkUpgradeInfo info = new SdkUpgradeInfo();
    info.mSdkName = name;
    info.mSdkVersion = version;
    info.mIsPrompt = prompt;
    info.mIsIgnore = ignore;
    return info;
  }

  /** The check and the fetch run one after the other on the checker's thread. */
  private static void awaitStoredListSize(int size) throws InterruptedException {
    for (int i = 0; i < 200 && AzerothStorage.get().getUpgradeInfoList().size() != size; i++) {
      Thread.sleep(25);
    }
    assertEquals(size, AzerothStorage.get().getUpgradeInfoList().size());
  }

  private SdkUpgradeDialogActivity shownDialog() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Intent intent = shadowOf(app).getNextStartedActivity();
    return Robolectric.buildActivity(SdkUpgradeDialogActivity.class, intent).setup().get();
  }

  private static List<String> rows(SdkUpgradeDialogActivity activity) {
    ListView list = activity.findViewById(R.id.azeroth_lv_upgrade_info);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      rows.add(((TextView) row.findViewById(R.id.item_azeroth_tv_upgrade_info)).getText() + " / "
          + ((TextView) row.findViewById(R.id.item_azeroth_tv_upgrade_alert)).getText());
    }
    return rows;
  }

  private InitParams params() {
    // A debug-mode host; the other common values are left empty.
    InitCommonParams common = (InitCommonParams) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[]{InitCommonParams.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getContext":
              return app;
            case "getProductName":
              return "game";
            case "isDebugMode":
              return true;
            default:
              return method.getReturnType() == boolean.class ? false : null;
          }
        });
    return new InitParams() {
      @Override public InitCommonParams getCommonParams() {
        return common;
      }

      @Override public InitCameraSdkParams getCameraSdkParams() {
        return null;
      }

      @Override public long sdkConfigRequestBkgIntervalMs() {
        return 0;
      }

      @Override public InitApiRequesterParams getApiRequesterParams() {
        return null;
      }
    };
  }
}
