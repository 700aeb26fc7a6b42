package com.teldetro.gamesdk.net.model;

/**
 * Filled by Gson from the app_control answer. A verify of 1 makes NofNormal.shouldVerify true.
 */
public class NofAppControlBean {
    private int verify;

    public int getVerify() { return verify; }
}
