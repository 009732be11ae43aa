package com.kuaishou.dfp.env;

import android.content.Context;

import java.io.File;

public class EnvInfo {

    /**
     * The path of the app-private file named by key, "" while there is no such file.
     */
    public static String getPath(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        return file.exists() ? file.getPath() : "";
    }

    /**
     * The app's data directory owner uid.
     */
    public static String getK95(Context context) {
        return Integer.toString(context.getApplicationInfo().uid);
    }
}
