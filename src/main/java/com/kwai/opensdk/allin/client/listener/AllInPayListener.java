package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.client.model.PayResultModel;

/**
 * Result of a pay request.
 */
public interface AllInPayListener {
    void finish(PayResultModel payResultModel);

    void onError(int code, String msg);
}
