package com.kwai.opensdk.allin.internal.view.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class BridgeWebViewClient$1 implements DialogInterface.OnClickListener {
    private BridgeWebViewClient client;
    private SslErrorHandler handler;

    BridgeWebViewClient$1(BridgeWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        client.sslAllowed = true;
        handler.proceed();
    }
}
