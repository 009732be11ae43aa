/*
 * Holds process-wide settings: one static Agent carrying the player's user, zone, server, scene
 * and extension values, a scope list, and the ad config read from ConfigManager. Every setter goes
 * through getKanasAgent, which the first time it sees a non-empty user id reports
 * allin_sdk_game_detail with the server and zone ids set at that moment. mHasReportUserId makes
 * that report happen at most once.
 */
package com.kwai.opensdk.allin.client;

import android.text.TextUtils;

import com.kwai.opensdk.allin.client.model.AdConfig;
import com.kwai.opensdk.allin.internal.log.SDKReport;
import com.kwai.opensdk.allin.internal.manager.ConfigManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
    private static Agent mKanasAgent = new Agent();

    public static Agent getKanasAgent() {
        // The check runs before a setter's assignment, so setUserId itself never reports. Example:
        // setUserId("u1") sees an empty userId and reports nothing. setServerId("s1") then sees u1
        // and reports without game_server_id, because s1 is assigned only after getKanasAgent
        // returns.
        if (mKanasAgent != null && !TextUtils.isEmpty(mKanasAgent.userId()) && !mHasReportUserId) {
            mHasReportUserId = true;
            Map<String, String> properties = new HashMap<>();
            if (!TextUtils.isEmpty(mKanasAgent.gameServerId())) {
                    properties.put("game_server_id", mKanasAgent.gameServerId());
            }
            if (!TextUtils.isEmpty(mKanasAgent.gameZoneId())) {
                    properties.put("game_zone_id",mKanasAgent.gameZoneId() );
            }
            SDKReport.report("allin_sdk_game_detail", properties);
        }

        return mKanasAgent;
    }

    @Deprecated
    public static void setKanasAgent(Agent agent) {
        // Replaces the agent but leaves mHasReportUserId as it is, so a new agent is not reported
        // if one already was; passing null makes getKanasAgent return null and every setter throw
        // NullPointerException.
        mKanasAgent = agent;
    }

    public static void setUserId(String userId){
        getKanasAgent().userId=userId;
    }
    public static void setZoneId(String zoneId){
        getKanasAgent().zoneId=zoneId;
    }
    public static void setServerId(String serverId){
        getKanasAgent().serverId=serverId;
    }

    public static void setScenes(String scenes){
        getKanasAgent().scenes=scenes;
    }
    public static void setExtension(String extension){
        getKanasAgent().extension=extension;
    }


    /**
     * Only its initializer assigns it and setNeedFollowing has an empty body, so needFollowing()
     * always returns false.
     */
    private static boolean needFollowing = false;
    private static boolean mHasReportUserId = false;

    @Deprecated
    public static void setNeedFollowing(boolean needFlag) {
        //这个开关目前已经没用了
    }

    public static boolean needFollowing() {
        return needFollowing;
    }

    /**
     * Stored by reference and null until setScope runs; getScope returns that same list.
     */
    private static List<String> scope;


    public static void setScope(List<String> newScope) {
        scope = newScope;
    }

    public static Collection<String> getScope() {
        return scope;
    }

    /**
     * Subclasses fill the public fields and decide in isChange when a move counts as a change;
     * fields start as null and 0.0.
     */
    public abstract static class Position {
        public String mCountry = null;
        public String mCity = null;
        public String mCounty = null;
        public String mStreet = null;
        public String mProvince = null;
        public String mAddress = null;
        public double mLongitude = 0.0;
        public double mLatitude = 0.0;

        /**
         * 是否发生变化，这个值需要自己实现，一般是当你的位置发生特别大的改变时为签名改变
         */
        public abstract boolean isChange();
    }

    /**
     * Public fields behind plain accessors: gameServerId reads serverId, gameZoneId reads zoneId,
     * and abTestConfig reads map, which stays null unless assigned directly.
     */
    public static class Agent {
        /**
         * @hide
         */
        public String token() {
            return token;
        }

        public String userId() {
            return userId;
        }

        public String sid() {
            return sid;
        }

        public String gameServerId() {
            return serverId;
        }

        public String gameZoneId() {
            return zoneId;
        }

        public Map<String, String> abTestConfig() {
            return map;
        }

        public Position position() {
            return position;
        }

        public String getScenes() {
            return scenes;
        }

        public String getExtension() {
            return extension;
        }


        public String token = "";
        public String userId = "";
        public String sid = "";
        public String serverId = "";
        public String zoneId = "";
        public Map<String, String> map = null;
        public Position position = null;
        public String scenes="";
        public String extension="";
    }


    // 获取广告配置
    public static AdConfig getAdConfig() {
        return ConfigManager.getAdConfig();
    }
}
