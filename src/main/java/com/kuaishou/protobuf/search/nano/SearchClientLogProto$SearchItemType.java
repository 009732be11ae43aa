/*
 * Source-retained int constants 0 to 7 that name the search item kinds; SearchItem.mergeFrom keeps
 * only these type values.
 */
package com.kuaishou.protobuf.search.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchClientLogProto$SearchItemType {
    int UNKNOWN_SEARCH_ITEM = 0;
    int USER = 1;
    int TEXT_TAG = 2;
    int MMU_TAG = 3;
    int MUSIC = 4;
    int PHOTO = 5;
    int LIVE_STREAM = 6;
    int MUSIC_ARTIST = 7;
}
