package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.example.game.ExampleActivity;
import com.google.gson.JsonObject;
import com.kwai.kanas.interfaces.Task;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/** Device report, identifier upload and purchase-behaviour report against the server stand-in. */
public class DeviceReportTest extends SdkTestBase {
    static final String IMEI = "860000000000017";
    static final int PHONE_STATE = PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode();

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** A phone with an IMEI, the permission to read it, and the game's identifier collection on. */
    void phoneWithIdentifierCollection() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        // as the config task stores the server's options
        DataUtil.setGlobalConfig("{\"result\":1,\"identifier_collection\":true}");
    }

    static List<Task> deviceIdReports(String result) {
        List<Task> found = LogAndEventTest.tasks("allin_sdk_deviceid");
        found.removeIf(task -> !result.equals(LogAndEventTest.params(task).get("result").getAsString()));
        return found;
    }

    @Test
    public void phoneStatePermissionSendsTheDeviceReport() {
        phoneWithIdentifierCollection();
        // the gid the security SDK gave (kept as it was for later tests)
        String gid = DataUtil.getGlobalId();
        DataUtil.setGlobalId("gid-1");
        int before = server.deviceReports().size();
        AllInSDKClient.onRequestPermissionsResult(activity, PHONE_STATE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> server.deviceReports().size() > before);
        DataUtil.setGlobalId(gid);
        JsonObject report = last(server.deviceReports());
        assertEquals("example_app", report.get("app_id").getAsString());
        assertEquals("gid-1", report.get("gid").getAsString());
        assertEquals(IMEI, report.get("imei").getAsString());
        assertEquals(DataUtil.getDeviceId(), report.get("deviceId").getAsString());
    }

    @Test
    public void identifiersGoHashedAndTheOutcomeIsReported() throws Exception {
        phoneWithIdentifierCollection();
        int sentBefore = server.activations().size();
        int reportedBefore = deviceIdReports("1").size();
        init();
        await(() -> server.activations().size() > sentBefore && deviceIdReports("1").size() > reportedBefore);
        JsonObject sent = last(server.activations());
        assertEquals(md5(IMEI), sent.get("imei").getAsString());
        assertEquals(md5(DataUtil.getOaId()), sent.get("oaid").getAsString());
        JsonObject reported = LogAndEventTest.params(last(deviceIdReports("1")));
        assertEquals(IMEI, reported.get("system_deviceid").getAsString());
    }

    @Test
    public void refusedUploadIsReportedWithItsCodeAndDenialWith102() {
        phoneWithIdentifierCollection();
        server.setRefuseActivations(true);
        int refused = deviceIdReports("404").size();
        int denied = deviceIdReports("102").size();
        try {
            init();
            await(() -> deviceIdReports("404").size() > refused);
            // not marked done, so a later trigger uploads again
            assertFalse(DataUtil.hasUploadIMEI());
        } finally {
            server.setRefuseActivations(false);
        }
        AllInSDKClient.onRequestPermissionsResult(activity, PHONE_STATE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> deviceIdReports("102").size() > denied);
    }

    @Test
    public void purchaseIsReportedWithAmountCurrencyAndImei() {
        phoneWithIdentifierCollection();
        DataUtil.updateImei();
        signIn("pat");
        int before = server.payActions().size();
        AllInSDKClient.pay(ExampleActivity.order(), payListener);
        await(() -> server.payActions().size() > before);
        JsonObject sent = last(server.payActions());
        assertEquals(600, sent.get("purchase_amount").getAsInt());
        assertEquals("CNY", sent.get("purchase_currency").getAsString());
        assertEquals(AllInSDKClient.getGameId(), sent.get("game_id").getAsString());
        assertEquals(IMEI, sent.get("imei").getAsString());
    }
}
