package com.kuaishou.dfp;

import com.kuaishou.dfp.core.DfpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Local fingerprint server for tests on 127.0.0.1: answers the gid request with "G" + md5 of the
 * fingerprint it is sent, and keeps every request as "path body".
 */
public class DfpTestServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public DfpTestServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String text = body.toString(StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + text);
            byte[] out = new byte[0];
            if (path.equals("/egid")) {
                out = egidFor(text).getBytes(StandardCharsets.UTF_8);
            }
            if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty(DfpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static String egidFor(String fingerprint) {
        try {
            return new JSONObject().put("egid", "G" + DfpUtil.md5(fingerprint.getBytes(StandardCharsets.UTF_8))).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The singleton lives for the whole JVM; each test starts it as a fresh process would. */
    public static void resetSingleton() throws Exception {
        KWEGIDDFP d = KWEGIDDFP.instance();
        KWEGIDDFP.mIsInited.set(false);
        KWEGIDDFP.PROCESSALLOW = -1;
        KWEGIDDFP.mOAID = "KWE_NS";
        KWEGIDDFP.mAAID = "KWE_NS";
        d.mCb = new CountDownLatch(1);
        d.mPre = null;
        d.mCallBack = null;
        set(d, "mEgid", "");
        set(d, "mIsBack", new AtomicBoolean(false));
        set(d, "myReceiver", null);
        set(d, "mDidChanged", false);
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = KWEGIDDFP.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    public List<String> bodies(String path) {
        List<String> list = new CopyOnWriteArrayList<>();
        for (String r : requests) {
            if (r.startsWith(path + " ")) {
                list.add(r.substring(path.length() + 1));
            }
        }
        return list;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(DfpUtil.SERVER_PROPERTY);
    }
}
