package com.teldetro.game.sdk.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * What an analytics plugin (type 5) implements. suc tells whether the register or login worked.
 */
public interface INofAnalytics {
    void onEvent(Context context, String event);
    void registerEvent(Context context, String type, boolean suc);
    void loginEvent(Context context, String type, boolean suc);
    void onPause(Activity activity);
    void onResume(Activity activity);
}
