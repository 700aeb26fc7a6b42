package com.teldetro.game.sdk.plugin;

import com.teldetro.game.sdk.NofPluginFactory;
import com.teldetro.game.sdk.NofUserExtraData;

// hands on to the user plugin (type 1), if one is configured
public class NofUser {

    private static NofUser instance;
    private INofUser plugin;

    private NofUser() {
        if (NofPluginFactory.getInstance().isSupportPlugin(1)) {
            try {
                plugin = (INofUser) Class.forName(NofPluginFactory.getInstance().getPluginName(1)).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static NofUser getInstance() {
        if (instance == null) instance = new NofUser();
        return instance;
    }

    public void login() {
        if (plugin != null) plugin.login();
    }

    public void logout() {
        if (plugin != null) plugin.logout();
    }

    public void exit() {
        if (plugin != null) plugin.exit();
    }

    public void submitExtraData(NofUserExtraData extraData) {
        if (plugin != null) plugin.submitExtraData(extraData);
    }
}
