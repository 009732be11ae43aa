/*
 * Null checks for activities still running and for non-null, non-empty strings.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.app.Activity;

public class NoneUtil {
    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isValidString(String string) {
        return string != null && !"".equals(string);
    }
}
