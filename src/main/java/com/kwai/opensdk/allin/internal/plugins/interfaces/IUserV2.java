/*
 * Declares a second set of user operations, in which login, token refresh and bind report a
 * boolean result, with string constants naming each operation.
 */
package com.kwai.opensdk.allin.internal.plugins.interfaces;

import com.kwai.opensdk.allin.client.enums.UserType;
import com.kwai.opensdk.allin.client.listener.AllInUserListener;

public interface IUserV2 {
    // 登录接口
    String LOGIN2 = "login-v2";
    /**
     * Naming styles differ between these constants, so a string comparison must use each value
     * exactly as written.
     */
    String REFRESH_TOKEN = "REFRESH_TOKEN";
    String SWITCH_ACCOUNT = "SWITCH_ACCOUNT";
    String BIND_V2 = "bind_v2";
    String CLOSE_FLOAT = "close_float";
    // 绑定功能
    String BIND = "bind";
    boolean login(AllInUserListener listener, UserType.Login type, boolean isLight);

    boolean refreshToken(AllInUserListener listener);

    void switchLogin(UserType.Login type);

    boolean bind();

    boolean bind(UserType.Login type);

    void closeFloat();


    boolean isSupportLoginWithoutUi(UserType.Login type);
}
