/*
 * Checks text for sensitive words against a remote service through OkHttp, in an asynchronous form
 * and a blocking form of isSensitiveWordImpl. Both build the same GET URL from the app id, the
 * URL-encoded text and an optional comma-joined biz list, then parse a successful body with
 * getTaboos. A failed or empty response becomes a result with code 1000, message "net error" and
 * no words. The constructor stores the new instance in the inherited sensitive field.
 */
package com.kwai.opensdk.allin.internal.sensitive;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.Sensitive;
import com.kwai.opensdk.allin.client.listener.SensitiveListener;
import com.kwai.opensdk.allin.client.model.SensitiveResult;
import com.kwai.opensdk.allin.client.model.Word;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SensitiveChecker extends Sensitive {
    public SensitiveChecker() {
        sensitive = this;
    }

    @Override
    protected void isSensitiveWordImpl(String text, List<String> biz, final SensitiveListener listener) {
        // String.valueOf turns a null text into "null" instead of throwing, and the one-argument
        // URLEncoder.encode uses the platform default charset. The biz entries are joined as
        // given, without encoding.
        String url = Constant.getSensitiveUrl() + "?app_id=" + DataUtil.getAppId() + "&input=" + URLEncoder.encode(String.valueOf(text));
        if (biz != null && biz.size() > 0) {
            url += "&biz=" + TextUtils.join(",", biz);
        }

        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().get().url(url);
        OkHttpManager.getOkHttpClient(null).newCall(builder.build()).enqueue(new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // Callbacks run on an OkHttp worker thread, so the listener runs there too. A
                // transport failure sets only the exception message; code and words keep their
                // defaults.
                if (listener != null) {
                    SensitiveResult sensitiveResult = new SensitiveResult();
                    sensitiveResult.msg = e.getMessage();
                    listener.OnResult(sensitiveResult);
                }
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    if (null == response || !response.isSuccessful() || null == response.body()) {
                        SensitiveResult result = new SensitiveResult();
                        result.code = 1000;
                        result.msg = "net error";
                        result.words = new Word[0];
                        listener.OnResult(result);
                    } else {
                        SensitiveResult result = getTaboos(response.body().string());
                        listener.OnResult(result);
                    }
                }
            }
        });
    }

    @Override
    protected SensitiveResult isSensitiveWordImpl(String text, List<String> biz) {
        // Unlike the asynchronous form, a null text throws here before any request is made.
        String url = Constant.getSensitiveUrl() + "?app_id=" + DataUtil.getAppId() + "&input=" + URLEncoder.encode(text);
        if (biz != null && biz.size() > 0) {
            url += "&biz=" + TextUtils.join(",", biz);
        }

        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().get().url(url);
        try {
            // Blocks the calling thread until the response arrives; an IOException falls through
            // to the net-error result below.
            Response response = OkHttpManager.getOkHttpClient(null).newCall(builder.build()).execute();

            if (null != response && response.isSuccessful() && null != response.body()) {
                return getTaboos(response.body().string());
            }
        } catch (IOException e) {
        }
        SensitiveResult result = new SensitiveResult();
        result.code = 1000;
        result.msg = "net error";
        result.words = new Word[0];
        return result;
    }
}
