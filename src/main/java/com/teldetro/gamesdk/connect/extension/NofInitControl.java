package com.teldetro.gamesdk.connect.extension;

import com.teldetro.gamesdk.net.model.NofConfigBean;

import java.util.ArrayList;
import java.util.List;

public class NofInitControl {

    private static NofInitControl instance;
    private final List<NofGlobalListener> listeners = new ArrayList<>();

    public static NofInitControl getInstance() {
        if (instance == null) instance = new NofInitControl();
        return instance;
    }

    public void addOnInitListener(NofGlobalListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void onInit() {
        for (NofGlobalListener l : listeners) l.onInit();
    }

    public void onInitConfig(NofConfigBean config) {
        for (NofGlobalListener l : listeners) l.onInitConfig(config);
    }
}
