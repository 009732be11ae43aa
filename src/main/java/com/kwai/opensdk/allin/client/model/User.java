/*
 * Holds login state as public fields: game id, numeric uid, names, avatars, gender, city,
 * anonymity, verification and adult flags, an open id, two status codes and a payload string, with
 * a toString that lists every field.
 */
package com.kwai.opensdk.allin.client.model;

/**
 * SDK 登录态对象
 */

public class User {
    public String gameId;// 游戏id
    public int uid;        // userId
    public String userName;// 用户名
    public String userHeader;// 小头像
    public String userGender;// 性别
    public String userCity; //地区
    public String userBigHeader;// 大头像
    public boolean anonymous;// 是否为匿名用户
    public boolean certificated;//是否已经认证
    public boolean adult;// 是否成年人
    public String ksOpenId;
    public int status;
    public int banStatus ;
    public String sdkPayload;

    @Override
    public String toString() {
        // String concatenation prints unset fields as null. Unlike the other strings, sdkPayload
        // is not wrapped in quotes.
        return "User{" +
                "gameId='" + gameId + '\'' +
                ", uid=" + uid +
                ", userName='" + userName + '\'' +
                ", userHeader='" + userHeader + '\'' +
                ", userGender='" + userGender + '\'' +
                ", userCity='" + userCity + '\'' +
                ", userBigHeader='" + userBigHeader + '\'' +
                ", anonymous=" + anonymous +
                ", certificated=" + certificated +
                ", adult=" + adult +
                ", ksOpenId='" + ksOpenId + '\'' +
                ", status=" + status +
                ", banStatus=" + banStatus +
                ", sdkPayload=" + sdkPayload +
                '}';
    }
}
