/*
 * Source-retained int constants naming the network kinds that Common.networkType keeps when
 * parsing: 0, 1 and 2.
 */
package com.kuaishou.protobuf.photo.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Common$NetworkType {
    public static final int CELLULAR = 2;
    public static final int UNKNOWN = 0;
    public static final int WIFI = 1;
}
