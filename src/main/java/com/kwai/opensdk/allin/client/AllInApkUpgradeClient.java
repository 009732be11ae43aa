package com.kwai.opensdk.allin.client;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import com.kwai.opensdk.allin.internal.manager.AllInUpdateManager;

/**
 * Steps of the app upgrade flow that an upgrade listener (the default dialogs or the host's own)
 * calls once the user has chosen.
 */
public class AllInApkUpgradeClient {

    /**
     * Free bytes on the external storage the APK is downloaded to.
     */
    public static long getSdcardFreeSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes();
    }

    public static void gotoInstallApk(Activity activity) {
        AllInUpdateManager.getInstance().installDownloadedUpdate(activity);
    }

    public static void gotoDownloadApk(Activity activity) {
        AllInUpdateManager.getInstance().downloadByDownloader();
    }

    /**
     * Stops the download; a non-forced update then lets the waiting step (e.g. login) go on.
     */
    public static void cancelGotoDownloadApk(Activity activity) {
        AllInUpdateManager.getInstance().pauseDownload();
    }

    public static void cancelGotoInstallApk(Activity activity) {
        AllInUpdateManager.getInstance().runPendingCallback();
    }
}
