package com.teldetro.gamesdk.plugin;

/**
 * setOrder ends with price and orderId, while setPurchase starts with orderId and ends with price.
 */
public interface INofToutiao {
    void onApplicationCreate();
    void setRegister(String type, boolean suc);
    void setUserUniqueID(String id);
    void setOrder(String desc, String name, String id, int num, boolean suc, int price, String orderId);
    void setPurchase(String orderId, String desc, String name, String id, int num, String payWay, String currency, boolean suc, int price);
    void onPause();
    void onResume();
}
