/*
 * Exposes KwaiGameHideToolbar, whose messages toggle full screen on the web view with this viewId.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

public final class HideToolbarAction extends GameBridgeAction {

    public HideToolbarAction(String jsGroup, int viewId) {
        super(jsGroup, viewId, "HideToolbar", new HideToolbarListener(viewId));
    }
}
