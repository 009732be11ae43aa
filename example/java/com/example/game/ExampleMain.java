package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.channelsdk.ChannelSdk;
import com.example.gameserver.GameServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the example game under Robolectric, which plays the device; this class plays the player
 * (sign-in name) and the system (answering the permission request, pressing back). The game
 * prints every callback it gets; billing
 * stays unpaid, as the channel stand-in answers unless a test pays. Start: mvn -B -ntp -q test -Dtest=ExampleMain -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleMain {

    @BeforeClass
    public static void startServer() {
        // before the game's Application starts the SDK
        GameServer.start();
        // on a device the runtime has set a default handler before the app starts
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        }
    }

    @Test
    public void run() throws InterruptedException {
        ChannelSdk.enterName("player1");
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity game = controller.get();
        settle();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        if (request != null) {
            game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            settle();
        }
        game.onBackPressed();
        settle();
        ExampleActivity.print("finishing=" + game.isFinishing());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
