package com.kwai.kanas.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.kuaishou.protobuf.log.stat.nano.ClientStat.ApiCostDetailStatEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.StatPackage;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LoggedCallTest {

  private final OkHttpClient client = new OkHttpClient();
  private HttpServer server;
  private String base;

  @Before
  public void startServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/ok", exchange -> reply(exchange, 200));
    server.createContext("/broken", exchange -> reply(exchange, 500));
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  @Test
  public void sampledSuccessIsReportedWithItsTimings() throws IOException {
    startKanas(1.0F);
    Map<String, Long> timings = new HashMap<>();
    timings.put("dns-time-cost", 7L);
    Request request = new Request.Builder().url(base + "/ok").header("X-REQUESTID", "r1")
        .tag(timings).build();

    try (Response response = new LoggedCall(client.newCall(request)).execute()) {
      assertEquals(200, response.code());
    }

    ApiCostDetailStatEvent event = onlyEvent();
    assertEquals(base + "/ok", event.url);
    assertEquals("127.0.0.1", event.host);
    assertEquals(200, event.httpCode);
    assertEquals(2, event.responseSize);
    assertEquals(7, event.dnsCost);
    assertEquals("r1", event.requestId);
    assertEquals(1.0F, event.ratio, 0);
  }

  @Test
  public void successOutsideTheSampleIsDroppedButAnErrorStatusIsAlwaysReported()
      throws IOException {
    startKanas(0F);
    new LoggedCall(client.newCall(new Request.Builder().url(base + "/ok").build())).execute()
        .close();
    assertTrue(Kanas.get().getStatEvents().isEmpty());

    new LoggedCall(client.newCall(new Request.Builder().url(base + "/broken").build())).execute()
        .close();
    ApiCostDetailStatEvent event = onlyEvent();
    assertEquals(500, event.httpCode);
    assertEquals(1.0F, event.ratio, 0);
  }

  @Test
  public void failedEnqueuedCallIsReportedBeforeTheCallbackRuns() throws Exception {
    startKanas(0F);
    int closedPort;
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    CountDownLatch failed = new CountDownLatch(1);
    AtomicReference<List<StatPackage>> seen = new AtomicReference<>();
    new LoggedCall(client.newCall(new Request.Builder()
        .url("http://127.0.0.1:" + closedPort + "/x").build())).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        seen.set(Kanas.get().getStatEvents());
        failed.countDown();
      }

      @Override public void onResponse(Call call, Response response) {
        fail("no server listens there");
      }
    });

    assertTrue(failed.await(10, TimeUnit.SECONDS));
    assertEquals(1, seen.get().size());
    ApiCostDetailStatEvent event = seen.get().get(0).apiCostDetailStatEvent;
    assertEquals(0, event.httpCode);
    assertTrue(event.errorMessage.contains("ConnectException"));
  }

  private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code)
      throws IOException {
    exchange.sendResponseHeaders(code, 2);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write("hi".getBytes());
    }
  }

  private static void startKanas(float ratio) {
    Kanas.get().startWithConfig(RuntimeEnvironment.getApplication(),
        KanasConfig.builder(RuntimeEnvironment.getApplication()).apiSuccessSampleRatio(ratio)
            .build());
  }

  private static ApiCostDetailStatEvent onlyEvent() {
    List<StatPackage> events = Kanas.get().getStatEvents();
    assertEquals(1, events.size());
    return events.get(0).apiCostDetailStatEvent;
  }
}
