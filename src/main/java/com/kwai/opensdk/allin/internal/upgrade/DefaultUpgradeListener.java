/*
 * Turns upgrade callbacks into a chain of dialogs, and turns the user's choices in those dialogs
 * back into AllInApkUpgradeClient calls. onApkNeedDownload opens either a low-storage tip or an
 * upgrade prompt. startDownload swaps the prompt for a download dialog, which then receives the
 * progress, waiting and failure callbacks. onApkDownloadComplete closes that dialog and opens an
 * install tip. The dialogs call back into the four public methods, and the weak references are the
 * only shared state: a live referent counts as an open dialog, so no second one is built.
 */
package com.kwai.opensdk.allin.internal.upgrade;

import android.app.Activity;

import com.kwai.opensdk.allin.client.AllInApkUpgradeClient;
import com.kwai.opensdk.allin.client.listener.AllInApkUpgradeListener;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.ActivityLifeCycleManager;
import com.kwai.opensdk.allin.internal.upgrade.dialog.DownloadDialog;
import com.kwai.opensdk.allin.internal.upgrade.dialog.InstallTipDialog;
import com.kwai.opensdk.allin.internal.upgrade.dialog.SdcardTipDialog;
import com.kwai.opensdk.allin.internal.upgrade.dialog.UpgradeDialog;

import java.lang.ref.WeakReference;

public class DefaultUpgradeListener implements AllInApkUpgradeListener {
    /**
     * A reference counts as open only when it is non-null and its referent is live. The cancel
     * methods use clear() to mark a dialog closed even while the object may still exist.
     */
    private WeakReference<UpgradeDialog> updateTipRef;
    private WeakReference<DownloadDialog> downloadDialogRef;
    private WeakReference<InstallTipDialog> installTipRef;
    private WeakReference<SdcardTipDialog> sdcardTipRef;

    @Override
    public void onWithoutForceUpgrade() {
        Flog.v("DefaultApkUpgradeListen", " onDontNeedUpgrade");

    }

    /**
     * Shows at most one dialog per call. It returns early whenever a dialog of the relevant kind
     * is still referenced, so repeated calls while a prompt is open do nothing.
     */
    @Override
    public void onApkNeedDownload(VersionInfo versionInfo) {
        UpgradeDialog updateTip;


        // The storage check comes first. With 50 units free and a size of 80, the storage tip is
        // shown, or left alone if one is open, and the upgrade prompt is never reached.
        if (AllInApkUpgradeClient.getSdcardFreeSpace() < versionInfo.getSize()) {
            if (sdcardTipRef == null || sdcardTipRef.get() == null) {
                SdcardTipDialog tip = new SdcardTipDialog(GlobalData.getMainActivity());
                tip.setUpdateInfo(versionInfo, this);
                tip.show();
                sdcardTipRef = new WeakReference<SdcardTipDialog>(tip);
            }

            return;
        }

        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            return;
        }

        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            return;
        }

        if (updateTipRef != null && updateTipRef.get() != null) {
            return;
        }

        Flog.w("DefaultApkUpgradeListen", "startUpdate show updateTipdialog");
        if (versionInfo.isForce()) {

            updateTip = new UpgradeDialog(GlobalData.getMainActivity()).setUpdateInfo(versionInfo, this);
            updateTip.show();
            updateTipRef = new WeakReference<UpgradeDialog>(updateTip);
        } else {
            updateTip = new UpgradeDialog(GlobalData.getMainActivity()).setUpdateInfo(versionInfo, this);
            updateTip.show();
            updateTipRef = new WeakReference<UpgradeDialog>(updateTip);
        }
    }

    /**
     * When no download dialog is referenced, installation is not started here. Only the install
     * tip appears, and its button leads to showInstallTip.
     */
    @Override
    public void onApkDownloadComplete(VersionInfo versionInfo) {
        // finish() marks the dialog finished before dismissing it, so its dismiss listener does
        // not treat the close as a cancel.
        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            downloadDialogRef.get().finish();
            downloadDialogRef.clear();
            AllInApkUpgradeClient.gotoInstallApk(GlobalData.getMainActivity());
        }

        if (installTipRef != null && installTipRef.get() != null) {
            return;
        }

        InstallTipDialog tip = new InstallTipDialog(GlobalData.getMainActivity());
        installTipRef = new WeakReference<InstallTipDialog>(tip);
        tip.setUpdateInfo(versionInfo, this);
        tip.show();

    }

    @Override
    public void onDownloadWaiting() {
        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            downloadDialogRef.get().refreshProgress();
        }
    }

    /**
     * The dialog posts its view updates to the main looper, so progress, waiting and failure calls
     * made from another thread still update the views there. All three calls are dropped when no
     * download dialog is referenced.
     */
    @Override
    public void onDownloadProgress(int progress) {
        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            downloadDialogRef.get().updateProgress(progress);
        }
    }

    @Override
    public void onDownloadFaild() {
        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            downloadDialogRef.get().showFailure();
        }
    }

    @Override
    public void onForceUpgradeFailNoStorePermission(VersionInfo versionInfo) {
    }


    /**
     * Called from the upgrade prompt and from the download dialog's retry button. A null
     * versionInfo does nothing; otherwise the prompt is closed, a download dialog is opened if
     * none is referenced, and the download is requested.
     */
    public final void startDownload(VersionInfo versionInfo) {

        if (versionInfo == null) {
            return;
        }

        if (updateTipRef != null && updateTipRef.get() != null) {
            updateTipRef.get().dismiss();
            updateTipRef.clear();
        }

        if (downloadDialogRef == null || downloadDialogRef.get() == null) {

            DownloadDialog downloadDialog = new DownloadDialog();
            Activity activity = GlobalData.getMainActivity();
            // Falls back to the last tracked activity. If both are null, no dialog is shown and no
            // reference is stored, but the download below is still requested.
            if (activity == null) {
                activity = ActivityLifeCycleManager.getInstance().getLastActivity();
            }

            if (activity != null) {
                downloadDialog.show(versionInfo, activity, this);
                downloadDialogRef = new WeakReference<DownloadDialog>(downloadDialog);
            }
        }

        AllInApkUpgradeClient.gotoDownloadApk(GlobalData.getMainActivity());

    }

    /**
     * Reached from the install tip button. The download dialog is closed through finish() so its
     * dismiss does not cancel the download, and installation is requested even when a tip is
     * already referenced.
     */
    public final void showInstallTip(VersionInfo versionInfo) {
        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            downloadDialogRef.get().finish();
            downloadDialogRef.clear();
        }

        if (installTipRef == null || installTipRef.get() == null) {
            InstallTipDialog installTipDialog = new InstallTipDialog(GlobalData.getMainActivity());
            installTipDialog.setUpdateInfo(versionInfo, this).show();
        }

        AllInApkUpgradeClient.gotoInstallApk(GlobalData.getMainActivity());

    }

    /**
     * Reached from dialog dismiss listeners, so it only drops references, which lets the next
     * onApkNeedDownload open fresh dialogs, and then asks the client to stop the download.
     */
    public final void cancelDownload() {
        if (sdcardTipRef != null && sdcardTipRef.get() != null) {
            sdcardTipRef.clear();
        }

        if (updateTipRef != null && updateTipRef.get() != null) {
            updateTipRef.clear();
        }

        if (downloadDialogRef != null && downloadDialogRef.get() != null) {
            downloadDialogRef.clear();
        }
        AllInApkUpgradeClient.cancelGotoDownloadApk(GlobalData.getMainActivity());
    }

    /**
     * Reached when the install tip is dismissed; dropping its reference lets onApkDownloadComplete
     * show a new tip.
     */
    public final void cancelInstall() {
        if (installTipRef != null && installTipRef.get() != null) {
            installTipRef.clear();
        }

        AllInApkUpgradeClient.cancelGotoInstallApk(GlobalData.getMainActivity());
    }
}
