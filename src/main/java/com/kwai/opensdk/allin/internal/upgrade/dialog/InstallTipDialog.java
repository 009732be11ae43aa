/*
 * Shows the prompt to install a downloaded package. The constructor's activity and setUpdateInfo
 * must be supplied before show(), which inflates the layout from the activity. show() also reads
 * versionInfo to choose between a locked forced prompt and a dismissible one. Its button calls the
 * listener's showInstallTip, and any dismissal calls cancelInstall.
 */
package com.kwai.opensdk.allin.internal.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.opensdk.allin.internal.upgrade.DefaultUpgradeListener;
import com.kwai.opensdk.allin.internal.upgrade.VersionInfo;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

public final class InstallTipDialog {
    private Activity activity;
    VersionInfo versionInfo;
    DefaultUpgradeListener listener;
    Dialog dialog;
    private TextView bottomTextView;
    private TextView tipTextView;
    private ImageView closeButton;

    public InstallTipDialog(Activity activity) {
        this.activity = activity;
    }

    public final InstallTipDialog setUpdateInfo(VersionInfo versionInfo, DefaultUpgradeListener listener) {
        this.versionInfo = versionInfo;
        this.listener = listener;
        return this;
    }

    /**
     * With a null versionInfo, the tip text is not set and cancel behaviour keeps the Dialog's
     * defaults.
     */
    public final InstallTipDialog show() {

        View contentView;

        contentView = this.activity.getLayoutInflater().inflate(ResUtil.getLayout(activity,"allin_update_tip_alert_dialog"), null);

        this.bottomTextView = (TextView) contentView.findViewWithTag("bottom_tv");
        this.tipTextView = (TextView) contentView.findViewWithTag("tip_tv");
        this.closeButton = (ImageView) contentView.findViewWithTag("close_btn");
        this.closeButton.setImageResource(ResUtil.getDrawable(activity,"allin_icon_close"));
        this.bottomTextView.setText(ResUtil.getString(activity,"allin_goto_install"));
        this.dialog = new Dialog(this.activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.dialog.setContentView(contentView);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        this.dialog.show();



        // The dialog stays open after the tap. When onApkDownloadComplete opened it, it is still
        // referenced, so showInstallTip opens no second tip and only requests installation again.
        this.bottomTextView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (listener != null) {
                    listener.showInstallTip(versionInfo);
                }

            }
        });
        if (this.versionInfo != null) {
            this.tipTextView.setText(ResUtil.getString(activity,"allin_install_tip_message"));

            // Forced: back, outside taps and content taps cannot close it, and the close button is
            // hidden. Otherwise any of these dismisses it.
            if (this.versionInfo.isForce()) {
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
                this.closeButton.setVisibility(View.GONE);
                contentView.setOnClickListener(null);
            } else {
                this.dialog.setCancelable(true);
                this.dialog.setCanceledOnTouchOutside(true);
                this.closeButton.setVisibility(View.VISIBLE);
                contentView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }

        // Registered after show(). Every later dismissal ends in cancelInstall, which drops the
        // listener's reference so a later completion can show a new tip.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {

                if (listener != null) {
                    listener.cancelInstall();
                }
            }
        });

        return this;
    }
}
