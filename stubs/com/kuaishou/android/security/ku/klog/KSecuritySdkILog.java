// Stand-in for the security SDK's (outside code) host log/result callback. The misspelled names are the SDK's.
package com.kuaishou.android.security.ku.klog;

import com.kuaishou.android.security.ku.KSException;

public interface KSecuritySdkILog {

    void report(String s, String s1);

    void onSecuriySuccess();

    void onSeucrityError(KSException e);
}
