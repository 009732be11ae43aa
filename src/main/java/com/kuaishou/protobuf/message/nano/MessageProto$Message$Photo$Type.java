/*
 * Constants for the nested photo type; Photo.mergeFrom accepts exactly this range, 0 through 7,
 * and drops any other value.
 */
package com.kuaishou.protobuf.message.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageProto$Message$Photo$Type {

  public static final int VIDEO = 1;

  public static final int LIVE = 2;

  public static final int IMAGE = 3;

  public static final int IMAGE_ATLAS_HORIZONTAL = 4;

  public static final int IMAGE_ATLAS_VERTICAL = 5;

  public static final int KTV_SONG = 6;

  public static final int KTV_MV = 7;

  public static final int UNKNOWN = 0;

}
