package com.teldetro.gamesdk.net.model;

/**
 * Filled by Gson, so field names must match the answer's keys. A missing int reads 0, which
 * NofNormal treats as not yet bound.
 */
public class NofLoginBean {
    private int ret, isnew, uid, bind_phone, fcm;
    private String username, token;

    public int getRet() { return ret; }
    public int getIsnew() { return isnew; }
    public int getUid() { return uid; }
    public String getUsername() { return username; }
    public String getToken() { return token; }
    public int getBind_phone() { return bind_phone; }
    public int getFcm() { return fcm; }

    public void setBindPhone(int bindPhone) {
        this.bind_phone = bindPhone;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }
}
