/*
 * Wraps an OkHttp Call so each request it runs produces an API cost statistic, while cancel,
 * clone, request and the other Call methods forward to the wrapped call. execute and enqueue time
 * the call with SystemClock.elapsedRealtime and hand the response or IOException to recordResponse
 * or recordFailure, which fill the fields specific to each outcome. Both paths finish in
 * reportStat, which adds the shared fields and passes the event to Kanas, sampling HTTP 200
 * results.
 */
package com.kwai.kanas.network;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.nano.ClientStat.ApiCostDetailStatEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.StatPackage;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.device.StringUtils;
import com.kwai.kanas.device.Preconditions;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Timeout;

public class LoggedCall implements Call {

  /**
   * One generator is shared by all instances and is used only for success sampling.
   */
  private static final Random random = new Random();
  public final Call mRawCall;

  public LoggedCall(Call call) {
    mRawCall = call;
  }

  @Override
  public Response execute() throws IOException {
    // Taken before the blocking call so totalCost covers the whole round trip; elapsedRealtime is
    // monotonic and unaffected by wall-clock changes.
    long startTime = SystemClock.elapsedRealtime();
    try {
      Response response = mRawCall.execute();
      long endTime = SystemClock.elapsedRealtime();
      recordResponse(response, startTime, endTime);
      return response;
    } catch (IOException e) {
      // Only IOException is recorded, and it is rethrown so callers see the same failure.
      long endTime = SystemClock.elapsedRealtime();
      recordFailure(e, startTime, endTime);
      throw e;
    }
  }

  @Override
  public void enqueue(@NonNull Callback callback) {
    // Captured at enqueue time, so totalCost also includes any time the call waits in the
    // dispatcher queue.
    long startTime = SystemClock.elapsedRealtime();

    mRawCall.enqueue(new Callback() {
      @Override
      public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        long endTime = SystemClock.elapsedRealtime();
        // The stat is recorded before the caller's callback runs, on whatever thread OkHttp
        // delivers the result on.
        recordResponse(response, startTime, endTime);
        callback.onResponse(call, response);
      }

      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
        long endTime = SystemClock.elapsedRealtime();
        recordFailure(e, startTime, endTime);
        callback.onFailure(call, e);
      }
    });
  }

  @Override
  public boolean isExecuted() {
    return mRawCall.isExecuted();
  }

  @Override
  public void cancel() {
    mRawCall.cancel();
  }

  @Override
  public boolean isCanceled() {
    return mRawCall.isCanceled();
  }

  @Override
  public Call clone() {
    // The clone is wrapped again so that calls made through clone() are still measured.
    return new LoggedCall(mRawCall.clone());
  }

  @Override
  public Request request() {
    return mRawCall.request();
  }

  @Override
  public Timeout timeout() {
    return mRawCall.timeout();
  }

  private void recordResponse(Response response, long startTime, long endTime) {
    // In OkHttp the response carries the final request sent, so the URL, host and timing tags are
    // read from it.
    Request request = response.request();

    ApiCostDetailStatEvent apiCostDetailStatEvent = new ApiCostDetailStatEvent();
    apiCostDetailStatEvent.url = request.url().toString();
    apiCostDetailStatEvent.host = request.url().host();
    apiCostDetailStatEvent.httpCode = response.code();
    apiCostDetailStatEvent.errorCode = 0;
    // Timing values come from a Map stored as the request tag; a missing key, or a tag that is not
    // a Map, yields 0. For example, with no dns-time-cost entry, dnsCost is 0.
    apiCostDetailStatEvent.requestCost = Preconditions.firstNonNull(RequestTags.getTag(request, "request-time-cost"), 0L);
    apiCostDetailStatEvent.dnsStart = Preconditions.firstNonNull(RequestTags.getTag(request, "dns-time-start"), 0L);
    apiCostDetailStatEvent.dnsCost = Preconditions.firstNonNull(RequestTags.getTag(request, "dns-time-cost"), 0L);
    apiCostDetailStatEvent.connectEstablishStart = Preconditions.firstNonNull(RequestTags.getTag(request, "connect-time-start"), 0L);
    apiCostDetailStatEvent.connectEstablishCost = Preconditions.firstNonNull(RequestTags.getTag(request, "connect-time-cost"), 0L);
    apiCostDetailStatEvent.requestStart = Preconditions.firstNonNull(RequestTags.getTag(request, "request-time-start"), 0L);
    apiCostDetailStatEvent.responseStart = Preconditions.firstNonNull(RequestTags.getTag(request, "response-time-start"), 0L);

    apiCostDetailStatEvent.responseSize = 0;
    ResponseBody responseBody = response.body();
    if (responseBody != null) {
      apiCostDetailStatEvent.responseSize = responseBody.contentLength();
    }
    // contentLength() returns -1 when the length is unknown
    if (apiCostDetailStatEvent.responseSize == -1) {
      apiCostDetailStatEvent.responseSize = 0;
    }
    // An absent Connection header becomes an empty string, so keepAlive is false rather than a
    // NullPointerException being thrown.
    apiCostDetailStatEvent.keepAlive = StringUtils.nullToEmpty(response.header("connection")).contains("keep-alive");
    // For example, responseStart 1000 and endTime 1250 give a responseCost of 250.
    apiCostDetailStatEvent.responseCost = endTime - apiCostDetailStatEvent.responseStart;

    reportStat(request, startTime, endTime, apiCostDetailStatEvent);
  }

  private void recordFailure(Exception e, long startTime, long endTime) {
    ApiCostDetailStatEvent apiCostDetailStatEvent = new ApiCostDetailStatEvent();
    // No response exists here, so the wrapped call's request is used; httpCode 0 means reportStat
    // always sends the failure without sampling.
    Request request = request();
    apiCostDetailStatEvent.url = request.url().toString();
    apiCostDetailStatEvent.host = request.url().host();
    apiCostDetailStatEvent.httpCode = 0;
    apiCostDetailStatEvent.errorMessage = Log.getStackTraceString(e);

    apiCostDetailStatEvent.responseSize = 0;
    apiCostDetailStatEvent.keepAlive = false;

    reportStat(request, startTime, endTime, apiCostDetailStatEvent);
  }

  /**
   * Fills the fields common to success and failure, then submits the event.
   */
  private void reportStat(Request request, long startTime, long endTime, ApiCostDetailStatEvent apiCostDetailStatEvent) {
    apiCostDetailStatEvent.errorDomain = "";
    RequestBody body = request.body();
    if (body != null) {
      try {
        // If reading the body length throws, requestSize keeps its default and reporting
        // continues.
        apiCostDetailStatEvent.requestSize = body.contentLength();
      } catch (IOException e) {
      }
    }

    apiCostDetailStatEvent.waitingResponseCost = 0;

    // For example, startTime 5000 and endTime 5320 give a totalCost of 320 ms.
    apiCostDetailStatEvent.totalCost = endTime - startTime;
    apiCostDetailStatEvent.proxyUsed = false;
    apiCostDetailStatEvent.requestId = StringUtils.nullToEmpty(request.header("X-REQUESTID"));
    apiCostDetailStatEvent.xKslogid = StringUtils.nullToEmpty(request.header("X-KSLOGID"));

    StatPackage statPackage = new StatPackage();
    statPackage.apiCostDetailStatEvent = apiCostDetailStatEvent;
    // successful calls are sampled, failures are always reported
    if (apiCostDetailStatEvent.httpCode == HttpURLConnection.HTTP_OK) {
      float ratio = Kanas.get().getConfig().apiSuccessSampleRatio();
      // nextFloat returns a value in [0, 1), so a ratio of 0.1 keeps about one success in ten and
      // a ratio of 1.0 keeps them all; the ratio is stored in the event with it.
      if (random.nextFloat() <= ratio) {
        statPackage.apiCostDetailStatEvent.ratio = ratio;
        Kanas.get().addStatEvent(statPackage);
      }
    } else {
      // Every other code, including 204, redirects and the 0 set for failures, is always sent with
      // ratio 1.
      statPackage.apiCostDetailStatEvent.ratio = 1;
      Kanas.get().addStatEvent(statPackage);
    }
  }
}
