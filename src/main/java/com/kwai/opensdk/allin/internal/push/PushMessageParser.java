package com.kwai.opensdk.allin.internal.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a channel message, a JSON object under the PushMessageData keys, into PushMessageData.
 * Absent keys leave the defaults; a message that is not a JSON object throws.
 */
final class PushMessageParser {

    static PushMessageData parseMessage(String msg) throws JSONException {
        JSONObject json = new JSONObject(msg);
        PushMessageData data = new PushMessageData();
        data.mPushId = json.optString(PushMessageData.PUSH_ID);
        JSONObject content = json.optJSONObject(PushMessageData.PUSH_CONTENT);
        if (content != null) {
            PushMessageData.Content pushContent = new PushMessageData.Content();
            pushContent.mTitle = content.optString(PushMessageData.TITLE);
            pushContent.mBody = content.optString(PushMessageData.BODY);
            data.setPushContent(pushContent);
        }
        data.mPayloadJson = json.optString(PushMessageData.CLICK_PAYLOAD);
        data.mPushInfo = json.optString(PushMessageData.PUSH_BACK);
        data.mBadgeCount = json.optInt(PushMessageData.PUSH_BADGE, data.mBadgeCount);
        data.mUri = json.optString(PushMessageData.URI);
        data.mId = json.optString(PushMessageData.ID);
        data.mTitle = json.optString(PushMessageData.TITLE);
        data.mBody = json.optString(PushMessageData.BODY);
        data.mSound = json.optString(PushMessageData.SOUND);
        data.mServerKey = json.optString(PushMessageData.SERVER_KEY);
        return data;
    }
}
