package com.teldetro.gamesdk.utils;

import android.util.Log;

/**
 * i logs only when debug is set, while e always logs. A null message prints as "null".
 */
public class NofLogUtils {

    public static boolean debug;

    public static void i(String msg) { if (debug) Log.i("nof", String.valueOf(msg)); }

    public static void e(String msg) { Log.e("nof", String.valueOf(msg)); }
}
