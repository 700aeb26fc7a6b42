package com.teldetro.gamesdk.plugin;

import android.app.Activity;
import android.content.Context;

// one-tap phone sign-in plugin; it hands its token to NofJverification.onLoginToken
public interface INofJverification {
    /**
     * Called by NofJverification.init with the Application. Exceptions thrown here are caught
     * there.
     */
    void init(Context context);
    boolean isSupportPhoneQuickLogin();
    void login(Activity activity);
}
