// Stand-in for the security SDK's (outside code) plugin description handed to a plugin when it is loaded.
package com.kuaishou.android.security.kfree;

public class SecurityPluginInfo {
}
