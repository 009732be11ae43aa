package com.kwai.opensdk.allin.client.enums;

/**
 * User related types.
 */
public class UserType {

    /**
     * Login channel passed to login, bind and switchLogin.
     */
    public enum Login {
        STAND_ALONE
    }
}
