/*
 * Provides a hidden debug menu that is armed only when the "All_" log tag is loggable at DEBUG.
 * showTest makes a view count taps. More than five taps before a 3-second reset opens a dialog,
 * and the chosen item triggers a native or Java crash through LogImpl. The tap count and shown
 * flag are static, so every armed view shares them.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.kwai.opensdk.allin.internal.log.LogImpl;

public class TestUtil {

    /**
     * Taps since the current counting window opened.
     */
    static int clickTime = 0;
    static boolean isShow = false;

    static Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            clickTime = 0;
            isShow = false;
        }
    };

    public static void showTest(final View view , final Activity activity){
        // Without this log level, the view is left unchanged.
        if(!Log.isLoggable("All_" , Log.DEBUG)){
            return;
        }
        clickTime = 0;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickTime == 0){
                    // The first tap schedules the reset 3000 ms later, so the sixth tap must land
                    // within that window; the reset also clears isShow.
                    view.postDelayed(resetRunnable ,3000);
                }
                clickTime ++;

                // The sixth tap opens the dialog, and isShow blocks reopening until the reset
                // runs.
                if(clickTime > 5 && isShow == false){
                    show(activity);
                    isShow = true;
                }
            }
        });
    }

    /**
     * select() compares against these exact labels, so both must change together.
     */
    static String[] mItem = {"Crash-native", "Crash-java"};

    static void select(String item) {
        if ("Crash-native".equals(item)) {
            LogImpl.getInstance().testNative();
        } else if ("Crash-java".equals(item)) {
            LogImpl.getInstance().testJava();
        }
    }

    static void show(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("测试接口");
        builder.setItems(mItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(mItem[which]);
                dialog.dismiss();
            }
        });
        // The dialog cannot be dismissed without picking an item.
        builder.setCancelable(false);
        builder.show();
    }
}
