/*
 * Answers Azeroth's common-parameter queries from the SDK's own data: app id, version name and
 * code, device and global ids, channel, game id and the default locale. Values are read again on
 * every call and are not cached, so a later change in DataUtil or AllInSDKClient appears in the
 * next query. Location is reported as zero, and device model, system release and the passport
 * fields are null.
 */
package com.kwai.opensdk.allin.internal.task;

import android.app.Application;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.Locale;

/**
 * 为 Azeroth 提供 公共 Config 的实现类
 */
final class AzerothCommonParams implements InitCommonParams {

    private AzerothInitParams owner;

    AzerothCommonParams(AzerothInitParams owner) {
        this.owner = owner;
    }

    @Override
    public final Application getContext() {
        // This is the Application that was handed to AzerothInitParams at init.
        return owner.application;
    }

    @Override
    public final String getProductName() {
        return DataUtil.getAppId();
    }

    @Override
    public final String getPlatform() {
        return "android";
    }

    @Override
    public final String getAppVersion() {
        return DataUtil.getAppVersionName();
    }

    @Override
    public final String getVersion() {
        // Turns the numeric version code into text, e.g. 42 becomes "42".
        return DataUtil.getAppVersionCode() + "";
    }

    @Override
    public final String getDeviceId() {
        return DataUtil.getDeviceId();
    }

    @Override
    public final String getGlobalId() {
        return DataUtil.getGlobalId();
    }

    @Override
    public final double getLatitude() {
        // Both coordinates are reported as 0, so the location reads as 0,0.
        return 0D;
    }

    @Override
    public final double getLongitude() {
        return 0D;
    }

    @Override
    public final String getManufacturerAndModel() {
        return null;
    }

    @Override
    public final String getSysRelease() {
        return null;
    }

    @Override
    public final String getChannel() {
        return AllInSDKClient.getChannel();
    }

    @Override
    public final String getLanguage() {
        Locale locale = Locale.getDefault();
        // Builds a language-country tag from the default locale, e.g. en and US give "en-US"; a
        // locale with no country gives "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    @Override
    public final String getCountryIso() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public final String getUserId() {
        // The game id serves as the user id, and isLogined checks the same value.
        return AllInSDKClient.getGameId();
    }

    /**
     * 下面多个方法涉及 passport 平台的用户登录信息，这里不提供，直接返回 null。
     */
    @Override
    public final String getPassportServiceID() {
        return null;
    }

    @Override
    public final String getPassportServiceToken() {
        return null;
    }

    @Override
    public final String getPassportServiceSecurity() {
        return null;
    }

    @Override
    public final String getPassportPassToken() {
        return null;
    }

    @Override
    public final boolean isLogined() {
        // A user counts as logged in when the game id is non-empty; a null or empty game id counts
        // as logged out.
        return !TextUtils.isEmpty(AllInSDKClient.getGameId());
    }

    /**
     * 是否为Debug模式
     *
     * @return 始终返回 false。
     */
    @Override
    public final boolean isDebugMode() {
        return false;
    }

    @Override
    public final boolean isTestMode() {
        return false;
    }
}
