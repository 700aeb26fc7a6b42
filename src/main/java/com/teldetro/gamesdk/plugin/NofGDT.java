package com.teldetro.gamesdk.plugin;

/**
 * Unlike the others, setOrder carries only the price and orderId.
 */
public interface NofGDT {
    void onApplicationCreate();
    void active();
    void setRegister();
    void setUserUniqueID(String id);
    void setOrder(int price, String orderId);
    void setPurchase(String orderId, boolean suc);
    void onResume();
}
