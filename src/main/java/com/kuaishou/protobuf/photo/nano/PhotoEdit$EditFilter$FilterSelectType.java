package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 滤镜选择方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoEdit$EditFilter$FilterSelectType {
  /**
   * 未定义消息
   */
  int UNKNOWN = 0;

  /**
   * 滑动，效果向左
   */
  int SWIPE_LEFT = 1;

  /**
   * 滑动，效果向右
   */
  int SWIPE_RIGHT = 2;

  /**
   * 点击
   */
  int CLICK = 3;
}
