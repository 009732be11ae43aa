package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;

public class GameBridgeAction {

    private int viewId;
    private AllInWebViewListener listener;
    private String suffix;
    private String jsGroup;

    public GameBridgeAction(String jsGroup, int viewId, String suffix, AllInWebViewListener listener) {
        this.viewId = viewId;
        this.listener = listener;
        this.suffix = suffix;
        this.jsGroup = jsGroup;
    }

    public final String getGameActionName() {
        return "KwaiGame" + suffix;
    }

}
