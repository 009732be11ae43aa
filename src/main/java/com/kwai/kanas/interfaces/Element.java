package com.kwai.kanas.interfaces;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * 前端业务事件描述类. <br>
 * 用于描述前端所定义的一些业务事件，如特定按钮的点击/双击/按下等事件描述，以及弹窗，保存等事件。具体定义根据业务自行设定
 */
@AutoValue
public abstract class Element {

  /**
   * 获取一个标配事件描述类
   *
   * @return Element$Builder {@link Element$Builder}
   */
  public static Element$Builder builder() {
    // Every builder starts with realtime set to false, so events are not uploaded immediately
    // unless the caller asks for it; action has no default and must be set.
    return new AutoValue_Element.Builder().realtime(false);
  }

  /**
   * 获取描述类自定义参数
   *
   * @return String
   */
  @Nullable
  public abstract String params();


  /**
   * 是否立即上传
   *
   * @return boolean
   */
  public abstract boolean realtime();

  /**
   * 获取该事件的描述
   *
   * @return String
   */
  @Nullable
  public abstract String details();

  /**
   * 获取该事件定义的标识码
   *
   * @return String
   */
  public abstract String action();

  /**
   * 转换到 {@link Element$Builder}
   *
   * @return Element$Builder
   */
  public abstract Element$Builder toBuilder();
}
