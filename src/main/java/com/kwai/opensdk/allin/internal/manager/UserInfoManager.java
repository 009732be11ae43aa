/*
 * Fetches a user's profile from the user-info endpoint with a blocking HTTP GET and maps the JSON
 * reply onto a User. Any failure yields null rather than an exception.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.model.User;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UserInfoManager {

    private static final String TAG = "UserInfoManager";

    /**
     * Blocks the calling thread until the response arrives, because it uses execute() rather than
     * an async call. It returns null when the response is missing or not successful, when the body
     * is empty, or when any exception is thrown, including one from malformed JSON.
     */
    public static User queryUserInfo(String gameId, String gameToken) {
        try {
            // The query string is built by plain concatenation of the app id, game id and game
            // token.
            Request.Builder builder = OkHttpManager.getDefaultRequestBuild().get().url(
                    Constant.getUserInfo() + "?app_id=" + DataUtil.getAppId() + "&game_id=" + gameId + "&game_token="
                            + gameToken);
            OkHttpClient client = OkHttpManager.getOkHttpClient(null);
            Response response = client.newCall(builder.build()).execute();

            if (response == null || !response.isSuccessful()) {
                return null;
            }

            String json = response.body().string();

            if (TextUtils.isEmpty(json)) {
                return null;
            }

            JSONObject obj = new JSONObject(json);
            User user = new User();

            // The opt getters do not throw on missing keys: absent strings become empty, absent
            // ints 0 and absent booleans false. So a reply holding only game_id g1 yields a User
            // with uid 0, an empty userName and adult false.
            user.gameId = obj.optString("game_id");
            user.uid = obj.optInt("uid");
            user.userName = obj.optString("user_name");
            user.userHeader = obj.optString("user_head");
            user.userGender = obj.optString("user_gender");
            user.userCity = obj.optString("user_city");
            user.userBigHeader = obj.optString("user_bighead");
            user.anonymous = obj.optBoolean("anonymous");
            user.certificated = obj.optBoolean("certificated");
            user.adult = obj.optBoolean("adult");
            user.ksOpenId = obj.optString("ks_openid");
            user.status = obj.optInt("status");
            user.banStatus = obj.optInt("ban_status");
            user.sdkPayload = obj.optString("sdk_payload");

            return user;
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        return null;
    }
}
