package com.teldetro.gamesdk.connect.extension;

import com.teldetro.game.sdk.verify.NofUToken;

import java.util.LinkedHashSet;
import java.util.Set;

public class NofOnAuthControl {

    private static final NofOnAuthControl instance = new NofOnAuthControl();
    private final Set<NofGlobalListener> listeners = new LinkedHashSet<>();

    public static NofOnAuthControl getInstance() { return instance; }

    public void addOnAuthListener(NofGlobalListener listener) { listeners.add(listener); }

    /**
     * Every listener, in the order added, gets the same token.
     */
    public void onAuth(NofUToken token) { for (NofGlobalListener l : listeners) l.onAuth(token); }
}
