package com.kwai.opensdk.allin.internal.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.kwai.opensdk.allin.R;
import com.kwai.opensdk.allin.client.model.AccountModel;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.activity.AllInWebViewActivity;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The two handlers that upload files (a picked image, the SDK's logs) to the upload endpoint, here
 * a local server that names the stored file after the uploaded part.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeUploadTest {
    /** The gallery's media provider: one picked image, by its file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private HttpServer server;
    private String host;
    private AccountModel signedIn;
    private final List<String> uploads = new ArrayList<>();
    private final CountDownLatch answer = new CountDownLatch(1);
    private String reply;
    private Application app;
    private AllInWebViewActivity page;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game/upload", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
            int at = body.indexOf("filename=\"") + 10;
            String name = body.substring(at, body.indexOf('"', at));
            uploads.add(exchange.getRequestURI().getQuery() + " " + name);
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] reply = (this.reply != null ? this.reply
                    : "{\"result\":1,\"cdnDomain\":\"http://cdn.test\",\"uri\":\"/files" + name + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        host = System.getProperty(Constant.HOST_PROPERTY);
        System.setProperty(Constant.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        app = RuntimeEnvironment.getApplication();
        GlobalData.setContext(app);
        signedIn = JsBridgeTest.account(UserPlugin.getInstance().getSdkUserId(), UserPlugin.getInstance().getSdkToken());
        UserPlugin.getInstance().saveAccount(JsBridgeTest.account("g-1", "t-1"));
        Intent intent = new Intent(app, AllInWebViewActivity.class)
                .putExtra("webview_url", "https://help.portal.example/feedback");
        page = Robolectric.buildActivity(AllInWebViewActivity.class, intent).setup().get();
        webView = page.findViewById(R.id.webview);
    }

    @After
    public void tearDown() {
        UserPlugin.getInstance().saveAccount(signedIn);
        // other tests' server stays in place for them
        if (host == null) {
            System.clearProperty(Constant.HOST_PROPERTY);
        } else {
            System.setProperty(Constant.HOST_PROPERTY, host);
        }
        server.stop(0);
    }

    private void bridge(String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, JsBridgeTest.request(url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastJs() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Lets the server answer, then waits for the callback that follows "in progress". */
    private String finalCallback() throws InterruptedException {
        String progress = lastJs();
        answer.countDown();
        for (int i = 0; i < 500 && progress.equals(lastJs()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return lastJs();
    }

    @Test
    public void uploadSendsThePickedImageCompressed() throws Exception {
        File picked = new File(app.getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        bridge("jsbridge://upload?callback=up&scale=0.5");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:up({\"result\":2})", lastJs());

        assertEquals("javascript:up({\"result\":1,\"fileUrl\":\"http:\\/\\/cdn.test\\/files\\/shottemp.jpg\"})",
                finalCallback());
        assertEquals("[app_id=" + DataUtil.getAppId() + "&game_token=t-1&game_id=g-1 /shottemp.jpg]", uploads.toString());
        // the compressed copy is removed, the picked image stays
        assertTrue(picked.exists() && !new File(app.getCacheDir(), "shottemp.jpg").exists());
    }

    @Test
    public void uploadAsksForStorageThenOpensThePickerOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge("jsbridge://upload?callback=up");
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void feedbackLogUploadsTheZippedLogs() throws Exception {
        File log = new File(DataUtil.getLogRootDir(app), "today.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("opened feedback".getBytes(StandardCharsets.UTF_8));
        }
        bridge("jsbridge://feedbackLog?callback=logs");
        assertEquals("javascript:logs({\"result\":2})", lastJs());
        assertEquals("javascript:logs({\"result\":1,\"fileUrl\":\"\\/files\\/log.zip\"})", finalCallback());
        assertEquals("[app_id=" + DataUtil.getAppId() + "&game_token=t-1&game_id=g-1 /log.zip]", uploads.toString());
    }

    @Test
    public void feedbackLogAnsweredWithoutJsonFails() throws Exception {
        reply = "busy";
        bridge("jsbridge://feedbackLog?callback=logs");
        assertTrue(finalCallback().startsWith("javascript:logs({\"result\":9003,"));
    }
}
