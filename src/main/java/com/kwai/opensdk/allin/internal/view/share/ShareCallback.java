/*
 * Receives the share target the user tapped in ShareDialog, just before the dialog closes.
 */
package com.kwai.opensdk.allin.internal.view.share;

import com.kwai.opensdk.allin.client.enums.AllInWebViewShareOption;

public interface ShareCallback {
    void onShare(AllInWebViewShareOption shareOption);
}
