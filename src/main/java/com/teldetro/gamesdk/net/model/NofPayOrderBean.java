package com.teldetro.gamesdk.net.model;

public class NofPayOrderBean {
    private String msg;
    private String orderid;
    private String pay_url;
    private String token_id;
    private int state;

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getToken_id() {
        return token_id;
    }

    // order state: 0 unpaid, 1 paid, 2 failed
    public int getState() {
        return state;
    }
}
