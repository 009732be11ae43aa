/*
 * Resolves the app's release channel once and caches it in a static field, preferring a
 * non-DEFAULT publish_app_market value from GlobalData properties or
 * allin_developer_config.properties, then the last saved channel, then ks.
 */
package com.kwai.opensdk.allin.internal.manager;

import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.internal.utils.DataUtil;

import java.util.Properties;

public final class ReleaseChannelManager {

    private static String channel = "";
    /**
     * Set only when the properties file loads, so a failed load is attempted again on the next
     * unresolved call.
     */
    private static boolean propertiesLoaded = false;

    public static String getReleaseChannel() {

        if (TextUtils.isEmpty(channel)) {
            String savedChannel = DataUtil.getSPValue("pref_release_channel");

            //获取配置文件里的发布渠道
            String propertiesChannel = GlobalData.getPropertyByKey("publish_app_market", "");

            if (TextUtils.isEmpty(propertiesChannel) && !propertiesLoaded) {
                Properties properties = AllInSdkUtil.getProperties(GlobalData.getContext(), "allin_developer_config.properties");
                if (properties != null) {
                    propertiesLoaded = true;
                    if (properties.containsKey("publish_app_market")) {
                        propertiesChannel = properties.getProperty("publish_app_market");
                    }
                }
            }

            //如果找不到，就用上一次的值。
            if (TextUtils.isEmpty(propertiesChannel) || "DEFAULT".equalsIgnoreCase(propertiesChannel)) {
                channel = savedChannel;
            } else {
                channel = propertiesChannel;
                // Written only when it differs ignoring case, avoiding a preference write on each
                // resolve.
                if (!savedChannel.equalsIgnoreCase(channel)) {
                    //保存下来，方便之后用
                    DataUtil.saveSPValue("pref_release_channel", channel);
                }
            }
        }
        
        if (TextUtils.isEmpty(channel)) {
            channel = "ks";
        }
        return channel;
    }
}
