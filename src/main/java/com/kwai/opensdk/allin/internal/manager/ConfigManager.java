/*
 * Static facade for feature switches and ad settings. Almost every getter delegates to ReportTask
 * or Config. Only the feedback switch can be overridden at runtime, through values stored with
 * changeConfig.
 */
package com.kwai.opensdk.allin.internal.manager;

import com.kwai.opensdk.allin.client.Config;
import com.kwai.opensdk.allin.client.model.AdConfig;
import com.kwai.opensdk.allin.internal.task.ReportTask;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    //存储动态调整的变量
    private static Map<String,String> map = new HashMap<>();

    //获取是否开启AB测试
    public static boolean isABTestEnable(){
        return ReportTask.isAbTestEnabled();
    }

    //是否开启意见反馈功能
    public  static  boolean isFeedBackEnable(){
        // A stored override wins over the ReportTask value. Boolean.valueOf turns "true" in any
        // case into true and any other text into false, so changeConfig("isFeedBackEnable", true)
        // enables the switch and changeConfig("isFeedBackEnable", 1) disables it.
        if(map.containsKey("isFeedBackEnable")){
            return Boolean.valueOf(map.get("isFeedBackEnable"));
        }
        return ReportTask.isFeedbackEnabled();
    }

    //获取直播SDK方式
    public static int getLiveMode() {
        return ReportTask.getLiveMode();
    }

    //是否打开硬解
    public static boolean isSupportHardDecode() {
        return ReportTask.isHardwareDecodingEnabled();
    }

    public static boolean needIdentifierCollection() {
        return ReportTask.isIdentifierCollectionEnabled();
    }


    public static boolean needFollowing() {
        return Config.needFollowing();
    }

    //获取广告相关配置
    public static AdConfig getAdConfig(){
        return ReportTask.getAdConfigAsync();
    }

    public static AdConfig getAdConfigSync()  {
        return ReportTask.getAdConfig();
    }

    public static void changeConfig(String key,Object value) {
        map.put(key, String.valueOf(value));
    }

    public static Collection<String> getTempScope() {
        return Config.getScope();
    }

    //获取微信支付BUG系统版本
    public static Collection<String> getWechatPayBugOsVersion() {
        return ReportTask.getPayUnsuitedOs();
    }
}
