package com.teldetro.game.demo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.teldetro.game.sdk.NofSDK;

// The game's Application: hands its hooks to the SDK.
public class DemoApplication extends Application {

    /**
     * This runs before onCreate. The SDK reads its params from base here and sets the callback
     * that the later hooks use.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        NofSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK keeps the Application from here on to read its plugin config.
        NofSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NofSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
