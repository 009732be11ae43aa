package com.kwai.opensdk.allin.internal.view.webview;

import android.text.TextUtils;
import android.view.View;

import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;

final class DefaultWebView$2 implements WebViewJsBridgeProxyManager.TitleBarListener {
    private DefaultWebView owner;

    DefaultWebView$2(DefaultWebView defaultWebView) {
        this.owner = defaultWebView;
    }

    @Override
    public final void setRightBtnText(String text, View.OnClickListener listener) {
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
        if (visible) {
            this.owner.redDot.setVisibility(View.VISIBLE);
        } else {
            this.owner.redDot.setVisibility(View.GONE);
        }
    }
}
