/*
 * Callbacks for page start, page finish and share option clicks, passed from the web view to the
 * client.
 */
package com.kwai.opensdk.allin.internal.manager;

import com.kwai.opensdk.allin.client.enums.AllInWebViewShareOption;

/**
 * 主要用于透传一些回调消息
 */
public interface WebViewEventListener {
    void onShareOptionClicked(AllInWebViewShareOption shareOption);

    void onPageStart();

    void onPageFinish();
}
