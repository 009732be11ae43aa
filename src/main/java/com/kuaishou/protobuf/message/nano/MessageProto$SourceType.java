/*
 * Source type constants; MultiImageLink.mergeFrom keeps sourceType only for these three values, 0
 * to 2.
 */
package com.kuaishou.protobuf.message.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageProto$SourceType {

  public static final int UNKNOWN_SOURCE_TYPE = 0;

  public static final int NORMAL = 1;

  public static final int GAME_WEB = 2;

}
