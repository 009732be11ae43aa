/*
 * Shows a page in the default layout with a title bar, a back button, a progress bar and a
 * right-hand button with a red dot. Title, title visibility, load method and POST body are read
 * from the launch bundle, and initViews uses the first two, so the arguments must be read before
 * the views are bound. Content loads by GET or POST depending on the load method. TitleBarUpdater
 * gives bridge handlers control of the right-hand button and its red dot, and the back button
 * passes clicks to handleBackPress.
 */
package com.kwai.opensdk.allin.internal.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

public final class DefaultWebView extends BaseWebView {
    private WebView webView;
    private RelativeLayout titleBar;
    private TextView titleView;
    private ImageView backButton;
    private ProgressBar progressBar;
    /**
     * Package-private so TitleBarUpdater can change it directly.
     */
    TextView rightButton;
    ImageView redDot;
    private String title;
    private boolean showTitle;
    /**
     * 0 means a GET through loadUrl and 1 a POST with postParam as the body; any other value loads
     * nothing. getInt gives 0 when the key is missing.
     */
    private int loadMethod = 0;
    /**
     * readArguments replaces this default with getString, which yields null when the key is
     * absent; a POST then throws at getBytes, the exception is caught and logged, and no page
     * loads.
     */
    private String postParam = "";

    public DefaultWebView(Activity activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            this.title = bundle.getString("extra_title");
            // The title bar is shown unless the launch bundle explicitly turns it off.
            this.showTitle = bundle.getBoolean("extra_need_show_title", true);
            this.loadMethod = bundle.getInt("extra_load_url_method");
            this.postParam = bundle.getString("extra_post_param");
        }
    }

    @Override
    protected void initViews() {
        // Views are found by resource name through ResUtil, so the layout named by getLayoutName
        // must contain each of these ids.
        this.webView = this.findViewById(ResUtil.getId(this.activity, "webview"));
        this.backButton = this.findViewById(ResUtil.getId(this.activity, "back_iv"));
        this.titleView = this.findViewById(ResUtil.getId(this.activity, "title_tv"));
        this.titleBar = this.findViewById(ResUtil.getId(this.activity, "title_bar"));
        this.progressBar = this.findViewById(ResUtil.getId(this.activity, "progressBar"));
        this.rightButton = this.findViewById(ResUtil.getId(this.activity, "right_tv"));
        this.redDot = this.findViewById(ResUtil.getId(this.activity, "red_dot_iv"));
        // Progress is visible from the start, before the first progress update arrives.
        this.progressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }

        if (this.showTitle) {
            this.titleBar.setVisibility(View.VISIBLE);
        } else {
            this.titleBar.setVisibility(View.GONE);
        }

        this.backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected String getLayoutName() {
        return "allin_default_webview";
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    protected void loadContent() {
        if (this.loadMethod == 0) {
            this.webView.loadUrl(this.url);
        } else if (this.loadMethod == 1) {
            try {
                // getBytes with a charset name declares a checked exception, hence the try.
                this.webView.postUrl(this.url, this.postParam.getBytes("utf-8"));
            } catch (Exception e) {
                Log.e("AllInDefaultWebView", e.toString());
            }
        }
    }

    @Override
    protected void onProgressUpdate(int progress) {
        this.progressBar.setProgress(progress);
        // Made visible again on each update, because hideProgress may have hidden it earlier.
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTitleChanged(String title) {
        // The null checks cover calls that come before initViews; with the bar hidden, the new
        // title is dropped.
        if (this.titleView != null && this.titleBar != null) {
            if (this.titleBar.getVisibility() == View.VISIBLE) {
                this.titleView.setText(title);
            }

        }
    }

    @Override
    protected WebViewJsBridgeProxyManager.TitleBarListener createTitleBarListener() {
        return titleBarListener;
    }

    /**
     * Single instance, handed out by createTitleBarListener every time it is called.
     */
    private WebViewJsBridgeProxyManager.TitleBarListener titleBarListener = new TitleBarUpdater(this);

    @Override
    public boolean shouldClearCookies() {
        return true;
    }

    @Override
    public void closeWindow() {
        // Closing the window finishes the whole hosting activity.
        this.activity.finish();
    }

    static final class BackClickListener implements View.OnClickListener {
        private DefaultWebView owner;

        BackClickListener(DefaultWebView defaultWebView) {
            this.owner = defaultWebView;
        }

        @Override
        public final void onClick(View view) {
            this.owner.handleBackPress();
        }
    }

    static final class TitleBarUpdater implements WebViewJsBridgeProxyManager.TitleBarListener {
        private DefaultWebView owner;

        TitleBarUpdater(DefaultWebView defaultWebView) {
            this.owner = defaultWebView;
        }

        @Override
        public final void setRightBtnText(String text, View.OnClickListener listener) {
            // Empty or null text hides the button, clears its click listener and hides the red dot
            // as well.
            if (TextUtils.isEmpty(text)) {
                this.owner.rightButton.setVisibility(View.GONE);
                this.owner.rightButton.setOnClickListener(null);
                this.owner.redDot.setVisibility(View.GONE);
                return;
            }
            this.owner.rightButton.setVisibility(View.VISIBLE);
            this.owner.rightButton.setText(text);
            this.owner.rightButton.setOnClickListener(listener);
        }

        @Override
        public final void setRightRedDotVisible(boolean visible) {
            // The dot's visibility is set independently of the button's, so it can show while the
            // button is hidden.
            if (visible) {
                this.owner.redDot.setVisibility(View.VISIBLE);
            } else {
                this.owner.redDot.setVisibility(View.GONE);
            }
        }
    }
}
