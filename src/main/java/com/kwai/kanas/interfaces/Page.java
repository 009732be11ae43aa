package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * 页面的描述类. <br>
 * 用于描述进入或离开某一个页面的相关信息。
 */
@AutoValue
public abstract class Page {

  /**
   * Defaults: actionType 1, status 1, pageType 1, and an empty identity that build() replaces with
   * defaultIdentity(); name has no default and must be set.
   */
  public static Page$Builder builder() {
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

  /**
   * A builder from toBuilder() keeps the existing identity, so a rebuilt page keeps its identity
   * unless it is changed.
   */
  public abstract Page$Builder toBuilder();
}
