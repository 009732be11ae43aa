/*
 * Handles clicks on the download text by passing the dialog's stored version info to the
 * callback's startDownload, if a callback is set.
 */
package com.kwai.opensdk.allin.internal.upgrade.dialog;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
  private UpgradeDialog upgradeDialog;

  DownloadClickListener(UpgradeDialog upgradeDialog) {
    this.upgradeDialog = upgradeDialog;
  }

  @Override
  public final void onClick(View v) {
    if (upgradeDialog.callback != null) {
      upgradeDialog.callback.startDownload(upgradeDialog.versionInfo);
    }
  }
}
