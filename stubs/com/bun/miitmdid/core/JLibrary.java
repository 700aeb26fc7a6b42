// Stand-in for the MSA device-id service loader (com.bun.miitmdid, not served): it remembers that it was initialised.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static boolean initialized;

    public static void InitEntry(Context context) {
        initialized = true;
        Log.i("nof", "JLibrary.InitEntry " + context.getPackageName());
    }
}
