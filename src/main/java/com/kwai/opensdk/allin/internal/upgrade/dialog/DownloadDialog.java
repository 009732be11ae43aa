/*
 * Shows the download progress window that DefaultUpgradeListener.startDownload opens and that its
 * progress, waiting and failure callbacks feed. show() must run first, since it sets the views
 * every other method uses; later changes are posted to a main-looper Handler. The activity field
 * doubles as a liveness flag that the dismiss listener clears. The finished flag separates a close
 * through finish() from any other dismissal, which counts as cancelling the download.
 */
package com.kwai.opensdk.allin.internal.upgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwai.opensdk.allin.internal.upgrade.DefaultUpgradeListener;
import com.kwai.opensdk.allin.internal.upgrade.VersionInfo;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

public final class DownloadDialog {
    Activity activity;
    VersionInfo versionInfo;
    /**
     * Set only by finish(), and read by the dismiss listener to decide whether to cancel the
     * download.
     */
    boolean finished;
    private DefaultUpgradeListener listener;
    Dialog dialog;
    View rootView;
    View placeHolderView;
    View splitLine;
    ProgressBar progressBar;
    TextView progressText;
    TextView bottomText;
    ImageView closeButton;

    /**
     * The last reported percentage, written by updateProgress and read by both runnables.
     */
    int progress;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts non-cancelable whenever versionInfo is non-null; only the failure view can loosen
     * that, and only for a non-forced upgrade.
     */
    public final void show(VersionInfo versionInfo, Activity activity, DefaultUpgradeListener listener) {
        this.activity = activity;
        this.listener = listener;

        this.versionInfo = versionInfo;
        rootView = activity.getLayoutInflater().inflate(ResUtil.getLayout(activity, "allin_downloading_dialog"), null);


        this.dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.dialog.setContentView(rootView);

        this.progressText = (TextView) this.rootView.findViewWithTag("progress_tv");
        this.progressBar = (ProgressBar) this.rootView.findViewWithTag("progress_bar");
        this.progressBar.setProgressDrawable(activity.getResources().getDrawable(ResUtil.getDrawable(activity, "allin_progressbar")));
        this.bottomText = (TextView) this.rootView.findViewWithTag("bottom_tv");
        this.bottomText.setText(ResUtil.getString(activity, "allin_continue_download"));
        this.placeHolderView = this.rootView.findViewWithTag("place_holder_view");
        this.splitLine = this.rootView.findViewWithTag("split_line");
        this.closeButton = (ImageView) this.rootView.findViewWithTag("close_btn");
        this.closeButton.setImageResource(ResUtil.getDrawable(activity, "allin_icon_close"));

        // Formats the progress string resource with "0%", so the window opens at zero before any
        // callback arrives.
        String desc = this.activity.getResources().getString(ResUtil.getString(activity,"allin_downloading_process"), "0%");

        this.progressText.setText(desc);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        this.dialog.show();

        // Retry: startDownload still finds this dialog referenced, so it builds no second one and
        // only requests the download again.
        this.bottomText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                if (listener != null) {
                    listener.startDownload(versionInfo);
                }

            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialog) {
                if (!DownloadDialog.this.finished && listener != null) {
                    listener.cancelDownload();
                }

                // Runnables read activity, so any posted after this dismiss skip their work on
                // the null.
                DownloadDialog.this.activity = null;
            }
        });
        if (this.versionInfo != null) {

            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(false);
        }

    }

    /**
     * Switches to the in-progress layout and removes the tap-to-dismiss handler that showFailure
     * may have set, so a retry after a failure returns to a locked progress view. With progress
     * 42, the bar is set to 42 and the text is formatted with "42%".
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public final void run() {
            if (activity == null) {
                return;
            }
            bottomText.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            placeHolderView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
            progressBar.setProgress(progress);
            String desc = activity.getResources().getString(ResUtil.getString(activity,"allin_downloading_process"), (progress + "%"));
            progressText.setText(desc);
        }
    };

    public final void updateProgress(int progress) {

        this.progress = progress;
        // Any pending refresh is dropped because the updater writes the same text and also sets
        // the bar. The value is stored before posting, so several calls made before the post runs
        // all render the latest value.
        handler.removeCallbacks(progressRefresher);
        handler.post(progressUpdater);
    }

    private Runnable progressRefresher = new Runnable() {
        @Override
        public final void run() {
            if (activity == null) {
                return;
            }
            String desc = activity.getResources().getString(ResUtil.getString(activity,"allin_downloading_process"), (progress + "%"));
            progressText.setText(desc);
        }
    };

    /**
     * Only rewrites the text from the stored value; the bar and the visibility of views stay as
     * they are.
     */
    public final void refreshProgress() {
        handler.post(progressRefresher);
    }


    /**
     * Forced upgrades stay locked. Otherwise back, outside taps and content taps dismiss the
     * dialog, which reaches cancelDownload because finished is still false.
     */
    public final void showFailure() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (activity == null) {
                    return;
                }
                // A missing versionInfo is treated as a non-forced upgrade.
                if (versionInfo != null && versionInfo.isForce()) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    rootView.setOnClickListener(null);
                } else {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

                // The close button is shown only for a known, non-forced upgrade. A null
                // versionInfo unlocks the dialog but leaves the button as it was.
                if (versionInfo != null && !versionInfo.isForce()) {
                    closeButton.setVisibility(View.VISIBLE);
                }

                bottomText.setVisibility(View.VISIBLE);
                splitLine.setVisibility(View.VISIBLE);
                placeHolderView.setVisibility(View.GONE);
                progressText.setText(ResUtil.getString(activity, "allin_download_fail"));
            }
        });
    }

    /**
     * finished is set before dismiss() so the listener skips cancelDownload, and nulling dialog
     * makes a second call a no-op.
     */
    public final void finish() {
        finished = true;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }
}
