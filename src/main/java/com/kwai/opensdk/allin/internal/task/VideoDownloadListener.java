/*
 * Listener for AdTask's video prefetch in which only completion and error do anything. Completion
 * stores the file's absolute path under key_last_video_path, the same key AdTask writes when the
 * file already exists, so getLastVideoPath can return it. Errors are logged and the stored path is
 * left unchanged.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;

import java.io.File;

final class VideoDownloadListener extends FileDownloadLargeFileListener {
    private AdTask task;
    private File file;

    VideoDownloadListener(AdTask adTask, File videoFile) {
        task = adTask;
        file = videoFile;
    }

    /**
     * Pending, progress and pause callbacks are ignored, so no partial download state is kept.
     */
    @Override
    protected final void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    @Override
    protected final void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    @Override
    protected final void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    @Override
    protected final void completed(BaseDownloadTask task) {
        Flog.v("KwaiShareVideoDownloadT", " videoFile not exist ," + "下载完成 " + file.getAbsolutePath());
        DataUtil.saveSPValue("key_last_video_path", file.getAbsolutePath());
    }

    @Override
    protected final void error(BaseDownloadTask task, Throwable e) {
        Flog.v("KwaiShareVideoDownloadT", e.getMessage());
        e.printStackTrace();
    }

    @Override
    protected final void warn(BaseDownloadTask task) {
        //无需关心
    }
}
