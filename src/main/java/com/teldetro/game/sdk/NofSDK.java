package com.teldetro.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.teldetro.game.sdk.verify.NofUToken;
import com.teldetro.gamesdk.connect.extension.NofExtensionFunc;
import com.teldetro.gamesdk.connect.extension.NofGlobalListener;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofLoginBean;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;

/**
 * Process-wide hub between the game's Application, its activity, the platform extension and the
 * game listener.
 */
public class NofSDK {

    private static final NofSDK instance = new NofSDK();
    public Bundle developInfo;
    private Application application;
    private NofSDKListener listener;
    private NofGlobalListener callback;
    private NofUToken uToken;

    public static NofSDK getInstance() { return instance; }

    // game Application hooks
    public void onAppAttachBaseContext(Application app, Context base) {
        // Params come from base because application is only set in onAppCreate.
        developInfo = NofPluginFactory.getInstance().getSDKParams(base);
        // idempotent, sets callback
        NofExtensionFunc.getInstance().initListener();
        // Relies on initListener having set callback through setActivityCallback.
        callback.onNofProxyAttachBaseContext(base);
    }

    public void onAppCreate(Application app) {
        // From here on NofPluginFactory reads plugin config through this Application.
        application = app;
        if (callback != null) callback.onNofProxyCreate();
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        if (callback != null) callback.onNofProxyConfigurationChanged(newConfig);
    }

    public Application getApplication() { return application; }

    public void setSDKListener(NofSDKListener listener) { this.listener = listener; }

    public void init(Activity activity) { NofLogUtils.i("nof sdk init with " + activity); }

    /**
     * With no listener set, results are dropped, not queued.
     */
    public void onResult(int code, String msg) { if (listener != null) listener.onResult(code, msg); }

    public void onExitResult(boolean callbackWay) { if (listener != null) listener.onExitResult(callbackWay); }

    public NofUToken getUToken() { return uToken; }

    public void setUser(NofUToken token) { uToken = token; }

    public Bundle getSDKParams() { return developInfo; }

    /**
     * False when params are missing or the key is absent.
     */
    public boolean changeSDK() { return developInfo != null && developInfo.getBoolean("NOF_CHANGE_SDK"); }

    /**
     * The user is stored first, so the extension and the game can already read it through
     * getUToken.
     */
    public void onAuthResult(NofUToken token) {
        setUser(token);
        NofExtensionFunc.getInstance().onAuthResult(token);
        if (listener != null) listener.onAuthResult(token);
    }

    // login of a channel plugin: the server turns its data into a token
    public void onLoginResult(String channelData) {
        NofApi.getInstance().verify(channelData, new NofHttpCallBack<NofLoginBean>() {
            @Override
            public void onSuccess(NofLoginBean data) {
                // Only this path keeps the token as the current user.
                onAuthResult(new NofUToken(data));
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                // a failed token (ret 0) tells the game without keeping it as the user
                if (listener != null) listener.onAuthResult(new NofUToken(new NofLoginBean()));
            }
        });
    }

    /**
     * One callback at a time; a later call replaces it.
     */
    public void setActivityCallback(NofGlobalListener callback) { this.callback = callback; }

    /**
     * All activity hooks are dropped while no callback is set.
     */
    public void onCreate(Bundle savedInstanceState) { if (callback != null) callback.onCreate(savedInstanceState); }
    public void onStart() { if (callback != null) callback.onStart(); }
    public void onResume() { if (callback != null) callback.onResume(); }
    public void onPause() { if (callback != null) callback.onPause(); }
    public void onStop() { if (callback != null) callback.onStop(); }
    public void onDestroy() { if (callback != null) callback.onDestroy(); }
    public void onRestart() { if (callback != null) callback.onRestart(); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callback != null) callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (callback != null) callback.onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) { if (callback != null) callback.onSaveInstanceState(outState); }
    public void onNewIntent(Intent intent) { if (callback != null) callback.onNewIntent(intent); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null) callback.onActivityResult(requestCode, resultCode, data);
    }
}
