package com.teldetro.gamesdk.connect.extension;

import com.teldetro.gamesdk.net.model.NofConfigBean;

import java.util.LinkedHashSet;
import java.util.Set;

public class NofInitControl {

    private static final NofInitControl instance = new NofInitControl();
    /**
     * Listeners run in the order added; adding one twice has no effect.
     */
    private final Set<NofGlobalListener> listeners = new LinkedHashSet<>();

    public static NofInitControl getInstance() { return instance; }

    public void addOnInitListener(NofGlobalListener listener) { listeners.add(listener); }

    /**
     * Every listener hears every call; there is no state kept between calls.
     */
    public void onInit() { for (NofGlobalListener l : listeners) l.onInit(); }

    public void onInitConfig(NofConfigBean config) { for (NofGlobalListener l : listeners) l.onInitConfig(config); }
}
