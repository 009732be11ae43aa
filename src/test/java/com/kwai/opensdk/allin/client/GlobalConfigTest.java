package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.kwai.opensdk.allin.client.model.AdConfig;
import com.kwai.opensdk.allin.internal.manager.ConfigManager;

import org.junit.Test;

import java.util.Arrays;

public class GlobalConfigTest extends TaskTestBase {

    @Test
    public void optionsAreStoredPerChannelThenSynced() {
        await(() -> EVENTS.contains("config sync"));
        String stored = app.getSharedPreferences("all_config_channel", Context.MODE_PRIVATE)
                .getString("KEY_GLOBAL_CONFIG_example", "");
        assertTrue(stored, stored.contains("\"feedback_enable\":true"));
        assertTrue(ConfigManager.isABTestEnable());
        assertTrue(ConfigManager.isFeedBackEnable());
        assertTrue(ConfigManager.needIdentifierCollection());
        assertEquals(Arrays.asList("8.1.0", "9"), ConfigManager.getWechatPayBugOsVersion());
    }

    @Test
    public void adConfigSyncAndAsync() {
        JsonObject drift = new JsonObject();
        drift.add("3", new JsonObject());
        drift.getAsJsonObject("3").addProperty("x", 10);
        server.setAdConfig(2, Arrays.asList(3, 1), drift);
        AdConfig config = ConfigManager.getAdConfigSync();
        assertEquals(2, config.type);
        assertEquals(Arrays.asList(3, 1), config.types);
        assertEquals(10, config.adDrifts.get(3).optInt("x"));

        server.setAdConfig(5, Arrays.asList(1), drift);
        // the cached config at once, the new one after the refresh it starts
        assertEquals(2, ConfigManager.getAdConfig().type);
        await(() -> ConfigManager.getAdConfig().type == 5);
        // the game's own call answers the config the SDK holds
        assertEquals(Arrays.asList(1), Config.getAdConfig().types);
    }
}
