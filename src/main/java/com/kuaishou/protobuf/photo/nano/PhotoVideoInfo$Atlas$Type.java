/*
 * Integer constants for the values PhotoVideoInfo$Atlas.type accepts; the annotation is kept only
 * in source.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$Atlas$Type {
    int UNKNOWN = 0;
    int LONG_PHOTOS = 1;
    int ATLAS = 2;
    int SINGLE = 3;
    int KARAOKE = 4;
}
