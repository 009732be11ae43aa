/*
 * Provides the single Push implementation: the static block installs the one instance into
 * Push.mPush, and the constructor creates the two forwarders that carry results and messages back
 * from MyPushManager. initOnAppCreate must run before registration. It picks up to two channels,
 * one chosen by ROM and one default, and keeps each only if its configured parameters pass. When
 * neither channel is usable it sets a flag, so that registering fails at once. Incoming messages
 * go through savePush, which keeps a colon-joined list of seen push ids in shared preferences to
 * catch repeats. Collected tokens and arrival or click acks are posted to the server through
 * OkHttp without waiting.
 */
package com.kwai.opensdk.allin.internal.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.Push;
import com.kwai.opensdk.allin.client.listener.AllInPushListener;
import com.kwai.opensdk.allin.client.listener.AllInTaskListener;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.push.face.IBadge;
import com.kwai.opensdk.allin.internal.push.face.IPush;
import com.kwai.opensdk.allin.internal.push.face.IPushCallback;
import com.kwai.opensdk.allin.internal.push.face.IPushMessageCallback;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NoneUtil;
import com.kwai.opensdk.allin.internal.utils.NotificationUtil;
import com.kwai.opensdk.allin.internal.utils.RomUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PushImpl extends Push {
    private static final String TAG = "PushImpl";
    private final static String PUSH_ID = "all_in_push_id";
    /**
     * Holds the latest token per channel. PushCallbackForwarder fills it and reportToken reads all
     * of it; it is a plain HashMap.
     */
    static Map<PushChannel, String> pushTokens = new HashMap<>();
    /**
     * Created during class initialization, so the constructor and its reflective badge lookup run
     * once, when PushImpl is first loaded.
     */
    private static final PushImpl impl = new PushImpl();
    /**
     * In-memory copy of the persisted id list. savePush reloads it from preferences whenever it is
     * empty.
     */
    private static String mTotalPushId;

    static {
        // Publishes the instance to the base class so the static Push entry points delegate here.
        mPush = impl;
    }

    private IPushCallback mPushCallBack;
    private IPushMessageCallback mPushMessageCallBack;
    private IBadge badge;
    /**
     * Set only when addPushImpl finds no usable channel. registerPushListenerImpl then reports
     * failure without registering.
     */
    private boolean isNoPush;
    /**
     * Package-visible so both forwarders can read it. It is assigned only when
     * registerPushListenerImpl gets past the no-push check.
     */
    AllInPushListener mListener;


    final PushChannel getPushChannel(String pushChannel) {
        return PushChannel.parsePushChannel(pushChannel);
    }

    /**
     * Records a push id. When isNotNotify is true, it also shows a notification if the message has
     * a title, or otherwise applies a non-negative badge count. A message whose id is already
     * listed gets neither, but the trimming step below still runs.
     */
    final void savePush(PushMessageData pushMessage, String pushChannel, boolean isNotNotify) {
        if (TextUtils.isEmpty(mTotalPushId)) {
            mTotalPushId = DataUtil.getSPValue(PUSH_ID);
        }

        String ids = mTotalPushId;
        Flog.d("push", "id=" + ids);
        // Duplicate check compares whole ids in the colon-joined list, e.g. "a:b".
        if (TextUtils.isEmpty(ids) || !(":" + ids + ":").contains(":" + pushMessage.mPushId + ":")) {
            // Memory and preferences both get the old list plus ":" and the new id. For example,
            // "a:b" with id "c" becomes "a:b:c".
            mTotalPushId += ":" + pushMessage.mPushId;
            DataUtil.saveSPValue(PUSH_ID, ids + ":" + pushMessage.mPushId);
            if (isNotNotify) {
                if (!TextUtils.isEmpty(pushMessage.getTitle())) {
                    NotificationUtil.showNotify(pushMessage, pushChannel);
                } else if (pushMessage.mBadgeCount >= 0) {
                    Flog.d("badge", "change badge from push");
                    changeBadgeImpl(pushMessage.mBadgeCount, null); // set badge
                }
            }
        }

        String[] idArr = new String[0];
        if (!TextUtils.isEmpty(mTotalPushId)) {
            idArr = mTotalPushId.split(":");
        }
        // Once the list has more than Constant.PUSH_ID_MAX entries, the oldest ten are dropped.
        // For example, 25 entries keep indexes 10 to 24, so 15 ids remain, written back joined by
        // colons.
        if (idArr.length > Constant.PUSH_ID_MAX) {
            String[] newIds = new String[idArr.length - 10];
            System.arraycopy(idArr, 10, newIds, 0, newIds.length);
            mTotalPushId = TextUtils.join(":", newIds);
            DataUtil.saveSPValue(PUSH_ID, mTotalPushId);
        }
    }


    /**
     * Each forwarder keeps a reference to this instance so it can reach mListener and savePush.
     */
    public PushImpl() {
        mPushCallBack = new PushCallbackForwarder(this);
        mPushMessageCallBack = new PushMessageForwarder(this);
        initBadge();
    }

    /**
     * Loads the badge implementation by reflection. If the class is absent or can't be
     * instantiated, the exception is swallowed and badge stays null.
     */
    private void initBadge() {
        try {
            String clazz = "com.kwai.sdk.push.badge.BadgeImpl";
            badge = (IBadge) Class.forName(clazz).newInstance();
        } catch (Exception e) {

        }
    }

    public static PushImpl getImpl() {
        return impl;
    }

    @Override
    protected boolean isSupportBadgeImpl() {
        // Retries the reflective lookup on every call while badge is null.
        if (badge == null) {
            initBadge();
        }
        return badge != null && badge.isSupport(GlobalData.getContext());
    }

    @Override
    protected boolean changeBadgeImpl(int badgeCount, AllInTaskListener listener) {
        if (badge == null) {
            initBadge();
        }
        // Returns false without calling the listener when no badge implementation could be loaded.
        return badge != null && badge.changeBadge(GlobalData.getContext(), badgeCount, listener);
    }

    @Override
    public void initOnAppCreate(Application application) {

        // Clears earlier channels so a repeated call doesn't add them twice. The callbacks are
        // installed after the channels are added.
        MyPushManager.getInstance().removeAllPush();
        addPushImpl(application);
        MyPushManager.getInstance().setPushDebug(true);
        MyPushManager.getInstance().setPushCallback(mPushCallBack);
        MyPushManager.getInstance().setPushMessageCallback(mPushMessageCallBack);
    }

    private void addPushImpl(Application application) {
        MyPushManager.getInstance().removeAllPush();
        IPush geTuiPush = getDefaultPush();
        IPush thirdPush = getThirdPush(application);

        // The SDK is marked as having no push only when both lookups fail. Otherwise both results
        // go to addPush, and either one may be null.
        if (thirdPush == null && geTuiPush == null) {
            isNoPush = true;
            Flog.e("Push", "Push Impl error : not found");
            return;
        } else {
            MyPushManager.getInstance().addPush(thirdPush);
            MyPushManager.getInstance().addPush(geTuiPush);
        }
        Flog.d("Push","Impl : " + thirdPush + " " +geTuiPush);
    }


    private final static String HwPush = "com.kwai.sdk.push.HWPushImpl";
    private final static String MiPush = "com.kwai.sdk.push.MiPushImpl";
    private final static String OpPush = "com.kwai.sdk.push.OppoPushImpl";
    private final static String ViPush = "com.kwai.sdk.push.VivoPushImpl";
    private final static String MzPush = "com.kwai.sdk.push.MzPushImpl";
    private final static String GtPush = "com.kwai.chat.components.mypush.gt.GeTuiPushImpl";

    /**
     * Prefers the Mi class and falls back to GeTui only when Mi can't be loaded. The result is
     * dropped if checkParams rejects its parameters. getInitParams returns null for the GeTui
     * class, so GeTui's own checkParams decides what null means.
     */
    private IPush getDefaultPush() {
        IPush push = null;
        // 只有小米是默认的
        String clazz = MiPush;
        push = AllInSdkUtil.getImpl(clazz, IPush.class);
        if (push == null) {  // 否则就使用个推
            clazz = GtPush;
            push = AllInSdkUtil.getImpl(clazz, IPush.class);
        }

        if (push != null && push.checkParams(getInitParams(push.getClass().getName()))) {
            return push;
        } else {
            return null;
        }
    }

    /**
     * Picks one class by ROM, testing MIUI, EMUI, Vivo, Oppo and Flyme in that order. On any other
     * ROM, clazz stays null and that null is passed to getImpl and getInitParams. On MIUI this is
     * the same Mi class the default lookup prefers.
     */
    private IPush getThirdPush(Application application) {
        IPush push = null;
        String clazz = null;
        if (RomUtils.isMiui()) {
            clazz = MiPush;
        } else if (RomUtils.isEmui()) {
            clazz = HwPush;
        } else if (RomUtils.isVivo()) {
            clazz = ViPush;
        } else if (RomUtils.isOppo()) {
            clazz = OpPush;
        } else if (RomUtils.isFlyme()) {
            clazz = MzPush;
        }
        push = AllInSdkUtil.getImpl(clazz, IPush.class);
        Flog.d("push third", clazz);
        String[] params = getInitParams(clazz);
        // A channel is used only if it loaded, reports support on this device and accepts its
        // parameters.
        if (push != null && push.isSupport(application) && push.checkParams(params)) {
            return push;
        }
        return null;
    }


    /**
     * Returns the credential pair for a channel class, or null for any other class, including
     * GeTui and null. For Mi, Oppo and Meizu the plain keys are read first. If the first one is
     * empty, both values come from the push_-prefixed keys, defaulting to the plain values. For
     * example, an empty app_id_xm with push_app_id_xm set gives {push_app_id_xm value,
     * push_app_key_xm value or app_key_xm}.
     */
    private String[] getInitParams(String clazz) {
        Flog.d(TAG, clazz);
        if (MiPush.equalsIgnoreCase(clazz)) {
            String appId = GlobalData.getPropertyByKey("app_id_xm", "");
            String appKey = GlobalData.getPropertyByKey("app_key_xm", "");

            if (!TextUtils.isEmpty(appId)) {
                return new String[]{appId, appKey};
            } else {
                return new String[]{GlobalData.getPropertyByKey("push_app_id_xm", appId), GlobalData.getPropertyByKey("push_app_key_xm", appKey)};
            }

        } else if (OpPush.equalsIgnoreCase(clazz)) {
            String appId = GlobalData.getPropertyByKey("app_key_op", "");
            String appKey = GlobalData.getPropertyByKey("app_secret_op", "");

            if (!TextUtils.isEmpty(appId)) {
                return new String[]{appId, appKey};
            } else {
                return new String[]{GlobalData.getPropertyByKey("push_app_key_op", appId), GlobalData.getPropertyByKey("push_app_secret_op", appKey)};
            }


        } else if (MzPush.equalsIgnoreCase(clazz)) {
            String appId = GlobalData.getPropertyByKey("app_id_mz", "");
            String appKey = GlobalData.getPropertyByKey("app_key_mz", "");

            if (!TextUtils.isEmpty(appId)) {
                return new String[]{appId, appKey};
            } else {
                return new String[]{GlobalData.getPropertyByKey("push_app_id_mz", appId), GlobalData.getPropertyByKey("push_app_key_mz", appKey)};
            }

        } else if (HwPush.equalsIgnoreCase(clazz)) {
            // The Huawei meta-data is split on '=' and the second piece is paired with "HCM". For
            // example, "appid=123" gives {"123", "HCM"}. Concatenating with "" turns a null value
            // into "null", which has no '=' and so yields null.
            String hmsAppIdMeta = "" + AllInSdkUtil.getMetaDataByKey("com.huawei.hms.client.appid");
            String[] hs = hmsAppIdMeta.split("=");
            Flog.d(TAG, "appid:" + Arrays.deepToString(hs));
            if (TextUtils.isEmpty(hmsAppIdMeta) || hs.length <= 1) {
                return null;
            } else {
                return new String[]{hs[1], "HCM"};
            }
        } else {
            return null;
        }
    }


    @Override
    public void registerPushListenerImpl(AllInPushListener pushListener) {
        // Null is rejected with an exception before any state changes.
        if (pushListener == null) {
            throw new IllegalArgumentException("PushListener can not be null");
        }
        // With no channel, the listener gets an immediate failure with channel "" and code -1 and
        // is not stored, so later forwarder callbacks never reach it.
        if (isNoPush) {  // 未成功加入Push ,直接返回失败
            Flog.d("push", "未成功加入Push ，检查是否已经加入相应Jar 包");
            pushListener.onRegisterResult("", false, -1);
            return;
        } else {
            mListener = pushListener; // 仅在成功的时候 设置 callback
        }
        // The registration outcome arrives later through PushCallbackForwarder, which passes it to
        // mListener.
        MyPushManager.getInstance().register(GlobalData.getContext());
        Flog.d("push", "call register push");
    }

    @Override
    public void unRegisterPushCallListenerImpl() {
        // mListener is left set, so the unregister result and any later messages still reach it.
        MyPushManager.getInstance().unregister(GlobalData.getContext());
    }

    @Override
    public void subscribeTopicImpl(Context context, String topic) {
        MyPushManager.getInstance().subscribeTopic(context, topic);
    }

    @Override
    public void unsubscribeTopicImpl(Context context, String topic) {
        MyPushManager.getInstance().unsubscribeTopic(context, topic);
    }


    /**
     * 上报push 信息
     * @param reportKey ack_arrive , ack_click
     * @param pushInfo 推送的信息
     */
    public static void reportArrive(String reportKey, String pushInfo) {
        // Does nothing but log unless NoneUtil accepts pushInfo. Otherwise it posts {"callback":
        // pushInfo} as JSON to the URL for reportKey, and ArriveReportCallback handles the
        // response.
        if (NoneUtil.isValidString(pushInfo)) {
            String player_url = Constant.getPushUrl(reportKey);
            JSONObject object = new JSONObject();
            try {
                object.put("callback",pushInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is sent only when the callback field was added.
            if (object.length() > 0) {
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
                Request.Builder builder = OkHttpManager.getDefaultRequestBuild().post(body).url(player_url);

                OkHttpManager.getOkHttpClient(null).newCall(builder.build())
                        .enqueue(new OkHttpManager.OkHttpCallBack(TAG, new ArriveReportCallback()));
            }
        } else {
            Flog.d("push", "report:" + "pushInfo" + pushInfo);
        }
    }

    /**
     * Uploads every collected token in one request. It returns without sending when kwai_app_id is
     * empty, no SDK user is logged in or no token has arrived yet. It runs on each new token, so a
     * token that arrives before login is uploaded only by a later call.
     */
    public static void reportToken() {
        String playUrl = Constant.getPushUrl("register");
        String kwaiAppId = GlobalData.getPropertyByKey("kwai_app_id", "");

        if (TextUtils.isEmpty(kwaiAppId)) {
            Flog.e("Push", " kwai_app_id is null");
            return;
        }

        String gameUserId = UserPlugin.getInstance().getSdkUserId();
        if (TextUtils.isEmpty(gameUserId)) {
            Flog.e("push", " 未登录");
            return;
        }

        if (pushTokens.size() <= 0) {
            Flog.d("push", " push 尚未注册完成");
            return;
        }
        JSONObject tokensJson = new JSONObject();

        // Each key is the channel's mType as text. For example, mType 3 with token "t" gives
        // {"3":"t"}, nested under "token" next to "lan".
        for (Map.Entry<PushChannel, String> entry : pushTokens.entrySet()) {
            try {
                tokensJson.put(entry.getKey().mType + "", entry.getValue());
            } catch (JSONException e) {
                Flog.e("push", e.getMessage());
            }
        }

        JSONObject requestJson = new JSONObject();
        try {
            String lan = getImpl().getPushLanguage();
            requestJson.put("lan", lan);
            requestJson.put("token",tokensJson);

        } catch (JSONException e) {
            Flog.d("push",e.getMessage());
        }

        if (requestJson.length() <= 0) {
            return;
        }
        String jsonStr = requestJson.toString();
        String gameToken = UserPlugin.getInstance().getSdkToken();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // The app id, user id and SDK token are added directly to the query string.
        String url = playUrl + "?app_id=" + kwaiAppId
                + "&game_id=" + gameUserId
                + "&game_token=" + gameToken;

        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().post(body).url(url);

        // Sent without waiting. TokenReportCallback only logs the outcome, so nothing here retries
        // a failed upload.
        OkHttpManager.getOkHttpClient(null).newCall(builder.build())
                .enqueue(new OkHttpManager.OkHttpCallBack(TAG, new TokenReportCallback()));
    }

}
