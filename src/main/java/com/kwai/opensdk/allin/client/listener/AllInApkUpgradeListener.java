package com.kwai.opensdk.allin.client.listener;

import com.kwai.opensdk.allin.internal.upgrade.VersionInfo;

/**
 * Steps of the apk upgrade: check result, download progress and install.
 */
public interface AllInApkUpgradeListener {
    void onWithoutForceUpgrade();

    void onApkNeedDownload(VersionInfo versionInfo);

    void onApkDownloadComplete(VersionInfo versionInfo);

    void onDownloadWaiting();

    void onDownloadProgress(int progress);

    void onDownloadFaild();

    void onForceUpgradeFailNoStorePermission(VersionInfo versionInfo);
}
