/*
 * Defines int codes 0 to 5 for a same-frame layout as source-only constants, with 0 named UNKNOWN.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$SameFrame$LayoutType {
    public static final int DOWN_UP = 4;
    public static final int LEFT_RIGHT = 1;
    public static final int PICTURE_IN_PICTURE = 5;
    public static final int RIGHT_LEFT = 2;
    public static final int UNKNOWN = 0;
    public static final int UP_DOWN = 3;
}
