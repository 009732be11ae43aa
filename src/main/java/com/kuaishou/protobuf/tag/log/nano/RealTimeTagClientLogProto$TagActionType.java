/*
 * Lists the action type numbers, 0 to 3, that TagActionLog.actionType accepts; the annotation is
 * kept only in source.
 */
package com.kuaishou.protobuf.tag.log.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RealTimeTagClientLogProto$TagActionType {
    int MORE_TAG_BUTTON_CLICK = 3;
    int PHOTO_CLICK = 2;
    int TAG_ACTION_TYPE_UNKNOWN = 0;
    int TAG_CLICK = 1;
}
