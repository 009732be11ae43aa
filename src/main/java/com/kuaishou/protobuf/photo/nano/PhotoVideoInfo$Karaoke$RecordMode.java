/*
 * Int constants 0 to 2 grouped under an annotation that is kept only in source, so the compiled
 * classes keep the constants but not the annotation.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$Karaoke$RecordMode {
    public static final int MV = 2;
    public static final int SONG = 1;
    public static final int UNKNOWN = 0;
}
