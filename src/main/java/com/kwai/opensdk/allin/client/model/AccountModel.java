package com.kwai.opensdk.allin.client.model;

/**
 * Account returned by a login or account switch.
 */
public class AccountModel {
    private String sdkToken;
    private String sdkUserId;
    private String sdkTokenSign;

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getSdkTokenSign() {
        return sdkTokenSign;
    }

    public void setSdkTokenSign(String sdkTokenSign) {
        this.sdkTokenSign = sdkTokenSign;
    }
}
