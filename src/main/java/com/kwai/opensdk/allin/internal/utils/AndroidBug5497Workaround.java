package com.kwai.opensdk.allin.internal.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Resizes the Activity's content when the soft keyboard appears, because adjustResize does not
 * work for some windows. The content view must already be set.
 */
public class AndroidBug5497Workaround {

  // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
  private KeyBoardVisibleListener listener;
  private View mChildOfContent;
  private int usableHeightPrevious;
  private FrameLayout.LayoutParams frameLayoutParams;

  /**
   * Called from the application's attachBaseContext; there is nothing to set up for the whole
   * application, since activities are assisted one by one through assistActivity.
   */
  public static void init(Application application) {
  }

  public static void assistActivity(Activity activity, KeyBoardVisibleListener listener) {
    // The instance is not returned. It stays alive through the global layout listener it
    // registers.
    new AndroidBug5497Workaround(activity, listener);
  }

  private AndroidBug5497Workaround(Activity activity, KeyBoardVisibleListener listener) {
    this.listener = listener;
    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
    mChildOfContent = content.getChildAt(0);
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
  }

  final void possiblyResizeChildOfContent() {
    int usableHeightNow = computeUsableHeight();
    // Acts only when the visible height changes, so repeated layouts do not resize again and
    // again.
    if (usableHeightNow != usableHeightPrevious) {
      int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
      int heightDifference = usableHeightSansKeyboard - usableHeightNow;
      // A loss of more than a quarter of the root height is taken as the keyboard. For example, a
      // root of 2000 and visible 1200 gives 800 > 500, so the keyboard counts as shown.
      if (heightDifference > (usableHeightSansKeyboard / 4)) {
        // keyboard probably just became visible
        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        if (listener != null) {
          listener.onChange(true);
        }
      } else {
        // keyboard probably just became hidden
        frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (listener != null) {
          listener.onChange(false);
        }
      }
      mChildOfContent.requestLayout();
      usableHeightPrevious = usableHeightNow;
    }
  }

  private int computeUsableHeight() {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    return (r.bottom - r.top);
  }

  public interface KeyBoardVisibleListener {
    void onChange(boolean visible);
  }

}
