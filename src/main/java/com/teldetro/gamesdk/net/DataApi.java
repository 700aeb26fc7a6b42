package com.teldetro.gamesdk.net;

import java.util.HashMap;
import java.util.Map;

public class DataApi {

    private static final DataApi instance = new DataApi();

    public static DataApi getInstance() {
        return instance;
    }

    // reports a user action code (route user_action); params may be null
    public void uploadUserAction(String action, Map<String, String> params) {
        // The map is copied, so the caller's map is never changed, even if it is immutable. The
        // action code overrides any "action" key passed in.
        Map<String, String> p = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        p.put("action", action);
        NofApi.getInstance().post("user_action", p, null, null);
    }
}
