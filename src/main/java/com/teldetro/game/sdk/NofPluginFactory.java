package com.teldetro.game.sdk;

import android.content.Context;
import android.os.Bundle;

import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the plugin table once, lazily, and builds plugins by reflection from the class names in
 * it.
 */
public class NofPluginFactory {

    private static final NofPluginFactory instance = new NofPluginFactory();
    // plugin type -> class name, from assets/nof_plugin_config.ini
    private Map<Integer, String> plugins;

    public static NofPluginFactory getInstance() { return instance; }

    public Bundle getSDKParams(Context context) {
        return new Bundle(NofUtils.metaData(context));
    }

    public boolean isSupportPlugin(int type) { return getPluginName(type) != null; }

    public String getPluginName(int type) {
        // The Application is used when onAppCreate has run, else the current activity. With
        // neither, nothing loads, every type reads as unsupported, and the next call tries again.
        Context context = NofSDK.getInstance().getApplication();
        loadPlugins(context != null ? context : NofBaseInfo.getActivity());
        return plugins == null ? null : plugins.get(type);
    }

    // a new instance of the type's plugin; null if none is configured or it fails to load
    public <T> T newPlugin(int type, Class<T> cls) {
        if (!isSupportPlugin(type)) return null;
        try {
            // The class needs a public no-arg constructor. A class that is not a T fails the cast
            // and, like any load error, gives null.
            return cls.cast(Class.forName(getPluginName(type)).newInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void loadPlugins(Context context) {
        if (plugins != null || context == null) return;
        // The map is set before reading, so a missing file or a bad line leaves whatever was read
        // so far, and it is never read again.
        plugins = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("nof_plugin_config.ini")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int i = line.indexOf('=');
                // Lines without '=' or starting with it are skipped. "1 = a.b.C" maps 1 to
                // "a.b.C", a later line with the same key wins, and a key that is not a number
                // ends the reading there.
                if (i > 0) plugins.put(Integer.parseInt(line.substring(0, i).trim()), line.substring(i + 1).trim());
            }
        } catch (IOException | NumberFormatException e) {
            NofLogUtils.e("plugin config: " + e);
        }
    }
}
