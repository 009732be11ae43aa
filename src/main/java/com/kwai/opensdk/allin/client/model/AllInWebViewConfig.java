package com.kwai.opensdk.allin.client.model;

import com.kwai.opensdk.allin.client.enums.AllInWebViewOrientation;
import com.kwai.opensdk.allin.client.enums.AllInWebViewWindowStyle;

/**
 * How a web view page is shown. Without the full screen style it opens as a floating window, sized
 * and placed by the two settings below when they are set.
 */
public class AllInWebViewConfig {
    public AllInWebViewWindowStyle windowStyle;
    public boolean hideProgressBar;
    public boolean hideToolBar;
    /**
     * Bit mask of AllInWebViewShareOption values.
     */
    public int shareValue;
    public AllInWebViewOrientation orientation;
    private FloatingWindowSize floatingWindowSize;
    private TopLeftCornerPoint floatWindowTopLeftCornerPoint;

    public FloatingWindowSize getFloatingWindowSize() {
        return floatingWindowSize;
    }

    public void setFloatingWindowSize(FloatingWindowSize floatingWindowSize) {
        this.floatingWindowSize = floatingWindowSize;
    }

    public TopLeftCornerPoint getFloatWindowTopLeftCornerPoint() {
        return floatWindowTopLeftCornerPoint;
    }

    public void setFloatWindowTopLeftCornerPoint(TopLeftCornerPoint floatWindowTopLeftCornerPoint) {
        this.floatWindowTopLeftCornerPoint = floatWindowTopLeftCornerPoint;
    }

    /**
     * Size of the floating window in pixels.
     */
    public static class FloatingWindowSize {
        public int width;
        public int height;
    }

    /**
     * Top left corner of the floating window, in percent of the screen width and height.
     */
    public static class TopLeftCornerPoint {
        public int xAxisComparison;
        public int yAxisComparision;
    }
}
