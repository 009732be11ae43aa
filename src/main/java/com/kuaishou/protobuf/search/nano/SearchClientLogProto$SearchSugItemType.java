/*
 * Source-retained int constants 0 to 5 naming suggestion item kinds, usable as plain int values.
 */
package com.kuaishou.protobuf.search.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchClientLogProto$SearchSugItemType {
	int UNKNOWN_SUG_ITEM = 0;
	int QUERY = 1;
	int BIGV = 2;
	int USER_FOLLOW = 3;
	int CONTACT = 4;
	int QQ_FRIEND = 5;
}
