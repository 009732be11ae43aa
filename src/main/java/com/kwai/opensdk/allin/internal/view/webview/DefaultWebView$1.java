package com.kwai.opensdk.allin.internal.view.webview;

import android.view.View;

final class DefaultWebView$1 implements View.OnClickListener {
    private DefaultWebView owner;

    DefaultWebView$1(DefaultWebView defaultWebView) {
        this.owner = defaultWebView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handleBackPress();
    }
}
