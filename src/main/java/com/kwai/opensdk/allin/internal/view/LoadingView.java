/*
 * A small spinning-arc loading indicator on a translucent rounded square, laid over a whole
 * activity. The constructor puts the view, 60dp square and centered, inside its own FrameLayout
 * container. show() then attaches that container to the activity's decor view on the UI thread,
 * and dismiss() detaches both on the UI thread. onDraw schedules its own next frame every 30 ms
 * and advances the rotation each time, so the arc keeps moving while the view is on screen. A tap
 * on the overlay dismisses it only when canDismiss is set or more than 20 seconds have passed
 * since construction.
 */
package com.kwai.opensdk.allin.internal.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

public final class LoadingView extends View {
    private Paint bgPaint, arcPaint;
    private RectF bgRect, arcRect;
    private int arcColor = 0xFFFFFFFF;
    /**
     * ARGB color with alpha 0x88, so the dark background is partly see-through.
     */
    private int bgColor = Color.parseColor("#88000000");
    /**
     * Serves both as the arc's start angle in degrees and, divided by 360, as a small canvas tilt;
     * onDraw keeps the drawn values between 0 and 730.
     */
    private float rotation = 0;
    private float strokeWidth;
    private int viewWidth, viewHeight;
    /**
     * Owned by this view and created in the constructor; show() and the click listener reach it
     * directly, which is why it is package-private.
     */
    FrameLayout container;
    boolean canDismiss;
    /**
     * Milliseconds at construction, not at attach time; this is the base for the 20-second
     * tap-to-dismiss rule.
     */
    long startTime;

    private LoadingView(Context context) {
        this(context, null);
    }

    private LoadingView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    private LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        // Three dp rounded to whole pixels; for example, density 2.0 gives 6.5, which truncates to
        // 6 px.
        strokeWidth = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        arcPaint = new Paint();
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        container = new FrameLayout(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(DataUtil.dip2px(context, 60f), DataUtil.dip2px(context, 60f));
        flp.gravity = Gravity.CENTER;
        // Adding itself here means every instance already has the container as its parent before
        // show() runs.
        this.container.addView(this, flp);
        startTime = System.currentTimeMillis();
    }

    public final void setCanDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = getWidth();
        viewHeight = getHeight();
        bgRect = new RectF(0, 0, viewWidth, viewHeight);
        // The arc is inset by four stroke widths on each side; a 120 px view with a 6 px stroke
        // gets an arc box from 24 to 96, which is 72 px across.
        arcRect = new RectF(strokeWidth * 4, strokeWidth * 4, viewWidth - strokeWidth * 4, viewHeight
                - strokeWidth * 4);
        arcPaint.setColor(arcColor);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bgRect, 10, 10, bgPaint);
        canvas.save();
        canvas.rotate(rotation / 360.0f, viewWidth / 2, viewHeight / 2);
        // The sweep shrinks as the start angle grows: at rotation 90, the arc starts at 90 and
        // sweeps 270 degrees, and past 360 the sweep goes negative.
        canvas.drawArc(arcRect, rotation, 360 - rotation, false, arcPaint);
        canvas.restore();
        // Trace: rotation climbs 0, 10, …, 720, then 730; the frame drawn at 730 resets it to 0
        // and adds 10, so the next cycle starts at 10.
        if (rotation > 720) {
            rotation = 0;
        }
        rotation += 10;
        // Redraws about 33 times a second; once the view is detached, onDraw stops being called,
        // so the loop ends.
        postInvalidateDelayed(30);
    }

    public static LoadingView show(final Activity activity, boolean canDismiss) {
        final LoadingView loadingView = new LoadingView(activity);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public final void run() {
                // Tap dismissal starts disabled; a caller can enable it later through
                // setCanDismiss.
                loadingView.setCanDismiss(false);
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                if (decorView != null) {
                    // The listener sits on the full-screen container, so it takes every tap on the
                    // overlay. For example, with canDismiss false, a tap at 15 s does nothing and
                    // a tap at 21 s dismisses.
                    loadingView.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (loadingView.canDismiss) {
                                loadingView.dismiss();
                            } else if (System.currentTimeMillis() - loadingView.startTime > 20 * 1000) {
                                loadingView.dismiss();
                            }
                        }
                    });
                    decorView.addView(loadingView.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
        return loadingView;
    }

    /**
     * The view is removed from the container first, then the container from its parent; if the
     * container has no parent, it is only hidden and a debug line is logged.
     */
    public final void dismiss() {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public final void run() {
                container.removeView(LoadingView.this);
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                } else {
                    Flog.d("LoadView", "getParent is null ");
                    container.setVisibility(GONE);
                }
            }
        });
    }
}
