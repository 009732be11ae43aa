package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

/**
 * 前端任务描述类构造者
 */
@AutoValue.Builder
public abstract class Task$Builder {

  /**
   * 设置事件类型
   *
   * @param type 事务标识
   * @return Task$Builder {@link Task$Builder}
   */
  public abstract Task$Builder type(int type);

  /**
   * 设置事件状态
   *
   * @param status 事务状态
   * @return Task$Builder {@link Task$Builder}
   */
  public abstract Task$Builder status(int status);

  /**
   * 设置事件行为
   * <p>
   * 任务事件行为
   *
   * @param operationType 本事件的行为
   * @return Task$Builder {@link Task$Builder}
   */
  public abstract Task$Builder operationType(int operationType);

  /**
   * 设置本次请求是否实时上传
   *
   * @param realtime 实时打点标志
   * @return Task$Builder {@link Task$Builder}
   */
  public abstract Task$Builder realtime(boolean realtime);

  /**
   * 设置该事件的描述
   *
   * @param details 该事件的描述
   * @return Task$Builder
   */
  public abstract Task$Builder details(@Nullable String details);

  /**
   * 设置描述类自定义参数
   *
   * @param params 描述类自定义参数
   * @return Task$Builder
   */
  public abstract Task$Builder params(@Nullable String params);

  /**
   * 以Bundle设置描述类自定义参数
   *
   * @param params 描述类自定义参数
   * @return Task$Builder
   */
  public Task$Builder params(@Nullable Bundle params) {
    // Converts the Bundle into a params string, which replaces any string set earlier.
    return params(BundleUtils.toParamsString(params));
  }

  /**
   * 设置该事件定义的标识码
   *
   * @param action 该事件定义的标识码
   * @return Task$Builder
   */
  public abstract Task$Builder action(String action);

  /**
   * 设置关联其它事件的标识码
   *
   * @param sessionId 关联其它事件的标识码
   * @return Task$Builder
   */
  public abstract Task$Builder sessionId(@Nullable String sessionId);

  /**
   * Constructs an immutable instance of {@link Task}.
   */
  abstract Task autoBuild();

  /**
   * Constructs an immutable instance of {@link Task}.
   */
  public Task build() {
    // autoBuild fails on a missing action; the check below also rejects an empty one.
    Task task = autoBuild();
    Preconditions.checkNotEmpty(
        task.action()
    );
    return task;
  }
}
