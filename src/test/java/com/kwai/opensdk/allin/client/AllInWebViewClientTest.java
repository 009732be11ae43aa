package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.kwai.opensdk.allin.R;
import com.kwai.opensdk.allin.client.enums.AllInWebViewOrientation;
import com.kwai.opensdk.allin.client.enums.AllInWebViewShareOption;
import com.kwai.opensdk.allin.client.enums.AllInWebViewWindowStyle;
import com.kwai.opensdk.allin.client.listener.AllInWebViewClientListener;
import com.kwai.opensdk.allin.client.listener.AllInWebViewJSBridgeCallListener;
import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;
import com.kwai.opensdk.allin.client.model.AllInWebViewConfig;
import com.kwai.opensdk.allin.internal.activity.AllInWebViewActivity;
import com.kwai.opensdk.allin.internal.view.jsbridge.handler.GameBridgeAction;
import com.kwai.opensdk.allin.internal.view.share.ShareDialog;
import com.kwai.opensdk.allin.internal.view.webview.AllInGameWebView;
import com.kwai.opensdk.allin.internal.view.webview.BaseWebView;
import com.kwai.opensdk.allin.internal.view.webview.FloatWebView;
import com.kwai.opensdk.allin.internal.view.webview.JsBridgeTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllInWebViewClientTest {
    private final List<String> events = new ArrayList<>();
    private Activity game;

    private final AllInWebViewClientListener listener = new AllInWebViewClientListener() {
        @Override
        public void didClickWebViewShareOption(AllInWebViewClient client, AllInWebViewShareOption option) {
            events.add("share:" + option);
        }

        @Override
        public void didStartLoad(AllInWebViewClient client) {
            events.add("start");
        }

        @Override
        public void didFinishLoad(AllInWebViewClient client) {
            events.add("finish");
        }
    };

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void js(WebView webView, String object, String message) {
        ((GameBridgeAction) shadowOf(webView).getJavascriptInterface(object)).postMessage(message);
        idle();
    }

    @Test
    public void fullScreenPageWithToolbarShareOrientationLoadEventsCallJsAndClose() throws Exception {
        AllInWebViewConfig config = new AllInWebViewConfig();
        config.windowStyle = AllInWebViewWindowStyle.FullScreen;
        config.hideToolBar = true;
        config.shareValue = AllInWebViewShareOption.KWAI.getValue() | AllInWebViewShareOption.QQ.getValue();
        config.orientation = AllInWebViewOrientation.Landscape;
        AllInWebViewClient client = new AllInWebViewClient(game, config, listener);
        client.openUrl("https://game.test/center");

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AllInWebViewActivity.class.getName(), started.getComponent().getClassName());
        AllInWebViewActivity page = Robolectric.buildActivity(AllInWebViewActivity.class, started).setup().get();
        BaseWebView root = (BaseWebView) client.getCurrentWebView();
        assertTrue(root instanceof AllInGameWebView);
        WebView webView = root.getWebView();
        assertEquals("https://game.test/center", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://game.test/center", client.getCurrentWebViewUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        // load start / finish reach the game
        WebViewClient webViewClient = shadowOf(webView).getWebViewClient();
        webViewClient.onPageStarted(webView, "https://game.test/center", null);
        webViewClient.onPageFinished(webView, "https://game.test/center");
        assertEquals("[start, finish]", events.toString());

        // hidden toolbar, shown again by the page; its share button opens the sheet
        View toolbar = root.findViewById(R.id.toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        js(webView, "KwaiGameHideToolbar", "{\"type\":1}");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        root.findViewById(R.id.share_tv).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        ViewGroup options = dialog.findViewById(R.id.share_content);
        assertEquals(2, options.getChildCount());
        ((ViewGroup) options.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("share:QQ", events.get(2));
        assertFalse(dialog.isShowing());

        // callJS hands the page's result back
        final String[] result = new String[1];
        client.callJS("onNative", new JSONObject().put("coins", 5), new AllInWebViewJSBridgeCallListener() {
            @Override
            public void onResult(String value) {
                result[0] = value;
            }
        });
        idle();
        assertEquals("javascript:onNative({\"coins\":5})", shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        assertEquals("\"ok\"", result[0]);

        client.close();
        assertTrue(page.isFinishing());
    }

    @Test
    public void floatingWindowSizedFromConfigRelaysBridgeMessagesAndCloses() {
        AllInWebViewConfig config = new AllInWebViewConfig();
        AllInWebViewConfig.FloatingWindowSize size = new AllInWebViewConfig.FloatingWindowSize();
        size.width = 300;
        size.height = 200;
        config.setFloatingWindowSize(size);
        AllInWebViewConfig.TopLeftCornerPoint point = new AllInWebViewConfig.TopLeftCornerPoint();
        point.xAxisComparison = 10;
        point.yAxisComparision = 25;
        config.setFloatWindowTopLeftCornerPoint(point);
        AllInWebViewClient client = new AllInWebViewClient(game, config, listener);
        // nothing open yet: closing leaves no instance behind
        client.close();
        assertEquals(0, client.gameClientId);
        final List<String> messages = new ArrayList<>();
        client.registerJSBridge("Pay", new AllInWebViewListener() {
            @Override
            public void didReceiveJSMessage(String message) {
                messages.add(message);
            }
        });
        idle();
        client.openUrl("https://game.test/float");

        FrameLayout content = game.findViewById(android.R.id.content);
        View view = client.getCurrentWebView();
        assertTrue(view instanceof FloatWebView);
        assertEquals(content, view.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        Display display = game.getWindowManager().getDefaultDisplay();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(display.getWidth() * 10 / 100, params.leftMargin);
        assertEquals(display.getHeight() * 25 / 100, params.topMargin);
        WebView webView = ((FloatWebView) view).getWebView();
        assertEquals("https://game.test/float", client.getCurrentWebViewUrl());

        js(webView, "KwaiGamePay", "{\"sku\":\"gold\"}");
        assertEquals("[{\"sku\":\"gold\"}]", messages.toString());

        // closed by the game, the window opens again on the next openUrl
        client.close();
        idle();
        assertEquals(null, view.getParent());
        client.openUrl("https://game.test/float");
        View reopened = client.getCurrentWebView();
        assertEquals(content, reopened.getParent());

        // closed by the page
        js(((FloatWebView) reopened).getWebView(), "KwaiGameCloseWebView", "");
        assertEquals(null, reopened.getParent());
        assertEquals(null, client.getCurrentWebView());
    }

    @Test
    public void addedSchemesOpenAnOutsideApp() {
        AllInWebViewClient.addSupportSchemes(new String[]{"http", "mygame"});
        assertEquals("[mygame]", AllInWebViewClient.sGameSchemes.toString());
        AllInWebViewClient client = new AllInWebViewClient(game, null, listener);
        client.openUrl("https://game.test/list");
        Intent started = shadowOf(game).getNextStartedActivity();
        AllInWebViewActivity page = Robolectric.buildActivity(AllInWebViewActivity.class, started).setup().get();
        WebView webView = ((BaseWebView) client.getCurrentWebView()).getWebView();
        WebViewClient webViewClient = shadowOf(webView).getWebViewClient();
        for (String url : new String[]{"mygame://room/7", "weixin://dl/business", "kwai://profile/1"}) {
            assertTrue(webViewClient.shouldOverrideUrlLoading(webView, JsBridgeTest.request(url)));
            Intent outside = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals(url, outside.getDataString());
        }
        assertFalse(webViewClient.shouldOverrideUrlLoading(webView, JsBridgeTest.request("other://x")));
        assertFalse(webViewClient.shouldOverrideUrlLoading(webView, JsBridgeTest.request("https://game.test/next")));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
