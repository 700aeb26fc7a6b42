package com.teldetro.game.sdk.plugin;

import com.teldetro.game.sdk.NofPluginFactory;
import com.teldetro.game.sdk.NofUserExtraData;

// hands on to the user plugin (type 1), if one is configured
public class NofUser {

    private static final NofUser instance = new NofUser();
    private INofUser plugin;

    /**
     * Built once on first use. A plugin missing then stays missing for the whole process.
     */
    private NofUser() { plugin = NofPluginFactory.getInstance().newPlugin(1, INofUser.class); }

    public static NofUser getInstance() { return instance; }

    /**
     * Without a plugin, login, logout and exit do nothing and call nothing back.
     */
    public void login() { if (plugin != null) plugin.login(); }
    public void logout() { if (plugin != null) plugin.logout(); }
    public void exit() { if (plugin != null) plugin.exit(); }
    public void submitExtraData(NofUserExtraData extraData) { if (plugin != null) plugin.submitExtraData(extraData); }
}
