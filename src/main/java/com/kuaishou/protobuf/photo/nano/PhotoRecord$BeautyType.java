/*
 * Integer constants 0 to 2 for a beauty type. Source retention means the annotation is gone after
 * compiling and only the int values remain.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoRecord$BeautyType {
    public static final int UNKNOWN3 = 0;
    // 快手算法美颜
    public static final int KUAISHOW = 1;
    // 虹软
    public static final int ARCSOFT = 2;
}
