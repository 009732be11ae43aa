package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * 任务事件描述类. <br>
 * 用于描述前端所定义的一些任务事件，如点赞动作的实现等事件描述，以及弹窗，保存等事件。具体定义根据业务自行设定
 */
@AutoValue
public abstract class Task {

  /**
   * 获取一个标配任务描述类
   *
   * @return Task$Builder {@link Task$Builder}
   */
  public static Task$Builder builder() {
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
   * 转换到 {@link Task$Builder}
   *
   * @return Task$Builder
   */
  public abstract Task$Builder toBuilder();
}
