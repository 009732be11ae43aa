package com.kwai.opensdk.allin.client.enums;

/**
 * Window style of the web view; anything but FullScreen is shown as a floating window.
 */
public enum AllInWebViewWindowStyle {
    FullScreen
}
