package com.teldetro.gamesdk.connect;

import java.util.LinkedHashSet;
import java.util.Set;

public class NofUserInfoManager {

    private static final NofUserInfoManager instance = new NofUserInfoManager();
    private final Set<NofUserInfoChangeListener> listeners = new LinkedHashSet<>();

    public static NofUserInfoManager getInstance() { return instance; }

    public void addUserInfoChangeListener(NofUserInfoChangeListener listener) { listeners.add(listener); }

    /**
     * Called in the order added; every listener gets the same extras array.
     */
    public void notifyUserInfoChanged(int type, String... extras) {
        for (NofUserInfoChangeListener l : listeners) l.onUserInfoChanged(type, extras);
    }
}
