/*
 * A LinearLayout that shows its state through alpha: 0.3 when disabled, 0.5 while pressed, and
 * opaque otherwise. ShareDialog uses it as the clickable part of each share tile.
 */
package com.kwai.opensdk.allin.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class WebViewLinearLayout extends LinearLayout {
    public WebViewLinearLayout(Context context) {
        super(context);
    }

    public WebViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.3f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the touch is left unconsumed, so click listeners never fire.
        if (!isEnabled()) {
            return false;
        }
        // getAction is not masked, so the pointer-down and pointer-up actions of extra fingers
        // match no case and leave alpha unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }
}
