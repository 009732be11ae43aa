package com.kwai.kanas.interfaces;

import com.google.auto.value.AutoValue;

/**
 * 页面标志类. <br>
 * 记录页面所属Activity与页面标识信息
 */
@AutoValue
public abstract class PageTag {

  /**
   * The empty pageIdentity is a placeholder that build() replaces with defaultPageIdentity().
   */
  public static PageTag$Builder builder() {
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

  public abstract PageTag$Builder toBuilder();
}
