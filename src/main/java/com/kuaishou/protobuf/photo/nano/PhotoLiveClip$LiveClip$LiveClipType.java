/*
 * Source-retained int constants for the clip type codes that PhotoLiveClip$LiveClip.type keeps
 * when parsing: 0, 1 and 2.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoLiveClip$LiveClip$LiveClipType {
    public static final int LIVE_WEB = 1;
    public static final int SINGER = 2;
    public static final int UNKNOWN = 0;
}
