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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothStorage;
import com.kwai.middleware.azeroth.R;
import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.AzerothApiRequester;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class SdkUpgradeCheckerTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /** The stand-in server's latest versions, by SDK name. */
  private final Map<String, SdkUpgradeInfo> latest = new ConcurrentHashMap<>();
  private HttpServer server;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Answers with the latest entry of each SDK the request names.
    server.createContext("/rest/client/middleware/sdkcheck", exchange -> {
      String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      List<SdkUpgradeInfo> reply = new ArrayList<>();
      for (String pair : form.split("&")) {
        if (pair.startsWith("sdkinfo=")) {
          String sdkInfo = URLDecoder.decode(pair.substring(8), "UTF-8");
          for (JsonElement sdk : JsonParser.parseString(sdkInfo).getAsJsonArray()) {
            SdkUpgradeInfo info = latest.get(sdk.getAsJsonObject().get("name").getAsString());
            if (info != null) {
              reply.add(info);
            }
          }
        }
      }
      SdkUpgradeResponse response = new SdkUpgradeResponse();
      response.mUpgradeInfoList = reply;
      byte[] body = CommonUtils.GSON.toJson(response).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    System.setProperty(AzerothApiRequester.SERVER_PROPERTY,
        "http://127.0.0.1:" + server.getAddress().getPort());
  }

  @After
  public void stopServer() {
    server.stop(0);
    System.clearProperty(AzerothApiRequester.SERVER_PROPERTY);
  }

  @Test
  public void newerVersionOnServerIsPromptedAtNextStartAndKnownCloses() throws Exception {
    latest.put("azeroth", info("azeroth", "1.0.10", true, true));
    Azeroth.get().init(params());
    // The first start checks the empty stored list, then stores the server's answer.
    awaitStoredListSize(1);
    assertEquals(0, AzerothStorage.get().getUpgradeAlertCount());

    latest.clear();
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
    latest.put("azeroth", info("azeroth", "1.0.0", true, true));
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
    latest.clear();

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
    latest.put("azeroth", info("azeroth", "2.0", true, true));
    Azeroth.get().init(params());
    awaitStoredListSize(1);
    AzerothStorage.get().setUpgradeAlertCount(4);
    latest.clear();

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
