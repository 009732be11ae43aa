/*
 * Carries one snapshot of a game role for reporting: server, role identity, level, power,
 * profession and title, timestamps, VIP, guild and guild title, a report state, sex, plus arrays
 * of currencies, relationships and rankings. It has no logic of its own; each field is private
 * behind a plain getter and setter. The nested Friend, Rank and Coin classes are public-field
 * value holders used as the elements of those arrays. The nested ROLE enums pair each constant
 * with a fixed integer code that callers read through getType or getShip.
 */
package com.kwai.opensdk.allin.client.model;

import com.kwai.opensdk.allin.internal.enums.ReportDataType;

public class ReportModel {

    private ReportDataType type;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private long rolePower;
    private long roleProfId;
    private String roleProf;
    private long roleProfTitleId;//称号id
    private String roleProfTitle;
    private long roleCreateTime;//角色创建时间戳
    private long roleLevelUpTime;//升级该等级的时间戳
    private String vip;
    private long gangId;//帮派id
    private long gangTitleId; //帮派称号id
    private String gangName;//帮派名称
    private String gangTitle; //帮派称号
    /**
     * Report state whose integer code comes from ROLE.STATE.getType, running from 0 for LOGIN to 3
     * for EXIT.
     */
    private ROLE.STATE reportType;
    private ROLE.SEX roleSex;
    private Coin[] coins;  //游戏币
    private Friend[] friends; //好友情况
    private Rank[] ranks; //排名
    private String chapter;
    private long roleScore;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleProfId() {
        return roleProfId;
    }

    public void setRoleProfId(long roleProfId) {
        this.roleProfId = roleProfId;
    }

    public String getRoleProf() {
        return roleProf;
    }

    public void setRoleProf(String roleProf) {
        this.roleProf = roleProf;
    }

    public long getRoleProfTitleId() {
        return roleProfTitleId;
    }

    public void setRoleProfTitleId(long roleProfTitleId) {
        this.roleProfTitleId = roleProfTitleId;
    }

    public String getRoleProfTitle() {
        return roleProfTitle;
    }

    public void setRoleProfTitle(String roleProfTitle) {
        this.roleProfTitle = roleProfTitle;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public long getGangId() {
        return gangId;
    }

    public void setGangId(long gangId) {
        this.gangId = gangId;
    }

    public String getGangName() {
        return gangName;
    }

    public void setGangName(String gangName) {
        this.gangName = gangName;
    }

    public long getGangTitleId() {
        return gangTitleId;
    }

    public void setGangTitleId(long gangTitleId) {
        this.gangTitleId = gangTitleId;
    }

    public String getGangTitle() {
        return gangTitle;
    }

    public void setGangTitle(String gangTitle) {
        this.gangTitle = gangTitle;
    }

    public ROLE.STATE getReportType() {
        return reportType;
    }

    public void setReportType(ROLE.STATE reportType) {
        this.reportType = reportType;
    }

    public ROLE.SEX getRoleSex() {
        return roleSex;
    }

    public void setRoleSex(ROLE.SEX roleSex) {
        this.roleSex = roleSex;
    }

    public Coin[] getCoins() {
        return coins;
    }

    /**
     * Stores the caller's array itself, so later edits to its elements show through getCoins. The
     * same holds for setFriends and setRanks, and a null array is kept as null.
     */
    public void setCoins(Coin[] coins) {
        this.coins = coins;
    }

    public Friend[] getFriends() {
        return friends;
    }

    public void setFriends(Friend[] friends) {
        this.friends = friends;
    }

    public Rank[] getRanks() {
        return ranks;
    }

    public void setRanks(Rank[] ranks) {
        this.ranks = ranks;
    }

    public long getRolePower() {
        return rolePower;
    }

    public void setRolePower(long rolePower) {
        this.rolePower = rolePower;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public long getRoleScore() {
        return roleScore;
    }

    public void setRoleScore(int roleScore) {
        this.roleScore = roleScore;
    }

    /**
     * Relationship entry whose public fields are filled by the constructor but can still be
     * reassigned afterwards.
     */
    public static class Friend {

        public ROLE.RELATION nexusId;//关系
        public long intimacy;//亲密度
        public long roleId;

        public Friend(ROLE.RELATION nexusId, long intimacy, long roleId) {
            this.nexusId = nexusId;
            this.intimacy = intimacy;
            this.roleId = roleId;
        }
    }

    /**
     * Has no constructor of its own, so a new Rank starts with every long at 0 and rankName null
     * until its fields are assigned directly.
     */
    public static class Rank {

        public long rankId;
        public long rankCoinId; //排名货币id
        public long rankCoinName; //排名货币标题
        public long ranking; //排名值
        public String rankName; //排行榜标题
    }

    /**
     * Unlike Rank and Friend, the id and amount here are int, so an amount beyond the int range
     * cannot be held.
     */
    public static class Coin {

        public int coinId; //货币id
        public int coinNum; //货币数量
        public String coinName; //货币标题。如：银币、金币

        public Coin(int coinId, int coinNum, String coinName) {
            this.coinId = coinId;
            this.coinNum = coinNum;
            this.coinName = coinName;
        }
    }

    /**
     * Each enum gives its codes explicitly in the constructor, so reordering the constants does
     * not change what getType or getShip return.
     */
    public static class ROLE {

        public static enum STATE {
            LOGIN(0), CREATE(1), LEVEL(2), EXIT(3);

            /**
             * Assigned only in the constructor and never exposed through a setter, so each
             * constant's code stays fixed.
             */
            private int type;

            private STATE(int type) {
                this.type = type;
            }

            public final int getType() {
                return type;
            }
        }

        public static enum SEX {

            UNKNOWN(0), MAN(1), WOMEN(2);

            private final int type;

            private SEX(int type) {
                this.type = type;
            }

            public final int getType() {
                return type;
            }

        }

        /**
         * getShip yields the code written beside each constant; for example, ENEMY gives 4.
         */
        public static enum RELATION {
            SPOUSE(0), //0=夫妻
            SWORN(1),//1=结义
            LOVERS(2),//2=情侣
            MENTORSHIP(3),  //3=师徒
            ENEMY(4),//4=仇敌
            OTHER(5);  //5=其他


            private final int ship;

            private RELATION(int ship) {
                this.ship = ship;
            }

            public final int getShip() {
                return ship;
            }

        }
    }

}
