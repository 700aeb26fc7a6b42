package com.teldetro.game.sdk.plugin;

import com.teldetro.game.sdk.NofUserExtraData;

/**
 * What a user plugin (type 1) implements; reached through NofUser.
 */
public interface INofUser {
    void login();
    void logout();
    void exit();
    void submitExtraData(NofUserExtraData extraData);
}
