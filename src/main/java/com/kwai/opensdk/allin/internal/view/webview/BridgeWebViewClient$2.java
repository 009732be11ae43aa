package com.kwai.opensdk.allin.internal.view.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class BridgeWebViewClient$2 implements DialogInterface.OnClickListener {
    private BridgeWebViewClient client;
    private SslErrorHandler handler;

    BridgeWebViewClient$2(BridgeWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        client.sslAllowed = false;
        handler.cancel();
    }
}
