package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

/**
 * Builder pattern creator of {@link PageTag}
 * <p>
 * 页面标志类构造者
 */
@AutoValue.Builder
public abstract class PageTag$Builder {

  /**
   * 页面标识
   */
  public abstract PageTag$Builder pageName(String sPage);

  /**
   * 页面唯一标识
   */
  public abstract PageTag$Builder pageIdentity(String val);

  abstract String getPageIdentity();

  /**
   * abstract class accessor
   */
  abstract String defaultPageIdentity();

  /**
   * abstract class accessor
   */
  abstract PageTag$Builder setActivityHash(Integer activityHash);

  /**
   * abstract class accessor
   */
  abstract PageTag autoBuild();

  /**
   * Constructs an immutable instance of {@link PageTag}.
   */
  public PageTag build(Activity activity, Page page) {
    // Name and identity are copied from the page and overwrite anything set on this builder
    // before.
    pageName(page.name());
    pageIdentity(page.identity());
    return build(activity);
  }

  /**
   * Constructs an immutable instance of {@link PageTag}.
   */
  public PageTag build(Activity activity) {
    // Throws NullPointerException if activity is null.
    setActivityHash(activity.hashCode());
    // An empty pageIdentity, whether from the default or copied from a page, falls back to
    // defaultPageIdentity().
    if (TextUtils.isEmpty(getPageIdentity())) { //identity自己设置优先，没有设置时使用默认值
      pageIdentity(defaultPageIdentity());
    }
    PageTag task = autoBuild();
    // pageName has no default, so calling build(activity) without setting it first fails.
    Preconditions.checkNotEmpty(
        task.pageName(), task.pageIdentity()
    );
    return task;
  }
}
