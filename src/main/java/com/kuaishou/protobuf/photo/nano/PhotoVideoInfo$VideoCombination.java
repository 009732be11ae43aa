/*
 * Int constants for the ways videos are joined; VideoInfo.mergeFrom keeps only these values, 0 to
 * 2.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频拼接的形式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$VideoCombination {
  int UNKNOWN = 0;
  /**
   * 左右拼接
   */
  int LEFT_RIGHT = 1;
  /**
   * 上下拼接
   */
  int UP_DOWN = 2;
}
