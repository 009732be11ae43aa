/*
 * Posts push notifications and handles taps on them, and also checks whether notifications are
 * enabled and opens their system settings. showNotify turns a push message into an intent that
 * carries its payload, channel and target URI. It then posts a notification whose tap either sends
 * a broadcast to PushClickReceive with that intent wrapped inside, or opens the app's launch
 * activity when no intent is given. PushClickReceive reports the click, brings the app forward and
 * passes the channel to the push message callback. The static PUSH_NOTIFICATION_ID counter is
 * shared by every post and sets both the PendingIntent request code and the notification id.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.push.MyPushManager;
import com.kwai.opensdk.allin.internal.push.PushImpl;
import com.kwai.opensdk.allin.internal.push.PushMessageData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotificationUtil {

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Extra keys shared by showNotify and the click receivers: KEY_INTENT holds the wrapped target
     * intent, and KEY_CHANNEL and KEY_PUSH hold the channel name and the push payload string.
     */
    private static final String KEY_INTENT = "uriIntent";
    private static final String KEY_ACTION = "com.kwai.push.click";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_PUSH = "data";
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    /**
     * Incremented before each notify. A PendingIntent is built with the value before the
     * increment, so the first post uses request code 1 and notification id 2, and the second uses
     * request code 2 and id 3.
     */
    private static int PUSH_NOTIFICATION_ID = 1;
    private static NotificationUtil util = new NotificationUtil();

    /**
     * Returns false only when the system reports notifications blocked. A null manager, any
     * reflection failure or an API level below 19 all count as enabled.
     */
    public static boolean isNotificationEnable(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // 大于等于24，未开启推送则为false
                return manager.areNotificationsEnabled();
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class<?> appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // On API 19 to 23 this reflectively calls checkOpNoThrow(op, uid, package) with
                // the OP_POST_NOTIFICATION op code, and compares the result with MODE_ALLOWED for
                // this app's uid and package.
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the argument passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)
                        == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                    | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                return true;
            }
        }
        return true;
    }

    /**
     * 直接跳转到通知配置界面，失败则跳转应用信息页面
     */

    public static void openNotification(Context context) {
        // Only API 26 and above gets a settings action. Below that the intent has no action and no
        // target, and if starting it throws, the catch opens the app details page instead.
        try {
            Intent localIntent = new Intent();
            if (Build.VERSION.SDK_INT >= 26) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            localIntent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        } catch (Exception e) {
            // Fallback to the app's details page, addressed by a package: URI. This second
            // startActivity has no guard, so an exception from it reaches the caller.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * The payload and channel travel as extras. The data URI is the message's URI when
     * NoneUtil.isValidString accepts it, and package:<this app> otherwise; it is also copied as a
     * string extra. The intent passed on is never null, so the three-argument overload always
     * takes its broadcast path from here.
     */
    public static void showNotify(PushMessageData data, String channel) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PUSH, data.mPushInfo);
        intent.putExtra(KEY_CHANNEL, channel);
        Uri uri = NoneUtil.isValidString(data.mUri) ? Uri.parse(data.mUri)
                : Uri.fromParts("package", GlobalData.getContext().getPackageName(), null);
        intent.setData(uri);
        intent.putExtra("uri", uri.toString());
        showNotify(data.getTitle(), data.getBody(), intent);

    }

    /**
     * With an intent, a tap sends a broadcast to PushClickReceive; with null, a tap opens the
     * app's launch activity. Below API 16 no notification is built and nothing is posted, though
     * the log line still runs.
     */
    public static void showNotify(String shortMsg, String oper, Intent intent) {
        NotificationManager nm = (NotificationManager) GlobalData.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = null;
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 26) {
                // Created on every call. Creating a channel id that already exists does not reset
                // the importance the user chose for it.
                NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                if (nm != null) {
                    nm.createNotificationChannel(channel);
                }
            }
            Intent contentIntent = null;
            if (intent != null) {
                // The original intent is wrapped whole under KEY_INTENT. Its channel and payload
                // are copied to top-level extras so that PushClickReceive can read them without
                // unwrapping.
                contentIntent = new Intent(GlobalData.getContext(), PushClickReceive.class);
                contentIntent.putExtra(KEY_INTENT, intent);
                contentIntent.putExtra(KEY_CHANNEL, intent.getStringExtra(KEY_CHANNEL));
                contentIntent.putExtra(KEY_PUSH, intent.getStringExtra(KEY_PUSH));
            } else {
                contentIntent = getLaunchIntent(GlobalData.getContext());
                // SINGLE_TOP with CLEAR_TOP brings forward a launch activity already in the task
                // instead of stacking a new copy.
                contentIntent.setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            Notification.Builder builder = new Notification.Builder(GlobalData.getContext());
            PendingIntent pendingIntent;
            // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier PendingIntent.
            // FLAG_IMMUTABLE, available from API 23, stops whoever fires the PendingIntent from
            // changing the intent it sends.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            if (intent != null) {
                // The request code comes from the ever-growing counter, so within one process each
                // notification keeps its own PendingIntent and its own extras.
                pendingIntent = PendingIntent.getBroadcast(GlobalData.getContext(), PUSH_NOTIFICATION_ID,
                        contentIntent,
                        pendingFlags);
            } else {
                pendingIntent = PendingIntent.getActivity(GlobalData.getContext(), PUSH_NOTIFICATION_ID,
                        contentIntent,
                        pendingFlags);
            }

            // setDefaults(-1) is DEFAULT_ALL, which turns on the default sound, vibration and
            // lights. The small icon is the app's own icon.
            builder.setContentTitle(shortMsg)
                    .setContentIntent(pendingIntent) // 设置内容的点击PendingInent
                    .setContentText(oper).setNumber(1) // 显示数量
                    .setAutoCancel(true) // 点击后自动消失
                    .setTicker(oper).setWhen(System.currentTimeMillis())// 设置该通知发生的时间
                    .setSmallIcon(GlobalData.getContext().getApplicationInfo().icon)
                    .setDefaults(-1);

            if (Build.VERSION.SDK_INT >= 26) {
                builder.setChannelId(PUSH_CHANNEL_ID);
            }

            notif = builder.build();
            notif.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        Flog.d("Push", "show msg:");
        if (nm != null && notif != null) {
            nm.notify(++PUSH_NOTIFICATION_ID, notif);
        }
    }


    /**
     * The package manager's launch intent is used when there is one. Otherwise a MAIN/LAUNCHER
     * intent limited to this package is aimed at the first matching activity, or returned with no
     * component when none match, so the result is never null.
     */
    public static Intent getLaunchIntent(Context context) {

        String packageName = context.getPackageName();

        Intent requestIntent = GlobalData.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (requestIntent != null) {
            return requestIntent;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);

        if (resInfo != null && resInfo.size() > 0) {
            ResolveInfo info = resInfo.iterator().next();
            if (info != null) {
                String className = info.activityInfo.name;
                intent.setComponent(new ComponentName(packageName, className));
                return intent;
            }
        }
        return intent;
    }


    /**
     * Unlike its parent class, this receiver starts the wrapped target intent itself and then
     * unregisters itself from the global context. unregisterReceiver throws
     * IllegalArgumentException if the receiver is not registered there at that moment.
     */
    static BroadcastReceiver receiver = new PushClickReceive() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Parcelable parcelableExtra = intent.getParcelableExtra(KEY_INTENT);
            if (parcelableExtra instanceof Intent) {
                Intent uriIntent = (Intent) parcelableExtra;
                PushImpl.reportArrive("ack_click", uriIntent.getStringExtra(KEY_PUSH));
                // Clearing the component and selector leaves resolution to the intent's action,
                // data and categories. Removing the grant flags means the started activity
                // receives no URI permissions from this app.
                uriIntent.setComponent(null);
                uriIntent.setSelector(null);
                uriIntent.setFlags(uriIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(uriIntent);
            } else {
                Intent uriIntent = new Intent();
                uriIntent.setData(Uri.fromParts("package", GlobalData.getContext().getPackageName(), null));
                uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(uriIntent);
            }
            Flog.d("push", "点击监听");
            GlobalData.getContext().unregisterReceiver(receiver);
        }
    };

    /**
     * Receives every notification broadcast built by showNotify. It reports the click only when
     * both a wrapped intent and a payload are present. It always opens the launch activity rather
     * than the wrapped URI, and hands the wrapped intent's string form to the callback.
     */
    public static class PushClickReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Parcelable parcelableExtra = intent.getParcelableExtra(KEY_INTENT);
            String stringExtra = intent.getStringExtra(KEY_PUSH);
            String channel = intent.getStringExtra(KEY_CHANNEL);

            if (parcelableExtra instanceof Intent && stringExtra != null) {
                PushImpl.reportArrive("ack_click", stringExtra);
            }

            Intent launchIntent = NotificationUtil.getLaunchIntent(GlobalData.getContext());
            if (launchIntent == null) {
                launchIntent = new Intent();
                launchIntent.setData(Uri.fromParts("package", GlobalData.getContext().getPackageName(), null));
            } else {
                launchIntent.setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // 非Activity的context启动Activity需要FLAG_ACTIVITY_NEW_TASK，否则会崩溃
            if (!(context instanceof Activity)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(launchIntent);

            Flog.d("push", "点击监听:" + launchIntent);

            // getPushMessageCallback must return non-null here, because its result is dereferenced
            // directly. When no intent is wrapped, the message string is empty.
            MyPushManager.getInstance().getPushMessageCallback().onNotificationMessageClicked(channel, parcelableExtra != null ? parcelableExtra.toString() : "");
        }
    }
}
