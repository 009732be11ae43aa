// Stand-in for the security SDK's (outside code) gid callback.
package com.kuaishou.android.security.kfree;

public interface ISecurityDfpCallback {

    void onSuccess(String dfp);

    void onFailed(int errorCode, String errorMessage);
}
