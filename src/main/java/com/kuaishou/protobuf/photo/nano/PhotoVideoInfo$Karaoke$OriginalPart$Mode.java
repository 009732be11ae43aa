/*
 * Int constants 0 to 2 for the mode field of the karaoke original part; its parser accepts only
 * these three values.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoVideoInfo$Karaoke$OriginalPart$Mode {
    public static final int ACCOMPANY = 2;
    public static final int ORIGINAL = 1;
    public static final int UNKNOWN = 0;
}
