/*
 * Integer constants 0 to 2, the only camera values PhotoRecord$Record.mergeFrom stores. Source
 * retention keeps no annotation at runtime.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoRecord$Camera {
    public static final int UNKNOWN2 = 0;
    public static final int FRONT = 1;
    public static final int BACK = 2;
}
