package com.kwai.opensdk.allin.internal.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            seen.add(exchange.getRequestURI().toString() + " " + exchange.getRequestHeaders().getFirst("allin_sdk_version"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void buildUrlAppendsEncodedParamsToQueryBase() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", null);
        assertEquals("h/v?app_id=", OkHttpManager.buildUrl("h/v?", params));
        params.put("app_id", "a b&c");
        assertEquals("h/v?app_id=a%20b%26c", OkHttpManager.buildUrl("h/v?", params));
    }

    @Test
    public void uploadClientSendsEntityParamsAndReportsProgress() throws Exception {
        Map<String, String> entity = new HashMap<>();
        entity.put("game_id", "g1");
        entity.put("game_token", null);
        final long[] progress = new long[2];
        final boolean[] done = new boolean[1];
        RequestBody body = new OkHttpManager.ProgressRequestBody(
                RequestBody.create(MediaType.parse("text/plain"), "0123456789"),
                new OkHttpManager.UploadListener() {
                    @Override
                    public void onComplete(String first, String second) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onResponseProgress(long written, long total, boolean isDone) {
                        progress[0] = written;
                        progress[1] = total;
                        done[0] = isDone;
                    }
                });
        Request request = OkHttpManager.getDefaultRequestBuild().url(base + "/game/upload?app_id=x").post(body).build();
        try (Response response = OkHttpManager.getOkHttpClient(entity).newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
        // null values are left out; default headers travel with every request
        assertEquals("/game/upload?app_id=x&game_id=g1 1.9.8", seen.get(0));
        assertEquals(10, progress[0]);
        assertEquals(10, progress[1]);
        assertTrue(done[0]);
    }
}
