package com.kwai.opensdk.allin.client.enums;

/**
 * Login state held by the user plugin.
 */
public enum LoginStatusType {
    NONE_LOGIN,
    LOGINING
}
