/*
 * During config sync, fetches a share-back video to local storage, but only when a plugin class
 * can be loaded by name and a share-back URL is set. The file's absolute path is recorded under
 * the preference key key_last_video_path. If the file already exists, that path is saved at once.
 * Otherwise a FileDownloader task writes to the path and VideoDownloadListener saves it when the
 * download completes. getLastVideoPath reads the saved path back, gated by the auto share-back
 * paste switch.
 */
package com.kwai.opensdk.allin.internal.task;

import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * onConfigSync中 预下载 video
 */
public final class AdTask extends TaskDespatchManager.Task {

    @Override
    public final void onConfigSync() {
        super.onConfigSync();

        // 1 如果快手插件存在，则下载视频
        Class clazz = loadGamePluginClass();
        String videoFileUrl = ReportTask.getShareBackPasteUrl();
        Flog.v("KwaiShareVideoDownloadT", " GamePluginClass:" + clazz + " url:" + videoFileUrl);
        if (clazz != null && !TextUtils.isEmpty(videoFileUrl)) {
            // The external app files dir can be null, for example when shared storage is
            // unavailable, so the internal files dir is used instead.
            File dir = GlobalData.getContext().getExternalFilesDir(null);
            if (dir == null) {
                dir = GlobalData.getContext().getFilesDir();
            }
            // The file name comes from the URL, so the same URL always maps to the same file and a
            // later sync reuses it instead of downloading again.
            File videoFile = new File(dir, AllInSdkUtil.getFileNameWithSuffix(videoFileUrl));
            if (videoFile.exists()) {
                Flog.v("KwaiShareVideoDownloadT", " videoFile has exist " + videoFile.getAbsolutePath());
                DataUtil.saveSPValue("key_last_video_path", videoFile.getAbsolutePath());
            } else {
                Flog.v("KwaiShareVideoDownloadT", " videoFile not exist ," + "准备下载");
                FileDownloader.getImpl().create(videoFileUrl).setPath(videoFile.getAbsolutePath())
                        .setListener(new VideoDownloadListener(this, videoFile))
                        .start();
            }
        }
    }

    /**
     * Returns the empty string whenever the switch is off, even if a path was saved earlier;
     * otherwise it returns whatever value is stored under the key.
     */
    public static String getLastVideoPath() {
        if (ReportTask.isAutoShareBackPasteEnabled()) {
            return DataUtil.getSPValue("key_last_video_path");
        } else {
            return "";
        }
    }


    /**
     * Returns null when the class is not on the classpath, and onConfigSync then skips the
     * download.
     */
    private static Class loadGamePluginClass() {
        try {
            return Class.forName("com.kwai.opensdk.kwaishare.KwaiShare");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
