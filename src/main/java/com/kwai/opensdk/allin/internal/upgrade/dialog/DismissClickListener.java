/*
 * Closes the dialog when the layout is clicked; UpgradeDialog attaches it only for non-forced
 * upgrades.
 */
package com.kwai.opensdk.allin.internal.upgrade.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  private UpgradeDialog upgradeDialog;

  DismissClickListener(UpgradeDialog upgradeDialog) {
    this.upgradeDialog = upgradeDialog;
  }

  @Override
  public final void onClick(View v) {
    // Calls Dialog.dismiss directly rather than UpgradeDialog.dismiss, so dismissedManually stays
    // false and DismissCallbackListener reports a cancel.
    upgradeDialog.dialog.dismiss();
  }
}
