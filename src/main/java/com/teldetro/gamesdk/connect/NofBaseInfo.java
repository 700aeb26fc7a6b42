package com.teldetro.gamesdk.connect;

import android.app.Activity;

import com.teldetro.gamesdk.net.model.NofConfigBean;
import com.teldetro.gamesdk.net.model.NofLoginBean;

public class NofBaseInfo {

    /**
     * Static, process-wide state shared by the whole SDK.
     */
    public static String appId, appKey, channelId, agentId, siteId, oaid;
    public static String roleId, roleName, serviceId = "0", serviceName;
    public static NofLoginBean loginBean;
    public static NofConfigBean configBean;
    // the game's current activity, kept by NofActivityLifecycleCallbacks
    private static Activity activity;

    public static Activity getActivity() { return activity; }

    public static void setActivity(Activity a) { activity = a; }

    /**
     * Clears only the user and role fields. App ids and configBean stay, and serviceId goes back
     * to its start value "0".
     */
    public static void clearUserInfo() {
        loginBean = null;
        roleId = null;
        roleName = null;
        serviceId = "0";
        serviceName = null;
    }
}
