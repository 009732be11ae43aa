/*
 * Source-retained int constants 0 to 9 that list the action codes SearchActionLog.mergeFrom keeps
 * for actionType; it discards any other code it reads.
 */
package com.kuaishou.protobuf.search.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchClientLogProto$SearchActionType {
	int UNKNOWN_SEARCH_ACTION = 0;
	int CLICK = 1;
	int FOLLOW = 2;
	int LIKE = 3;
	int CLICK_USER_MORE = 4;
	int CLICK_USER_TAB = 5;
	int CLICK_TAG_MORE = 6;
	int CLICK_TAG_TAB = 7;
	int CLICK_COMBO_TAB = 8;
	int CLICK_FEED_TAB = 9;
}
