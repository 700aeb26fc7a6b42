// Stand-in for the SwiftPass payment service (com.swiftfintech.pay, not served): it records the request and pays nothing.
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {

    public static volatile RequestMsg lastRequest;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        lastRequest = msg;
        Log.i("nof", "PayPlugin.unifiedH5Pay " + msg);
    }
}
