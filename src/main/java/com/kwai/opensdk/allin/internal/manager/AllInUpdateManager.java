/*
 * Manages the in-app APK upgrade flow. checkUpdate loads the cached VersionInfo, asks the server
 * for the latest one, persists it and then runs checkForceUpdate. checkForceUpdate checks the
 * activity, login status and storage permission, then hands the listener either a verified APK
 * already on disk or a download request. downloadByDownloader and installDownloadedUpdate then
 * fetch, verify and install that APK. The singleton's fields (versionInfo, upgradeListener, the
 * held callback and the permission flag) are shared across these steps, the UI thread and
 * background threads.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.opensdk.allin.client.enums.LoginStatusType;
import com.kwai.opensdk.allin.client.listener.AllInApkUpgradeListener;
import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListenerImpl;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.plugins.UserPlugin;
import com.kwai.opensdk.allin.internal.provider.FileProvider;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.upgrade.DefaultUpgradeListener;
import com.kwai.opensdk.allin.internal.upgrade.VersionInfo;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.MD5Utils;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil.PermissionType;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import android.util.Log;

public final class AllInUpdateManager {
    private static final String TAG = "AllInUpdateManager";
    /**
     * Lazily created singleton; the lifecycle listener registered in the constructor exists once
     * per process because only this instance is ever built.
     */
    private static AllInUpdateManager instance;
    /**
     * Starts as DefaultUpgradeListener so the flow can always call it; setUpgradeListener never
     * replaces it with null.
     */
    AllInApkUpgradeListener upgradeListener = new DefaultUpgradeListener();
    /**
     * The version last fetched or loaded from preferences; every method reads it, and null means
     * no update data.
     */
    VersionInfo versionInfo;
    /**
     * The callback held back by startUpdate; runPendingCallback releases it.
     */
    Runnable afterUpdateCallback;
    /**
     * Set when canStartUpdate has asked for storage permission, so the permission result handler
     * only reacts to its own request.
     */
    boolean waitingForPermission;

    public static AllInUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AllInUpdateManager.class) {
                if (instance == null) {
                    instance = new AllInUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 拉取版本信息并缓存
     * 无更新信息或版本不高于当前版本时，通知监听无需强更
     * 之后进行强制更新检查
     */
    public final void checkUpdate() {
        // The cached value must be in the field before fetching, because fetchRemoteVersion falls
        // back to it and copies its MD5 and download path.
        versionInfo = loadCachedVersion();
        versionInfo = fetchRemoteVersion();
        if (versionInfo != null) {
            saveCachedVersion(versionInfo);
        }
        // Tells the listener no forced upgrade is pending when there is no data or the server
        // version is not newer, e.g. server 12 with installed 12.
        if (upgradeListener != null && (versionInfo == null || versionInfo.getVersion() <= DataUtil.getAppVersionCode())) {
            upgradeListener.onWithoutForceUpgrade();
        }
        checkForceUpdate(null);
    }

    /**
     * 获取版本升级信息
     */
    private VersionInfo fetchRemoteVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", GlobalData.getProperties().getProperty("kwai_app_id"));
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                .get()
                .url(OkHttpManager.buildUrl(Constant.getAppVersionUrl(), params));
        Response response;
        String responseString = null;
        try {
            Call call = OkHttpManager.getOkHttpClient(null).newCall(builder.build());
            response = call.execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    responseString = response.body().string();
                } else {
                    Flog.e(TAG, "获取强更信息失败:" + response.code() + "  " + response.message());
                }
            }
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject object = new JSONObject(responseString);
                if (1 == object.optInt("result")) {
                    VersionInfo versionInfo = new VersionInfo();
                    String responsePackageName = object.optString("package");
                    // A reply for another package keeps the cached info; an empty package name is
                    // accepted.
                    if (!TextUtils.isEmpty(responsePackageName) && !responsePackageName.equals(DataUtil.getPackageName())) {
                        return this.versionInfo;
                    }
                    int latest_version_code = object.optInt("latest_version_code");
                    String latest_version_name = object.optString("latest_version_name");
                    String description = object.optString("description");
                    boolean forces = object.optBoolean("force_update");
                    String url = object.optString("download_url");
                    long size = object.optLong("file_size");
                    String md5 = object.optString("checksum");
                    versionInfo.setPackageName(responsePackageName);
                    versionInfo.setVersion(latest_version_code);
                    versionInfo.setVersionName(latest_version_name);
                    versionInfo.setDescription(description);
                    versionInfo.setForce(forces);
                    versionInfo.setUrl(url);
                    versionInfo.setSize(size);
                    versionInfo.setMd5(md5);

                    // When version and force flag match the cached entry, the cached MD5 and
                    // download path are carried over so an APK already on disk can be reused.
                    if (this.versionInfo != null && this.versionInfo.getVersion() == versionInfo.getVersion() && this.versionInfo.isForce() == versionInfo.isForce()) {
                        if (!TextUtils.isEmpty(this.versionInfo.getMd5())
                                && !TextUtils.isEmpty(this.versionInfo.getDownloadFilePath())) {
                            versionInfo.setMd5(this.versionInfo.getMd5());
                            versionInfo.setDownloadFilePath(this.versionInfo.getDownloadFilePath());
                        }
                    }
                    return versionInfo;
                }
            }
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
            Flog.logException(e);
        }
        return versionInfo;
    }

    /**
     * Verification and install run on the UI thread, while the version info is persisted on a
     * background thread.
     */
    public final void installDownloadedUpdate(final Activity activity) {
        ThreadUtil.executeUI(new Runnable() {
            public void run() {
                // The path is rebuilt from the current versionInfo, so it only finds a file if the
                // version and version name have not changed since the download.
                File file = new File(getDownloadFilePath());
                if (!file.exists()) {
                    Toast.makeText(activity, "install cancel , apk not found", Toast.LENGTH_SHORT).show();
                    return;
                }

                versionInfo.setDownloadFilePath(file.getAbsolutePath());
                String expectedMd5 = versionInfo.getMd5();
                String md5 = null;
                try {
                    md5 = MD5Utils.toHexString(MD5Utils.getFileMD5Digest(file));
                } catch (NoSuchAlgorithmException e) {
                    Flog.e(TAG, e.getMessage());
                } catch (IOException e) {
                    Flog.e(TAG, e.getMessage());
                }
                // With an expected checksum, a mismatch or a failed hash deletes the file. Without
                // one, the computed hash is stored so later checks in startUpdate can reuse it.
                if (!TextUtils.isEmpty(expectedMd5)) {
                    if (md5 == null || !expectedMd5.equalsIgnoreCase(md5)) {
                        Toast.makeText(activity, "install cancel ,apk illege", Toast.LENGTH_SHORT).show();
                        file.delete();
                        return;
                    }
                } else if (md5 != null) {
                    versionInfo.setMd5(md5);
                }
                installApk(activity, file);
            }
        });
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                saveCachedVersion(versionInfo);
            }
        });
    }

    /**
     * 读取缓存下来的版本信息
     */
    private static VersionInfo loadCachedVersion() {
        // Returns null when nothing is stored or the stored JSON cannot be parsed.
        String jsonString = DataUtil.getSPValue("PREF_KEY_UPDATE_VERSION");
        if (jsonString == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            return new VersionInfo(object);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 保存版本信息
     */
    private static void saveCachedVersion(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        JSONObject object = versionInfo.toJSONObject();
        if (object == null) {
            return;
        }
        // Overwrites the single preference entry that loadCachedVersion reads back.
        DataUtil.saveSPValue("PREF_KEY_UPDATE_VERSION", object.toString());
    }

    /**
     * 获取下载文件路径，依赖versionInfo信息，没有则返回空
     */
    public final String getDownloadFilePath() {
        if (versionInfo == null) {
            return "";
        }
        String filename = "";
        // Creates the Downloads folder first so the downloader can write into it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        filename = GlobalData.getContext().getPackageName() + "_" + versionInfo.getVersion()
                + "_" + versionInfo.getVersionName() + ".apk";
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename)
                .getAbsolutePath();
    }


    /**
     * 依赖下载器下载
     *
     */
    public final void downloadByDownloader() {
        Flog.v(TAG, " gotoDownloadByDownloder ");
        FileDownloader.getImpl()
                .create(versionInfo.getUrl())
                .setPath(getDownloadFilePath())
                .setListener(new FileDownloadLargeFileListener() {
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Flog.v(TAG, " pending");
                        if (upgradeListener != null) {
                            upgradeListener.onDownloadWaiting();
                        }
                    }

                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // When the server total is unknown, the size from the version info is used
                        // instead; e.g. 50 of 200 bytes gives progress 25.
                        if (totalBytes <= 0 && versionInfo.getSize() >= 0) {
                            totalBytes = versionInfo.getSize();
                        }
                        if (totalBytes <= 0) {
                            return;
                        }
                        // The multiplication is done in long before narrowing, so large files do
                        // not overflow.
                        int progress = (int) (soFarBytes * 100 / totalBytes);
                        if (upgradeListener != null) {
                            upgradeListener.onDownloadProgress(progress);
                        }
                    }

                    // A pause is reported to the listener the same way as pending.
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Flog.v(TAG, " paused");
                        if (upgradeListener != null) {
                            upgradeListener.onDownloadWaiting();
                        }
                    }

                    protected void completed(BaseDownloadTask task) {
                        Flog.v(TAG, "apk completed");
                        if (upgradeListener != null) {
                            upgradeListener.onApkDownloadComplete(versionInfo);
                        }
                    }

                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.v(TAG, " error");
                        if (upgradeListener != null) {
                            upgradeListener.onDownloadFaild();
                        }
                    }

                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Installs only an archive whose package name equals the host app's. An unreadable or foreign
     * APK is deleted and the install is cancelled.
     */
    private void installApk(Activity activity, File file) {
        String packageName = "";
        if (file != null && file.exists()) {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    packageName = packageInfo.applicationInfo.packageName;
                }
            }
        }
        if (TextUtils.isEmpty(packageName) || !packageName.equals(activity.getPackageName())) {
            Toast.makeText(activity, "install cancel ,apk illege", Toast.LENGTH_SHORT).show();
            if (file != null) {
                file.delete();
            }
            return;
        }
        Flog.v(TAG, " gotoInstallApk ");
        Intent install = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the APK world-readable so the system installer can open it; a failure is
            // ignored.
            String[] args = {"chmod", "644", file.toString()};
            ProcessBuilder pb = new ProcessBuilder(args);
            pb.start();
        } catch (IOException e) {
        }
        // From API 24 the file is shared through a FileProvider content URI with a read grant.
        // Older versions use a plain file URI and a new task. setFlags replaces any earlier flags
        // in each branch.
        if (Build.VERSION.SDK_INT >= 24) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(FileProvider.getUriForFile(activity.getApplication(), activity.getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(install);
    }

    /**
     * 强制更新的用户信息检查和相关处理
     */
    public final void checkForceUpdate(final Runnable callback) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (GlobalData.getMainActivity() == null) {
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
                if (UserPlugin.getInstance().getLoginStatus() != LoginStatusType.NONE_LOGIN) {
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }

                // canStartUpdate may ask for permission and return false; the callback then runs
                // now, and the permission handler may restart the check later.
                if (getInstance().canStartUpdate(GlobalData.getMainActivity())) {
                    getInstance().startUpdate(GlobalData.getMainActivity(), callback);
                } else {
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
    }

    /**
     * Stores the callback for runPendingCallback. If the cached APK's checksum still matches, it
     * reports the download as complete; otherwise it deletes the stale file and asks the listener
     * to download.
     */
    private void startUpdate(Activity activity, Runnable callback) {
        int version = DataUtil.getAppVersionCode();
        if (versionInfo == null || versionInfo.getVersion() <= version) {
            return;
        }
        Flog.w(TAG, "startUpdate");
        if (callback != null) {
            afterUpdateCallback = callback;
        }
        if (!TextUtils.isEmpty(versionInfo.getDownloadFilePath())
                && !TextUtils.isEmpty(versionInfo.getMd5()) && new File(versionInfo.getDownloadFilePath()).exists()) {
            try {
                String md5 = MD5Utils.toHexString(MD5Utils.getFileMD5Digest(new File(versionInfo.getDownloadFilePath())));
                // This comparison is case-sensitive, unlike the one in installDownloadedUpdate.
                if (versionInfo.getMd5().equals(md5)) {
                    upgradeListener.onApkDownloadComplete(versionInfo);
                    return;
                } else {
                    new File(versionInfo.getDownloadFilePath()).delete();
                }
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
            }
        }
        upgradeListener.onApkNeedDownload(versionInfo);
    }

    /**
     * Returns true only for a newer server version, and on API 23+ only when write storage
     * permission is granted; if permission is missing it requests it and sets
     * waitingForPermission. When the app is already current, it deletes a leftover APK it may
     * access.
     */
    private boolean canStartUpdate(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Flog.w(TAG, "activity is finish so cancel update");
            return false;
        }
        int version = DataUtil.getAppVersionCode();

        Flog.w(TAG, "now versionIs :" + version + " newVersion:"
                + (versionInfo == null ? " no data" : versionInfo.getVersion()));
        if (versionInfo != null && versionInfo.getVersion() > version) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PermissionType.READ_WRITE_EXTERNAL_STORAGE);
                    Flog.w(TAG, "no storage permission is finish so cancel update");
                    waitingForPermission = true;
                    return false;
                }
            }
            waitingForPermission = false;
            return true;
        }
        // 已是新版本时删除残留的安装包（需有存储权限）
        if (versionInfo != null && versionInfo.getVersion() <= version && !TextUtils.isEmpty(versionInfo.getDownloadFilePath())
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
                && new File(versionInfo.getDownloadFilePath()).exists()) {
            new File(versionInfo.getDownloadFilePath()).delete();
            Flog.w(TAG, "app is new ,so delete apk file");
        }
        // Any path that does not request permission clears the flag, so a late permission result
        // is ignored.
        waitingForPermission = false;
        return false;
    }

    /**
     * A null listener is ignored. A new listener is told at once when no forced upgrade is
     * pending, as in checkUpdate.
     */
    public final void setUpgradeListener(AllInApkUpgradeListener upgradeListener) {
        if (upgradeListener == null) {
            return;
        }
        this.upgradeListener = upgradeListener;
        if (this.upgradeListener != null && (versionInfo == null || versionInfo.getVersion() <= DataUtil.getAppVersionCode())) {
            this.upgradeListener.onWithoutForceUpgrade();
        }
    }

    /**
     * Releases a held non-forced callback before pausing every download of the shared
     * FileDownloader.
     */
    public final void pauseDownload() {
        runPendingCallback();
        FileDownloader.getImpl().pauseAll();
    }

    /** Runs the pending callback (the sign-in held for the update) at most once. */
    public final void runPendingCallback() {
        Runnable callback = afterUpdateCallback;
        // A forced update never releases the callback. Clearing the field before running it
        // ensures it runs at most once.
        if (versionInfo != null && !versionInfo.isForce() && callback != null) {
            afterUpdateCallback = null;
            callback.run();
        }
    }

    /**
     * Registers the handler for the storage permission result requested in canStartUpdate.
     */
    private AllInUpdateManager() {
        //监听存储权限申请结果
        GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                if (versionInfo == null) {
                    return;
                }
                if (!waitingForPermission || requestCode != PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
                    return;
                }
                waitingForPermission = false;
                // On grant, the check runs again only for a custom listener; on denial the
                // listener is told a forced upgrade cannot go on without storage.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!DefaultUpgradeListener.class.getName().equals(upgradeListener.getClass().getName())) {
                        checkForceUpdate(null);
                    }
                } else {
                    upgradeListener.onForceUpgradeFailNoStorePermission(versionInfo);
                }
            }
        });
    }
}
