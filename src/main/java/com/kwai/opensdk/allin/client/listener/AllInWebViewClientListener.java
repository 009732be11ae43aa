package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.client.AllInWebViewClient;
import com.kwai.opensdk.allin.client.enums.AllInWebViewShareOption;

/**
 * Page load and share events of an AllInWebViewClient.
 */
public interface AllInWebViewClientListener {
    void didClickWebViewShareOption(AllInWebViewClient client, AllInWebViewShareOption shareOption);

    void didStartLoad(AllInWebViewClient client);

    void didFinishLoad(AllInWebViewClient client);
}
