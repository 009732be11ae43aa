/*
 * Shows web content in a floating view: it inflates its own layout, finds the WebView and a
 * progress bar by resource name, and reads the progress-hiding option from the intent extras.
 * Content is first offered to the bridge's iframe parser and otherwise loaded from the URL. Title
 * changes and title-bar buttons are ignored, cookies are never cleared, and closing removes this
 * view from the activity's content frame.
 */
package com.kwai.opensdk.allin.internal.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

public final class FloatWebView extends BaseWebView {
    private WebView webView;
    private ProgressBar progressBar;
    private boolean progressHidden;

    public FloatWebView(Activity activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    protected final void readArguments(Bundle params) {
        if (params != null) {
            // getBoolean defaults to false, so progress is shown unless the extra is set.
            progressHidden = params.getBoolean("hide_progress");
        }
    }

    @Override
    protected final void initViews() {
        // Both views come from the layout inflated in the base constructor and are looked up by
        // resource name.
        webView = findViewById(ResUtil.getId(activity, "webview"));
        progressBar = findViewById(ResUtil.getId(activity, "progressBar"));
    }

    @Override
    protected final String getLayoutName() {
        return "allin_game_float_webview";
    }

    @Override
    public final void onTitleChanged(String title) {
    }

    @Override
    public final WebView getWebView() {
        return webView;
    }

    @Override
    protected final WebViewJsBridgeProxyManager.TitleBarListener createTitleBarListener() {
        return new WebViewJsBridgeProxyManager.TitleBarListener() {
            @Override
            public void setRightBtnText(String rightBtnText, OnClickListener listener) {

            }

            @Override
            public void setRightRedDotVisible(boolean visible) {

            }
        };
    }

    @Override
    protected final void loadContent() {
        // When the parser returns false, the URL is loaded directly.
        if (!jsBridge.iFrameJSParser(webView, createTitleBarListener(), activity, url, url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected final void onProgressUpdate(int progress) {
        // With the extra set the bar is never shown, though hideProgress still runs at 100
        // percent.
        if (progressHidden)
            return;
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldClearCookies() {
        return false;
    }

    /**
     * Only removes this view from the activity's content frame; WebView teardown is left to
     * scheduleClose.
     */
    @Override
    public final void closeWindow() {
        ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeView(this);
    }
}
