// Stand-in for the Azeroth middleware's API requester and its builder: posts a form over HTTPS to
// the host it is given and reads the JSON reply into the asked-for class. The system property
// "azeroth.api.server" (e.g. "http://127.0.0.1:8080") sends the requests there instead, since the
// hosts the code names are placeholders.
package com.kwai.middleware.azeroth.network;

import com.kwai.middleware.azeroth.utils.Callback;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AzerothApiRequester {

  public static final String SERVER_PROPERTY = "azeroth.api.server";

  private static final OkHttpClient CLIENT = new OkHttpClient();

  private final String mHost;

  AzerothApiRequester(String host) {
    mHost = host;
  }

  /**
   * Runs the request on the calling thread and then calls back on it; a failed call, an HTTP error
   * status or an unreadable reply goes to onFailure.
   */
  public <T> void doPostRequest(String path, Map<String, String> params, Class<T> clazz,
      Callback<T> callback) {
    FormBody.Builder form = new FormBody.Builder();
    for (Map.Entry<String, String> param : params.entrySet()) {
      if (param.getValue() != null) {
        form.add(param.getKey(), param.getValue());
      }
    }
    String server = System.getProperty(SERVER_PROPERTY, "https://" + mHost);
    Request request = new Request.Builder().url(server + path).post(form.build()).build();
    T result;
    try (Response response = CLIENT.newCall(request).execute()) {
      if (!response.isSuccessful()) {
        throw new IOException("HTTP " + response.code() + " from " + request.url());
      }
      result = CommonUtils.GSON.fromJson(response.body().string(), clazz);
      if (result == null) {
        throw new IOException("Empty reply from " + request.url());
      }
    } catch (Exception e) {
      callback.onFailure(e);
      return;
    }
    callback.onSuccess(result);
  }

  public static class Builder {
    private String mHost;

    public Builder(String sdkName) {
    }

    public Builder specialHost(String host) {
      mHost = host;
      return this;
    }

    public AzerothApiRequester build() {
      return new AzerothApiRequester(mHost);
    }
  }
}
