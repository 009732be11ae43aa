/*
 * Lists the int values accepted for DSNewsActionLog.actionType. With source retention, the
 * annotation guides static checks only and is absent at runtime.
 */
package com.kuaishou.ds.sdk.proto.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Action 类型取值
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DSNewsActionLog$DSNewsActionType {
    int CLICK = 1;
    int CLICK_FROM_USER = 5;
    int CLICK_MOMENT_PHOTO = 7;
    int CLICK_TARGET_AUTHOR = 6;
    int COMMENT = 4;
    int FOLLOW = 2;
    int LIKE = 3;
    int NEWS_ACTION_UNKNOWN = 0;
}
