/*
 * Message type codes kept only in source; TEXT is 0, the protocol buffer default, and PLACE_HOLDER
 * stands apart at 100.
 */
package com.kuaishou.protobuf.message.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageProto$Message$Type {

  public static final int TEXT = 0;

  public static final int HTML_TEXT = 1;

  public static final int IMAGE = 2;

  public static final int PROFILE = 3;

  public static final int PHOTO = 4;

  public static final int NOTICE = 5;

  public static final int PLACE_HOLDER = 100;

}
