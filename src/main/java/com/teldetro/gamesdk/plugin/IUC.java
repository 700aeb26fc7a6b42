package com.teldetro.gamesdk.plugin;

/**
 * setOrder and setPurchase take their arguments in the same order as INofToutiao's.
 */
public interface IUC {
    void onApplicationCreate();
    void onLaunchApp();
    void setRegister(String type, boolean suc);
    void setOrder(String desc, String name, String id, int num, boolean suc, int price, String orderId);
    void setPurchase(String orderId, String desc, String name, String id, int num, String payWay, String currency, boolean suc, int price);
    void onExitApp();
}
