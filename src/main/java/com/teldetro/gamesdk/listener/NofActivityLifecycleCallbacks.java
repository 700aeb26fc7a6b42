package com.teldetro.gamesdk.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.teldetro.gamesdk.connect.NofBaseInfo;

// keeps NofBaseInfo's current activity
public class NofActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Both created and resumed set the activity, so it follows the one that came to the front
     * last. Paused, stopped and destroyed leave it as is.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { NofBaseInfo.setActivity(activity); }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) { NofBaseInfo.setActivity(activity); }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
