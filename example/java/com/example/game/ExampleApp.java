package com.example.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.kwai.opensdk.allin.client.AllInSDKClient;

/**
 * The example game's Application: hands its own lifecycle to the SDK, nothing more.
 */
public class ExampleApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AllInSDKClient.onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AllInSDKClient.onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AllInSDKClient.onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AllInSDKClient.onAppTerminate();
    }
}
