/*
 * Handles the "upload" bridge action by picking one image from the gallery, then compressing and
 * uploading it, with the outcome reported to the JavaScript callback named in the request URI.
 * handle stores the request URI in requestUri, which onActivityResult and JsResultUploadListener
 * read later, so it must be set before the picker returns. The page first receives result 2 when a
 * picked image is accepted, then either result 1 with fileUrl or the upload error code and
 * message. CompressAndUploadTask runs the compression and upload as a task, and
 * CompressedUploadListener forwards its events to JsResultUploadListener and then deletes the
 * temporary compressed file.
 */
package com.kwai.opensdk.allin.internal.view.jsbridge.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.manager.FileUploadManager;
import com.kwai.opensdk.allin.internal.manager.OkHttpManager;
import com.kwai.opensdk.allin.internal.manager.WebViewJsBridgeProxyManager;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.Constant;
import com.kwai.opensdk.allin.internal.utils.ImageUtil;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;
import com.kwai.opensdk.allin.internal.utils.ResUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 图片上传接口
 */
public final class UploadBridge extends BaseJsBridge {
    private static final String TAG = "UploadBridge";
    /**
     * Static because the static pickImage launches the picker with it and onActivityResult matches
     * against it; it is assigned once, when the class is loaded.
     */
    private static int requestCode = Constant.getUniqueRequestCodeId();
    /**
     * Latest request URI, overwritten by every handle call; its "callback" and "scale" query
     * parameters are read only when the picked image comes back.
     */
    Uri requestUri;
    @Override
    public String getActionName() {
        return "upload";
    }

    @Override
    public void handle(WebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, final Activity activity, Uri uri) {
        // Stored before either branch because the picker may open only later, from
        // onRequestPermissionsResult, and the stored URI is needed once it returns.
        requestUri = uri;
        if (PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickImage(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionUtil.requestPermissions(activity, permissions, PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(WebView webView, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(webView, activity, requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.PermissionType.READ_WRITE_EXTERNAL_STORAGE.getRequestCode()) {
            // Only the first entry is checked because exactly one permission is requested in
            // handle.
            boolean allGranted = grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!allGranted) {
                Toast.makeText(activity,
                        activity.getResources().getString(ResUtil.getString(activity, "allin_no_storage_permission")),
                        Toast.LENGTH_SHORT).show();
            } else {
                pickImage(activity);
            }
        }

    }

    private static void pickImage(Activity activity) {
        Intent intent = new  Intent("android.intent.action.PICK");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(WebView webView, final Activity activity, int requestCode, int resultCode, Intent data) {
        // Matching the request code keeps results of other activities started from the same host
        // from being taken as a picked image.
        if (resultCode == Activity.RESULT_OK && requestCode == UploadBridge.requestCode && data != null) {
            boolean result = data.getData() != null;
            // With no picked URI or no stored request the method returns quietly, so the page gets
            // no callback.
            if (!result || requestUri == null) {
                return;
            }
            // The WebView is held weakly, so the background upload does not keep it alive; every
            // later callback goes through this reference.
            final WeakReference<WebView> webViewWeakReference = new WeakReference<>(webView);
            Uri uri = data.getData();
            try {
                // If the content URI cannot be turned into a path, the outer catch logs it and the
                // page receives nothing.
                final String path = AllInSdkUtil.parseFilePath(activity, uri);
                final File file = new File(path);
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Result 2 signals that the upload has begun; it is sent before compression
                    // starts.
                    jsonObject.put("result", 2);
                    callJavascript(webViewWeakReference, requestUri.getQueryParameter("callback"), jsonObject, null);
                } catch (Exception e) {
                    Flog.e(TAG, e.getMessage());
                }

                // The scale is a fraction turned into a percent: "0.5" gives 50 and "1" gives 100,
                // while absent or empty gives 80. A non-numeric value throws, is caught below, and
                // stops the upload after result 2 was already sent.
                String scale = requestUri.getQueryParameter("scale");
                final int scaleInt;
                if (!TextUtils.isEmpty(scale)) {
                    scaleInt = (int) (Float.valueOf(scale) * 100);
                } else {
                    scaleInt = 80;
                }
                // 上传
                final OkHttpManager.UploadListener listener = new JsResultUploadListener(this, webViewWeakReference);
                // Both listener and task hold this bridge, so the callback name is looked up from
                // requestUri when the upload finishes, not now.
                ThreadUtil.execute(new CompressAndUploadTask(this, file, scaleInt, listener));
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Turns the upload outcome into a JSON object for the page callback.
     */
    static final class JsResultUploadListener implements OkHttpManager.UploadListener {
        private UploadBridge bridge;
        private WeakReference webViewRef;

        JsResultUploadListener(UploadBridge uploadBridge, WeakReference reference) {
            this.bridge = uploadBridge;
            this.webViewRef = reference;
        }

        /**
         * Progress is dropped, so the page sees no progress updates.
         */
        @Override
        public final void onResponseProgress(long bytesRead, long contentLength, boolean done) {
        }

        @Override
        public final void onError(int errorCode, String message) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", errorCode);
                jsonObject.put("error_msg", message);
                BaseJsBridge.callJavascript(this.webViewRef, this.bridge.requestUri.getQueryParameter("callback"), jsonObject, null);
            } catch (Exception e) {
                Flog.e("UploadBridge", e.getMessage());
            }
        }

        @Override
        public final void onComplete(String fileId, String responseString) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", 1);
                // fileUrl is the plain concatenation of the two strings passed in by the upload
                // manager.
                jsonObject.put("fileUrl", fileId + responseString);
                BaseJsBridge.callJavascript(this.webViewRef, this.bridge.requestUri.getQueryParameter("callback"), jsonObject, null);
            } catch (Exception e) {
                Flog.e("UploadBridge", e.getMessage());
            }
        }
    }

    static final class CompressAndUploadTask implements Runnable {
        private UploadBridge bridge;
        final File file;
        private int scale;
        final OkHttpManager.UploadListener listener;

        CompressAndUploadTask(UploadBridge uploadBridge, File file, int scale, OkHttpManager.UploadListener listener) {
            this.bridge = uploadBridge;
            this.file = file;
            this.scale = scale;
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Compression uses the percent computed in onActivityResult; afterwards the listener
            // deletes the returned file, unless its path is the original's.
            File compressFile = ImageUtil.compressBitmap(this.file, this.scale);
            FileUploadManager.upload(compressFile, new CompressedUploadListener(this, compressFile));
        }
    }

    /**
     * Forwards each upload event to the task's listener when there is one, then cleans up after a
     * final error or completion.
     */
    static final class CompressedUploadListener implements OkHttpManager.UploadListener {
        private CompressAndUploadTask task;
        private File file;

        CompressedUploadListener(CompressAndUploadTask uploadTask, File file) {
            this.task = uploadTask;
            this.file = file;
        }

        @Override
        public final void onResponseProgress(long bytesRead, long contentLength, boolean done) {
            if (this.task.listener != null) {
                this.task.listener.onResponseProgress(bytesRead, contentLength, done);
            }
        }

        @Override
        public final void onError(int errorCode, String message) {
            if (this.task.listener != null) {
                this.task.listener.onError(errorCode, message);
            }
            // remove the compressed copy, never the original
            if (!this.file.getAbsolutePath().equals(this.task.file.getAbsolutePath())) {
                this.file.delete();
            }
        }

        @Override
        public final void onComplete(String fileId, String responseString) {
            if (this.task.listener != null) {
                this.task.listener.onComplete(fileId, responseString);
            }
            // Cleanup runs after success as well as after error, so the compressed copy is removed
            // whatever the outcome.
            if (!this.file.getAbsolutePath().equals(this.task.file.getAbsolutePath())) {
                this.file.delete();
            }
        }
    }
}
