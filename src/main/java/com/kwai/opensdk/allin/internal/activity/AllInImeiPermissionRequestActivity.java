/*
 * Asks for the phone-state permission on Android 6.0 (API 23) and later, passes the user's answer
 * to AllInSDKClient.onRequestPermissionsResult, then closes. It shows no UI of its own. On older
 * versions, which have no runtime permission prompt, it closes straight away in onCreate.
 */
package com.kwai.opensdk.allin.internal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.internal.utils.PermissionUtil;

public class AllInImeiPermissionRequestActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!requestPermission()) {
            finish();
        }
    }

    /**
     * Returns true only when the runtime request was sent, so the activity stays open until the
     * result callback arrives. The request code comes from PermissionUtil so the forwarded result
     * can be matched to this permission.
     */
    private boolean requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode());
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AllInSDKClient.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Finishes whatever the answer was, since the activity exists only to carry this one
        // request.
        finish();
    }

    /**
     * Starts the activity from the caller's activity. The caller gets nothing back directly, only
     * through the SDK client's permission callback.
     */
    public static void startActivityForRequestPermission(Activity activity) {
        activity.startActivity(new Intent(activity, AllInImeiPermissionRequestActivity.class));
    }
}
