/*
 * Integer constants for the emoticon type field, kept only in source; Emoticon.mergeFrom accepts
 * exactly the values 0 to 5 defined here.
 */
package com.kuaishou.protobuf.message.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageProto$Emoticon$Type {

  public static final int BASIC = 1;

  public static final int IMAGE = 2;

  public static final int GIF = 3;

  public static final int SPECIAL_EFFECT = 4;

  public static final int SCRIPT = 5;

  public static final int UNKNOWN = 0;

}
