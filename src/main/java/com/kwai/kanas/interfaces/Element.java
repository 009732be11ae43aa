package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

/**
 * 前端业务事件描述类. <br>
 * 用于描述前端所定义的一些业务事件，如特定按钮的点击/双击/按下等事件描述，以及弹窗，保存等事件。具体定义根据业务自行设定
 */
@AutoValue
public abstract class Element {

  /**
   * 获取一个标配事件描述类
   *
   * @return Builder {@link Builder}
   */
  public static Builder builder() {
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
   * 转换到 {@link Builder}
   *
   * @return Builder
   */
  public abstract Builder toBuilder();

  /**
   * Builder pattern creator of {@link Element}
   * <p>
   * 前端业务描述类构造者
   */
  @AutoValue.Builder
  public abstract static class Builder {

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
     * 设置该事件定义的标识码
     *
     * @param action 该事件定义的标识码
     * @return Builder
     */
    public abstract Builder action(String action);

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
      // The Bundle is turned into the same params string that the String overload stores, so
      // whichever overload is called last wins.
      return params(BundleUtils.toParamsString(params));
    }

    /**
     * Constructs an immutable instance of {@link Element}.
     */
    abstract Element autoBuild();

    /**
     * Constructs an immutable instance of {@link Element}.
     */
    public Element build() {
      // AutoValue's own build fails if the non-nullable action was never set; the check below also
      // rejects an action that is set but empty.
      Element element = autoBuild();
      Preconditions.checkNotEmpty(
          element.action()
      );
      return element;
    }
  }
}
