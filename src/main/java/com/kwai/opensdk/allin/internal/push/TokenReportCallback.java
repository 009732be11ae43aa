/*
 * Receives the response to the token upload from PushImpl.reportToken and logs the body on a
 * successful status. Network failures are ignored, so nothing here retries the upload.
 */
package com.kwai.opensdk.allin.internal.push;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class TokenReportCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            Flog.d("push ", " report success" + body);
        }
    }
}
