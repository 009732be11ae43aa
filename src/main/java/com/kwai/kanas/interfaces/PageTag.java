package com.kwai.kanas.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

import java.util.UUID;

/**
 * 页面标志类. <br>
 * 记录页面所属Activity与页面标识信息
 */
@AutoValue
public abstract class PageTag {

  /**
   * The empty pageIdentity is a placeholder that build() replaces with defaultPageIdentity().
   */
  public static Builder builder() {
    return new AutoValue_PageTag.Builder()
        .pageIdentity("");
  }

  /**
   * Set from activity.hashCode() in the builder, never by callers.
   */
  public abstract Integer activityHash();

  /**
   * 页面标识
   */
  public abstract String pageName();

  /**
   * 页面唯一标识
   */
  public abstract String pageIdentity();

  public abstract Builder toBuilder();

  /**
   * Builder pattern creator of {@link PageTag}
   * <p>
   * 页面标志类构造者
   */
  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * 页面标识
     */
    public abstract Builder pageName(String sPage);

    /**
     * 页面唯一标识
     */
    public abstract Builder pageIdentity(String val);

    abstract String pageIdentity();

    /**
     * 默认的页面唯一标识
     */
    String defaultPageIdentity() {
      return UUID.randomUUID().toString();
    }

    /**
     * abstract class accessor
     */
    abstract Builder activityHash(Integer activityHash);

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
      activityHash(activity.hashCode());
      // An empty pageIdentity, whether from the default or copied from a page, falls back to
      // defaultPageIdentity().
      if (TextUtils.isEmpty(pageIdentity())) { //identity自己设置优先，没有设置时使用默认值
        pageIdentity(defaultPageIdentity());
      }
      PageTag pageTag = autoBuild();
      // pageName has no default, so calling build(activity) without setting it first fails.
      Preconditions.checkNotEmpty(
          pageTag.pageName(), pageTag.pageIdentity()
      );
      return pageTag;
    }
  }
}
