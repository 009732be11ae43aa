package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.MimeTypeMap;

import com.kwai.opensdk.allin.internal.manager.LogReportManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LogUploadTest extends TaskTestBase {

    @Before
    public void knowZipFiles() {
        // as on a device, the platform knows the zip type
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("zip", "application/zip");
    }

    @Test
    public void serverOrderedUploadZipsBothLogFoldersAndPostsTheAddress() throws IOException {
        Files.write(new File(DataUtil.getGameAppLogDir(app), "level.log").toPath(),
                "level 3 cleared".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(DataUtil.getSDKLogDir(app), "sdk.log").toPath(),
                "sdk started".getBytes(StandardCharsets.UTF_8));
        int saved = server.getSavedLogs().size();
        server.orderLogUpload(true);

        signIn("logger");
        await(() -> server.getSavedLogs().size() > saved);

        String uri = server.getSavedLogs().get(saved);
        List<String> entries = new ArrayList<>();
        String gameLog = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.getFile(uri)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
                if (entry.getName().endsWith("level.log")) {
                    gameLog = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertTrue(entries.toString(), entries.stream().anyMatch(e -> e.endsWith("sdk/sdk.log")));
        assertEquals("level 3 cleared", gameLog);
        // the order is done: nothing kept for retry, the zip removed
        await(() -> DataUtil.getSPValue("pref_key_log_report").isEmpty());
        assertFalse(new File(DataUtil.getRootDir(app), "log.zip").exists());
    }

    @Test
    public void uploadNeedsLogin() {
        List<String> heard = new CopyOnWriteArrayList<>();
        AllInSDKClient.logoff(userListener);
        awaitCalls(1);
        LogReportManager.uploadLogFile(new OkHttpManager.UploadListener() {
            @Override
            public void onComplete(String first, String second) {
                heard.add("complete");
            }

            @Override
            public void onError(int code, String msg) {
                heard.add("error " + code);
            }

            @Override
            public void onResponseProgress(long written, long total, boolean done) {
            }
        });
        await(() -> !heard.isEmpty());
        assertEquals("[error 9002]", heard.toString());
    }
}
