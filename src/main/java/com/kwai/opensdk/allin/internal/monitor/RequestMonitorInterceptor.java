/*
 * Times every HTTP call that passes through this OkHttp interceptor and queues a record of it for
 * the monitor uploader. Each record carries a call id from a process-wide counter, the start time,
 * the encoded path, the HTTP status and the elapsed milliseconds, plus the server address when a
 * connection is known. Recording happens in finally, so a failed call is recorded too, with status
 * 0 and cost 0, before its error is rethrown as an IOException.
 */
package com.kwai.opensdk.allin.internal.monitor;

import android.content.ContentValues;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestMonitorInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Seeded with the current time in milliseconds, so ids are positive and keep growing within
     * one process; MonitorStorage's probe and batch deletes depend on that ordering.
     */
    private static final AtomicLong callIdCounter = new AtomicLong(System.currentTimeMillis());
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        String cmd = chain.request().url().encodedPath();
        long clientTimestamp;
        int statusCode = 0;
        long cost = 0;
        ContentValues value = new ContentValues();
        long callId = callIdCounter.getAndIncrement();
        clientTimestamp = System.currentTimeMillis();
        try {
            // nanoTime is monotonic, so wall-clock changes during the call do not distort cost.
            long t = System.nanoTime();
            response = chain.proceed(request);
            cost = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t);
            statusCode = response.code();
        } catch (Exception e) {
            Flog.d("monitor", "HTTP FAILED: " + e);
            throw new IOException(e);
        }finally {
            try {
                // URLEncoder also encodes slashes, so a path /a/monitor becomes %2Fa%2Fmonitor and
                // still ends in monitor.
                cmd = URLEncoder.encode(cmd, "UTF-8");
                // calls to the monitor endpoint itself are not recorded
                if (!cmd.endsWith("monitor")) {
                    value.put("call_id", callId);
                    value.put("clientTimestamp", clientTimestamp);
                    value.put("cmd", cmd);
                    value.put("errorCode", statusCode);
                    value.put("cost", cost);
                    // chain.connection() is null when this runs as an application interceptor;
                    // remoteip is then stored as an empty string.
                    if (chain != null && chain.connection() != null && chain.connection().socket() != null
                            && chain.connection().socket().getInetAddress() != null) {
                        value.put("remoteip", chain.connection().socket().getInetAddress().getHostAddress());
                    } else {
                        value.put("remoteip", "");
                    }
                    MonitorUploader.enqueue(value);
                }
            } catch (Exception e) {

            }
        }
        return response;
    }
}
