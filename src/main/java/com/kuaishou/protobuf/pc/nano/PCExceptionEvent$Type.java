/*
 * Names the int codes 0 to 3 stored in PCExceptionEvent.type; SOURCE retention keeps the
 * annotation out of compiled classes.
 */
package com.kuaishou.protobuf.pc.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

  @Retention(RetentionPolicy.SOURCE)
  public @interface PCExceptionEvent$Type {
  /** unknown. */
    public static final int UNKNOWN = 0;
    /** crash */
    public static final int CRASH = 1;
    /** exception */
    int EXCEPTION = 2;
    /** launch */
    int LAUNCH = 3;
  }
