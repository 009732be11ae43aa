/*
 * Routes a WebView's navigations through a JavaScript bridge proxy. Each URL load is first offered
 * to the proxy's iFrameJSParser. When the proxy claims the URL, navigation is stopped and the
 * page's progress indicator is turned off; otherwise the indicator is turned back on and the
 * default handling applies. Page start, finish and title changes are forwarded to an optional
 * BaseWebView. SSL errors raise a confirmation dialog whose buttons both end in cancelling the
 * load.
 */
package com.kwai.opensdk.allin.internal.view.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

public final class BridgeWebViewClient extends WebViewClient {
    boolean sslAllowed;
    private WebViewJsBridgeProxyManager proxyManager;
    private WebViewJsBridgeProxyManager.TitleBarListener titleBarListener;
    /**
     * Receives progress, title and page start/finish callbacks; it may be null, and each use of it
     * here is null-checked.
     */
    private BaseWebView pageListener;
    private Activity activity;
    /**
     * Base URL given at construction and passed unchanged to every iFrameJSParser call, alongside
     * the URL being loaded.
     */
    private String pageUrl;

    public BridgeWebViewClient(Activity activity,
                               WebViewJsBridgeProxyManager proxyManager,
                               WebViewJsBridgeProxyManager.TitleBarListener titleBarListener,
                               BaseWebView pageListener, String baseUrl) {
        this.activity = activity;
        this.proxyManager = proxyManager;
        this.titleBarListener = titleBarListener;
        this.pageListener = pageListener;
        this.pageUrl = baseUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // From API 24 the framework calls this overload, and the String overload below acts only
        // below API 24, so a URL is never offered to the proxy twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A true result means the proxy consumed the URL, so returning true keeps WebView from
            // navigating, and no progress is shown because no page will load.
            if (proxyManager != null && proxyManager.iFrameJSParser(view, titleBarListener, activity, pageUrl, request.getUrl().toString())) {
                if (pageListener != null) {
                    pageListener.setProgressEnabled(false);
                }
                return true;
            } else {
                if (pageListener != null) {
                    pageListener.setProgressEnabled(true);
                }
            }
        }
        // Also reached on older APIs, where this overload leaves the work to the String version.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (proxyManager != null && proxyManager.iFrameJSParser(view, titleBarListener, activity, pageUrl, url)) {
                if (pageListener != null) {
                    pageListener.setProgressEnabled(false);
                }
                return true;
            } else {
                if (pageListener != null) {
                    pageListener.setProgressEnabled(true);
                }
            }
        }
        // Reached when the proxy declines the URL, or on API 24 and above where the request
        // overload already handled it.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // If building or showing the dialog throws, for example when the context cannot host a
            // window, the catch cancels the handler so the load is not left waiting for a
            // decision.
            Context context = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(ResUtil.getString(context, "kwai_opensdk_ssl_error_tip_tile"));
            builder.setMessage(ResUtil.getString(context, "kwai_opensdk_ssl_error_tip_content"));
            builder.setPositiveButton(ResUtil.getString(context, "kwai_opensdk_ssl_error_positive_text"),
                    new SslProceedListener(this, handler));
            builder.setNegativeButton(ResUtil.getString(context, "kwai_opensdk_ssl_error_negative_text"),
                    new SslCancelListener(this, handler));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            handler.cancel();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The title is forwarded only when it is non-empty, so an untitled page leaves the
        // listener's previous title in place.
        String title = view.getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (pageListener != null) {
                pageListener.onTitleChanged(title);
            }
        }
        // The bridge is told the page loaded after the title update and before the listener's
        // finished notice.
        proxyManager.onPageLoaded(view, titleBarListener);
        if (pageListener != null) {
            pageListener.notifyPageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The WebView's default behaviour runs first, then the optional listener is notified.
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.notifyPageStarted();
        }
    }

    /**
     * Positive-button handler; it holds the client so it can reset sslAllowed on it.
     */
    static final class SslProceedListener implements DialogInterface.OnClickListener {
        private BridgeWebViewClient client;
        private SslErrorHandler handler;

        SslProceedListener(BridgeWebViewClient client, SslErrorHandler handler) {
            this.client = client;
            this.handler = handler;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // An untrusted certificate never lets the page load; the dialog only tells the player.
            client.sslAllowed = false;
            handler.cancel();
        }
    }

    /**
     * Negative-button handler; it has the same effect as the positive one, clearing sslAllowed and
     * cancelling the load.
     */
    static final class SslCancelListener implements DialogInterface.OnClickListener {
        private BridgeWebViewClient client;
        private SslErrorHandler handler;

        SslCancelListener(BridgeWebViewClient client, SslErrorHandler handler) {
            this.client = client;
            this.handler = handler;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            client.sslAllowed = false;
            handler.cancel();
        }
    }
}
