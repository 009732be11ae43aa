/*
 * Collects CDN download statistics and makes sure they get reported. recordDownload turns one
 * download event into a JSON statistic and posts it to a single background HandlerThread, where
 * CDNDownloadRunnable either saves a snapshot or reports it. On the next main-process start,
 * onAppStartMainProcess reports every snapshot still saved and deletes the stored record; these
 * are the downloads that never reached a final status.
 */
package com.kwai.opensdk.allin.internal.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.opensdk.allin.client.enums.DownloadResourceType;
import com.kwai.opensdk.allin.client.enums.DownloadStatusType;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CrashTask extends TaskDespatchManager.Task {
    /**
     * Created lazily on the first recordDownload call, together with the handler and the size map.
     */
    private static HandlerThread handlerThread = null;
    private static volatile Handler handler =  null;
    /**
     * Holds the last snapshot size per cache key. CDNDownloadRunnable reads and writes it only on
     * the handler thread, so one thread uses this plain HashMap.
     */
    static Map<String,Long> downloadSizes = null;
    /**
     * 应用启动 主进程后执行
     */
    @Override
    public void onAppStartMainProcess() {
        String json = DataUtil.getCDNDownloadedStatistic();
        if (!TextUtils.isEmpty(json)) {
            // The stored record is deleted before reporting, so if parsing fails below, the record
            // is lost rather than retried on the next start.
            DataUtil.deleteCDNDownloadedStatistic();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Each value is one stored statistic string; empty values are skipped.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    SDKReport.reportCustom("allin_sdk_cdn_download", value);
                }

            } catch (Exception e) {
                Flog.e("CDNDownloadTask", e.getMessage());
            }
        }
    }


    public static void recordDownload(
            String fileCacheKey,
            String url,
            String host,
            String ip,
            DownloadStatusType loadStatus,
            String extra_message,
            long network_cost,
            DownloadResourceType resource_type,
            long downloadedSize,//已下载文件大小
            long expectedSize,
            long totalFileSize,//文件总大小
            int retryCount,
            String xKsCache,//x-ks-cache http response header
            String downloadType,
            String redirectIp) {//302重定向时实际请求的redirect_ip

        // Null strings become empty strings so that every key is present. A failure while filling
        // the object, such as a null resource_type, is logged, and the partly filled statistic is
        // still posted.
        JSONObject sdkStat = new JSONObject();
            try {
                sdkStat.put("biz_name", "game_platform");
                sdkStat.put("resource_type", resource_type.name());
                sdkStat.put("load_source", "NETWORK");
                sdkStat.put("ratio", "1");
                sdkStat.put("downloaded_size", downloadedSize);
                sdkStat.put("expected_size", expectedSize);
                sdkStat.put("url", TextUtils.isEmpty(url) ? "" : url);
                sdkStat.put("host", TextUtils.isEmpty(host) ? "" : host);
                sdkStat.put("ip", TextUtils.isEmpty(ip) ? "" : ip);
                sdkStat.put("load_status", loadStatus.name());
                sdkStat.put("network_cost", network_cost);
                // total_cost is given the same value as network_cost.
                sdkStat.put("total_cost", network_cost);

                sdkStat.put("extra_message", TextUtils.isEmpty(extra_message) ? "" : extra_message);
                sdkStat.put("total_file_size", totalFileSize);
                sdkStat.put("retry_cnt", retryCount);//失败重试次数
                sdkStat.put("x_ks_cache", TextUtils.isEmpty(xKsCache) ? "" : xKsCache);
                sdkStat.put("download_type", TextUtils.isEmpty(downloadType)?"":downloadType);
                sdkStat.put("redirect_ip", TextUtils.isEmpty(redirectIp)?"": redirectIp);
            } catch (Exception e) {
                Flog.e("CDNDownloadTask", e.getMessage());
            }
            // Creation is double-checked under the class lock. The volatile handler is written
            // last, after the map and the thread exist, so any thread that sees a non-null handler
            // also sees both of them.
            if (handler == null) {
                synchronized (CrashTask.class) {
                    if (CrashTask.downloadSizes == null) {
                        CrashTask.downloadSizes = new HashMap<>();                    }
                    if (handlerThread == null) {
                        handlerThread = new HandlerThread("CDNDownloadTask");
                        handlerThread.start();
                        Looper mLooper = handlerThread.getLooper();
                        handler = new Handler(mLooper);
                    }
                }
            }

            // Posting to the single thread processes every statistic in the order it was posted.
            handler.post(new CDNDownloadRunnable(loadStatus, fileCacheKey, downloadedSize,  sdkStat));
        }
    }
