package com.teldetro.gamesdk.net.model;

/**
 * Filled by Gson from pay and order_state. A missing state reads 0, unpaid.
 */
public class NofPayOrderBean {
    private String msg, orderid, pay_url, token_id;
    private int state; // 0 unpaid, 1 paid, 2 failed

    public String getMsg() { return msg; }
    public String getOrderid() { return orderid; }
    public String getPay_url() { return pay_url; }
    public String getToken_id() { return token_id; }
    public int getState() { return state; }
}
