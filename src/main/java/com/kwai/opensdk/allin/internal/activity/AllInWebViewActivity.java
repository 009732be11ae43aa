/*
 * Hosts a full-screen, title-less web view as the activity's whole content and passes the
 * activity's callbacks on to it. The intent extra game_webview_id picks the view: if it is absent
 * or zero the activity uses a DefaultWebView, and any other value gives an AllInGameWebView; both
 * receive the launching intent. Back presses, activity and permission results, configuration
 * changes and destruction all go to the same BaseWebView. A keyboard helper reports when the soft
 * keyboard appears or hides.
 */
package com.kwai.opensdk.allin.internal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.opensdk.allin.internal.utils.AndroidBug5497Workaround;
import com.kwai.opensdk.allin.internal.view.webview.AllInGameWebView;
import com.kwai.opensdk.allin.internal.view.webview.BaseWebView;
import com.kwai.opensdk.allin.internal.view.webview.DefaultWebView;

public class AllInWebViewActivity extends Activity {
    private static final String TAG = "AllInWebViewActivity";
    /**
     * Set once in onCreate and used by every later callback, which therefore relies on onCreate
     * having completed.
     */
    BaseWebView rootView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stays 0 when there is no intent or no extras, and getInt also yields 0 for a missing
        // key, so all these cases choose the default view.
        int webViewId = 0;
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            webViewId = getIntent().getExtras().getInt("game_webview_id");
        }
        if (webViewId == 0) {
            this.rootView = new DefaultWebView(this, getIntent());
        } else {
            this.rootView = new AllInGameWebView(this, getIntent());
        }
        setContentView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The helper is given this activity and reports keyboard visibility changes, which are
        // passed on to the web view.
        AndroidBug5497Workaround.assistActivity(this, new AndroidBug5497Workaround.KeyBoardVisibleListener() {
            @Override
            public final void onChange(boolean visible) {
                rootView.onKeyboardVisibilityChanged(visible);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity only closes if the web view decides
        // to end it.
        this.rootView.handleBackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the web view schedule its own close work while the activity is being destroyed.
        this.rootView.scheduleClose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.rootView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.rootView.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.rootView.onConfigurationChanged(configuration);
    }
}
