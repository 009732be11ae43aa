/*
 * A full-width dialog anchored to the bottom of the screen. It shows one tile per share target set
 * in a bit-mask and reports the tapped target through ShareCallback. onCreate inflates a layout
 * looked up by resource name and fills its share_content area through loadOptions. In that path,
 * parseOptions turns the mask into an ordered list, layoutOptions sizes and places the tiles, and
 * createOptionView builds each one. The window is then sized to the display width and dimmed
 * behind. A layout-change listener re-applies the window size and rebuilds the tiles whenever the
 * decor width no longer matches the display width.
 */
package com.kwai.opensdk.allin.internal.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.opensdk.allin.client.enums.AllInWebViewShareOption;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.ResUtil;
import com.kwai.opensdk.allin.internal.view.WebViewLinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class ShareDialog extends Dialog {

    /**
     * Used for inflation, resource lookups and the display width, so it must be non-null before
     * onCreate runs.
     */
    Activity activity;

    ShareCallback listener;

    /**
     * The share-target bit-mask, kept so the tiles can be rebuilt after a layout change.
     */
    int shareOptions;

    public ShareDialog(Activity context, int shareOptions, ShareCallback listener) {
        // A theme of 0 makes Dialog fall back to the context's default dialog theme.
        super(context, 0);
        this.activity = context;
        this.listener = listener;
        this.shareOptions = shareOptions;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View contentView = activity.getLayoutInflater().inflate(ResUtil.getLayout(activity, "allin_webview_share_dialog"), null);
        loadOptions(shareOptions, (RelativeLayout) contentView.findViewById(ResUtil.getId(activity, "share_content")), listener);
        contentView.findViewById(ResUtil.getId(activity, "cancel_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A mismatch means the display width changed, for example after rotation, while
                // the window kept its old width. onContentChanged resizes the window, and once the
                // widths match again, later layout passes leave the tiles alone.
                if (getWindow().getDecorView().getWidth() != getWindow().getWindowManager().getDefaultDisplay().getWidth()) {
                    onContentChanged();
                    ((RelativeLayout) contentView.findViewById(ResUtil.getId(activity, "share_content"))).removeAllViews();
                    // The old tiles are cleared just above before this call; without that step,
                    // every rebuild would stack a second set of tiles.
                    loadOptions(shareOptions, (RelativeLayout) contentView.findViewById(ResUtil.getId(activity, "share_content")), listener);
                }
            }

        });
        // Wrap-content height lets the bottom sheet be exactly as tall as its content.
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(ResUtil.getStyle(activity, "share_webview_anim"));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The display width follows the current orientation, so the sheet spans the screen edge to
        // edge in either orientation.
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setDimAmount(0.5f);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public final void onContentChanged() {
        super.onContentChanged();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setDimAmount(0.5f);
        getWindow().setAttributes(layoutParams);
    }

    private void loadOptions(int shareOptions, RelativeLayout shareContent, ShareCallback listener) {
        layoutOptions(parseOptions(shareOptions), shareContent, listener);
    }

    private void layoutOptions(List<AllInWebViewShareOption> shareOptions, RelativeLayout shareContent, ShareCallback listener) {
        // The display width in pixels sets both the width of the content area and the basis for
        // each tile's width.
        int width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        shareContent.getLayoutParams().width = width;
        // An empty mask still sizes the content area but adds no tiles.
        if (shareOptions == null || shareOptions.size() <= 0) {
            return;
        }
        // A single option is centered and skips the width arithmetic below.
        if (shareOptions.size() == 1) {
            View share = createOptionView(shareOptions.get(0), listener);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            shareContent.addView(share, layoutParams);
            return;
        }
        List<View> shareArr = new ArrayList<>();
        for (AllInWebViewShareOption option : shareOptions) {
            View share = createOptionView(option, listener);
            shareArr.add(share);
        }
        int w;
        // in portrait with more than four options, size items so about four and a half fit across
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && (shareOptions.size() <= 1 || shareOptions.size() > 4)) {
            // Example: with a width of 1080 px and dip2px(48) returning 144, the result is (1080 −
            // 28.8) / 4.5 = 233. Six tiles then start at 0, 233 and so on up to 1165, so the fifth
            // and sixth tiles run past 1080.
            w = (int) ((width - DataUtil.dip2px(activity, 48) * 0.2) / 4.5);
        } else {
            // Otherwise the width is split evenly; for example, three options at 1080 px give 360
            // px each, starting at 0, 360 and 720.
            w = width / shareOptions.size();
        }
        for (int i = 0; i < shareArr.size(); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Tiles are placed only by their left margin, each w pixels wide, so they sit side by
            // side with no gap.
            params.leftMargin = i * w;
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            shareContent.addView(shareArr.get(i), params);
        }
    }

    /**
     * Each tile is a RelativeLayout holding a vertical WebViewLinearLayout, centered in it, with a
     * 48dp icon above a label. Only the inner layout is clickable, so only the icon-and-label area
     * gives press feedback and reacts to taps.
     */
    private View createOptionView(final AllInWebViewShareOption webViewShareOption, final ShareCallback listener) {
        RelativeLayout container = new RelativeLayout(activity);
        WebViewLinearLayout linearLayout = new WebViewLinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView shareIv = new ImageView(activity);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The callback is optional, and the dialog dismisses after it either way; the
                // callback runs first, while the dialog is still showing.
                if (listener != null) {
                    listener.onShare(webViewShareOption);
                }
                dismiss();
            }
        });
        TextView titleTv = new TextView(activity);
        // The plain setTextSize overload takes its value in sp.
        titleTv.setTextSize(12);
        titleTv.setTextColor(Color.parseColor("#B4B4B5"));
        titleTv.setGravity(Gravity.CENTER);
        switch (webViewShareOption) {
            case KWAI:
                shareIv.setImageResource(ResUtil.getDrawable(activity, "webview_btn_shareks_narmal"));
                titleTv.setText(ResUtil.getString(activity, "allin_webview_kwai_share"));
                break;
            case WECHAT:
                shareIv.setImageResource(ResUtil.getDrawable(activity, "webview_btn_sharewx_narmal"));
                titleTv.setText(ResUtil.getString(activity, "allin_webview_kwai_wechat"));
                break;
            case QQ:
                shareIv.setImageResource(ResUtil.getDrawable(activity, "webview_btn_shareqq_narmal"));
                titleTv.setText(ResUtil.getString(activity, "allin_webview_kwai_qq"));
                break;
            case WEIBO:
                shareIv.setImageResource(ResUtil.getDrawable(activity, "webview_btn_sharewb_narmal"));
                titleTv.setText(ResUtil.getString(activity, "allin_webview_kwai_weibo"));
                break;
            case QZONE:
                shareIv.setImageResource(ResUtil.getDrawable(activity, "webview_btn_shareqzone_narmal"));
                titleTv.setText(ResUtil.getString(activity, "allin_webview_kwai_qzone"));
                break;
            case FRIEND:
                shareIv.setImageResource(ResUtil.getDrawable(activity, "webview_btn_sharepyq_narmal"));
                titleTv.setText(ResUtil.getString(activity, "allin_webview_kwai_friend"));
                break;
            // An option with no case here gets an empty icon and an empty label.
            default:
                break;
        }
        LinearLayout.LayoutParams shareIvLp = new LinearLayout.LayoutParams(DataUtil.dip2px(activity, 48), DataUtil.dip2px(activity, 48));
        shareIvLp.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(shareIv, shareIvLp);

        LinearLayout.LayoutParams titleTvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTvLp.topMargin = DataUtil.dip2px(activity, 8);
        titleTvLp.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(titleTv, titleTvLp);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(linearLayout, layoutParams);
        return container;
    }


    /**
     * Each known option's bit is tested against the mask with &, and unknown bits are ignored. The
     * list order is fixed as KWAI, FRIEND, WECHAT, QQ, QZONE, WEIBO, whatever the bit values. For
     * example, a mask of QQ | KWAI yields [KWAI, QQ], and a mask of 0 yields an empty list.
     */
    public static List<AllInWebViewShareOption> parseOptions(int options) {
        List<AllInWebViewShareOption> shareOptions = new ArrayList<>();
        if ((AllInWebViewShareOption.KWAI.getValue() & options) > 0) {
            shareOptions.add(AllInWebViewShareOption.KWAI);
        }
        if ((AllInWebViewShareOption.FRIEND.getValue() & options) > 0) {
            shareOptions.add(AllInWebViewShareOption.FRIEND);
        }
        if ((AllInWebViewShareOption.WECHAT.getValue() & options) > 0) {
            shareOptions.add(AllInWebViewShareOption.WECHAT);
        }
        if ((AllInWebViewShareOption.QQ.getValue() & options) > 0) {
            shareOptions.add(AllInWebViewShareOption.QQ);
        }
        if ((AllInWebViewShareOption.QZONE.getValue() & options) > 0) {
            shareOptions.add(AllInWebViewShareOption.QZONE);
        }
        if ((AllInWebViewShareOption.WEIBO.getValue() & options) > 0) {
            shareOptions.add(AllInWebViewShareOption.WEIBO);
        }
        return shareOptions;
    }
}
