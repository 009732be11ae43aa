/*
 * Supplies the KanasAgent that the logging setup reads. Its user id prefers the live game id,
 * remembers the last one in memory and persists it through DataUtil. Token, sid, location and A/B
 * config are delegated to Config.getKanasAgent() when one is set; otherwise they default to an
 * empty string, null or an empty map. Locations built from Config.Position are cached in
 * mLocation, and a new one is built only when pos reports a change.
 */
package com.kwai.sdk.allin.log;

import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.location.Location;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.Config;
import com.kwai.opensdk.allin.internal.utils.DataUtil;
import com.kwai.opensdk.allin.internal.utils.NoneUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigKanas {
    private static final String ALLIN_GAME_ID = "ALLIN_GAME_ID";
    private static final String GAME_USER_ID = "GAME_USER_ID";
    private static KanasAgent defaultAgent = new KanasAgent() {
        @Override
        public String userId() {
            // There are three cases. A logged-in game id wins and is stored whenever it differs
            // from memory. With no login and nothing in memory, the id persisted by an earlier run
            // is returned. With no login but an id in memory, as after a logout in this process,
            // both copies are cleared and "" is returned.
            if (NoneUtil.isValidString(AllInSDKClient.getGameId())) {//先去获取游戏登陆成功返回的id
                if (!AllInSDKClient.getGameId().equals(userId)) {
                    userId = AllInSDKClient.getGameId();
                    DataUtil.saveSPValue(ALLIN_GAME_ID, userId);
                }
                return AllInSDKClient.getGameId();
            } else if (!NoneUtil.isValidString(userId)) {//如果内存取不到，从本地存储取
                return DataUtil.getSPValue(ALLIN_GAME_ID);
            }

            userId = null;
            DataUtil.saveSPValue(ALLIN_GAME_ID, "");
            return "";
        }

        // Last game id seen in this process; it stays null until userId() sees a login.
        private String userId;

        // Returns an empty string, not null, when no agent is set or its token is empty.
        public String token() {
            if (Config.getKanasAgent() != null && NoneUtil.isValidString(Config.getKanasAgent().token()))
                return Config.getKanasAgent().token();
            return "";
        }

        public String sid() {
            if (Config.getKanasAgent() != null && NoneUtil.isValidString(Config.getKanasAgent().sid())) {
                return Config.getKanasAgent().sid();
            }
            return "";
        }

        @Override
        public Location location() {
            if (Config.getKanasAgent() != null && Config.getKanasAgent().position() != null)
                return getLocation(Config.getKanasAgent().position());
            return null;
        }

        @Override
        public Map<String, String> abTestConfig() {
            if (Config.getKanasAgent() != null && Config.getKanasAgent().abTestConfig() != null)
                return Config.getKanasAgent().abTestConfig();
            return new HashMap<>();
        }

    };
    private static Location mLocation = null;

    /**
     * A new Location is built only when nothing is cached or pos.isChange() is true; otherwise the
     * cached object is returned, even for a different pos instance.
     */
    static Location getLocation(Config.Position pos) {
        if (mLocation == null || pos.isChange()) {
            mLocation = new Location();
            mLocation.mAddress = pos.mAddress;
            mLocation.mCountry = pos.mCountry;
            mLocation.mProvince = pos.mProvince;
            mLocation.mCity = pos.mCity;
            mLocation.mCounty = pos.mCounty;
            mLocation.mStreet = pos.mStreet;
            mLocation.mLatitude = pos.mLatitude;
            mLocation.mLongitude = pos.mLongitude;
        }

        return mLocation;
    }

    static KanasAgent getAgent() {
        return defaultAgent;
    }
}
