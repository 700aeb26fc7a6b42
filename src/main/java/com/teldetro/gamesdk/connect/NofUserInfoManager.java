package com.teldetro.gamesdk.connect;

import java.util.ArrayList;
import java.util.List;

public class NofUserInfoManager {

    private static NofUserInfoManager instance;
    private final List<NofUserInfoChangeListener> listeners = new ArrayList<>();

    public static NofUserInfoManager getInstance() {
        if (instance == null) instance = new NofUserInfoManager();
        return instance;
    }

    public void addUserInfoChangeListener(NofUserInfoChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void notifyUserInfoChanged(int type, String... extras) {
        for (NofUserInfoChangeListener l : listeners) l.onUserInfoChanged(type, extras);
    }
}
