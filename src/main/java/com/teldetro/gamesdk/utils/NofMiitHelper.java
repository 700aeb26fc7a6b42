package com.teldetro.gamesdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

// device id for the oaid field
public class NofMiitHelper {

    private static final NofMiitHelper instance = new NofMiitHelper();
    private AppIdsUpdater listener;

    public static NofMiitHelper getInstance() { return instance; }

    public void setListener(AppIdsUpdater listener) { this.listener = listener; }

    public void getDeviceIds(Context context) {
        // Uses ANDROID_ID. Null becomes an empty string, so the listener always gets a non-null
        // value.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // setListener must be called first. The listener runs synchronously inside this call.
        listener.OnIdsAvalid(id == null ? "" : id);
    }

    /**
     * Depends only on the API level being 29 or higher. The context is not read.
     */
    public boolean shouldInitOaid(Context context) { return Build.VERSION.SDK_INT >= 29; }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
