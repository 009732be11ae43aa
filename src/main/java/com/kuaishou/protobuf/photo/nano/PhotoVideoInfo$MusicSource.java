/*
 * Lists the int codes for a music source, 0 to 8 with no gaps, as compile-time constants; the
 * annotation is kept in source only and does not exist at runtime.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$MusicSource {
    public static final int CLOUD_MUSIC = 1;
    public static final int DEFAULT = 6;
    public static final int DETAIL = 4;
    public static final int LOCAL = 3;
    public static final int PROFILE_MUSIC = 8;
    public static final int RECOMMEND_MUSIC = 7;
    public static final int RECORD = 5;
    public static final int TAG = 2;
    public static final int UNKNOWN1 = 0;
}
