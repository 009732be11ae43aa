/*
 * Processes one download statistic on the CrashTask handler thread. While a download is in
 * progress, it saves a snapshot marked as cancelled each time the downloaded size grows by at
 * least five megabytes, so an interrupted download still leaves a record. Any other status reports
 * the statistic at once and clears the saved record and the size mark for that key.
 */
package com.kwai.opensdk.allin.internal.task;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.enums.DownloadStatusType;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import org.json.JSONObject;

final class CDNDownloadRunnable implements Runnable {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    final static long FIVE_MB = 5 * 1024 * 1024;

    private DownloadStatusType statusType;
    private String cacheKey;
    private long size;
    private JSONObject statistic;

    CDNDownloadRunnable(
            DownloadStatusType loadStatus,
            String cacheKey,
            long size,
            JSONObject jsonObject) {
        this.statusType = loadStatus;
        this.cacheKey = cacheKey;
        this.size = size;
        this.statistic = jsonObject;
    }

    @Override
    public final void run() {
        //判断是不是 下载中
        if (DownloadStatusType.DOWNLOADING.equals(statusType)) {
            // This is the size at which a snapshot was last saved for this key; a missing entry
            // counts as zero.
            Long preSize = CrashTask.downloadSizes.get(cacheKey);
            preSize = preSize == null ? 0L : preSize;
            //判断 cacheKey
            if (TextUtils.isEmpty(cacheKey)) {
                return;
            }
            // For example, a previous mark of 4,000,000 and a current size of 9,300,000 differ by
            // 5,300,000, so a snapshot is saved and 9,300,000 becomes the new mark.
            if ((size - preSize) >= FIVE_MB) {
                try {
                    statistic.put("load_status", DownloadStatusType.CANCELLED);
                } catch (Exception e) {
                    Flog.e("CDNDownloadTask", e.getMessage());
                }

                DataUtil.saveCDNDownloadedStatistic(cacheKey, statistic.toString());
                CrashTask.downloadSizes.put(cacheKey, size);
            }
        } else {
            //上报并删除已保存的统计
            SDKReport.reportCustom("allin_sdk_cdn_download", statistic.toString());
            DataUtil.deleteCDNDownloadedStatistic(cacheKey);
            CrashTask.downloadSizes.remove(cacheKey);
        }
    }
}
