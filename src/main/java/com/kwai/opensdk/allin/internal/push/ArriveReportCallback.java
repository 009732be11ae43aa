/*
 * Receives the response to the arrival or click reports that PushImpl.reportArrive posts, and logs
 * the body when the status is successful. Network failures are dropped silently.
 */
package com.kwai.opensdk.allin.internal.push;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class ArriveReportCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            Flog.d("push ", " report " + response.body().string());
        }
    }
}
