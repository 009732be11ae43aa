// Stand-in for the SDK's web services (the hosts in utils.Constant): a small HTTP server on
// 127.0.0.1. start() points every host at it through the Constant.HOST_PROPERTY system property
// (and the Azeroth middleware's and the fingerprint server's requests, when their own settings are unset).
// It answers from the requests it gets and what it holds (orders, game keys); other endpoints
// are added with on(path, endpoint). Unknown paths get 404.
package com.example.gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kuaishou.dfp.core.DfpUtil;
import com.kwai.middleware.azeroth.network.AzerothApiRequester;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeResponse;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class GameServer {
    /** Answers one request from its query and form parameters (and the caller's address under "remote_ip"); null = 404. */
    public interface Endpoint {
        String answer(Map<String, String> params) throws Exception;
    }

    private static final String[] SIGNED = {"app_id", "channel_id", "game_id", "role_id", "role_name",
            "role_level", "server_id", "server_name", "product_id", "product_name", "product_desc",
            "money", "currency_type", "notify_url", "user_ip", "extension"};
    private static final int UNPAID = 1;
    private static final int PAID = 2;

    private static GameServer instance;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Integer> orders = new ConcurrentHashMap<>();
    private final Map<String, PublicKey> gameKeys = new ConcurrentHashMap<>();
    private final AtomicInteger orderNo = new AtomicInteger();
    private final Map<String, JsonObject> pushTokens = new ConcurrentHashMap<>();
    private final List<String> pushAcks = new CopyOnWriteArrayList<>();

    public static synchronized GameServer start() {
        if (instance == null) {
            try {
                instance = new GameServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String url = "http://127.0.0.1:" + instance.server.getAddress().getPort();
        System.setProperty(Constant.HOST_PROPERTY, url);
        // the middleware the SDK starts and the fingerprint code have their own host settings; unset, they go here too
        for (String property : new String[]{AzerothApiRequester.SERVER_PROPERTY, DfpUtil.SERVER_PROPERTY}) {
            if (System.getProperty(property) == null) {
                System.setProperty(property, url);
            }
        }
        return instance;
    }

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        on("/api/order", this::order);
        on("/api/order/query", this::orderQuery);
        on("/game/user_info", this::userInfo);
        on("/rest/w/game/center/pay/ip", p -> "\"" + p.get("remote_ip") + "\"");
        // game update: latest version of the app, and its package files
        on("/app/channel/version", this::appVersion);
        server.createContext(FILES, this::file);
        // server-driven tasks: options, ad, A/B config, status heartbeat, log upload, feedback, sensitive words
        on("/game/options", p -> result(options));
        on("/app/ad/drift", p -> adConfig.size() == 0 ? reply(0, "no ad", null) : result(adConfig));
        on("/game/abtest/client_conf/all", this::abConfig);
        on("/game/user-status", this::userStatus);
        withBody("/game/upload", this::upload);
        withBody("/game/log", this::saveLog);
        on("/game/feedback/has-new", p -> result(feedback));
        on("/game/sensitive/filter/client", this::sensitiveFilter);
        // push
        on("/game/push/register", this::pushRegister);
        on("/game/push/ack_arrive", p -> pushAck("ack_arrive", p));
        on("/game/push/ack_click", p -> pushAck("ack_click", p));
        // logging and reports: device report, identifier upload, purchase behaviour, request-cost monitor
        on("/game/report", p -> keep(deviceReports, p));
        on("/app/ad/active", p -> refuseActivations ? null : keep(activations, p));
        on("/app/ad/action/pay", p -> keep(payActions, p));
        on("/rest/gamecloud/gw/monitor", this::monitor);
        // device fingerprint: gid request, stage / event / env and risk reports, clock (HEAD)
        for (String path : new String[]{"/egid", "/stage", "/event", "/report", "/time"}) {
            on(path, p -> fingerprint(path, p.getOrDefault("body", "")));
        }
        // the middleware's SDK-upgrade check
        on("/rest/client/middleware/sdkcheck", this::sdkCheck);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The game's public key, as its developer registers it; orders for that app must be signed with it. Null removes it. */
    public void setGameKey(String appId, PublicKey key) {
        if (key == null) {
            gameKeys.remove(appId);
        } else {
            gameKeys.put(appId, key);
        }
    }

    /** The channel's payment notice for an order. */
    public void setPaid(String tradeNo) {
        if (tradeNo != null && orders.containsKey(tradeNo)) {
            orders.put(tradeNo, PAID);
        }
    }

    private String order(Map<String, String> p) throws Exception {
        PublicKey key = gameKeys.get(p.get("app_id"));
        if (key != null && !verify(key, p)) {
            return reply(3015, "sign error", null);
        }
        String tradeNo = "T" + orderNo.incrementAndGet();
        orders.put(tradeNo, UNPAID);
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("product_id", p.get("product_id"));
        biz.addProperty("money", p.get("money"));
        JsonObject data = new JsonObject();
        data.addProperty("biz_content", biz.toString());
        return reply(1, "ok", data.toString());
    }

    private String orderQuery(Map<String, String> p) {
        Integer status = orders.get(String.valueOf(p.get("allin_trade_no")));
        if (status == null) {
            return reply(0, "no such order", null);
        }
        return reply(1, "ok", "{\"status\":" + status + "}");
    }

    // ---- logging and reports ----

    private final List<JsonObject> deviceReports = new CopyOnWriteArrayList<>();
    private final List<JsonObject> activations = new CopyOnWriteArrayList<>();
    private final List<JsonObject> payActions = new CopyOnWriteArrayList<>();
    private final List<JsonObject> monitorInfos = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> fingerprints = new ConcurrentHashMap<>();
    private volatile List<SdkUpgradeInfo> latestSdks = Collections.emptyList();
    private volatile boolean refuseActivations;

    /** Device reports received: the JSON body sent, with the app_id of the query added. */
    public List<JsonObject> deviceReports() {
        return new ArrayList<>(deviceReports);
    }

    /** Identifier uploads received (hashed imei and oaid), with their app_id. */
    public List<JsonObject> activations() {
        return new ArrayList<>(activations);
    }

    /** Purchase-behaviour reports received, with their app_id. */
    public List<JsonObject> payActions() {
        return new ArrayList<>(payActions);
    }

    /** Request-cost records received, each with the device fields of the upload it came in. */
    public List<JsonObject> monitorInfos() {
        return new ArrayList<>(monitorInfos);
    }

    /** While set, identifier uploads are not found (404). */
    public void setRefuseActivations(boolean refuse) {
        refuseActivations = refuse;
    }

    private static String keep(List<JsonObject> into, Map<String, String> p) {
        JsonObject body = p.get("body") == null ? new JsonObject() : JsonParser.parseString(p.get("body")).getAsJsonObject();
        body.addProperty("app_id", p.get("app_id"));
        into.add(body);
        return "{\"result\":1}";
    }

    /** The bodies the fingerprint code sent to path ("/egid", "/stage", "/event", "/report"), oldest first. */
    public List<String> fingerprints(String path) {
        return new ArrayList<>(fingerprints.getOrDefault(path, Collections.emptyList()));
    }

    /** The gid the server answers for a fingerprint: "G" and the fingerprint's md5. */
    public static String gidFor(String fingerprint) {
        return "G" + DfpUtil.md5(fingerprint.getBytes(StandardCharsets.UTF_8));
    }

    private String fingerprint(String path, String body) {
        fingerprints.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        if (!path.equals("/egid")) {
            return "";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("egid", gidFor(body));
        return answer.toString();
    }

    /** The latest versions of SDKs, which the SDK check answers to clients that name them; none by default. */
    public void setLatestSdks(SdkUpgradeInfo... sdks) {
        latestSdks = Arrays.asList(sdks);
    }

    private String sdkCheck(Map<String, String> p) {
        List<String> named = new ArrayList<>();
        for (JsonElement sdk : JsonParser.parseString(p.get("sdkinfo")).getAsJsonArray()) {
            named.add(sdk.getAsJsonObject().get("name").getAsString());
        }
        SdkUpgradeResponse answer = new SdkUpgradeResponse();
        answer.mUpgradeInfoList = new ArrayList<>();
        for (SdkUpgradeInfo sdk : latestSdks) {
            if (named.contains(sdk.mSdkName)) {
                answer.mUpgradeInfoList.add(sdk);
            }
        }
        return GSON.toJson(answer);
    }

    private String monitor(Map<String, String> p) {
        JsonObject upload = JsonParser.parseString(p.get("body")).getAsJsonObject();
        JsonArray infos = upload.remove("monitorInfos").getAsJsonArray();
        for (JsonElement info : infos) {
            JsonObject record = info.getAsJsonObject();
            for (Map.Entry<String, JsonElement> device : upload.entrySet()) {
                record.add(device.getKey(), device.getValue());
            }
            monitorInfos.add(record);
        }
        return "{\"status\":0}";
    }

    private String userInfo(Map<String, String> p) {
        String gameId = p.get("game_id");
        String token = p.get("game_token");
        if (isEmpty(gameId) || isEmpty(token) || "null".equals(token)) {
            return null;
        }
        JsonObject user = new JsonObject();
        user.addProperty("game_id", gameId);
        user.addProperty("uid", gameId.hashCode() & 0xffff);
        user.addProperty("user_name", gameId);
        user.addProperty("anonymous", false);
        user.addProperty("certificated", true);
        user.addProperty("adult", true);
        user.addProperty("status", 0);
        return user.toString();
    }

    // ---- game update ----

    private static final String FILES = "/app/channel/file/";
    private final Map<String, byte[]> appFiles = new ConcurrentHashMap<>();
    private volatile JsonObject latestApp;

    /**
     * Publishes a version of the app (which the version query then answers with) and its package
     * file; force marks it as a required update.
     */
    public void publishApp(String packageName, int versionCode, String versionName, boolean force, byte[] apk)
            throws Exception {
        String name = packageName + "-" + versionCode + ".apk";
        appFiles.put(name, apk);
        JsonObject app = new JsonObject();
        app.addProperty("package", packageName);
        app.addProperty("latest_version_code", versionCode);
        app.addProperty("latest_version_name", versionName);
        app.addProperty("force_update", force);
        app.addProperty("file", name);
        app.addProperty("file_size", apk.length);
        app.addProperty("checksum", String.format("%032x",
                new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(apk))));
        latestApp = app;
    }

    /** Takes a published package file down again (its version is still answered). */
    public void removeFile(String packageName, int versionCode) {
        appFiles.remove(packageName + "-" + versionCode + ".apk");
    }

    /** Withdraws the published version and its files. */
    public void withdrawApp() {
        latestApp = null;
        appFiles.clear();
    }

    private String appVersion(Map<String, String> p) {
        JsonObject app = latestApp;
        if (app == null) {
            return reply(0, "no version", null);
        }
        JsonObject answer = app.deepCopy();
        answer.remove("file");
        answer.addProperty("result", 1);
        answer.addProperty("description", "");
        answer.addProperty("download_url", System.getProperty(Constant.HOST_PROPERTY) + FILES + app.get("file").getAsString());
        return answer.toString();
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] bytes = appFiles.get(exchange.getRequestURI().getPath().substring(FILES.length()));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- server-driven tasks ----

    /** A request body endpoint: query parameters plus the raw body and its content type. */
    interface BodyEndpoint {
        String answer(Map<String, String> params, String contentType, byte[] body) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private final JsonObject options = new JsonObject();
    private final JsonObject adConfig = new JsonObject();
    private final JsonObject abTests = new JsonObject();
    private final JsonObject actions = new JsonObject();
    private final JsonObject feedback = new JsonObject();
    private final List<String> sensitiveWords = new ArrayList<>();
    private final List<String> heartbeats = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> savedLogs = new CopyOnWriteArrayList<>();
    private volatile long statusInterval;

    /** The game's option in the developer console (global config). */
    public synchronized void setOption(String key, Object value) {
        options.add(key, GSON.toJsonTree(value));
    }

    /** The game's ad settings: product, type priority and drift settings per type. */
    public synchronized void setAdConfig(int product, List<Integer> priority, JsonObject drift) {
        adConfig.addProperty("ad_product", product);
        adConfig.add("ad_priority", GSON.toJsonTree(priority));
        adConfig.addProperty("ad_drift", drift.toString());
    }

    /** An A/B test key of the game, with its value and how the client applies it. */
    public synchronized void setAbTest(String key, Object value, int policy) {
        JsonObject entry = new JsonObject();
        entry.add("value", GSON.toJsonTree(value));
        entry.addProperty("policy", policy);
        abTests.add(key, entry);
    }

    /** How often clients are to send their status, in ms (0 = the client's own period). */
    public void setStatusInterval(long ms) {
        statusInterval = ms;
    }

    /** The player's anti-addiction state, sent with each status answer. */
    public synchronized void setAddiction(int status, boolean canClose, String message) {
        JsonObject addiction = new JsonObject();
        addiction.addProperty("status", status);
        addiction.addProperty("canClose", canClose);
        addiction.addProperty("message", message);
        addiction.addProperty("anonymous", false);
        actions.add("addiction", addiction);
    }

    /** Asks clients for their logs with the next status answer, until a log is saved. */
    public synchronized void orderLogUpload(boolean force) {
        JsonObject order = new JsonObject();
        order.addProperty("need_upload", true);
        order.addProperty("force_upload", force);
        actions.add("upload_log", order);
    }

    /** Customer service answers the player's feedback. */
    public synchronized void replyToFeedback(boolean hasNew) {
        feedback.addProperty("has_new", hasNew);
    }

    public synchronized void addSensitiveWord(String word) {
        sensitiveWords.add(word);
    }

    /** The type of each status request so far ("" when none was given). */
    public List<String> getHeartbeats() {
        return heartbeats;
    }

    /** Uploaded files by address. */
    public byte[] getFile(String uri) {
        return files.get(uri);
    }

    /** Addresses of the log files clients reported. */
    public List<String> getSavedLogs() {
        return savedLogs;
    }

    private synchronized String abConfig(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.add("config", abTests.deepCopy());
        return answer.toString();
    }

    private synchronized String userStatus(Map<String, String> p) {
        heartbeats.add(p.containsKey("type") ? p.get("type") : "");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("interval", statusInterval);
        answer.add("actions", actions.deepCopy());
        return answer.toString();
    }

    private String upload(Map<String, String> p, String type, byte[] body) {
        if (type == null || !type.startsWith("multipart/form-data") || isEmpty(p.get("game_id")) || isEmpty(p.get("game_token"))) {
            return uploadReply(0, "bad upload", null);
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf(boundary);
        int head = text.indexOf("\r\n\r\n", part);
        int end = text.indexOf("\r\n" + boundary, head);
        String disposition = text.substring(part, head);
        int name = disposition.indexOf("filename=\"");
        if (part < 0 || head < 0 || end < 0 || name < 0) {
            return uploadReply(0, "no file part", null);
        }
        String fileName = disposition.substring(name + 10, disposition.indexOf('"', name + 10));
        String uri = "/files/" + p.get("game_id") + "/" + (files.size() + 1) + "/" + fileName.replace("/", "");
        files.put(uri, text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        return uploadReply(1, "", uri);
    }

    private String uploadReply(int result, String error, String uri) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("error_msg", error);
        if (uri != null) {
            answer.addProperty("cdnDomain", System.getProperty(Constant.HOST_PROPERTY));
            answer.addProperty("uri", uri);
        }
        return answer.toString();
    }

    private synchronized String saveLog(Map<String, String> p, String type, byte[] body) {
        String path = JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                .getAsJsonObject().get("log_file_path").getAsString();
        if (!files.containsKey(path)) {
            return "{\"result\":0}";
        }
        savedLogs.add(path);
        actions.remove("upload_log");
        return "{\"result\":1}";
    }

    private synchronized String sensitiveFilter(Map<String, String> p) {
        String input = String.valueOf(p.get("input"));
        JsonArray words = new JsonArray();
        for (String word : sensitiveWords) {
            for (int at = input.indexOf(word); at >= 0; at = input.indexOf(word, at + word.length())) {
                JsonObject found = new JsonObject();
                found.addProperty("text", word);
                found.addProperty("length", word.length());
                found.addProperty("startIndex", at);
                found.addProperty("action", "replace");
                words.add(found);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("words", words);
        return answer.toString();
    }

    private synchronized String result(JsonObject held) {
        JsonObject answer = held.deepCopy();
        answer.addProperty("result", 1);
        return answer.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void withBody(String path, BodyEndpoint endpoint) {
        server.createContext(path, exchange -> {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String body;
            try {
                body = endpoint.answer(params, exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            } catch (Exception e) {
                body = reply(500, String.valueOf(e), null);
            }
            send(exchange, body);
        });
    }

    /** Push tokens a signed-in user's device reported, by channel type; null if none. */
    public JsonObject pushTokens(String gameId) {
        return pushTokens.get(gameId);
    }

    /** Push acks received, as "ack_arrive <callback>" / "ack_click <callback>", oldest first. */
    public List<String> pushAcks() {
        return pushAcks;
    }

    private String pushRegister(Map<String, String> p) {
        String gameId = p.get("game_id");
        String token = p.get("game_token");
        if (isEmpty(gameId) || isEmpty(token) || p.get("body") == null) {
            return reply(0, "bad request", null);
        }
        JsonObject body = JsonParser.parseString(p.get("body")).getAsJsonObject();
        JsonObject tokens = pushTokens.computeIfAbsent(gameId, k -> new JsonObject());
        for (Map.Entry<String, com.google.gson.JsonElement> e : body.getAsJsonObject("token").entrySet()) {
            tokens.add(e.getKey(), e.getValue());
        }
        return reply(1, "ok", null);
    }

    private String pushAck(String kind, Map<String, String> p) {
        if (p.get("body") == null) {
            return reply(0, "bad request", null);
        }
        JsonObject body = JsonParser.parseString(p.get("body")).getAsJsonObject();
        pushAcks.add(kind + " " + body.get("callback").getAsString());
        return reply(1, "ok", null);
    }

    private static boolean verify(PublicKey key, Map<String, String> p) throws Exception {
        List<String> pairs = new ArrayList<>();
        for (String name : SIGNED) {
            String value = p.get(name);
            if (value != null && !value.isEmpty()) {
                pairs.add(name + "=" + value);
            }
        }
        Collections.sort(pairs);
        Signature signature = Signature.getInstance("SHA512withRSA");
        signature.initVerify(key);
        signature.update(String.join("&", pairs).getBytes(StandardCharsets.UTF_8));
        String sign = p.get("sign");
        return sign != null && signature.verify(Base64.getMimeDecoder().decode(sign));
    }

    private static String reply(int code, String message, String data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        if (data != null) {
            json.addProperty("data", data);
        }
        return json.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("application/json")) {
            // a JSON body is handed to the endpoint whole, under "body"
            params.put("body", new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }
        params.put("remote_ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        String body = null;
        try {
            body = endpoint == null ? null : endpoint.answer(params);
        } catch (Exception e) {
            body = reply(500, String.valueOf(e), null);
        }
        send(exchange, body);
    }

    /** A JSON answer, or 404 for none; a HEAD request gets the status alone. */
    private static void send(HttpExchange exchange, String body) throws IOException {
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(body == null ? 404 : 200, -1);
            exchange.close();
            return;
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
