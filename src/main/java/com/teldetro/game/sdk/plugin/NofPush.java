package com.teldetro.game.sdk.plugin;

import com.teldetro.game.sdk.NofPluginFactory;

// hands on to the push plugin (type 4), if one is configured
public class NofPush {

    private static final NofPush instance = new NofPush();
    private INofPush plugin;

    /**
     * Built once on first use. Without a plugin, addAlias does nothing for the whole process.
     */
    private NofPush() { plugin = NofPluginFactory.getInstance().newPlugin(4, INofPush.class); }

    public static NofPush getInstance() { return instance; }

    public void addAlias(String alias) { if (plugin != null) plugin.addAlias(alias); }
}
