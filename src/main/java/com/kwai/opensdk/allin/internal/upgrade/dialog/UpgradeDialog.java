/*
 * Shows an upgrade prompt built from an inflated layout and closes it again. Callers set the
 * version info and callback with setUpdateInfo before calling show(), which fills in the tip text
 * and picks forced or optional behaviour. The three listener classes in this package read this
 * object's package-private fields. dialog, versionInfo and callback are shared with them, and
 * dismissedManually tells DismissCallbackListener whether a close came from dismiss() or from the
 * user.
 */
package com.kwai.opensdk.allin.internal.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.opensdk.allin.internal.upgrade.DefaultUpgradeListener;
import com.kwai.opensdk.allin.internal.upgrade.VersionInfo;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

/**
 * 升级弹窗
 */

public final class UpgradeDialog {
  Dialog dialog;
  private ImageView closeButton;
  VersionInfo versionInfo;
  private TextView bottomTextView;
  private TextView tipTextView;
  private Activity activity;
  // set by dismiss() so the dismiss listener does not report a cancel
  boolean dismissedManually;
  /**
   * Receives startDownload from the download click and cancelDownload when the user closes the
   * dialog; may be null, and both listeners check for that.
   */
  DefaultUpgradeListener callback;

  public UpgradeDialog(Activity activity) {
    this.activity = activity;
  }

  public final UpgradeDialog setUpdateInfo(VersionInfo versionInfo,
      DefaultUpgradeListener defaultUpgradeListener) {
    this.versionInfo = versionInfo;
    callback = defaultUpgradeListener;
    return this;
  }

  public final UpgradeDialog show() {
    LayoutInflater inflater = activity.getLayoutInflater();
    // Views are found by tag rather than id, so the layout resource must carry the tags bottom_tv,
    // tip_tv and close_btn.
    View layoutView = inflater.inflate(
        ResUtil.getLayout(activity, "allin_update_tip_alert_dialog"), null);
    bottomTextView = (TextView) layoutView.findViewWithTag("bottom_tv");
    tipTextView = (TextView) layoutView.findViewWithTag("tip_tv");
    closeButton = (ImageView) layoutView.findViewWithTag("close_btn");
    closeButton.setImageResource(ResUtil.getDrawable(activity, "allin_icon_close"));
    bottomTextView.setText(ResUtil.getString(activity, "allin_goto_download"));

    dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
    dialog.setContentView(layoutView);
    // A transparent window background lets the inflated layout's own background show instead of
    // the theme's dialog frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    dialog.show();

    bottomTextView.setOnClickListener(new DownloadClickListener(this));
    // With no version info the tip text stays empty and the dialog keeps Dialog's default cancel
    // behaviour, with the close button shown as the layout defines it.
    if (versionInfo != null) {
      // With no description the tip is the formatted allin_update_tip_message string, with the
      // file size text from DataUtil.getFileSizeStr(versionInfo.getSize()) as its argument.
      if (TextUtils.isEmpty(versionInfo.getDescription())) {
        String tip = activity.getResources()
            .getString(ResUtil.getString(activity, "allin_update_tip_message"),
                DataUtil.getFileSizeStr(versionInfo.getSize()));
        tipTextView.setText(tip);
      } else {
        tipTextView.setText(versionInfo.getDescription());
      }
      // A forced upgrade can't be closed by the back key, by touching outside, by the close button
      // (hidden) or by clicking the layout, so the download button is the only way on.
      if (versionInfo.isForce()) {
        dialog.setCancelable(false);
        closeButton.setVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        layoutView.setOnClickListener(null);
      } else {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        closeButton.setVisibility(View.VISIBLE);
        layoutView.setOnClickListener(new DismissClickListener(this));
      }
    }
    // Set after show(); the listener is still called for every later close, including the one from
    // dismiss().
    dialog.setOnDismissListener(new DismissCallbackListener(this));
    return this;
  }

  /**
   * Sets the flag before dismissing so the dismiss listener, which runs during dialog.dismiss(),
   * doesn't report a cancel; clearing dialog makes repeat calls do nothing.
   */
  public final void dismiss() {
    dismissedManually = true;
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }
}
