/*
 * Uploads one file as a multipart form post and reports the outcome both to an optional listener
 * and to SDKReport. The file, the game id and network access are checked in that order, and the
 * first failing check ends the call with an error. Otherwise the request is queued on a client
 * obtained from OkHttpManager with the game token and id. The JSON reply then decides between
 * onComplete and onError. Every path except a transport failure also calls addReport.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.Code;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FileUploadManager {

    private static final String TAG = "FileUploadManager";

    public static void upload(final File file, final OkHttpManager.UploadListener listener) {

        // A null file reaches addReport safely and is reported with size 0.
        if (file == null || !file.exists()) {
            if (listener != null) {
                listener.onError(Code.FILE_UPLOAD_ERRPR_FILE_NOT_EXIST, " file not exists");
            }
            addReport(Code.FILE_UPLOAD_ERRPR_FILE_NOT_EXIST, " file not exists", file);
            return;
        }

        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            if (listener != null) {
                listener.onError(Code.FILE_UPLOAD_ERROR_NOT_LOGIN, "user not login");
            }
            addReport(Code.FILE_UPLOAD_ERROR_NOT_LOGIN, "user not login", file);
            return;
        }
        if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
            if (listener != null) {
                listener.onError(Code.ERROR_NO_NETWORK, "user has not network");
            }
            addReport(101, "user has not network", file);
            return;
        }

        // The MIME type is derived from the file path, and the body reads the file itself. The
        // form body is wrapped in ProgressRequestBody together with the listener.
        RequestBody fileBody = RequestBody.create(MediaType.parse(AllInSdkUtil.getMimeType(file.getAbsolutePath())), file);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", getFileName(file), fileBody)
                .build();
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                .url(getUploadUrl())
                .post(new OkHttpManager.ProgressRequestBody(requestBody, listener));

        // Token and id are not added to the request here; they are handed to getOkHttpClient.
        Map<String, String> entityParams = new HashMap<>(2);
        entityParams.put("game_token", AllInSDKClient.getGameToken());
        entityParams.put("game_id", AllInSDKClient.getGameId());

        OkHttpManager.getOkHttpClient(entityParams).newCall(builder.build()).enqueue(new OkHttpManager.OkHttpCallBack(TAG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onError(Code.FILE_UPLOAD_EXCEPTION, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers HTTP 200–299 only. Other statuses report the HTTP code and
                // message instead of a JSON result.
                if (response.isSuccessful()) {
                    String message = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // The server's result field must be exactly 1 for success. A missing field
                        // reads as 0 through optInt and counts as an error.
                        if (jsonObject.optInt("result") != 1) {
                            if (listener != null) {
                                listener.onError(jsonObject.optInt("result"), jsonObject.optString("error_msg"));
                            }
                            addReport(jsonObject.optInt("result"), jsonObject.optString("error_msg"), file);
                        } else {
                            if (listener != null) {
                                listener.onComplete(jsonObject.optString("cdnDomain"), jsonObject.optString("uri"));
                            }
                            addReport(1, null, file);
                        }
                    } catch (Exception e) {
                        Flog.e(TAG, e.getMessage());
                        if (listener != null) {
                            listener.onError(Code.FILE_UPLOAD_EXCEPTION, e.getMessage());
                        }
                        addReport(Code.FILE_UPLOAD_EXCEPTION, e.getMessage(), file);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.code(), response.message());
                    }
                    addReport(response.code(), response.message(), file);
                }
            }
        }));

    }

    private static String getUploadUrl() {
        // The query parameter is appended with no separator of its own, straight after whatever
        // Constant.getUploadUrl returns.
        return Constant.getUploadUrl() + "app_id=" + GlobalData.getProperties().get("kwai_app_id");
    }

    private static String getFileName(File file) {
        if (file == null) {
            return "";
        }
        // Keeps the text from the last '/' onward, slash included: "/sdcard/logs/a.txt" becomes
        // "/a.txt".
        return file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/"), file.getAbsolutePath().length());
    }

    static void addReport(int result, String errorMsg, File file) {
        Map<String, String> ext = new HashMap<>();
        ext.put("result", String.valueOf(result));
        // A null or empty message is sent as an empty string, which is how a successful upload,
        // reported with result 1, appears.
        ext.put("error_msg", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        // The size is read at report time; 0 stands for a null or missing file.
        ext.put("file_size", String.valueOf(file != null && file.exists() ? file.length() : 0L));
        SDKReport.report("allin_sdk_file_upload", ext);
    }
}
