package com.teldetro.gamesdk.utils;

import android.os.SystemClock;

import com.teldetro.gamesdk.net.DataApi;

import java.util.HashMap;
import java.util.Map;

// online time of a login session, reported as action 719 when it ends
public class NofGameDurationUtil {

    private static NofGameDurationUtil instance;
    private long start = -1;

    public static NofGameDurationUtil getInstance() {
        if (instance == null) instance = new NofGameDurationUtil();
        return instance;
    }

    public void startCount() {
        start = SystemClock.elapsedRealtime();
    }

    public void cancelCount() {
        if (start < 0) return;
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf((SystemClock.elapsedRealtime() - start) / 1000));
        start = -1;
        DataApi.getInstance().uploadUserAction("719", params);
    }
}
