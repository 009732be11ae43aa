package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发布页编辑的版本
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoEdit$EditorVersion {
  /**
   * 未定义消息
   */
  int UNKNOWN4 = 0;
  /**
   * 无编辑
   */
  int NONE = 1;
  /**
   * 普通编辑
   */
  int NORMAL = 2;
  /**
   * 全屏编辑
   */
  int FULL_SCREEN = 3;
}
