/*
 * Message type codes as int constants kept only in source. The values are not contiguous: none is
 * 5, PLACE_HOLDER is 100 and NOTICE is 200, so code must not assume a dense range.
 */
package com.kuaishou.protobuf.message.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageProto$MessageType {

  public static final int TEXT = 0;

  public static final int HTML_TEXT = 1;

  public static final int IMAGE = 2;

  public static final int PROFILE = 3;

  public static final int PHOTO = 4;

  public static final int OFFICIAL_FEEDBACK = 6;

  public static final int USER_FEEDBACK = 7;

  public static final int NOTICE = 200;

  public static final int EMOTICON = 8;

  public static final int LINK = 9;

  public static final int MULTI_IMAGE_LINK = 10;

  public static final int PLACE_HOLDER = 100;

}
