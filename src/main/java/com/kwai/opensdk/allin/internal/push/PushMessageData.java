/*
 * Holds one parsed push message: its id used for duplicate checks, the info echoed back in
 * reports, badge count, sound, uri and notification text. Title and body live both in their own
 * fields and in an optional Content object. The setters write both. The getters fall back to
 * Content when their own field is empty. getPushContent builds a Content from the own fields on
 * its first call.
 */
package com.kwai.opensdk.allin.internal.push;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * push 消息数据
 */
public class PushMessageData implements Serializable {
    /**
     * 附带的 payload 自定义json
     */
    public String mPayloadJson="";
    /**
     * 推送消息的id
     */
    public String mPushId;
    /**
     * 推送的通知信息
     */
    protected Content mPushContent;

    /**
     * Builds Content once from the current title and body. Later setTitle or setBody calls keep it
     * in step, but direct field writes do not.
     */
    public Content getPushContent() {
        if (mPushContent == null) {
            mPushContent = new Content();
            mPushContent.mTitle = mTitle;
            mPushContent.mBody = mBody;
        }
        return mPushContent;
    }

    /**
     * Replacing Content leaves mTitle and mBody alone, so getTitle and getBody still prefer
     * non-empty own values over the new Content.
     */
    public void setPushContent(Content pushContent) {
        this.mPushContent = pushContent;
    }

    /**
     * payload 是否作为 push 的 payload
     */
    public boolean mPayloadToPushChannel;
    public String mId;
    public String mUri;

    /**
     * 通知的标题
     */
    protected String mTitle;
    /**
     * 通知的内容
     */
    protected String mBody;

    /**
     * push 使用的铃声
     */
    public String mSound;

    public String mServerKey;

    /**
     * Fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -4846666714020969597L;

    public static final String PUSH_ID = "push_msg_id";
    public static final String PUSH_CONTENT = "push_notification";
    public static final String CLICK_PAYLOAD = "click_payload";
    public static final String PUSH_BACK = "push_back";
    public static final String PUSH_BADGE = "push_badge";

    public static final String URI = "uri";
    public static final String ID = "id";

    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String SOUND = "sound";

    public static final String SERVER_KEY = "server_key";

    /**
     * For example, mTitle "" with a Content title "Hi" returns "Hi". Without Content it returns
     * mTitle, which may be null or empty.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(mTitle) && mPushContent != null) {
            return mPushContent.mTitle;
        }
        return mTitle;
    }

    /**
     * Content is updated only if it already exists. Otherwise getPushContent copies this title
     * when it is first called.
     */
    public void setTitle(String title) {
        if (mPushContent != null)
            mPushContent.mTitle = title;
        this.mTitle = title;
    }

    public String getBody() {
        if (TextUtils.isEmpty(mBody) && mPushContent != null) {
            return mPushContent.mBody;
        }
        return mBody;
    }

    public void setBody(String body) {
        if (mPushContent != null)
            mPushContent.mBody = body;
        this.mBody = body;
    }

    /**
     * 上报时回传给服务器的信息
     */
    public String mPushInfo;


    /**
     * 本次的 badge 计数
     */
    public int mBadgeCount=-1;

    @Override
    public String toString() {
        return "PushMessageData{" +
                "mPayloadJson='" + mPayloadJson + '\'' +
                ", mPushId='" + mPushId + '\'' +
                ", mPushContent=" + mPushContent +
                ", mPayloadToPushChannel=" + mPayloadToPushChannel +
                ", mId='" + mId + '\'' +
                ", mUri='" + mUri + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mBody='" + mBody + '\'' +
                ", mSound='" + mSound + '\'' +
                ", mServerKey='" + mServerKey + '\'' +
                ", mPushInfo='" + mPushInfo + '\'' +
                ", mBadgeCount=" + mBadgeCount +
                '}';
    }

    /**
     * Holds the title and body. It is Serializable so it can be serialized as part of
     * PushMessageData.
     */
    public static class Content implements Serializable {
        /**
         * 通知的标题
         */
        public String mTitle;
        /**
         * 通知的内容
         */
        public String mBody;

    }
}
