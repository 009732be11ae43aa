/*
 * Int constants 0 to 3 grouped under an annotation that is kept only in source, so only the
 * compile-time constants remain in compiled code.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$Karaoke$RecordRange {
    public static final int FREE_CUT = 1;
    public static final int HOT_CLIP = 3;
    public static final int UNKNOWN1 = 0;
    public static final int WHOLE_SONG = 2;
}
