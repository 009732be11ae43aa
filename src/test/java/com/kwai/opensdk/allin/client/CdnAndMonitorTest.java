package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.kanas.Kanas;
import com.kwai.opensdk.allin.client.enums.DownloadResourceType;
import com.kwai.opensdk.allin.client.enums.DownloadStatusType;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.monitor.MonitorProvider;
import com.kwai.opensdk.allin.internal.monitor.MonitorUploader;
import com.kwai.opensdk.allin.internal.task.CrashTask;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** CDN download report and request-cost monitor, from the game's start. */
public class CdnAndMonitorTest extends SdkTestBase {
    static final long MB = 1024 * 1024;

    static List<JsonObject> cdnReports() {
        List<JsonObject> found = new ArrayList<>();
        for (Pair<String, String> event : Kanas.get().getCustomStatEvents()) {
            if ("allin_sdk_cdn_download".equals(event.first)) {
                found.add(JsonParser.parseString(event.second).getAsJsonObject());
            }
        }
        return found;
    }

    static void download(String key, DownloadStatusType status, long downloaded) {
        AllInSDKClient.onCDNResourceDownloadReport(key, "https://cdn.example/" + key, "cdn.example", "10.0.0.8",
                status, "", 40, DownloadResourceType.RESOURCE, downloaded, 20 * MB, 20 * MB, 0, "");
    }

    static JsonObject saved() {
        String stat = DataUtil.getCDNDownloadedStatistic();
        return stat.isEmpty() ? new JsonObject() : JsonParser.parseString(stat).getAsJsonObject();
    }

    @Test
    public void downloadProgressIsSavedEveryFiveMbAndTheEndReported() {
        download("map.pak", DownloadStatusType.DOWNLOADING, 4 * MB);
        download("map.pak", DownloadStatusType.DOWNLOADING, 6 * MB);
        await(() -> saved().has("map.pak"));
        JsonObject progress = JsonParser.parseString(saved().get("map.pak").getAsString()).getAsJsonObject();
        assertEquals(6 * MB, progress.get("downloaded_size").getAsLong());
        // saved as cancelled, for when the game ends before the download does
        assertEquals("CANCELLED", progress.get("load_status").getAsString());

        int before = cdnReports().size();
        download("map.pak", DownloadStatusType.CANCELLED, 9 * MB);
        await(() -> cdnReports().size() > before && !saved().has("map.pak"));
        JsonObject report = cdnReports().get(before);
        assertEquals(9 * MB, report.get("downloaded_size").getAsLong());
        assertEquals("RESOURCE", report.get("resource_type").getAsString());
        assertEquals("game_platform", report.get("biz_name").getAsString());
    }

    @Test
    public void downloadsLeftByAnEarlierRunAreReportedOneEachAtStart() {
        download("a.pak", DownloadStatusType.DOWNLOADING, 5 * MB);
        download("b.pak", DownloadStatusType.DOWNLOADING, 7 * MB);
        await(() -> saved().has("a.pak") && saved().has("b.pak"));
        int before = cdnReports().size();
        for (TaskDespatchManager.Task task : TaskDespatchManager.getTasks()) {
            if (task instanceof CrashTask) {
                task.onAppStartMainProcess();
            }
        }
        // each download's own stat (every logger the SDK holds gets each report)
        Set<String> urls = new TreeSet<>();
        for (JsonObject report : cdnReports().subList(before, cdnReports().size())) {
            urls.add(report.get("url").getAsString());
        }
        assertEquals("[https://cdn.example/a.pak, https://cdn.example/b.pak]", urls.toString());
        assertEquals("", DataUtil.getCDNDownloadedStatistic());
    }

    @Test
    public void sdkRequestCostsGoThroughTheProviderToTheMonitor() throws Exception {
        Field thread = MonitorUploader.class.getDeclaredField("uploadThread");
        Field storage = MonitorUploader.class.getDeclaredField("storage");
        thread.setAccessible(true);
        storage.setAccessible(true);
        Object running = thread.get(null);
        Object started = storage.get(null);
        // a device attaches the manifest's providers before the app starts, Robolectric on first use
        Robolectric.setupContentProvider(MonitorProvider.class, app.getPackageName() + ".monitor");
        Constructor<?> newStorage = Class.forName(MonitorUploader.class.getPackage().getName() + ".MonitorStorage").getDeclaredConstructor();
        newStorage.setAccessible(true);
        Object viaProvider = newStorage.newInstance();
        Field resolver = viaProvider.getClass().getDeclaredField("resolver");
        resolver.setAccessible(true);
        // the provider answered the storage's probe, so records go through it
        assertNotNull(resolver.get(viaProvider));
        storage.set(null, viaProvider);
        // as after the uploader quit when idle: the next record starts it again
        thread.set(null, null);
        try {
            AllInSDKClient.onRequestPermissionsResult(activity, DeviceReportTest.PHONE_STATE,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            // the first upload is due 5 minutes after the uploader starts
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
                return server.monitorInfos().stream().anyMatch(r -> r.get("cmd").getAsString().equals("%2Fgame%2Freport"));
            });
        } finally {
            if (thread.get(null) == null) {
                thread.set(null, running);
            }
            storage.set(null, started);
        }
        JsonObject record = server.monitorInfos().stream()
                .filter(r -> r.get("cmd").getAsString().equals("%2Fgame%2Freport")).findFirst().get();
        assertEquals("200", record.get("errorCode").getAsString());
        assertEquals("127.0.0.1", record.get("remoteip").getAsString());
        assertEquals("example_app", record.get("gameAppId").getAsString());
        assertEquals("Android", record.get("clientType").getAsString());
        assertEquals(DataUtil.getDeviceId(), record.get("deviceId").getAsString());
        assertTrue(record.get("cost").getAsLong() >= 0);
    }
}
