/*
 * Declares the user-account operations a channel plugin can expose, from login, switching and
 * logoff to the floating window, real-name and anti-addiction queries and data reporting, with
 * isMethodSupport to ask by name whether one is available.
 */
package com.kwai.opensdk.allin.internal.plugins.interfaces;

import android.app.Activity;

import com.kwai.opensdk.allin.client.model.ReportModel;

/**
 * 渠道用户功能插件接口
 */
public interface IUser {

    /**
     * Each of these ten constants holds the exact name of one method declared below, so an
     * operation can be named as a plain string.
     */
    String LOGIN = "login";
    String SWITCHLOGIN = "switchLogin";
    String LOGOFF = "logoff";
    String SHOWACCOUNTCENTER = "showAccountCenter";
    String EXITAPP = "exitApp";
    String SHOWFLOAT = "showFloat";
    String HIDEFLOAT = "hideFloat";
    String REALNAMEREGISTER = "realNameRegister";
    String QUERYANTIADDICTION = "queryAntiAddiction";
    String REPORTEXTRADATA = "reportExtraData";

    /**
     * 登录
     */
    void login();

    /**
     * 切换
     */
    void switchLogin();

    /**
     * 注销
     */
    void logoff();

    /**
     * 显示账号中心
     *
     * @param activity Activity
     */
    void showAccountCenter(Activity activity);

    void exitApp();

    void showFloat(Activity activity);

    void hideFloat(Activity activity);

    void realNameRegister();

    void queryAntiAddiction();

    void reportExtraData(ReportModel reportModel);

    /**
     * 是否支持该方法
     *
     * @return True 支持 False 不支持
     */
    boolean isMethodSupport(String method);

}
