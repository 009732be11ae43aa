/*
 * An object exposed to page JavaScript whose postMessage forwards a string to an
 * AllInWebViewListener. Subclasses choose the suffix that forms the exposed name and the listener
 * that acts on the message.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.webkit.JavascriptInterface;

import com.kwai.opensdk.allin.client.listener.AllInWebViewListener;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;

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
        // For example, the suffix "HideToolbar" gives the name KwaiGameHideToolbar.
        return "KwaiGame" + suffix;
    }

    /**
     * Called by the page as KwaiGame<suffix>.postMessage(msg); JS calls arrive on a background thread,
     * so the listener runs on the UI thread.
     */
    @JavascriptInterface
    public final void postMessage(final String msg) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // The message is passed through unchanged; each listener parses it itself.
                listener.didReceiveJSMessage(msg);
            }
        });
    }

}
