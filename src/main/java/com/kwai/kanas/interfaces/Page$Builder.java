package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.StringUtils;
import com.kwai.kanas.device.Preconditions;

/**
 * Builder pattern creator of {@link Page}
 * <p>
 * 页面事件描述类构造者
 */
@AutoValue.Builder
public abstract class Page$Builder {

  /**
   * 页面标识
   */
  public abstract Page$Builder name(String sPage);

  /**
   * 页面唯一标识
   */
  public abstract Page$Builder identity(String val);

  /**
   * 已设置的页面唯一标识
   *
   * @return String
   */
  abstract String getIdentity();


  /**
   * 默认的页面唯一标识
   */
  abstract String defaultIdentity();

  public abstract Page$Builder details(@Nullable String details);

  public abstract Page$Builder params(@Nullable String params);

  /**
   * Stores the Bundle as a params string, replacing any string set earlier through the other
   * overload.
   */
  public Page$Builder params(@Nullable Bundle params) {
    return params(BundleUtils.toParamsString(params));
  }

  /**
   * 如果该页面之前已经存在则返回该对象的v1（onCreate时）的耗时, 对于需要对同一个页面的止做原子化的统
   * 计，该参数用于计算该原子统计的间隔
   *
   * @param createDuration 如果该页面之前已经存在则返回耗时
   * @return Page$Builder
   */
  public abstract Page$Builder createDuration(@Nullable Long createDuration);

  public abstract Page$Builder pageType(int pageType);

  public abstract Page$Builder actionType(Integer actionType);

  public abstract Page$Builder status(Integer status);

  /**
   * abstract class accessor
   */
  abstract Page autoBuild();

  /**
   * Constructs an immutable instance of {@link Page}.
   */
  public Page build() {
    // The builder starts with an empty identity, so an empty value means none was given and the
    // default is used; an explicit non-empty identity always wins.
    if (StringUtils.isEmpty(getIdentity())) { //identity自己设置优先，没有设置时使用默认值
      identity(defaultIdentity());
    }
    // Identity must be settled before autoBuild, because the built Page is immutable.
    Page task = autoBuild();
    // Fails if the name or the resolved identity is empty, even though every field already has a
    // value by this point.
    Preconditions.checkNotEmpty(
        task.name(),
        task.identity(),
        task.actionType(),
        task.status(),
        task.pageType()
    );
    return task;
  }
}
