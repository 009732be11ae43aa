/*
 * Runs AndroidBug5497Workaround.possiblyResizeChildOfContent on every global layout pass of the
 * content view it was registered on, so the view is resized whenever the visible height changes.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final AndroidBug5497Workaround workaround;

  GlobalLayoutListener(AndroidBug5497Workaround workaround) {
    this.workaround = workaround;
  }

  @Override
  public void onGlobalLayout() {
    workaround.possiblyResizeChildOfContent();
  }
}
