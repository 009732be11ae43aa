/*
 * Declares callbacks that mirror Android Activity events: the lifecycle steps plus activity
 * results, permission results, new intents and configuration changes. Each callback receives the
 * Activity it concerns. The interface itself sets no order of calls; implementers get whatever
 * order the code that forwards these events uses.
 */
package com.kwai.opensdk.allin.internal.fusion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityLifeCycleListener {
    void onCreate(final Activity activity);

    void onStart(final Activity activity);

    void onResume(final Activity activity);

    void onPause(final Activity activity);

    void onStop(final Activity activity);

    void onDestroy(final Activity activity);

    void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent resultData);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(final Activity activity);

    void onNewIntent(final Activity activity, final Intent intent);

    void onConfigurationChanged(final Activity activity, final Configuration newConfig);
}
