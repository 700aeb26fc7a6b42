package com.teldetro.gamesdk.utils;

import android.os.SystemClock;

import com.teldetro.gamesdk.net.DataApi;

import java.util.Collections;

// online time of a login session, reported as action 719 when it ends
public class NofGameDurationUtil {

    private static final NofGameDurationUtil instance = new NofGameDurationUtil();
    /**
     * -1 means no session is being counted, since elapsedRealtime is never negative.
     */
    private long start = -1;

    public static NofGameDurationUtil getInstance() { return instance; }

    public void startCount() { start = SystemClock.elapsedRealtime(); }

    public void cancelCount() {
        // A second cancel, or one without a start, reports nothing.
        if (start < 0) return;
        // Whole seconds, truncated: a 59.9 s session reports "59".
        String duration = String.valueOf((SystemClock.elapsedRealtime() - start) / 1000);
        start = -1;
        DataApi.getInstance().uploadUserAction("719", Collections.singletonMap("duration", duration));
    }
}
