package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 解码类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoEdit$DecodeType {
  /**
   * 未定义消息
   */
  int UNKNOWN5 = 0;
  /**
   * 硬解码
   */
  int HARDWARE_DECODE = 1;
  /**
   * 软解码
   */
  int SOFTWARE_DECODE = 2;
}
