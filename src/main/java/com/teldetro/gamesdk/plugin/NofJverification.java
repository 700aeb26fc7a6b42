package com.teldetro.gamesdk.plugin;

import android.app.Activity;
import android.app.Application;

import com.teldetro.game.sdk.NofPluginFactory;
import com.teldetro.gamesdk.connect.NofLoginControl;
import com.teldetro.gamesdk.net.NofApi;

// one-tap phone sign-in through the type 9 plugin
public class NofJverification {

    private static final NofJverification instance = new NofJverification();
    private INofJverification plugin;

    public static NofJverification getInstance() { return instance; }

    public void init(Application application) {
        // A loaded plugin is kept. If none came back, a later call tries again.
        if (plugin != null) return;
        plugin = NofPluginFactory.getInstance().newPlugin(9, INofJverification.class);
        // An init failure is only printed. The plugin stays set and later calls still reach it.
        try {
            if (plugin != null) plugin.init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a plugin, quick login reports unsupported and login does nothing.
     */
    public boolean isSupportPhoneQuickLogin() { return plugin != null && plugin.isSupportPhoneQuickLogin(); }

    public void login(Activity activity) { if (plugin != null) plugin.login(activity); }

    public void onLoginToken(String token) {
        // The token goes to one_key_login, and the answer goes through the usual login callback.
        NofApi.getInstance().oneKeyLogin(token, NofLoginControl.getInstance().callBack(null, null, false, false));
    }
}
