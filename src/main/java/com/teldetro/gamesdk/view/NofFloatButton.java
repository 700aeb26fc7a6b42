package com.teldetro.gamesdk.view;

import android.content.res.Configuration;

import com.teldetro.gamesdk.utils.NofLogUtils;

/**
 * The floating button's state: only the screen orientation is kept.
 */
public class NofFloatButton {

    private static NofFloatButton instance;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public static synchronized NofFloatButton getInstance() {
        if (instance == null) {
            instance = new NofFloatButton();
        }
        return instance;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        NofLogUtils.i("float button orientation:" + orientation);
    }
}
