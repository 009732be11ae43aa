/*
 * Int constants for the paid-content type; VideoInfo.mergeFrom accepts only 0 and 1.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 付费的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$VideoInfo$PayPhoto {
  int NONE = 0;
  /**
   * 付费课程
   */
  int COURSE = 1;
}
