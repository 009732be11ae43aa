package com.kwai.opensdk.allin.internal.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.Code;
import com.kwai.opensdk.allin.internal.AllInSdkFacade;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.monitor.RequestMonitorInterceptor;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Shared HTTP client of the SDK. Every request it sends is recorded by the request monitor, and
 * every request builder it hands out carries the SDK's default headers.
 */
public class OkHttpManager {
    private static final String TAG = "OkHttpManager";
    private static OkHttpClient sClient;

    private static synchronized OkHttpClient getBaseClient() {
        if (sClient == null) {
            // A network interceptor, so the monitor sees the connection and records the remote ip.
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new RequestMonitorInterceptor())
                    .build();
        }
        return sClient;
    }

    /**
     * With params, each request of the returned client also carries them as query parameters;
     * null values are left out.
     */
    public static OkHttpClient getOkHttpClient(final Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return getBaseClient();
        }
        return getBaseClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl.Builder url = request.url().newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        url.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                return chain.proceed(request.newBuilder().url(url.build()).build());
            }
        }).build();
    }

    /**
     * A new builder on each call, with the default headers set.
     */
    public static Request.Builder getDefaultRequestBuild() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : getDefaultHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * SDK version, app id and channel; empty values are left out.
     */
    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("allin_sdk_version", Code.VERSION);
        String appId = DataUtil.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            headers.put("app_id", appId);
        }
        String channel = AllInSdkFacade.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            headers.put("channel", channel);
        }
        return headers;
    }

    /**
     * Appends the params, URL-encoded, to a base URL that already ends in "?" or "&"; null values
     * are sent empty.
     */
    public static String buildUrl(String baseUrl, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(baseUrl);
        if (params != null) {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    builder.append('&');
                }
                first = false;
                builder.append(Uri.encode(entry.getKey())).append('=');
                if (entry.getValue() != null) {
                    builder.append(Uri.encode(entry.getValue()));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Passes the results to the wrapped callback as they are, logging failures under the tag. An
     * exception of the wrapped callback is logged rather than left to kill the network thread.
     */
    public static class OkHttpCallBack implements Callback {
        private final String tag;
        private final Callback callback;

        public OkHttpCallBack(String tag, Callback callback) {
            this.tag = tag;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Flog.e(tag, "request fail: " + e.getMessage());
            try {
                callback.onFailure(call, e);
            } catch (Exception ex) {
                Flog.e(tag, ex.getMessage());
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                callback.onResponse(call, response);
            } catch (Exception ex) {
                Flog.e(tag, ex.getMessage());
            }
        }
    }

    /**
     * Wraps a request body and tells the listener how many bytes are written as the body is sent.
     */
    public static class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final UploadListener listener;

        public ProgressRequestBody(RequestBody requestBody, UploadListener listener) {
            this.requestBody = requestBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (listener != null) {
                        listener.onResponseProgress(written, total, written == total);
                    }
                }
            });
            requestBody.writeTo(counting);
            counting.flush();
        }
    }

    public interface UploadListener {
        void onComplete(String first, String second);

        void onError(int code, String msg);

        void onResponseProgress(long written, long total, boolean done);
    }
}
