/*
 * An ImageView that shows its state through alpha: fully opaque when enabled, 0.3 when disabled,
 * and 0.5 while a finger is down.
 */
package com.kwai.opensdk.allin.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class WebViewImage extends ImageView {

    public WebViewImage(Context context) {
        super(context);
    }

    public WebViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewImage(Context context, AttributeSet attrs, int defStyle) {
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
        // A disabled view returns false without calling super, so the touch is not consumed and no
        // click listener fires.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                break;
            // Cancel restores full opacity, so a gesture taken over by a parent does not leave the
            // image dimmed.
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }
}
