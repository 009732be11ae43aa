/*
 * Logs the result of the asynchronous device report that StatTask.uploadDeviceInfo sends. A
 * network failure or a non-2xx status is logged as an error, and the report is not retried.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DeviceReportCallback implements Callback {

    private StatTask owner;

    DeviceReportCallback(StatTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Flog.e("DeviceReportTask", " report fail" + e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // isSuccessful is true for status codes 200 through 299.
        if (response.isSuccessful()) {
            Flog.d("DeviceReportTask", "report success");
        } else {
            Flog.e("DeviceReportTask", " report fail" + response.code());
        }
    }
}
