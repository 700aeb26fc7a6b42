package com.teldetro.gamesdk.plugin;

import android.app.Activity;

/**
 * onOrderSubmit takes orderId last, while onPay takes it first. Keep the argument order when
 * calling.
 */
public interface INofKuaiShou {
    void onApplicationCreate();
    void onAppActive();
    void onRegister();
    void onOrderSubmit(String desc, String name, String id, int num, int price, String orderId);
    void onPay(String orderId, String desc, String name, String id, int num, int price, boolean suc);
    void onPagePause(Activity activity);
    void onPageResume(Activity activity);
}
