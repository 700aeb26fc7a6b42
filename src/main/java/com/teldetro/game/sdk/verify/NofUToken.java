package com.teldetro.game.sdk.verify;

import com.teldetro.gamesdk.net.model.NofLoginBean;

public class NofUToken {

    private boolean suc;
    private int userID;
    private String username, sdkUserID, sdkUsername, token;

    public NofUToken(NofLoginBean bean) {
        // Only ret 1 counts as success; an empty bean gives false.
        suc = bean.getRet() == 1;
        userID = bean.getUid();
        username = bean.getUsername();
        // The id as text, e.g. 42 gives "42". sdkUsername repeats username.
        sdkUserID = "" + userID;
        sdkUsername = bean.getUsername();
        token = bean.getToken();
    }

    public boolean isSuc() { return suc; }
    public int getUserID() { return userID; }
    public String getUsername() { return username; }
    public String getSdkUserID() { return sdkUserID; }
    public String getSdkUsername() { return sdkUsername; }
    public String getToken() { return token; }
}
