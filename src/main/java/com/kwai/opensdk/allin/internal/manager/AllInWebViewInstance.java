/*
 * Connects a client-side web view request to its window. Each instance takes a unique id from 100
 * upward and registers itself in a static map. BaseWebView.findById(id) then links the shown view
 * back to it. loadUrl opens a floating view or a full-screen activity and passes the id along.
 * Later calls reuse the view found under that id, and release drops the instance from the map.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.kwai.opensdk.allin.client.AllInWebViewClient;
import com.kwai.opensdk.allin.client.enums.AllInWebViewShareOption;
import com.kwai.opensdk.allin.client.enums.AllInWebViewWindowStyle;
import com.kwai.opensdk.allin.client.listener.AllInWebViewJSBridgeCallListener;
import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;
import com.kwai.opensdk.allin.client.model.AllInWebViewConfig;
import com.kwai.opensdk.allin.internal.activity.AllInWebViewActivity;
import com.kwai.opensdk.allin.internal.view.webview.BaseWebView;
import com.kwai.opensdk.allin.internal.view.webview.FloatWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class AllInWebViewInstance {
    /**
     * Shared across all instances so ids stay unique for the life of the process.
     */
    private static AtomicInteger idCounter = new AtomicInteger(100);
    /**
     * Lookup table for getById; it holds each instance until release is called.
     */
    private static Map<Integer, AllInWebViewInstance> instances = new HashMap<>();
    private int id = 0;
    AllInWebViewClient client;
    /**
     * Forwards page and share events to the client's listener. After release the client is null,
     * so events are dropped.
     */
    public WebViewEventListener listener = new WebViewEventListener() {
        @Override
        public void onShareOptionClicked(AllInWebViewShareOption shareOption) {
            if (client != null && client.webViewListener != null) {
                client.webViewListener.didClickWebViewShareOption(client, shareOption);
            }
        }

        @Override
        public void onPageStart() {
            if (client != null && client.webViewListener != null) {
                client.webViewListener.didStartLoad(client);
            }
        }

        @Override
        public void onPageFinish() {
            if (client != null && client.webViewListener != null) {
                client.webViewListener.didFinishLoad(client);
            }
        }
    };

    public AllInWebViewInstance(AllInWebViewClient client) {
        // getAndIncrement gives the first instance 100 and the next 101.
        this.id = idCounter.getAndIncrement();
        this.client = client;
        instances.put(id, this);
    }

    public int getId() {
        return id;
    }

    /**
     * 加载指定url 如果还没有打开，就打开activity或悬浮窗，如果已经打开，就不再重新打开，复用webviewinstance的webview
     */
    public void loadUrl(final String url) {
        if (TextUtils.isEmpty(url) || client == null || client.activity == null) {
            return;
        }
        final BaseWebView webView = BaseWebView.findById(id);
        // A window already bound to this id just loads the new URL instead of opening a second
        // one.
        if (webView != null) {
            if (webView.getWebView() != null) {
                webView.getWebView().loadUrl(url);
            }
            return;
        }

        AllInWebViewConfig config = client.config;
        // A null config, or the FullScreen style, falls through to the activity branch.
        if (config != null && !AllInWebViewWindowStyle.FullScreen.equals(config.windowStyle)) {
            //非全屏时用悬浮窗承接
            Intent activityIntent = new Intent();
            activityIntent.putExtra("game_webview_id", id);
            activityIntent.putExtra("webview_url", url);
            if (config != null) {
                activityIntent.putExtra("hide_progress", config.hideProgressBar);
            }

            FloatWebView floatWebView = new FloatWebView(client.activity, activityIntent);

            int newWidth = 0;
            int newHeight = 0;
            int leftMargin = 0;
            int topMargin = 0;
            int screenWidth = client.activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = client.activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();

            // Defaults to a centred square with a side of half the shorter screen edge. For
            // example, 1920x1080 gives 540x540 with margins 690 and 270.
            if (screenWidth / 2 > screenHeight / 2) {
                newWidth = screenHeight / 2;
                newHeight = screenHeight / 2;
            } else {
                newWidth = screenWidth / 2;
                newHeight = screenWidth / 2;
            }
            if (client.config != null && client.config.getFloatingWindowSize() != null) {
                newWidth = client.config.getFloatingWindowSize().width;
                newHeight = client.config.getFloatingWindowSize().height;
            }
            // Centring uses the final size, so a configured window size is also centred.
            leftMargin = (screenWidth - newWidth) / 2;
            topMargin = (screenHeight - newHeight) / 2;

            if (client.config != null && client.config.getFloatWindowTopLeftCornerPoint() != null) {
                // The corner point is given as a percentage of the screen, e.g. 10 on a 1920-wide
                // screen gives a left margin of 192.
                leftMargin = screenWidth * client.config.getFloatWindowTopLeftCornerPoint().xAxisComparison / 100;
                topMargin = screenHeight * client.config.getFloatWindowTopLeftCornerPoint().yAxisComparision / 100;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, newHeight);
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            ((FrameLayout) client.activity.getWindow().getDecorView().findViewById(
                    android.R.id.content)).addView(floatWebView, params);
        } else {
            Intent activityIntent = new Intent(client.activity, AllInWebViewActivity.class);
            activityIntent.putExtra("webview_url", url);
            activityIntent.putExtra("game_webview_id", id);
            if (config != null) {
                activityIntent.putExtra("hide_toolbar", config.hideToolBar);
                activityIntent.putExtra("share_options", config.shareValue);
                if (config.orientation != null) {
                    activityIntent.putExtra("orientation", config.orientation.getValue());
                }
                activityIntent.putExtra("hide_progress", config.hideProgressBar);
            }
            client.activity.startActivity(activityIntent);
        }
    }

    /**
     * 执行js方法
     */
    public void callJsBridge(String protocol, JSONObject data, final AllInWebViewJSBridgeCallListener listener) {
        BaseWebView baseWebView = BaseWebView.findById(id);
        if (baseWebView == null) {
            if (listener != null) {
                listener.onResult("FAIL");
            }
            return;
        }
        baseWebView.evaluateJs(protocol, data, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    public static AllInWebViewInstance getById(int id) {
        return instances.get(id);
    }

    /**
     * After this, getById no longer finds the instance and event forwarding stops; the view itself
     * is not closed.
     */
    public void release() {
        client = null;
        instances.remove(id);
    }

    /**
     * Returns an empty string when no view or inner web view exists.
     */
    public String getCurrentUrl() {
        BaseWebView baseWebView = BaseWebView.findById(id);
        if (baseWebView != null && baseWebView.getWebView() != null) {
            return baseWebView.getWebView().getUrl();
        } else {
            return "";
        }
    }

    public View getView() {
        return BaseWebView.findById(id);
    }

    public void close() {
        BaseWebView baseWebView = BaseWebView.findById(id);
        if (baseWebView != null) {
            baseWebView.closeWindow();
            baseWebView.scheduleClose();
        }
    }

    /**
     * Returns a fresh empty map when the client or its bridge map is missing, so callers never get
     * null.
     */
    public Map<String, AllInWebViewListener> getBridgeMap() {
        if (client != null && client.bridgeMap != null) {
            return client.bridgeMap;
        }
        return new HashMap<>();
    }
}
