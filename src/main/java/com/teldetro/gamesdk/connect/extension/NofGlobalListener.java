package com.teldetro.gamesdk.connect.extension;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.teldetro.game.sdk.verify.NofUToken;
import com.teldetro.gamesdk.net.model.NofConfigBean;
import com.teldetro.gamesdk.net.model.NofLoginBean;
import com.teldetro.gamesdk.net.model.NofOrderIDBean;

// every SDK event a platform extension hears
public abstract class NofGlobalListener {

    /**
     * The NofProxy hooks come from the game's Application through NofSDK. Attach comes before
     * create.
     */
    public abstract void onNofProxyCreate();
    public abstract void onNofProxyAttachBaseContext(Context context);
    public abstract void onNofProxyConfigurationChanged(Configuration newConfig);
    public abstract void onInit();
    public abstract void onInitConfig(NofConfigBean config);
    /**
     * Only called after a failed manual login or register.
     */
    public abstract void onLoginFail();
    public abstract void onLoginSuccess(NofLoginBean response);
    public abstract void onRegisterSuccess(NofLoginBean response);
    /**
     * Called by NofOnAuthControl for each listener added there.
     */
    public abstract void onAuth(NofUToken bean);
    public abstract void onGetOrder(NofOrderIDBean orderBean);
    public abstract void onPay(int errorCode, String msg);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * The activity hooks come through NofSDK, and only while this is its activity callback.
     */
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onStart();
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onRestart();
    public abstract void onBackPressed();
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void onNewIntent(Intent newIntent);
    public abstract void onWindowFocusChanged(boolean hasFocus);
}
