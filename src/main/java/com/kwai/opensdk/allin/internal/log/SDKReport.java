/*
 * Builds analytics events for SDK actions and hands them to Report, and also sends some reports
 * directly. report() copies a string map into a Bundle on a real-time task event, and reportCustom
 * sends a custom event. Crash context is handled in two steps: onBuglyCallBack stores the crash
 * type, foreground state and scenes as JSON in shared preferences, and reportLashCrash later reads
 * that record back, reports it as a crash-info event and clears it. reportPayBehavior posts a JSON
 * purchase record with OkHttp when identifier collection is allowed and an IMEI exists;
 * reportUrlCost queues a URL result row for MonitorUploader.
 */
package com.kwai.opensdk.allin.internal.log;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.Config;
import com.kwai.opensdk.allin.client.Report;
import com.kwai.opensdk.allin.client.model.LogData;
import com.kwai.opensdk.allin.internal.manager.AppForegroundStatusManager;
import com.kwai.opensdk.allin.internal.manager.ConfigManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.monitor.MonitorUploader;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NoneUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKReport {

    public static final String ALLIN_ANTI_ADDICTION = "allin_sdk_antiaddict";
    public static final String ALLIN_REALNAME_REGISTER = "allin_sdk_realname";
    public static final String ALLIN_SDK_GAME_DETAIL = "allin_sdk_game_detail";
    public static final String ALLIN_SDK_LINK = "allin_sdk_link";
    public static final String ALLIN_SDK_LAUNCH = "allin_sdk_launch";
    public static final String ALLIN_SDK_INIT = "allin_sdk_init";
    public static final String ALLIN_SDK_UPLOAD_DEVICEID = "allin_sdk_deviceid";
    public static final String ALLIN_SDK_LOGIN = "allin_sdk_login";
    public static final String ALLIN_SDK_LOGOUT = "allin_sdk_logout";
    public static final String ALLIN_SDK_CDN_DOWNLOAD = "allin_sdk_cdn_download";
    public static final String ALLIN_SDK_FILE_UPLOAD = "allin_sdk_file_upload";
    public static final String ALLIN_SDK_SECURITY = "allin_sdk_security"; // 安全策略上报
    public static final String ALLIN_SDK_PAY_START = "allin_sdk_pay_start"; // 发起支付
    public static final String ALLIN_SDK_PAY = "allin_sdk_pay"; // 完成支付
    public static final String ALLIN_SDK_SWITCHACCOUNT = "allin_sdk_switchaccount"; // 切换账号
    public static final String ALLIN_SDK_CRASH_INFO = "allin_sdk_crash_info"; // 上次crash的上报
    public static final String ALLIN_SDK_BIND = "allin_sdk_bind"; // 绑定参数
    public static final String ALLIN_SDK_PAY_FAIL = "allin_sdk_pay_fail"; // 支付失败
    public static final String ALLIN_SDK_VOIP_ENTER = "allin_sdk_voip_enter";
    public static final String ALLIN_SDK_VOIP_EXIT = "allin_sdk_voip_exit";

    /**
     * Preference key shared by onBuglyCallBack and reportLashCrash; the pending crash record stays
     * under it until it has been reported.
     */
    private static final String BUGLY_CRASH_CALLBACK = "BUGLY_CRASH_CALLBACK";

    public static void report(String action, Map<String, String> params) {
        // Delegates with no detail, so the event carries only the params.
        report(action, params, null);
    }

    public static void reportCustom(String action, String detail) {
        // Custom events carry the action and a free-form detail string instead of a params bundle.
        Report.report(LogData.createCustomBuilder(action, detail).build());
    }

    public static void report(String action, Map<String, String> params, String detail) {

        LogData.TaskBuilder builder = LogData.createTaskBuilder();
        final Bundle bundle = new Bundle();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // String.valueOf turns a null key or value into the text "null" instead of
                // dropping the pair.
                bundle.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // The session id is "sessionId" followed by the current epoch milliseconds, e.g.
        // "sessionId1000" at 1,000 ms; status, operation type and type are the same fixed numbers
        // for every event.
        builder.action(action).params(bundle).realTime(true).sessionId("sessionId" + System.currentTimeMillis())
                .status(7).operationType(1).type(1);
        // Detail is set only when NoneUtil.isValidString accepts it; otherwise the builder's
        // detail is left untouched.
        if (NoneUtil.isValidString(detail)) {
            builder.detail(detail);
        }

        Report.report(builder.build());
    }

    public static void onBuglyCallBack(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // Defaults to true, so if the foreground check throws, the record still says 1.
            boolean isForeground = true;
            try {
                isForeground = AppForegroundStatusManager.getInstance().isAppForground();
            } catch (Exception e) {
            }
            jsonObject.put("is_foreground", isForeground ? 1 : 0);

            String scenes = "";
            // Scenes stays empty when there is no agent or it has no scenes, so the JSON always
            // contains the key.
            if (Config.getKanasAgent() != null && Config.getKanasAgent().getScenes() != null) {
                scenes = Config.getKanasAgent().getScenes();
            }
            jsonObject.put("scenes", scenes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Flog.d("crash", jsonObject.toString());
        // Overwrites any earlier unreported record, so only the latest crash callback is kept.
        DataUtil.saveSPValue(BUGLY_CRASH_CALLBACK, jsonObject.toString());
    }

    public static void reportLashCrash() {
        String result = DataUtil.getSPValue(BUGLY_CRASH_CALLBACK);
        // Nothing is reported when no record is stored or when it was cleared to "" after
        // reporting.
        if (NoneUtil.isValidString(result)) {
            Map<String, String> params = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt and optString give 0 or "" for missing keys; if parsing fails, params
                // keeps what was put so far (possibly nothing) and the event is still sent.
                params.put("is_foreground", "" + jsonObject.optInt("is_foreground", 0));
                params.put("scenes", jsonObject.optString("scenes"));
                params.put("type", jsonObject.optString("type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(ALLIN_SDK_CRASH_INFO, params);
            // Clearing the value to an empty string marks the record as reported, so the next call
            // skips it.
            DataUtil.saveSPValue(BUGLY_CRASH_CALLBACK, "");
        }
    }

    public static void reportPayBehavior(int amount, String currency) {
        // Two gates: identifier collection must be allowed and an IMEI must be available, or
        // nothing is sent.
        if (!ConfigManager.needIdentifierCollection()) {
            return;
        }

        if (TextUtils.isEmpty(DataUtil.getIMEI())) {
            return;
        }

        Flog.v("SDKReport", "reportPayBehavior");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("purchase_amount", amount);
            // "" + currency stores a null currency as the string "null" rather than omitting the
            // key.
            jsonObject.put("purchase_currency", "" + currency);
            jsonObject.put("game_id", "" + AllInSDKClient.getGameId());
            jsonObject.put("imei", DataUtil.getIMEI());
        } catch (JSONException e) {
            Flog.d("pay_request", "params error");
            return;
        }

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().post(body);
        // The app id goes in as a query parameter on the pay-report endpoint.
        builder.url(Constant.getPayReport() + "?app_id=" + DataUtil.getAppId());

        OkHttpClient client = OkHttpManager.getOkHttpClient(null);
        Call call = client.newCall(builder.build());
        // enqueue runs the call asynchronously on OkHttp's dispatcher; the method returns before
        // any response arrives, and outcomes are only logged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Flog.d("pay_request", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On success the whole body text is read and logged; otherwise the response's
                // summary string is logged.
                String result = response.isSuccessful() ? response.body().string() : response.toString();
                Flog.d("pay_request", result);
            }
        });
    }

    public static void reportUrlCost(String url, int result) {
        String urlEncoder;
        try {
            // The URL is form-encoded as UTF-8 so it is stored as a single value; if encoding
            // throws, nothing is queued.
            urlEncoder = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return;
        }
        ContentValues cv = new ContentValues();
        // call_id and clientTimestamp come from two separate clock reads, so they can differ by a
        // millisecond; cost is always 0.
        cv.put("call_id", System.currentTimeMillis());
        cv.put("clientTimestamp", System.currentTimeMillis());
        cv.put("cmd", urlEncoder);
        cv.put("errorCode", result);
        cv.put("cost", 0);
        MonitorUploader.enqueue(cv);
    }

}
