package com.teldetro.gamesdk.net.model;

/**
 * Fetched with checkRet off, so ret and msg arrive here unchecked.
 */
public class NofOrderIDBean {
    private String ret, msg, orderid;

    public String getRet() { return ret; }
    public String getMsg() { return msg; }
    public String getOrderid() { return orderid; }
}
