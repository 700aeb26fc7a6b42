package com.teldetro.gamesdk.connect.extension;

import com.teldetro.game.sdk.verify.NofUToken;

import java.util.ArrayList;
import java.util.List;

public class NofOnAuthControl {

    private static NofOnAuthControl instance;
    private final List<NofGlobalListener> listeners = new ArrayList<>();

    public static NofOnAuthControl getInstance() {
        if (instance == null) instance = new NofOnAuthControl();
        return instance;
    }

    public void addOnAuthListener(NofGlobalListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void onAuth(NofUToken token) {
        for (NofGlobalListener l : listeners) l.onAuth(token);
    }
}
