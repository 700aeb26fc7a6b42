package com.teldetro.game.sdk.plugin;

import com.teldetro.game.sdk.NofPluginFactory;

// hands on to the push plugin (type 4), if one is configured
public class NofPush {

    private static NofPush instance;
    private INofPush plugin;

    private NofPush() {
        if (NofPluginFactory.getInstance().isSupportPlugin(4)) {
            try {
                plugin = (INofPush) Class.forName(NofPluginFactory.getInstance().getPluginName(4)).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static NofPush getInstance() {
        if (instance == null) instance = new NofPush();
        return instance;
    }

    public void addAlias(String alias) {
        if (plugin != null) plugin.addAlias(alias);
    }
}
