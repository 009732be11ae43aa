/*
 * Decides from a server-sent JSON config whether to upload the SDK's log files. It zips them into
 * log.zip under the root directory, uploads the archive through FileUploadManager, then posts the
 * resulting file path to the log-save endpoint. reportLog saves the config in shared preferences
 * before acting on it, and the saved copy is cleared only when the log-save call answers with
 * result 1, so retryPendingLog can replay an unfinished report later. The static uploading flag is
 * set by startUpload and cleared in each of its listener callbacks, and reportLog and
 * retryPendingLog both return early while it is set.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.Code;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NetworkUtil;
import com.kwai.opensdk.allin.internal.utils.ZipUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class LogReportManager {

    /**
     * Guards against starting a second upload; volatile so that a reset made on another thread is
     * seen by the thread that next calls reportLog or retryPendingLog.
     */
    static volatile boolean uploading = false;
    /**
     * When non-empty and pointing at an existing file, zipLogs adds it to the archive next to the
     * log root directory.
     */
    private static String extraLogPath = "";

    public static void reportLog(Object result) {
        if (uploading) {
            Flog.v("LogReportManager", " 当前正在上报log,cancel next step");
            return;
        }

        if (result == null) {
            Flog.v("LogReportManager", " value is null ,cancel next step");
            return;
        }

        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            Flog.v("LogReportManager", " user not login ,cancel next step");
            return;
        }

        // Saved before parsing or any check below, so a config that cannot be uploaded now (no
        // network, archive too large, upload failure) stays pending for retryPendingLog; only a
        // result of 1 from the log-save call clears it.
        DataUtil.saveSPValue("pref_key_log_report", result.toString());

        try {
            JSONObject json = new JSONObject(result.toString());
            // Both flags default to false when missing, so a config without need_upload stops here
            // after being saved.
            boolean needUpload = json.optBoolean("need_upload", false);
            boolean forceUpload = json.optBoolean("force_upload", false);

            if (!needUpload) {
                Flog.v("LogReportManager", " 不需要上传 ,cancel next step");
                return;
            }

            if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
                Flog.v("LogReportManager", " 没有网络，cancel next step");
                return;
            }

            // Forced or Wi-Fi uploads go straight to startUpload; on other networks the logs are
            // zipped first so the archive's size can gate the upload.
            if (forceUpload) {
                Flog.v("LogReportManager", " 当前标记为强制上传，准备上传");
                startUpload();
            } else {
                if (!NetworkUtil.isWIFIConnected(GlobalData.getContext())) {
                    // This writes log.zip, which uploadLogFile then finds and uploads as is
                    // instead of zipping again; an empty path means zipping failed and nothing is
                    // uploaded.
                    String logZip = zipLogs();
                    if (!TextUtils.isEmpty(logZip)) {
                        File zipFile = new File(logZip);
                        //1M = 1024Kb
                        //1Kb = 1024Byte
                        if (zipFile.length() > 5 * 1024 * 1024) {
                            Flog.v("LogReportManager", " 当前标记为非强制上传，当前为非wifi，zip文件大于5m，等下下次触发上传");
                        } else {
                            Flog.v("LogReportManager", " 当前标记为非强制上传，当前为非wifi，zip文件大小为：" + zipFile.length() + " 小于5m，直接上传");
                            startUpload();
                        }
                    } else {
                        Flog.v("LogReportManager", " 当前标记为非强制上传，当前为非wifi，zip文件大于5m，等下下次触发上传");
                    }
                } else {
                    Flog.v("LogReportManager", " 当前标记为非强制上传，但当前为wifi，准备上传");
                    startUpload();
                }
            }
        } catch (Exception e) {
            Flog.e("LogReportManager", e.getMessage());
        }
    }


    public static void retryPendingLog() {
       
        if (uploading) {
            Flog.v("LogReportManager", " 当前正在上报log,cancel next step");
            return;
        }

        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            Flog.v("LogReportManager", " user not login ,cancel next step");
            return;
        }

        // Holds the last config passed to reportLog, or an empty string once a report has been
        // confirmed.
        String lastLog = DataUtil.getSPValue("pref_key_log_report");
        if (TextUtils.isEmpty(lastLog)) {
            Flog.v("LogReportManager", " 无上次上次失败的记录 cancel next step");
            return;
        }

        
        try {
            JSONObject json = new JSONObject(lastLog);
            boolean needUpload = json.optBoolean("need_upload", false);
            if (!needUpload) {
                Flog.v("LogReportManager", " 不需要上传log,cancel next step ");
                return;
            }
            // reportLog repeats the uploading and login checks and saves the same string again, so
            // retrying leaves the pending record unchanged until a report succeeds.
            reportLog(lastLog);
        } catch (Exception e) {
            Flog.e("LogReportManager", e.getMessage());
        }
    }

    private static void startUpload() {

        // Set before the upload starts; every listener path below resets it, including the
        // synchronous error from uploadLogFile when no archive can be made.
        uploading = true;

        LogReportManager.uploadLogFile(new OkHttpManager.UploadListener() {
            @Override
            public void onComplete(String encodedUrl, String decodedUrl) {

                Flog.v("LogReportManager", " log upload success " + encodedUrl + decodedUrl);
                try {
                    //上传成功
                    JSONObject json = new JSONObject();
                    json.put("log_file_path", decodedUrl);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
                    Request.Builder requestBuilder = OkHttpManager.getDefaultRequestBuild();

                    Request request = requestBuilder
                            .post(requestBody)
                            .url(Constant.getLogSaveUrl() + "app_id=" + GlobalData.getPropertyByKey("kwai_app_id", "")).build();

                    //准备上报服务器记录一把
                    final Response response = OkHttpManager.getOkHttpClient(null).newCall(request).execute();

                    if (response != null && response.isSuccessful()) {
                        String resultStr = response.body().string();
                        Flog.v("LogReportManager", " report  log domain success  " + resultStr);

                        if(!TextUtils.isEmpty(resultStr)){
                            JSONObject resultJson = new JSONObject(resultStr);
                            int result = resultJson.optInt("result");
                            // Only result 1 clears the pending config; any other value, a failed
                            // HTTP status or an exception leaves it for retryPendingLog.
                            if(result == 1){
                                DataUtil.saveSPValue("pref_key_log_report", "");
                            }
                        }
                    } else if (response != null) {
                        Flog.e("LogReportManager", "上报日志失败:" + response.code() + "  " + response.message());
                    }

                } catch (Exception e) {
                    Flog.e("LogReportManager", e.getMessage());
                    Flog.logException(e);
                }

                // Reset after the try/catch so the flag is cleared even when building or sending
                // the request throws.
                uploading = false;
            }

            @Override
            public void onError(int code, String errorMsg) {
                uploading = false;
                Flog.e("LogReportManager", "上传log 失败:" + code + "  " + errorMsg);
            }

            @Override
            public void onResponseProgress(long lastWrite, long totalWrite, boolean isWriteDone) {
            }
        });
    }

    public static void uploadLogFile(final OkHttpManager.UploadListener listener) {
        final File logFile = new File(DataUtil.getRootDir(GlobalData.getContext()), "log.zip");
        // An existing log.zip, such as one left by reportLog's size check, is reused without
        // re-zipping; otherwise the logs are zipped now.
        if (!logFile.exists()) {
            String logZip = zipLogs();
            if (TextUtils.isEmpty(logZip)) {
                // Reported synchronously, before any upload starts.
                listener.onError(Code.FILE_UPLOAD_ERRPR_FILE_NOT_EXIST, "Log文件不存在");
                return;
            }
        }
        Flog.v("LogReportManager", " 准备上传log文件");

        //准备调用fileuploader上传
        FileUploadManager.upload(logFile, new OkHttpManager.UploadListener() {
            @Override
            public void onComplete(String encodedUrl, String decodedUrl) {
                // The archive is deleted whether the upload succeeds or fails, so the next report
                // zips fresh logs.
                logFile.delete();
                if (listener != null) {
                    listener.onComplete(encodedUrl, decodedUrl);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                logFile.delete();
                if (listener != null) {
                    listener.onError(code, errorMsg);
                }
            }

            @Override
            public void onResponseProgress(long lastWrite, long totalWrite, boolean isWriteDone) {
            }
        });
    }

    private static String zipLogs() {
        File[] zipFiles;
        // The extra path is zipped only if it exists; otherwise only the log root directory goes
        // into the archive.
        if (!TextUtils.isEmpty(extraLogPath) && new File(extraLogPath).exists()) {
            zipFiles = new File[]{DataUtil.getLogRootDir(GlobalData.getContext()), new File(extraLogPath)};
        } else {
            zipFiles = new File[]{DataUtil.getLogRootDir(GlobalData.getContext())};
        }
        return zipFiles(zipFiles, DataUtil.getRootDir(GlobalData.getContext()));
    }


    /**
     * 通过zip压缩文件
     */
    private static String zipFiles(File[] files, File des) {
        // Returns an empty string when des is null or ZipUtils.zip reports failure, which callers
        // treat as no archive.
        if (des != null) {
            File zipFile = new File(des, "log.zip");
            if (zipFile.exists()) {
                // A stale archive is removed first so the new one holds only the current files.
                zipFile.delete();
            }
            boolean result = ZipUtils.zip(files, zipFile);
            if (result) {
                return zipFile.getAbsolutePath();
            }
        }

        return "";
    }
}
