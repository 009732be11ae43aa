package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.device.Preconditions;

/**
 * Builder pattern creator of {@link Element}
 * <p>
 * 前端业务描述类构造者
 */
@AutoValue.Builder
public abstract class Element$Builder {

  /**
   * 设置本次请求是否实时上传
   *
   * @param realtime 实时打点标志
   * @return Element$Builder {@link Element$Builder}
   */
  public abstract Element$Builder realtime(boolean realtime);

  /**
   * 设置该事件的描述
   *
   * @param details 该事件的描述
   * @return Element$Builder
   */
  public abstract Element$Builder details(@Nullable String details);

  /**
   * 设置该事件定义的标识码
   *
   * @param action 该事件定义的标识码
   * @return Element$Builder
   */
  public abstract Element$Builder action(String action);

  /**
   * 设置描述类自定义参数
   *
   * @param params 描述类自定义参数
   * @return Element$Builder
   */
  public abstract Element$Builder params(@Nullable String params);

  /**
   * 以Bundle设置描述类自定义参数
   *
   * @param params 描述类自定义参数
   * @return Element$Builder
   */
  public Element$Builder params(@Nullable Bundle params) {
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
    Element task = autoBuild();
    Preconditions.checkNotEmpty(
        task.action()
    );
    return task;
  }
}
