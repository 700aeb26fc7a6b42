package com.teldetro.gamesdk.view;

import android.content.res.Configuration;

import com.teldetro.gamesdk.utils.NofLogUtils;

/**
 * The floating button: only logs the screen orientation.
 */
public class NofFloatButton {

    private static final NofFloatButton instance = new NofFloatButton();

    public static NofFloatButton getInstance() {
        return instance;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        NofLogUtils.i("float button orientation:" + newConfig.orientation);
    }
}
