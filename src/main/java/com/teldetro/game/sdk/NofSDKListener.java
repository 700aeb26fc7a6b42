package com.teldetro.game.sdk;

import com.teldetro.game.sdk.verify.NofUToken;

/**
 * Set on NofSDK by the game. onAuthResult also brings failed tokens, so check isSuc.
 */
public interface NofSDKListener {
    void onResult(int code, String msg);
    void onInitResult(NofInitResult initResult);
    void onLogout();
    void onExitResult(boolean callbackWay);
    void onAuthResult(NofUToken authResult);
    void onPayResult(NofPayResult payResult);
}
