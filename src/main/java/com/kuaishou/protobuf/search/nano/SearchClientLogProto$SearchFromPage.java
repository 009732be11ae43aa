/*
 * Source-retained int constants 0 to 5, the only fromPage values that SearchKeywordRealShowLog
 * keeps when parsing.
 */
package com.kuaishou.protobuf.search.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchClientLogProto$SearchFromPage  {
    int UNKNOWN_PAGE = 0;
    int USER_INPUT = 1;
    int SUGGESTION = 2;
    int CORRECTION = 3;
    int HISTORY = 4;
    int TRENDING = 5;
}
