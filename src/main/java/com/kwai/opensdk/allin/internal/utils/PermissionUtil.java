/*
 * Runs runtime permission requests one at a time for each activity. sIsCheckPermissions records
 * the request in flight for each activity, and sWaitCheckPermissions queues the requests behind
 * it. requestPermissions starts a request at once, drops an exact repeat of the one in flight, or
 * queues it. The listener registered in the static block clears the in-flight entry when a result
 * with its request code arrives, then starts the next queued request.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.fusion.ActivityLifeCycleListenerImpl;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {

    static Map<Activity, List<Runnable>> sWaitCheckPermissions = new HashMap<>();
    static Map<Activity, Pair<Integer, String[]>> sIsCheckPermissions = new HashMap<>();

    static {
        // Only a result whose request code matches the in-flight entry moves the queue on; any
        // other result leaves the activity waiting.
        GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
            @Override
            public final void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                if (sIsCheckPermissions.get(activity) != null
                        && sIsCheckPermissions.get(activity).first == requestCode) {
                    sIsCheckPermissions.remove(activity);
                    checkNextPermission(activity);
                }
            }
        });
    }

    /**
     * Below API 23 this returns true without checking, and a check that throws also counts as
     * granted.
     */
    public static boolean checkPermission(String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                result = GlobalData.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Takes the head of the activity's queue and runs it. The map entry is dropped as soon as the
     * list empties, before the run, so no empty list is left behind.
     */
    static void checkNextPermission(Activity activity) {
        if (sWaitCheckPermissions.get(activity) != null) {
            List<Runnable> permissionRequests = sWaitCheckPermissions.get(activity);
            if (permissionRequests.size() > 0) {
                Runnable request = permissionRequests.get(0);
                permissionRequests.remove(0);
                if (permissionRequests.isEmpty()) {
                    sWaitCheckPermissions.remove(activity);
                }
                request.run();
            }
        }
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final PermissionType type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.isFinishing()) {
            return;
        }

        // Runs later from the queue. If the activity is finishing by then, it discards the
        // in-flight entry and every request still queued for that activity, so none of those
        // requests is ever made.
        final Runnable requestRunnable = new Runnable() {
            @Override
            public final void run() {
                if (activity.isFinishing()) {
                    sWaitCheckPermissions.remove(activity);
                    sIsCheckPermissions.remove(activity);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    sIsCheckPermissions.put(activity, Pair.create(type.getRequestCode(), permissions));
                    activity.requestPermissions(permissions, type.getRequestCode());
                }
            }
        };


        // The in-flight check and the queueing decision both happen inside this runnable, handed
        // to ThreadUtil.executeUI.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public final void run() {
                if (sIsCheckPermissions.get(activity) != null) {
                    Pair<Integer, String[]> pair = sIsCheckPermissions.get(activity);
                    boolean isEquals = false;
                    // A repeat counts as equal only with the same request code and the same
                    // permission strings in the same order, compared by reference.
                    if (pair.first == type.getRequestCode() && (pair.second).length == permissions.length) {
                        isEquals = true;
                        for (int i = 0; i < pair.second.length; i++) {
                            if (pair.second[i] != permissions[i]) {
                                isEquals = false;
                                break;
                            }
                        }
                    }
                    if (isEquals) {
                        // 相同的权限请求正在进行中
                        return;
                    }

                    List<Runnable> permissionRequests = sWaitCheckPermissions.get(activity);
                    if (permissionRequests == null) {
                        permissionRequests = new ArrayList<>();
                    }
                    permissionRequests.add(requestRunnable);
                    sWaitCheckPermissions.put(activity, permissionRequests);
                } else {
                    // 第一个检测的权限
                    requestRunnable.run();
                }
            }
        });
    }

    /**
     * 申请权限请补充！
     */
    public enum PermissionType {

        /**
         * Request codes are matched against results by the static listener, so each must be
         * distinct.
         */
        READ_WRITE_EXTERNAL_STORAGE(10002), //读写存储卡权限

        READ_PHONE_STATE(10003), //读取手机识别字

        INIT_PERMISSION(10004), //初始化权限
        RECORD_AUDIO(10005);// 录音权限

        private int requestCode;

        PermissionType(int code) {
            requestCode = code;
        }

        public final int getRequestCode() {
            return requestCode;
        }
    }
}
