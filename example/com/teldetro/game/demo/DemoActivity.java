package com.teldetro.game.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.game.sdk.verify.NofUToken;

import java.util.ArrayList;
import java.util.List;

// The game's activity: starts the SDK and hands it every lifecycle call.
public class DemoActivity extends Activity {

    // the SDK's results in order, as printed
    public static final List<String> results = new ArrayList<>();

    /**
     * Prints each result and records it so the launcher can poll it. The list is static, so it
     * outlives the activity and is never cleared.
     */
    private static void report(String line) {
        System.out.println(line);
        results.add(line);
    }

    /**
     * Each result becomes one line that starts with the callback's name. DemoLauncher.waitFor
     * matches on that prefix, so the prefixes must stay as they are.
     */
    private final NofConnectSDK.NofSDKCallBack callBack = new NofConnectSDK.NofSDKCallBack() {
        @Override
        public void onInitResult(int result) {
            report("onInitResult: " + result);
        }

        @Override
        public void onLoginResult(NofUToken result) {
            // The user id and name are read from the token the SDK hands over.
            report("onLoginResult: " + result.getUserID() + " " + result.getUsername());
        }

        @Override
        public void onExit(boolean callback) {
            report("onExit: " + callback);
        }

        @Override
        public void onLogoutResult(int result) {
            report("onLogoutResult: " + result);
        }

        @Override
        public void onPayResult(int result) {
            report("onPayResult: " + result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSDK comes first so the SDK has the activity and this callback before the first
        // lifecycle call is passed on.
        NofConnectSDK.getInstance().initSDK(this, savedInstanceState, callBack);
        NofConnectSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every hook calls super first and then the SDK, so the SDK always sees the activity
        // already in its new state.
        NofConnectSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NofConnectSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NofConnectSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NofConnectSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NofConnectSDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NofConnectSDK.getInstance().onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so the SDK hears the answers to permission requests it made itself.
        NofConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NofConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK writes after super, into the same outState the activity uses.
        NofConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NofConnectSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NofConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
