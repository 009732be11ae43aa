package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

/**
 * 任务事件描述类. <br>
 * 用于描述前端所定义的一些任务事件，如点赞动作的实现等事件描述，以及弹窗，保存等事件。具体定义根据业务自行设定
 */
@AutoValue
public abstract class Task {

  /**
   * 获取一个标配任务描述类
   *
   * @return Builder {@link Builder}
   */
  public static Builder builder() {
    // Defaults: type 1, status 0, operationType 1, and not realtime; action has no default and
    // must be set, while details, params and sessionId may stay null.
    return new AutoValue_Task.Builder()
        .type(1)
        .status(0)
        .operationType(1)
        .realtime(false);
  }

  /**
   * 事务标识
   *
   * @return int
   */
  public abstract int type();

  /**
   * 事务状态
   *
   * @return int
   */
  public abstract int status();

  /**
   * 事务行为
   *
   * @return int
   */
  public abstract int operationType();

  /**
   * 该事件的描述
   *
   * @return String
   */
  @Nullable
  public abstract String details();

  /**
   * 描述类自定义参数
   *
   * @return String
   */
  @Nullable
  public abstract String params();

  /**
   * 定义的标识码
   *
   * @return String
   */
  public abstract String action();

  /**
   * 关联的其他事件或者session Id
   *
   * @return String
   */
  @Nullable
  public abstract String sessionId();

  /**
   * 是否立即上传
   *
   * @return boolean
   */
  public abstract boolean realtime();

  /**
   * 转换到 {@link Builder}
   *
   * @return Builder
   */
  public abstract Builder toBuilder();

  /**
   * 前端任务描述类构造者
   */
  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * 设置事件类型
     *
     * @param type 事务标识
     * @return Builder {@link Builder}
     */
    public abstract Builder type(int type);

    /**
     * 设置事件状态
     *
     * @param status 事务状态
     * @return Builder {@link Builder}
     */
    public abstract Builder status(int status);

    /**
     * 设置事件行为
     * <p>
     * 任务事件行为
     *
     * @param operationType 本事件的行为
     * @return Builder {@link Builder}
     */
    public abstract Builder operationType(int operationType);

    /**
     * 设置本次请求是否实时上传
     *
     * @param realtime 实时打点标志
     * @return Builder {@link Builder}
     */
    public abstract Builder realtime(boolean realtime);

    /**
     * 设置该事件的描述
     *
     * @param details 该事件的描述
     * @return Builder
     */
    public abstract Builder details(@Nullable String details);

    /**
     * 设置描述类自定义参数
     *
     * @param params 描述类自定义参数
     * @return Builder
     */
    public abstract Builder params(@Nullable String params);

    /**
     * 以Bundle设置描述类自定义参数
     *
     * @param params 描述类自定义参数
     * @return Builder
     */
    public Builder params(@Nullable Bundle params) {
      // Converts the Bundle into a params string, which replaces any string set earlier.
      return params(BundleUtils.toParamsString(params));
    }

    /**
     * 设置该事件定义的标识码
     *
     * @param action 该事件定义的标识码
     * @return Builder
     */
    public abstract Builder action(String action);

    /**
     * 设置关联其它事件的标识码
     *
     * @param sessionId 关联其它事件的标识码
     * @return Builder
     */
    public abstract Builder sessionId(@Nullable String sessionId);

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
}
