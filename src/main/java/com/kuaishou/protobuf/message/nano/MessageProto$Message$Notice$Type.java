/*
 * Constants for the notice type; Notice.mergeFrom keeps exactly these values, 0 to 2.
 */
package com.kuaishou.protobuf.message.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageProto$Message$Notice$Type {

  public static final int NOTICE = 1;

  public static final int FOLLOW_GUIDE = 2;

  public static final int UNKNOWN = 0;

}
