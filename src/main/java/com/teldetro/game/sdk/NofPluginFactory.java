package com.teldetro.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.utils.NofLogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class NofPluginFactory {

    private static NofPluginFactory instance;
    // plugin type -> class name, from assets/nof_plugin_config.ini
    private Map<Integer, String> plugins;

    public static NofPluginFactory getInstance() {
        if (instance == null) instance = new NofPluginFactory();
        return instance;
    }

    // a copy of the manifest's meta-data
    public Bundle getSDKParams(Context context) {
        loadPlugins(context);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : new Bundle(info.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new Bundle();
        }
    }

    public boolean isSupportPlugin(int type) { return getPluginName(type) != null; }

    public String getPluginName(int type) {
        Context context = NofSDK.getInstance().getApplication();
        loadPlugins(context != null ? context : NofBaseInfo.getActivity());
        return plugins == null ? null : plugins.get(type);
    }

    private void loadPlugins(Context context) {
        if (plugins != null || context == null) return;
        plugins = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("nof_plugin_config.ini")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int i = line.indexOf('=');
                if (i > 0) {
                    plugins.put(Integer.parseInt(line.substring(0, i).trim()), line.substring(i + 1).trim());
                }
            }
        } catch (IOException | NumberFormatException e) {
            NofLogUtils.e("plugin config: " + e);
        }
    }
}
