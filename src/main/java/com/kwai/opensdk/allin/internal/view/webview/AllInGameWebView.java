package com.kwai.opensdk.allin.internal.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.opensdk.allin.client.enums.AllInWebViewOrientation;
import com.kwai.opensdk.allin.client.enums.AllInWebViewShareOption;
import com.kwai.opensdk.allin.internal.manager.AllInWebViewInstance;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.utils.ResUtil;
import com.kwai.opensdk.allin.internal.view.share.ShareCallback;
import com.kwai.opensdk.allin.internal.view.share.ShareDialog;

/**
 * Full-screen page a game opens through AllInWebViewClient: a toolbar with back and share buttons
 * (hidden by hide_toolbar or by the page), a progress bar and the web view.
 */
public final class AllInGameWebView extends BaseWebView {
    private WebView webView;
    private View toolbar;
    private TextView titleView;
    private View backButton;
    private View shareButton;
    private ProgressBar progressBar;
    private boolean toolbarHidden;
    private int shareOptions;
    private int requestedOrientation;
    private boolean progressHidden;

    public AllInGameWebView(Activity activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    protected void readArguments(Bundle params) {
        if (params != null) {
            toolbarHidden = params.getBoolean("hide_toolbar");
            shareOptions = params.getInt("share_options");
            requestedOrientation = params.getInt("orientation");
            progressHidden = params.getBoolean("hide_progress");
        }
    }

    @Override
    protected void initViews() {
        webView = findViewById(ResUtil.getId(activity, "webview"));
        toolbar = findViewById(ResUtil.getId(activity, "toolbar"));
        titleView = findViewById(ResUtil.getId(activity, "title_tv"));
        backButton = findViewById(ResUtil.getId(activity, "back_tv"));
        shareButton = findViewById(ResUtil.getId(activity, "share_tv"));
        progressBar = findViewById(ResUtil.getId(activity, "progressBar"));
        toolbar.setVisibility(toolbarHidden ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(progressHidden ? View.GONE : View.VISIBLE);
        // The share button shows only when the options name at least one target.
        shareButton.setVisibility(ShareDialog.parseOptions(shareOptions).isEmpty() ? View.GONE : View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(activity, shareOptions, new ShareCallback() {
                    @Override
                    public void onShare(AllInWebViewShareOption shareOption) {
                        AllInWebViewInstance instance = AllInWebViewInstance.getById(webViewId);
                        if (instance != null && instance.listener != null) {
                            instance.listener.onShareOptionClicked(shareOption);
                        }
                    }
                }).show();
            }
        });
        if (requestedOrientation == AllInWebViewOrientation.Landscape.getValue()) {
            applyOrientation(AllInWebViewOrientation.Landscape);
        } else if (requestedOrientation == AllInWebViewOrientation.Portrait.getValue()) {
            applyOrientation(AllInWebViewOrientation.Portrait);
        }
    }

    @Override
    protected String getLayoutName() {
        return "allin_game_webview";
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    protected WebViewJsBridgeProxyManager.TitleBarListener createTitleBarListener() {
        return new WebViewJsBridgeProxyManager.TitleBarListener() {
            @Override
            public void setRightBtnText(String text, OnClickListener listener) {
            }

            @Override
            public void setRightRedDotVisible(boolean visible) {
            }
        };
    }

    @Override
    protected void loadContent() {
        // As in FloatWebView, a URL the bridge parser handles (e.g. another app's scheme) is not
        // loaded.
        if (!jsBridge.iFrameJSParser(webView, createTitleBarListener(), activity, url, url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onProgressUpdate(int progress) {
        if (progressHidden) {
            return;
        }
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTitleChanged(String title) {
        titleView.setText(title);
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        toolbar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean shouldClearCookies() {
        // A game's page, like the float view, leaves the shared cookies alone.
        return false;
    }

    @Override
    public void closeWindow() {
        activity.finish();
    }
}
