package com.kwai.opensdk.allin.internal.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kwai.opensdk.allin.R;
import com.kwai.opensdk.allin.client.AllInFeedBackClient;
import com.kwai.opensdk.allin.client.Code;
import com.kwai.opensdk.allin.client.LogAndEventTest;
import com.kwai.opensdk.allin.client.face.IReportData;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.activity.AllInWebViewActivity;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.LogImpl;
import com.kwai.opensdk.allin.internal.manager.ConfigManager;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's own page (DefaultWebView in AllInWebViewActivity) and the jsbridge:// handlers, reached
 * the way a page reaches them: the URL goes through the page's BridgeWebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    static final String PAGE = "https://help.portal.example/faq?game_id=g-url";
    private Application app;
    private AllInWebViewActivity page;
    private WebView webView;
    private WebViewClient client;
    private AccountModel signedIn;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalData.setContext(app);
        signedIn = account(UserPlugin.getInstance().getSdkUserId(), UserPlugin.getInstance().getSdkToken());
        UserPlugin.getInstance().saveAccount(account("g-1", "t-1"));
    }

    @After
    public void tearDown() {
        UserPlugin.getInstance().saveAccount(signedIn);
    }

    static AccountModel account(String id, String token) {
        AccountModel account = new AccountModel();
        account.setSdkUserId(id);
        account.setSdkToken(token);
        return account;
    }

    private void open(String url) {
        Intent intent = new Intent(app, AllInWebViewActivity.class)
                .putExtra("webview_url", url)
                .putExtra("extra_title", "Help");
        page = Robolectric.buildActivity(AllInWebViewActivity.class, intent).setup().get();
        webView = page.findViewById(R.id.webview);
        client = shadowOf(webView).getWebViewClient();
    }

    private boolean bridge(String url) {
        boolean handled = client.shouldOverrideUrlLoading(webView, request(url));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private String lastJs() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void handlersAnswerThroughTheCallback() throws Exception {
        open(PAGE);
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(bridge("jsbridge://checkNetworkType?callback=net"));
        assertEquals("javascript:net({\"type\":3})", lastJs());
        network(-1);
        bridge("jsbridge://checkNetworkType?callback=net");
        assertEquals("javascript:net({\"type\":1})", lastJs());

        Map<String, String> feedback = new HashMap<>();
        feedback.put("game_user_id", "role-42");
        AllInFeedBackClient.register(feedback);
        ConfigManager.changeConfig("isFeedBackEnable", true);
        bridge("jsbridge://checkShowFeedback?callback=fb");
        assertEquals("javascript:fb({\"result\":1})", lastJs());
        ConfigManager.changeConfig("isFeedBackEnable", false);
        bridge("jsbridge://getGameUid?callback=uid");
        assertEquals("javascript:uid({\"uid\":\"role-42\"})", lastJs());

        bridge("jsbridge://getDefaultHeaders?callback=hd");
        String js = lastJs();
        JSONObject headers = new JSONObject(js.substring("javascript:hd(".length(), js.length() - 1));
        assertEquals(Code.VERSION, headers.getString("allin_sdk_version"));
        assertEquals(DataUtil.getAppId(), headers.getString("app_id"));
    }

    @Test
    public void handlersActOnThePage() {
        open(PAGE);
        View redDot = page.findViewById(R.id.red_dot_iv);
        bridge("jsbridge://setTopRightBtnStyle?hasNew=1");
        assertEquals(View.VISIBLE, redDot.getVisibility());
        bridge("jsbridge://setTopRightBtnStyle?hasNew=0");
        assertEquals(View.GONE, redDot.getVisibility());

        shadowOf(webView).setCanGoBack(true);
        bridge("jsbridge://goBack");
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        assertTrue(bridge("jsbridge://openNativeWebview?url=" + Uri.encode("https://help.portal.example/more")));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AllInWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://help.portal.example/more", next.getStringExtra("webview_url"));
        assertTrue(next.getBooleanExtra("extra_need_show_title", false));

        assertFalse(page.isFinishing());
        bridge("jsbridge://finish");
        assertTrue(page.isFinishing());
    }

    @Test
    public void reportActionGoesToTheLoggers() {
        final List<String> reports = new ArrayList<>();
        Flog.init(app, app);
        LogImpl.getInstance().registerLogImpl(new LogAndEventTest.TestLog() {
            @Override
            public void report(IReportData data) {
                reports.add(data.toJson());
            }
        });
        open(PAGE);
        assertTrue(bridge("jsbridge://reportAction?actionName=faq_open&actionParams="
                + Uri.encode("{\"tab\":\"pay\",\"n\":3}")));
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("faq_open")
                && reports.get(0).contains("pay") && reports.get(0).contains("\"n\":\"3\""));
    }

    @Test
    public void uploadWithoutStoragePermissionAsksForItAndTellsWhenDenied() {
        open(PAGE);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(bridge("jsbridge://upload?callback=up"));
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals("[" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]", Arrays.toString(request.requestedPermissions));
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to pick a picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageOffTheAllowedDomainsGetsNoBridgeNorCookies() {
        open("https://help.other.test/faq");
        assertFalse(bridge("jsbridge://checkNetworkType?callback=net"));
        assertNull(lastJs());
        assertNull(CookieManager.getInstance().getCookie("https://help.other.test/faq"));
    }

    @Test
    public void sdkPageTitleBarRightButtonBackFlagAndCookies() {
        open(PAGE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.title_bar).getVisibility());
        assertEquals("Help", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // cookies for the allowed domain: the page URL's game_id wins over the signed-in one
        String cookies = CookieManager.getInstance().getCookie(PAGE);
        assertTrue(cookies, cookies.contains("game_id=g-url") && cookies.contains("game_token=t-1")
                && cookies.contains("app_id=" + DataUtil.getAppId()));

        // the page names its right button once loaded
        client.onPageFinished(webView, PAGE);
        assertEquals("javascript:setTopRightBtn()", lastJs());
        shadowOf(webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"{\\\"text\\\":\\\"Mine\\\",\\\"clickName\\\":\\\"openMine\\\"}\"");
        TextView right = page.findViewById(R.id.right_tv);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("Mine", right.getText().toString());
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:openMine({})", lastJs());

        // back: with goBackFlag true the page returns to its first entry
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory("https://help.portal.example/faq/detail");
        page.onBackPressed();
        assertEquals("javascript:goBackFlag()", lastJs());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"flag\\\":true}\"");
        assertEquals(PAGE, webView.getUrl());
        assertFalse(page.isFinishing());
        // without the flag and with no history left, back closes the page
        page.findViewById(R.id.back_iv).performClick();
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(page.isFinishing());
    }

    @Test
    public void sslErrorIsToldAndNeverProceeds() {
        open(PAGE);
        final String[] answer = new String[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        client.onReceivedSslError(webView, handler, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Certificate error", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", answer[0]);
        answer[0] = null;
        client.onReceivedSslError(webView, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", answer[0]);
    }

    /** A page navigation as the WebView hands it to its client. */
    public static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
