package com.kwai.opensdk.allin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.kwai.opensdk.allin.internal.manager.TaskDespatchManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ABConfigTest extends TaskTestBase {

    @Test
    public void configIsAppliedByPolicyReadAndClearedAtLogoff() {
        List<String> changed = new CopyOnWriteArrayList<>();
        ABConfigClient ab = ABConfigClient.getInstance();
        ab.setEnable(true);
        ab.setChangeListener(changed::addAll);
        server.setAbTest("color", "red", 2);
        server.setAbTest("speed", 3, 1);
        server.setAbTest("bonus", true, 3);
        server.setAbTest("level", "hard", 0);

        signIn("ab");
        await(() -> "red".equals(ab.getABValue("color")) && ab.getABValue("speed") != null);
        assertEquals(3, ab.getABValue("speed"));
        assertEquals(true, ab.getABValue("bonus"));
        // policy 0 is taken from the cached config at app start only
        assertNull(ab.getABValue("level"));
        assertEquals(Collections.singletonList("color"), changed);

        server.setAbTest("color", "blue", 2);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> "blue".equals(ab.getABValue("color")));
        assertEquals(Arrays.asList("color", "color"), changed);

        AllInSDKClient.logoff(userListener);
        await(() -> ab.getABValue("color") == null);
        assertNull(ab.getABValue("speed"));
        ab.setEnable(false);
        assertNull(ab.getABValue("bonus"));
    }

    @Test
    public void cachedConfigIsAppliedAtAppStart() {
        // the config cached at login is applied at the next start of the game
        ABConfigClient.getInstance().setEnable(true);
        server.setAbTest("level", "hard", 0);
        signIn("ab2");
        await(() -> app.getSharedPreferences("all_config_channel", 0)
                .getString("PF_KET_AB_TEST_GLOABL_CONFIG", "").contains("hard"));
        TaskDespatchManager.onAppStart();
        await(() -> "hard".equals(ABConfigClient.getInstance().getABValue("level")));
        ABConfigClient.getInstance().setEnable(false);
    }
}
