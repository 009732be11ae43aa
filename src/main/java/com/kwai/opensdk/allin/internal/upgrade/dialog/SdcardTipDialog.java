/*
 * Warns that free storage is below the package size; onApkNeedDownload opens it in place of the
 * upgrade prompt. The force flag decides the behaviour. A forced upgrade gets a locked dialog
 * whose button ends the process. A non-forced one can be closed by its button, back, an outside
 * tap or a content tap. Each dismissal calls the listener's cancelDownload, which clears its
 * reference so the next onApkNeedDownload can show a fresh tip.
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
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

public final class SdcardTipDialog {
    private Activity activity;
    VersionInfo versionInfo;
    DefaultUpgradeListener listener;
    private TextView bottomTextView;
    private TextView tipTextView;
    private ImageView closeButton;
    Dialog dialog;

    public SdcardTipDialog(Activity activity) {
        this.activity = activity;
    }

    public final SdcardTipDialog setUpdateInfo(VersionInfo versionInfo, DefaultUpgradeListener listener) {
        this.versionInfo = versionInfo;
        this.listener = listener;
        return this;
    }

    public final SdcardTipDialog show() {

        View contentView;
        // Uses the same layout as the install tip; only the label, the message and the cancel
        // behaviour differ.
        contentView = this.activity.getLayoutInflater().inflate(ResUtil.getLayout(activity, "allin_update_tip_alert_dialog"), null);

        this.bottomTextView = (TextView) contentView.findViewWithTag("bottom_tv");
        this.tipTextView = (TextView) contentView.findViewWithTag("tip_tv");
        this.closeButton = (ImageView) contentView.findViewWithTag("close_btn");

        this.closeButton.setImageResource(ResUtil.getDrawable(activity, "allin_icon_close"));

        // init data
        if (this.versionInfo != null && this.versionInfo.isForce()) {

            this.bottomTextView.setText(ResUtil.getString(activity, "allin_sdcard_space_i_know_quit"));
        } else {

            this.bottomTextView.setText(ResUtil.getString(activity, "allin_sdcard_space_i_know"));
        }

        this.dialog = new Dialog(this.activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.dialog.setContentView(contentView);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        this.dialog.show();

        // If no listener was set, the button only dismisses the dialog.
        this.bottomTextView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Dismissing first also fires the dismiss listener, so in the optional case
                // cancelDownload runs twice (the held sign-in still goes on once); in the forced
                // case it runs once before the process is killed.
                dialog.dismiss();
                if (null != listener) {
                    if (versionInfo.isForce()) {
                        //强制更新退出进程
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else {
                        listener.cancelDownload();
                    }
                }
            }
        });

        if (this.versionInfo != null) {

            // The message is the storage string resource formatted with the package size as text
            // from DataUtil.getFileSizeStr.
            String desc = activity.getResources().getString(ResUtil.getString(activity, "allin_sdcard_space_notenough"),
                    DataUtil.getFileSizeStr(this.versionInfo.getSize()));
            this.tipTextView.setText(desc);

            // Forced: the close button is hidden, and back, outside taps and content taps do
            // nothing, leaving the button as the only way out.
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

        // on close callback
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Example: a non-forced user taps outside, the dialog dismisses and cancelDownload
            // clears sdcardTipRef. The next onApkNeedDownload with too little space then builds a
            // new tip.
            @Override
            public final void onDismiss(DialogInterface dialog) {
                if (null != listener) {
                    listener.cancelDownload();
                }
            }
        });

        return this;
    }
}
