/*
 * Holds the SDK's configuration keys, file names and switches, and builds every server endpoint
 * URL from a base host. Each URL getter picks a production or test base from a public static flag
 * (isUserTest, isPayTest, isPushTest, isFilter, isMonitor). It passes that base through host(), so
 * the allin.host system property can redirect it, and then appends the endpoint path. The flags
 * and the property are read at call time, so changing either affects only URLs built afterwards. A
 * shared atomic counter also hands out request codes.
 */
package com.kwai.opensdk.allin.internal.utils;

import com.kwai.opensdk.allin.internal.GlobalData;

import java.util.concurrent.atomic.AtomicInteger;

public class Constant {

    //访问主机
    private static final String hostOnLine = "https://open.kuaishou.com";
    /**
     * Neither user host ends with "/", so getUserHost and getAppHost supply the leading slash
     * themselves.
     */
    private static final String hostTest = "http://open.test.gifshow.com";
    //支付服务
    private static final String hostPay = "https://allin.kuaishoupay.com/";
    /**
     * Both pay hosts end with "/", so pay paths such as "api/order?" are appended without one, and
     * host() keeps that trailing slash as the path.
     */
    private static final String hostPayTest = "https://allin.test.gifshow.com/";
    //配置文件
    public static final String Plugins = "allin_plugin_config.xml";
    public static final String ChannelConfig = "allin_developer_config.properties";
    //log 开关
    public static boolean DEBUG = false;
    public static boolean ChannelDebug = false;
    //渠道
    public static final String PUBLISH_APP_MARKET = "distribution-channels";

    //sdk配置
    public static final String CHANNEL_SDK_VERSION = "channel_sdk_version";
    public static final String ALLIN_SDK_VERSION = "allin_sdk_version";
    public static final String GAME_EXTENSION = "game_extension";
    public static final String GAME_ACCOUNT_ID = "game_account_id";
    public static final String GLOBAL_ID = "gid";
    //用户操作秘钥
    public static final String KEY_PRIVATE_KEY = "private_key";
    public static final String KEY_APP_ID = "kwai_app_id";
    public static final String KEY_CHECK_OPEN = "kwai_check_open";
    /**
     * Plain mutable statics with no synchronization, consulted by the URL getters each time they
     * run.
     */
    public static boolean isUserTest = false;
    public static boolean isPayTest = false;
    public static boolean isPushTest = false;
    public static boolean isLiveTest = false;
    public static boolean isMonitor = false;
    public static boolean isFilter = false;
    public static final String VERSION = "1.9.8";
    public static final int PUSH_ID_MAX = 20;


    public static final String HOST_GET_USER_IP = "https://center-api.game.kuaishou.com/rest/w/game/center/pay/ip";

    /**
     * System property naming one server (e.g. "http://127.0.0.1:8080") that takes the place of
     * every host below; read on each URL build. Unset, the hosts stay as written.
     */
    public static final String HOST_PROPERTY = "allin.host";

    static String host(String url) {
        String local = System.getProperty(HOST_PROPERTY);
        if (local == null || local.isEmpty()) {
            return url;
        }
        // The search starts three characters past "://", so the scheme's own slashes are skipped.
        // A result below zero means the host has no path, and then only local is returned.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return local + (path < 0 ? "" : url.substring(path));
    }

    public static String getOrderUrl() {
        return host(isPayTest ? hostPayTest : hostPay) + "api/order?";
    }

    public static String getOrderQueryUrl() {
        return host(isPayTest ? hostPayTest : hostPay) + "api/order/query";
    }

    public static String getKPayUrl() {
        return host(isPayTest ? hostPayTest : hostPay) + "api/kpay";
    }

    private static String getUserHost() {
        return host(isUserTest ? hostTest : hostOnLine) + "/game/";
    }

    private static String getAppHost() {
        return host(isUserTest ? hostTest : hostOnLine) + "/app/";
    }


    /**
     * 登录
     *
     * @return
     */
    public static String getLoginUrl() {
        return getUserHost() + "login?";
    }

    /**
     * 角色信息上报
     *
     * @return
     */
    public static String getUploadUrl() {
        return getUserHost() + "upload?";
    }

    /**
     * 账户绑定
     *
     * @return
     */
    public static String getBindUrl() {
        return getUserHost() + "bind?";
    }

    /**
     * 获取游戏 版本信息
     *
     * @return
     */
    public static String getAppVersionUrl() {
        return getAppHost() + "channel/version?";
    }

    /**
     * 获取AB配置计划
     *
     * @return
     */
    public static String getABUrl() {
        return getUserHost() + "abtest/client_conf/all?";
    }

    /**
     * 获取服务器配置项，如 支付白名单
     *
     * @return
     */
    public static String getOptionConfigUrl() {
        return getUserHost() + "options?";
    }

    /**
     * 获取用户状态属性，如 是否开放体验
     *
     * @return
     */
    public static String getUserStatusUrl() {
        return getUserHost() + "user-status?";
    }

    /**
     * 日志上传
     *
     * @return
     */
    public static String getLogSaveUrl() {
        return getUserHost() + "log?";
    }

    /**
     * 是否有新回复消息
     *
     * @return
     */
    public static String getHasNewReplayUrl() {
        return getUserHost() + "feedback/has-new?";
    }


    public static String getMonitorUrl() {
        // The test monitor host is chosen when any one of five flags is true, so production is
        // used only when all of them are false.
        return host(isMonitor || isUserTest || isPayTest || isPushTest || isFilter ? "http://monitor-test.example:8015" : "https://gamecloud.game.kuaishou.com") + "/rest/gamecloud/gw/monitor";
    }

    public static String getSensitiveUrl() {
        return host(isFilter ? hostTest : hostOnLine) + "/game/sensitive/filter/client";
    }

    public static String getPushUrl(String method) {
        return host(isPushTest ? hostTest : hostOnLine) + "/game/push/" + method;
    }

    public static final String KWAI_ANDROID_ID = "kwai_device_id";

    public static final String KWAI_IMEI = "imei";

    public static String getKsUserCenterUrl() {
        // The flag is read from GlobalData's properties on every call and placed as the hasChange
        // query value without encoding.
        String kwai_tourist_allow = GlobalData.getProperties().getProperty("kwai_tourist_allow");
        return getUserHost() + "/web/app/user/center?hasChange=" + kwai_tourist_allow;
    }

    public static String getUserFeedBackUrl() {
        if (isUserTest) {
            // Since host() replaces only the scheme and authority, an override still keeps the
            // "/feedback/center" path.
            return host("http://node-sogame-dev3.test.gifshow.com/feedback/center");
        } else {
            return host("https://sogame.kuaishou.com/feedback/center");
        }
    }

    public static String getActiveUrl() {
        return getAppHost() + "ad/active";
    }

    // cdkey
    public static String getCDKeyUrl() {
        return getUserHost() + "gift-pack/cdkey/exchange";
    }

    public static String getIDIPUrl() {
        return getUserHost() + "gift-pack/idip/record";
    }

    public static String getFollow(){
        return getUserHost() + "relation/following";
    }

    public static String getFriend(){
        return getUserHost() + "relation/friends";
    }

    public static String getPayReport(){
        return getAppHost() + "ad/action/pay";
    }

    public static String getVoipUrl(){
        return getUserHost() + "chat-room/";
    }

    public static String getUserInfo(){
        return getUserHost() + "user_info";
    }

    // 获取games based {openId}
    public static String getOpenUrl(){
        return getUserHost() + "relation/openid";
    }

    public static String getAdDift(){
        return getAppHost() + "ad/drift";
    }

    public static String getDeviceReport(){
        return getUserHost() + "report";
    }

    public static String getPayApi(){
        // Returns only the "api/" prefix of the chosen pay host, leaving callers to append their
        // own endpoint.
        return host(isPayTest ? hostPayTest : hostPay) + "api/";
    }

    /**
     * Starts at 1000, so issued request codes begin there.
     */
    private static AtomicInteger sRequestCodeId = new AtomicInteger(1000);

    public static final String KEY_LOCAL_GLOBAL_ID = "allin_sdk_gid";
    public static final String KEY_LOCAL_OAID = "allin_sdk_oaid";

    public static final String PUSH_REGISTER = "register";
    public static final String PUSH_ARRIVE = "ack_arrive";
    public static final String PUSH_CLICK = "ack_click";

    public static int getUniqueRequestCodeId() {
        // getAndIncrement returns the value from before the increment, so the first call gives
        // 1000 and the next 1001. It is atomic, so concurrent callers get distinct codes until the
        // int passes Integer.MAX_VALUE and wraps to negative.
        return sRequestCodeId.getAndIncrement();
    }

    public static String getKsPhotos() {
        return getUserHost() + "ksphotos";
    }

    public static String getKsPhoto() {
        return getUserHost() + "ksphoto";
    }
}
