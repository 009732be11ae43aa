/*
 * Hosts an embedded WebView inside a FrameLayout and runs its setup and teardown, leaving the
 * views, layout, progress display and content loading to subclasses. The constructor reads an id
 * and URL from the intent extras, stores the view in a static id map and inflates the subclass
 * layout. Attaching to a window then runs these steps in order: read subclass arguments, bind
 * views, configure settings and clients, wire the JS bridge and load content. A static count of
 * live views, shared by all subclasses, decides when cookies are cleared and when the WebView is
 * destroyed; scheduleClose tears everything down once, on the UI thread.
 */
package com.kwai.opensdk.allin.internal.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.kwai.opensdk.allin.client.enums.AllInWebViewOrientation;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.manager.AllInWebViewInstance;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseWebView extends FrameLayout {
    /**
     * Views constructed and not yet closed, shared across subclasses: cookies are cleared on
     * attach only while no other view is live, and only the last view closed destroys its WebView.
     */
    static int instanceCount = 0;
    /**
     * Views keyed by the id from the intent; an id of 0 is never stored, so findById gives null
     * for it.
     */
    static Map<Integer, BaseWebView> instances = new HashMap<>();

    protected Activity activity;
    protected String url;
    protected WebViewJsBridgeProxyManager jsBridge;
    /**
     * Taken from the "game_webview_id" extra; 0 means none was given.
     */
    protected int webViewId;
    protected boolean progressEnabled = true;
    /**
     * Last known Configuration orientation constant, refreshed on construction, configuration
     * changes and applyOrientation.
     */
    protected int orientation;
    private View layout;
    private Intent intent;
    /**
     * Set once by scheduleClose so a second close request does nothing.
     */
    boolean destroyed;

    protected abstract void initViews();

    /**
     * Returns the name of the layout resource to inflate.
     */
    protected abstract String getLayoutName();

    protected abstract WebViewJsBridgeProxyManager.TitleBarListener createTitleBarListener();

    protected abstract void onProgressUpdate(int progress);

    protected abstract void hideProgress();

    protected abstract void readArguments(Bundle params);

    protected abstract void loadContent();

    public abstract void onTitleChanged(String title);

    public abstract boolean shouldClearCookies();

    public abstract void closeWindow();

    public abstract WebView getWebView();

    /**
     * getLayoutName runs from this superclass constructor, before subclass field initializers, so
     * overrides must not depend on their own fields. Inflation attaches the layout to this view,
     * and the views inside it are looked up later in initViews.
     */
    public BaseWebView(Activity activity, Intent intent) {
        super(activity);
        this.activity = activity;
        this.intent = intent;
        // Counted for every instance, whether or not the intent carries an id.
        instanceCount += 1;
        if (intent != null && intent.getExtras() != null) {
            Bundle params = intent.getExtras();
            webViewId = params.getInt("game_webview_id", 0);
            url = params.getString("webview_url");
            if (webViewId != 0) {
                instances.put(webViewId, this);
            }
        }
        jsBridge = new WebViewJsBridgeProxyManager();
        layout = LayoutInflater.from(activity).inflate(ResUtil.getLayout(activity, getLayoutName()), this);
        if (activity.getResources() != null && activity.getResources().getConfiguration() != null) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Arguments are read before initViews and before any client is wired; readArguments
        // receives null when the intent has no extras.
        if (intent != null) {
            readArguments(intent.getExtras());
        }
        // initViews must assign the WebView here, since every getWebView call below dereferences
        // it.
        initViews();

        getWebView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().getSettings().setPluginState(WebSettings.PluginState.ON);
        getWebView().getSettings().setSupportZoom(true);
        getWebView().getSettings().setBuiltInZoomControls(false);
        getWebView().getSettings().setUseWideViewPort(true);
        getWebView().getSettings().setLoadWithOverviewMode(true);
        getWebView().getSettings().setDefaultTextEncodingName("UTF-8");
        getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // Caching is turned off and the existing cache wiped, so each attach fetches the page
        // again.
        getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getWebView().clearCache(true);

        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Remote debugging is turned on only when the user-test flag is set, and the call exists
        // only from API 19.
        if (Constant.isUserTest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        getWebView().setWebViewClient(new BridgeWebViewClient(activity, jsBridge, createTitleBarListener(),
                BaseWebView.this, url));
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                closeWindow();
            }

            @Override
            public final void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    onTitleChanged(title);
                }
            }

            @Override
            public final void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // A full load or disabled progress hides the bar; for example, progress 40 with
                // progress enabled goes to onProgressUpdate, while 100 always hides it.
                if (progress == 100 || !progressEnabled) {
                    hideProgress();
                } else {
                    onProgressUpdate(progress);
                }
            }
        });
        // Cookies are cleared here only when the subclass asks for it and no other view is live; a
        // second open view sees instanceCount 2 and leaves the shared cookie store as it is.
        jsBridge.syncCookie(url, shouldClearCookies() && instanceCount <= 1);
        // The bridge interface is attached before loadContent, so the page is loaded only after
        // the interface is in place.
        jsBridge.addJavaInterface(activity, url, getWebView(), webViewId);
        loadContent();
    }

    public final void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    public void handleBackPress() {
        jsBridge.onBackPress(getWebView(), activity);
    }

    public void onKeyboardVisibilityChanged(boolean visible) {

    }

    /**
     * The hosting activity must relay its results here; the bridge gets them along with the
     * WebView and activity.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        jsBridge.onActivityResult(getWebView(), activity, requestCode, resultCode, data);
    }

    public final void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        jsBridge.onRequestPermissionsResult(getWebView(), activity, requestCode,
                permissions, grantResults);
    }

    /**
     * Teardown is posted to the UI thread, where WebView calls must run. The count drops before
     * the checks below compare it with zero, so the view being closed is already excluded.
     */
    public final void scheduleClose() {
        ThreadUtil.executeUI(new Runnable() {

            @Override
            public final void run() {
                if (destroyed)
                    return;

                instanceCount -= 1;
                destroyed = true;

                try {
                    WebView webView = getWebView();
                    // The WebView is detached from its parent, then its history and cache are
                    // cleared and about:blank replaces the current page.
                    if (webView.getParent() != null) {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    }
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.loadUrl("about:blank");
                    webView.freeMemory();
                    // Only the last view closed destroys its WebView; earlier ones are blanked and
                    // left undestroyed.
                    if (instanceCount <= 0) {
                        webView.destroy();
                    }
                } catch (IllegalArgumentException ignored) { }

                instances.remove(webViewId);
                jsBridge.onDestroy(url);
                if (AllInWebViewInstance.getById(webViewId) != null) {
                    AllInWebViewInstance.getById(webViewId).release();
                }
                // With the last view gone, cookies are wiped for subclasses that request it,
                // except when the URL contains the "realName/identification" path, whose cookies
                // are kept.
                if (shouldClearCookies() && instanceCount <= 0) {
                    CookieSyncManager.createInstance(GlobalData.getContext());
                    CookieManager instance = CookieManager.getInstance();
                    instance.setAcceptCookie(true);
                    if (!url.contains("realName/identification")) {
                        instance.removeSessionCookie();
                        instance.removeAllCookie();
                    }
                }
            }
        });
    }


    /**
     * Returns null for an unknown id, for 0 and for any view already closed.
     */
    public static BaseWebView findById(int webViewId) {
        return instances.get(webViewId);
    }

    /**
     * Calls a named page function with the params as its JSON argument; for example, name
     * "refresh" with {"a":1} runs refresh({"a":1}), and null params run refresh(). The null check
     * is repeated when the posted task runs, and a missing WebView is reported to the callback as
     * "FAIL".
     */
    public final void evaluateJs(final String functionName,
                                 final JSONObject params,
                                 final ValueCallback<String> callback) {
        if (getWebView() == null) {
            callback.onReceiveValue("FAIL");
            return;
        }
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (getWebView() == null) {
                    callback.onReceiveValue("FAIL");
                    return;
                }
                // 用不同的方式实现调用js方法，确保在android4.4系统以上正常
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String data = params == null ? "" : params.toString();
                    getWebView().evaluateJavascript("javascript:" + functionName + "(" + data + ")", callback);
                } else {
                    String data = params == null ? "" : params.toString();
                    getWebView().loadUrl("javascript:" + functionName + "(" + data + ");");
                    if (callback != null) {
                        callback.onReceiveValue("SUCCESS");
                    }
                }
            }
        });
    }

    /**
     * A change is requested only when the current orientation is the opposite one. For example,
     * asking for Portrait while landscape requests portrait and records ORIENTATION_PORTRAIT,
     * while asking for Portrait when already portrait only refreshes the stored value.
     */
    public void applyOrientation(AllInWebViewOrientation orientation) {
        if (activity.getResources() != null && activity.getResources().getConfiguration() != null) {
            this.orientation = activity.getResources().getConfiguration().orientation;
            switch (orientation) {
                case Portrait:
                    if (activity.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        this.orientation = Configuration.ORIENTATION_PORTRAIT;
                    }
                    break;
                case Landscape:
                    if (activity.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        this.orientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                    break;
            }
        }
    }

    public void onFullScreenChanged(boolean fullScreen) {
    }

    /**
     * Page start and finish go to the listener of the instance record with this view's id, and
     * nothing happens when the record or its listener is missing.
     */
    public void notifyPageFinished() {
        AllInWebViewInstance instance = AllInWebViewInstance.getById(webViewId);
        if (instance != null && instance.listener != null) {
            instance.listener.onPageFinish();
        }
    }

    public final void notifyPageStarted() {
        AllInWebViewInstance instance = AllInWebViewInstance.getById(webViewId);
        if (instance != null && instance.listener != null) {
            instance.listener.onPageStart();
        }
    }

    /**
     * Keeps orientation in step with the activity after rotation or any other configuration
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (activity.getResources() != null && activity.getResources().getConfiguration() != null) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
    }
}
