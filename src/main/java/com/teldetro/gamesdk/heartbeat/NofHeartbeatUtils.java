package com.teldetro.gamesdk.heartbeat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.teldetro.gamesdk.net.NofApi;

// a server call every 60 s while logged in
public class NofHeartbeatUtils {

    /**
     * Process-wide singleton. The handler is bound to the main looper, so every beat runs on the
     * main thread.
     */
    private static final NofHeartbeatUtils instance = new NofHeartbeatUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            NofApi.getInstance().heartbeat();
            // The task reposts itself, so beats keep coming every 60 s until stopHeartbeat removes
            // the pending one.
            handler.postDelayed(this, 60000);
        }
    };

    public static NofHeartbeatUtils getInstance() { return instance; }

    public void startHeartbeat(Activity activity) {
        // Removing first keeps a repeated start from running two chains at once. The first beat
        // comes 60 s after start, not immediately.
        handler.removeCallbacks(beat);
        handler.postDelayed(beat, 60000);
    }

    public void stopHeartbeat(Activity activity) { handler.removeCallbacks(beat); }
}
