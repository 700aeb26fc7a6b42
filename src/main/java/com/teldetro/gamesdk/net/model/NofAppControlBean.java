package com.teldetro.gamesdk.net.model;

public class NofAppControlBean {
    private int ret;
    private int verify;

    public int getVerify() {
        return verify;
    }
}
