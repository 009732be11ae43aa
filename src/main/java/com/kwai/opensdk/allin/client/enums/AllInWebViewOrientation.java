package com.kwai.opensdk.allin.client.enums;

import android.content.res.Configuration;

/**
 * Screen orientation for the web view page; the value is the matching Configuration orientation.
 */
public enum AllInWebViewOrientation {
    Portrait(Configuration.ORIENTATION_PORTRAIT),
    Landscape(Configuration.ORIENTATION_LANDSCAPE);

    private int value;

    AllInWebViewOrientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
