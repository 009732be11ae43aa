/*
 * Exposes KwaiGameSetWebViewOrientation, whose messages set portrait or landscape on the web view
 * with this viewId.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

public final class SetWebViewOrientationAction extends GameBridgeAction {

    public SetWebViewOrientationAction(String jsGroup, int viewId) {
        super(jsGroup, viewId, "SetWebViewOrientation", new SetWebViewOrientationListener(viewId));
    }
}
