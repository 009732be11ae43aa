/*
 * Describes entering or leaving a page as an immutable value built through an AutoValue builder.
 * builder() presets identity to an empty string and actionType, status and pageType to 1, so
 * callers usually need to set only name. build() replaces an empty identity with a random UUID
 * before the generated autoBuild runs, then checks the result. toBuilder() carries the existing
 * identity over, so a page rebuilt from another keeps its identity instead of getting a new one.
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;
import com.kwai.kanas.device.StringUtils;

import java.util.UUID;

/**
 * 页面的描述类. <br>
 * 用于描述进入或离开某一个页面的相关信息。
 */
@AutoValue
public abstract class Page {

  public static Builder builder() {
    // Identity starts empty on purpose, because build() treats an empty identity as unset and
    // generates one.
    return new AutoValue_Page.Builder()
        .identity("")
        .actionType(0x1)
        .status(1)
        .pageType(1);
  }

  /**
   * 如果该页面之前已经存在则返回该对象的v1（onCreate时）的耗时, 对于需要对同一个页面的止做原子化的统
   * 计，该参数用于计算该原子统计的间隔
   */
  @Nullable
  public abstract Long createDuration();

  /**
   * 一个页面唯一标识，用于区分同一个页面的不同原子行为。相同类的页面，identity不相同
   */
  public abstract String identity();

  /**
   * 业务自定义参数
   */
  @Nullable
  public abstract String params();

  /**
   * 页面标识
   */
  public abstract String name();

  /**
   * 页面类型
   */
  public abstract int pageType();

  /**
   * 页面详情
   */
  @Nullable
  public abstract String details();

  /**
   * 页面行为
   */
  public abstract Integer actionType();


  /**
   * 状态
   */
  public abstract Integer status();

  public abstract Builder toBuilder();

  /**
   * Builder pattern creator of {@link Page}
   * <p>
   * 页面事件描述类构造者
   */
  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * 页面标识
     */
    public abstract Builder name(String sPage);

    /**
     * 页面唯一标识
     */
    public abstract Builder identity(String val);

    /**
     * 已设置的页面唯一标识
     *
     * @return String
     */
    abstract String identity();


    /**
     * 默认的页面唯一标识
     */
    String defaultIdentity() {
      // Each call returns a fresh random UUID, so two pages of the same name built without an
      // explicit identity get different identities.
      return UUID.randomUUID().toString();
    }

    public abstract Builder details(@Nullable String details);

    public abstract Builder params(@Nullable String params);

    public Builder params(@Nullable Bundle params) {
      // The Bundle form only converts its argument and delegates to the String setter, so both
      // forms fill the same params property.
      return params(BundleUtils.toParamsString(params));
    }

    /**
     * 如果该页面之前已经存在则返回该对象的v1（onCreate时）的耗时, 对于需要对同一个页面的止做原子化的统
     * 计，该参数用于计算该原子统计的间隔
     *
     * @param createDuration 如果该页面之前已经存在则返回耗时
     * @return Builder
     */
    public abstract Builder createDuration(@Nullable Long createDuration);

    public abstract Builder pageType(int pageType);

    public abstract Builder actionType(Integer actionType);

    public abstract Builder status(Integer status);

    /**
     * abstract class accessor
     */
    abstract Page autoBuild();

    /**
     * Constructs an immutable instance of {@link Page}.
     */
    public Page build() {
      if (StringUtils.isEmpty(identity())) { //identity自己设置优先，没有设置时使用默认值
        identity(defaultIdentity());
      }
      // Identity must be settled before autoBuild because the built value is immutable and cannot
      // be patched afterwards; a missing name makes the AutoValue-generated autoBuild throw.
      Page page = autoBuild();
      Preconditions.checkNotEmpty(
          page.name(),
          page.identity(),
          page.actionType(),
          page.status(),
          page.pageType()
      );
      return page;
    }
  }
}
