/*
 * Asks the upgrade callback to cancel the download when the dialog closes, unless
 * UpgradeDialog.dismiss() set dismissedManually first.
 */
package com.kwai.opensdk.allin.internal.upgrade.dialog;

import android.content.DialogInterface;

final class DismissCallbackListener implements DialogInterface.OnDismissListener {
  private UpgradeDialog upgradeDialog;

  DismissCallbackListener(UpgradeDialog upgradeDialog) {
    this.upgradeDialog = upgradeDialog;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // Closing through the back key, an outside touch or DismissClickListener leaves the flag
    // false, so those paths all report a cancel.
    if (!upgradeDialog.dismissedManually && upgradeDialog.callback != null) {
      upgradeDialog.callback.cancelDownload();
    }
  }
}
