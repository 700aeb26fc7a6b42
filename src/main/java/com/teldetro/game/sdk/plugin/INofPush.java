package com.teldetro.game.sdk.plugin;

/**
 * What a push plugin (type 4) implements; reached through NofPush.
 */
public interface INofPush {
    void addAlias(String alias);
}
