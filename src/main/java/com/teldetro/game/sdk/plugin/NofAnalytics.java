package com.teldetro.game.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.teldetro.game.sdk.NofPluginFactory;

// hands on to the analytics plugin (type 5), if one is configured
public class NofAnalytics {

    private static final NofAnalytics instance = new NofAnalytics();
    private INofAnalytics plugin;

    /**
     * Resolved once, when the class is first used. If the config cannot be read then, plugin stays
     * null for the whole process.
     */
    private NofAnalytics() { plugin = NofPluginFactory.getInstance().newPlugin(5, INofAnalytics.class); }

    public static NofAnalytics getInstance() { return instance; }

    /**
     * With no plugin every call does nothing and reports nothing.
     */
    public void onEvent(Context context, String event) { if (plugin != null) plugin.onEvent(context, event); }
    public void registerEvent(Context context, String type, boolean suc) { if (plugin != null) plugin.registerEvent(context, type, suc); }
    public void loginEvent(Context context, String type, boolean suc) { if (plugin != null) plugin.loginEvent(context, type, suc); }
    public void onPause(Activity activity) { if (plugin != null) plugin.onPause(activity); }
    public void onResume(Activity activity) { if (plugin != null) plugin.onResume(activity); }
}
