package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.example.channelsdk.ChannelSdk;
import com.kwai.opensdk.allin.client.enums.LoginStatusType;
import com.kwai.opensdk.allin.client.listener.AllInApkUpgradeListener;
import com.kwai.opensdk.allin.internal.manager.AllInUpdateManager;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.upgrade.DefaultUpgradeListener;
import com.kwai.opensdk.allin.internal.upgrade.VersionInfo;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Game update from the SDK's start: the version check at app start, the forced check at init and
 * before login, and the dialogs through download and install, against the local server. Each test
 * starts the game itself, once the server holds the version it should find.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeTest extends SdkTestBase {
    static final String PKG = "com.kwai.opensdk.allin";
    static final long ENOUGH = 1L << 30;
    static FileDownloadService service;

    /** The game's own upgrade listener, for the jobs where the game drives the steps itself. */
    final AllInApkUpgradeListener gameListener = new AllInApkUpgradeListener() {
        @Override
        public void onWithoutForceUpgrade() {
            calls.add("no upgrade");
        }

        @Override
        public void onApkNeedDownload(VersionInfo versionInfo) {
            calls.add("need download " + versionInfo.getVersion());
            AllInApkUpgradeClient.gotoDownloadApk(activity);
        }

        @Override
        public void onApkDownloadComplete(VersionInfo versionInfo) {
            calls.add("downloaded " + versionInfo.getVersion());
            AllInApkUpgradeClient.gotoInstallApk(activity);
        }

        @Override
        public void onDownloadWaiting() {
        }

        @Override
        public void onDownloadProgress(int progress) {
            calls.add("progress " + progress);
        }

        @Override
        public void onDownloadFaild() {
            calls.add("download failed");
        }

        @Override
        public void onForceUpgradeFailNoStorePermission(VersionInfo versionInfo) {
            calls.add("no storage permission " + versionInfo.getVersion());
        }
    };

    @Override
    public void startGame() {
        // see start()
    }

    /** Starts the game (the SDK checks for an update as the app starts) and opens its activity. */
    void start(boolean storagePermission, long freeBytes) throws Exception {
        // each test is a new start of the game's process, checking at app start
        newMonitorThread();
        // as on a device, the public Download folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, (int) (freeBytes / 4096));
        // a new start of the game: no update state from an earlier test's start
        forgetUpdate();
        app = RuntimeEnvironment.getApplication();
        if (storagePermission) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // the system's part: FileDownloader's download service (in the manifest, in a process of
        // its own that outlives the game's starts) runs and answers its binding
        if (service == null) {
            service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        UserPlugin.getInstance().setLoginStatus(LoginStatusType.NONE_LOGIN);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the check at app start has the server's answer
        await(() -> !DataUtil.getSPValue("PREF_KEY_UPDATE_VERSION").isEmpty(), 20);
    }

    /** The game's process ends: later tests find no update pending, and none on the server. */
    @After
    public void endGame() throws Exception {
        server.withdrawApp();
        forgetUpdate();
    }

    static void forgetUpdate() throws Exception {
        AllInUpdateManager manager = AllInUpdateManager.getInstance();
        for (String name : new String[]{"versionInfo", "afterUpdateCallback"}) {
            Field field = AllInUpdateManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, null);
        }
        manager.setUpgradeListener(new DefaultUpgradeListener());
    }

    static void pause() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    static byte[] apk() throws Exception {
        // the package aapt built from the SDK's manifest: the same package name as the game here
        return Files.readAllBytes(new File("target/resources.ap_").toPath());
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static View view(Dialog dialog, String tag) {
        return dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    static String text(Dialog dialog, String tag) {
        return ((TextView) view(dialog, tag)).getText().toString();
    }

    static Dialog awaitDialog(String button) throws Exception {
        await(() -> dialog() != null && view(dialog(), "bottom_tv") != null
                && button.equals(text(dialog(), "bottom_tv")) && view(dialog(), "bottom_tv").isShown(), 20);
        return dialog();
    }

    void login() {
        ChannelSdk.enterName("player");
        AllInSDKClient.login(userListener);
    }

    Intent awaitInstall() throws Exception {
        Intent[] install = new Intent[1];
        await(() -> {
            for (Intent i; install[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                install[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
            }
            return install[0] != null;
        }, 20);
        return install[0];
    }

    static File downloaded() {
        return new File(AllInUpdateManager.getInstance().getDownloadFilePath());
    }

    @Test
    public void noNewerVersionIsReported() throws Exception {
        server.publishApp(PKG, 0, "1.0", true, apk());
        start(true, ENOUGH);
        AllInSDKClient.init(initListener, "", null, gameListener);
        awaitCalls(2);
        assertTrue(calls.toString(), calls.contains("no upgrade"));
        login();
        await(() -> calls.stream().anyMatch(c -> c.startsWith("login ")), 20);
        assertNull(dialog());
    }

    @Test
    public void optionalUpdateMayBeClosedAndLoginGoesOn() throws Exception {
        server.publishApp(PKG, 2, "2.0", false, apk());
        start(true, ENOUGH);
        init();
        Dialog update = awaitDialog("Update");
        assertEquals("A new version is available (" + DataUtil.getFileSizeStr(apk().length) + "). Update now?",
                text(update, "tip_tv"));
        assertEquals(View.VISIBLE, view(update, "close_btn").getVisibility());
        update.onBackPressed();
        assertFalse(update.isShowing());

        // before login the check runs again; closing it lets the login go on
        login();
        Dialog again = awaitDialog("Update");
        assertTrue(calls.isEmpty());
        again.onBackPressed();
        awaitCalls(1);
        assertTrue(calls.get(0), calls.get(0).startsWith("login "));
    }

    @Test
    public void forcedUpdateCannotBeClosedAndLoginWaits() throws Exception {
        server.publishApp(PKG, 2, "2.0", true, apk());
        start(true, ENOUGH);
        init();
        Dialog update = awaitDialog("Update");
        assertEquals(View.GONE, view(update, "close_btn").getVisibility());
        update.onBackPressed();
        assertTrue(update.isShowing());

        login();
        pause();
        assertTrue(calls.toString(), calls.isEmpty());
        assertEquals(LoginStatusType.NONE_LOGIN, UserPlugin.getInstance().getLoginStatus());
    }

    @Test
    public void notEnoughStorageShowsTheStorageTip() throws Exception {
        server.publishApp(PKG, 2, "2.0", false, apk());
        start(true, 0);
        init();
        Dialog tip = awaitDialog("OK");
        assertEquals("Not enough storage: the update needs " + DataUtil.getFileSizeStr(apk().length) + " free.",
                text(tip, "tip_tv"));
        view(tip, "bottom_tv").performClick();
        assertFalse(tip.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // the tip again before login: its OK lets the login go on, once
        login();
        view(awaitDialog("OK"), "bottom_tv").performClick();
        awaitCalls(1);
        pause();
        assertEquals(calls.toString(), 1, calls.size());
    }

    @Test
    public void gameDecliningDownloadThenInstallSignsInOnce() throws Exception {
        server.publishApp(PKG, 2, "2.0", false, apk());
        start(true, ENOUGH);
        AllInSDKClient.init(initListener, "", null, gameListener);
        awaitInstall();
        calls.clear();
        // at login the game is told the file is there; it declines the download, later the install
        login();
        await(() -> calls.contains("downloaded 2"));
        calls.clear();
        AllInApkUpgradeClient.cancelGotoDownloadApk(activity);
        awaitCalls(1);
        AllInApkUpgradeClient.cancelGotoInstallApk(activity);
        pause();
        assertEquals(calls.toString(), 1, calls.size());
    }

    @Test
    public void notEnoughStorageForAForcedUpdateQuits() throws Exception {
        server.publishApp(PKG, 2, "2.0", true, apk());
        start(true, 0);
        init();
        Dialog tip = awaitDialog("OK, quit");
        tip.onBackPressed();
        assertTrue(tip.isShowing());
        view(tip, "bottom_tv").performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void downloadReportsProgressThenInstallsTheCheckedFile() throws Exception {
        byte[] apk = apk();
        server.publishApp(PKG, 2, "2.0", true, apk);
        start(true, ENOUGH);
        AllInSDKClient.init(initListener, "", null, gameListener);
        Intent install = awaitInstall();

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(PKG + ".fileprovider", install.getData().getAuthority());
        assertEquals(PKG + "_2_2.0.apk", install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        assertTrue(calls.toString(), calls.contains("need download 2"));
        // progress first, then the completed download
        int progress = calls.indexOf(calls.stream().filter(c -> c.startsWith("progress ")).findFirst().orElse(null));
        assertTrue(calls.toString(), progress > 0 && progress < calls.indexOf("downloaded 2"));
    }

    @Test
    public void failedDownloadCanBeRetried() throws Exception {
        server.publishApp(PKG, 2, "2.0", true, apk());
        server.removeFile(PKG, 2);
        start(true, ENOUGH);
        init();
        awaitDialog("Update");
        view(dialog(), "bottom_tv").performClick();
        await(() -> "Download failed".equals(text(dialog(), "progress_tv")), 20);
        Dialog download = dialog();
        assertTrue(view(download, "bottom_tv").isShown());

        server.publishApp(PKG, 2, "2.0", true, apk());
        view(download, "bottom_tv").performClick();
        Intent install = awaitInstall();
        assertTrue(install.getData().toString().endsWith("_2_2.0.apk"));
        assertFalse(download.isShowing());
        awaitDialog("Install");
    }

    @Test
    public void fileAlreadyDownloadedGoesStraightToInstall() throws Exception {
        server.publishApp(PKG, 2, "2.0", false, apk());
        start(true, ENOUGH);
        init();
        awaitDialog("Update");
        view(dialog(), "bottom_tv").performClick();
        awaitInstall();
        Dialog installTip = awaitDialog("Install");
        installTip.onBackPressed();
        assertTrue(downloaded().exists());

        // the check before login finds the file: the install tip, no new download
        server.removeFile(PKG, 2);
        login();
        installTip = awaitDialog("Install");
        assertEquals("The new version is downloaded. Install it now?", text(installTip, "tip_tv"));
        view(installTip, "bottom_tv").performClick();
        assertNotNull(awaitInstall());
    }

    @Test
    public void damagedDownloadIsDiscardedAndFetchedAgain() throws Exception {
        server.publishApp(PKG, 2, "2.0", false, apk());
        start(true, ENOUGH);
        init();
        awaitDialog("Update");
        view(dialog(), "bottom_tv").performClick();
        awaitInstall();
        awaitDialog("Install").onBackPressed();

        Files.write(downloaded().toPath(), new byte[]{1, 2, 3});
        login();
        awaitDialog("Update");
        assertFalse(downloaded().exists());
    }

    @Test
    public void storagePermissionIsRequestedAndItsResultHandled() throws Exception {
        server.publishApp(PKG, 2, "2.0", true, apk());
        start(false, ENOUGH);
        AllInSDKClient.init(initListener, "", null, gameListener);
        await(() -> shadowOf(activity).getLastRequestedPermission() != null, 20);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10002, first.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, first.requestedPermissions[0]);

        AllInSDKClient.onRequestPermissionsResult(activity, 10002, first.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(calls.toString(), calls.contains("no storage permission 2"));

        // asked again before login; granted, the update goes on
        login();
        await(() -> shadowOf(activity).getLastRequestedPermission() != first, 20);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AllInSDKClient.onRequestPermissionsResult(activity, 10002, first.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> calls.contains("downloaded 2"), 20);
        assertTrue(calls.toString(), calls.contains("need download 2"));
    }
}
