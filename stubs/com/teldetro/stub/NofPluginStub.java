// Stand-in for the channel sign-in, analytics, push, ad-attribution (toutiao, kuaishou, gdt, uc) and one-tap
// phone sign-in plugins: records and logs each call, answers where a result is due.
package com.teldetro.stub;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.NofUserExtraData;
import com.teldetro.game.sdk.plugin.INofAnalytics;
import com.teldetro.game.sdk.plugin.INofPush;
import com.teldetro.game.sdk.plugin.INofUser;
import com.teldetro.gamesdk.plugin.INofJverification;
import com.teldetro.gamesdk.plugin.INofKuaiShou;
import com.teldetro.gamesdk.plugin.INofToutiao;
import com.teldetro.gamesdk.plugin.IUC;
import com.teldetro.gamesdk.plugin.NofGDT;
import com.teldetro.gamesdk.plugin.NofJverification;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class NofPluginStub implements INofUser, INofAnalytics, INofPush, INofToutiao, INofKuaiShou, NofGDT, IUC, INofJverification {

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static boolean quickLoginSupported;
    public static String phoneNumber = "13800000000";

    private static void record(Object... call) {
        String s = TextUtils.join(" ", call);
        calls.add(s);
        Log.i("nof", "plugin stub: " + s);
    }

    // INofUser
    @Override
    public void login() {
        record("login");
        SharedPreferences sp = NofSDK.getInstance().getApplication().getSharedPreferences("nof_plugin_stub", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        sp.edit().putString("device_id", id).apply();
        NofSDK.getInstance().onLoginResult("{\"sdkuid\":\"" + id + "\",\"sdkusername\":\"channel_" + id + "\"}");
    }

    @Override
    public void logout() {
        record("logout");
        NofSDK.getInstance().setUser(null);
        NofSDK.getInstance().onResult(8, "logout success");
    }

    @Override
    public void exit() {
        record("exit");
        NofSDK.getInstance().onExitResult(true);
    }

    @Override public void submitExtraData(NofUserExtraData data) { record("submitExtraData", data.getDataType(), data.getRoleID()); }

    // INofAnalytics
    @Override public void onEvent(Context context, String event) { record("onEvent", event); }
    @Override public void registerEvent(Context context, String type, boolean suc) { record("registerEvent", type, suc); }
    @Override public void loginEvent(Context context, String type, boolean suc) { record("loginEvent", type, suc); }
    @Override public void onPause(Activity activity) { record("onPause(Activity)"); }
    @Override public void onResume(Activity activity) { record("onResume(Activity)"); }

    // INofPush
    @Override public void addAlias(String alias) { record("addAlias", alias); }

    // INofToutiao, INofKuaiShou, NofGDT, IUC
    @Override public void onApplicationCreate() { record("onApplicationCreate"); }
    @Override public void setRegister(String type, boolean suc) { record("setRegister", type, suc); }
    @Override public void setRegister() { record("setRegister"); }
    @Override public void setUserUniqueID(String id) { record("setUserUniqueID", id); }
    @Override public void setOrder(int price, String orderId) { record("setOrder", orderId, price); }
    @Override public void setPurchase(String orderId, boolean suc) { record("setPurchase", orderId, suc); }
    @Override public void onPause() { record("onPause"); }
    @Override public void onResume() { record("onResume"); }
    @Override public void onAppActive() { record("onAppActive"); }
    @Override public void onRegister() { record("onRegister"); }
    @Override public void onPagePause(Activity activity) { record("onPagePause"); }
    @Override public void onPageResume(Activity activity) { record("onPageResume"); }
    @Override public void active() { record("active"); }
    @Override public void onLaunchApp() { record("onLaunchApp"); }
    @Override public void onExitApp() { record("onExitApp"); }

    @Override
    public void setOrder(String desc, String name, String id, int num, boolean suc, int price, String orderId) {
        record("setOrder", orderId, price, suc);
    }

    @Override
    public void setPurchase(String orderId, String desc, String name, String id, int num, String payWay, String currency, boolean suc, int price) {
        record("setPurchase", orderId, price, suc);
    }

    @Override
    public void onOrderSubmit(String desc, String name, String id, int num, int price, String orderId) {
        record("onOrderSubmit", orderId, price);
    }

    @Override
    public void onPay(String orderId, String desc, String name, String id, int num, int price, boolean suc) {
        record("onPay", orderId, price, suc);
    }

    // INofJverification
    @Override public void init(Context context) { record("init"); }

    @Override
    public boolean isSupportPhoneQuickLogin() {
        record("isSupportPhoneQuickLogin", quickLoginSupported);
        return quickLoginSupported;
    }

    @Override
    public void login(Activity activity) {
        record("login(Activity)");
        NofJverification.getInstance().onLoginToken("phone:" + phoneNumber);
    }
}
