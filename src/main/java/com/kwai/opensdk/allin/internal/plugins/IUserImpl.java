/*
 * Abstract base for IUser implementations. Every action method is an empty no-op for subclasses to
 * override, and isMethodSupport checks a method name against the shared static methods array.
 */
package com.kwai.opensdk.allin.internal.plugins;

import android.app.Activity;

import com.kwai.opensdk.allin.client.model.ReportModel;
import com.kwai.opensdk.allin.internal.plugins.interfaces.IUser;

public abstract class IUserImpl implements IUser{
    /**
     * This array is static, so every subclass shares it; while it is null, isMethodSupport answers
     * false for any name.
     */
    public static String[] methods = null;

    @Override
    public boolean isMethodSupport(String method) {
        if (methods == null) {
            return false;
        }
        // Matching is exact and case-sensitive through String.equals; a null method argument never
        // matches.
        for (String supportedMethod : methods) {
            if (supportedMethod.equals(method)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void logoff() {

    }

    @Override
    public void exitApp() {

    }

    @Override
    public void reportExtraData(ReportModel reportModel) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void showAccountCenter(Activity activity) {

    }

    @Override
    public void showFloat(Activity activity) {

    }

    @Override
    public void hideFloat(Activity activity) {

    }
}
