package com.teldetro.gamesdk.net.model;

/**
 * Filled by Gson from vip_qq, so field names must match the answer's keys.
 */
public class NofVipQQBean {
    private int ret;
    private String msg, qq;

    public int getRet() { return ret; }
    public String getMsg() { return msg; }
    public String getQq() { return qq; }
}
