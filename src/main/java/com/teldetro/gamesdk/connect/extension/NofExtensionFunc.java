/*
 * Singleton that receives the SDK's init, config, login, registration, auth, order, pay and
 * activity lifecycle callbacks, and passes most of them on to NofAnalytics and to up to four
 * optional plugins loaded by reflection. initListener registers the instance with the init, login,
 * pay and auth controls and as the activity callback. The onXxxResult methods push results back
 * into those controls. onNofProxyAttachBaseContext and onNofProxyCreate run at application start:
 * they set up device-id lookup and fill ttSDK, ksSDK, gdtSDK and ucSDK, which stay null when a
 * plugin is unsupported or fails to load, so every later use checks each field for null first.
 */
package com.teldetro.gamesdk.connect.extension;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.game.sdk.NofPluginFactory;
import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.game.sdk.plugin.NofAnalytics;
import com.teldetro.game.sdk.plugin.NofPush;
import com.teldetro.game.sdk.verify.NofUToken;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.connect.NofLoginControl;
import com.teldetro.gamesdk.connect.NofPayControl;
import com.teldetro.gamesdk.heartbeat.NofHeartbeatUtils;
import com.teldetro.gamesdk.listener.NofActivityLifecycleCallbacks;
import com.teldetro.gamesdk.net.DataApi;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofConfigBean;
import com.teldetro.gamesdk.net.model.NofLoginBean;
import com.teldetro.gamesdk.net.model.NofLoginGiftBean;
import com.teldetro.gamesdk.net.model.NofOrderIDBean;
import com.teldetro.gamesdk.net.model.NofUserInfoBean;
import com.teldetro.gamesdk.net.model.NofVipQQBean;
import com.teldetro.gamesdk.normal.NofNormal;
import com.teldetro.gamesdk.order.NofOrderStatesUtils;
import com.teldetro.gamesdk.plugin.INofKuaiShou;
import com.teldetro.gamesdk.plugin.INofToutiao;
import com.teldetro.gamesdk.plugin.IUC;
import com.teldetro.gamesdk.plugin.NofGDT;
import com.teldetro.gamesdk.plugin.NofJverification;
import com.teldetro.gamesdk.update.NofUpdate;
import com.teldetro.gamesdk.utils.NofGameDurationUtil;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofLoginInfoUtils;
import com.teldetro.gamesdk.utils.NofMiitHelper;
import com.teldetro.gamesdk.utils.NofSharedPreferencesUtils;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.NofViewControl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NofExtensionFunc extends NofGlobalListener {

    /**
     * Lazily created in getInstance; there is no locking, so the first call decides which object
     * all callers share.
     */
    private static NofExtensionFunc instance;
    /**
     * Registered on the Application in onNofProxyCreate, so it sees every activity created after
     * that point.
     */
    private NofActivityLifecycleCallbacks nofActivityLifecycleCallbacks = new NofActivityLifecycleCallbacks();
    /**
     * The four plugin fields stay null unless the matching plugin id is supported and its class is
     * found and instantiated; callers treat null as "plugin absent".
     */
    private INofToutiao ttSDK;
    private INofKuaiShou ksSDK;
    private NofGDT gdtSDK;
    private IUC ucSDK;

    private NofExtensionFunc() {
    }

    public static NofExtensionFunc getInstance() {
        if (instance == null) {
            instance = new NofExtensionFunc();
        }
        return instance;
    }

    /**
     * Must run before the SDK fires init, login, pay or auth events; otherwise this object is not
     * among the controls' listeners and its onInit, onLoginSuccess, onPay and other handlers never
     * run.
     */
    public void initListener() {
        NofInitControl.getInstance().addOnInitListener(this);
        NofLoginControl.getInstance().addOnLoginCallbackListener(this);
        NofPayControl.getInstance().addOnPayActionListener(this);
        NofOnAuthControl.getInstance().addOnAuthListener(this);
        NofSDK.getInstance().setActivityCallback(this);
    }

    /**
     * Forwards into NofInitControl, with which this object registered itself in initListener.
     */
    public void onInitResult() {
        NofInitControl.getInstance().onInit();
    }

    /**
     * Same forwarding pattern for the server config, which reaches onInitConfig through the
     * control.
     */
    public void onInitConfigResult(NofConfigBean config) {
        NofInitControl.getInstance().onInitConfig(config);
    }

    public void onAuthResult(NofUToken data) {
        NofOnAuthControl.getInstance().onAuth(data);
    }

    /**
     * The raw result code and message go to NofPayControl unchanged; onPay later parses the order
     * id out of msg.
     */
    public void onPayResult(int result, String msg) {
        NofPayControl.getInstance().onPay(result, msg);
    }

    @Override
    public void onNofProxyCreate() {
        // Startup order matters here: the OAID listener is set before getDeviceIds is called, so
        // the callback is in place before any id can be delivered.
        NofLogUtils.i("extension onNofProxyCreate");
        NofSDK.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(nofActivityLifecycleCallbacks);
        // The ksSDK plugin (id 10) is loaded only inside this callback, after NofBaseInfo.oaid is
        // set. Until the device id arrives, ksSDK stays null and the ks calls in login, order and
        // pay handlers are skipped.
        NofMiitHelper.getInstance().setListener(new NofMiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                NofBaseInfo.oaid = oaid;
                if (NofPluginFactory.getInstance().isSupportPlugin(10)) {
                    try {
                        NofLogUtils.i("load ks plugin");
                        // Reflection failures are printed and swallowed, leaving ksSDK null rather
                        // than aborting startup; the same pattern repeats for plugins 7, 8 and 11.
                        ksSDK = (INofKuaiShou) Class.forName(NofPluginFactory.getInstance().
                                getPluginName(10)).newInstance();
                        ksSDK.onApplicationCreate();
                        NofLogUtils.i("ks plugin init success");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        NofMiitHelper.getInstance().getDeviceIds(NofSDK.getInstance().getApplication());
        // Plugin id 7 is loaded synchronously, unlike id 10, and its class must implement
        // INofToutiao or the cast fails.
        if (NofPluginFactory.getInstance().isSupportPlugin(7)) {
            try {
                ttSDK = (INofToutiao) Class.forName(NofPluginFactory.getInstance().
                        getPluginName(7)).newInstance();
                ttSDK.onApplicationCreate();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Plugin id 8 must be a NofGDT subclass; once loaded, it also receives activate() and
        // onResume calls.
        if (NofPluginFactory.getInstance().isSupportPlugin(8)) {
            try {
                Log.i("nof", "load gdt plugin");
                gdtSDK = (NofGDT) Class.forName(NofPluginFactory.getInstance().
                        getPluginName(8)).newInstance();
                gdtSDK.onApplicationCreate();
                Log.i("nof", "gdt plugin init success");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // NofJverification is initialised unconditionally, between the plugin loads, with the
        // Application context.
        NofJverification.getInstance().init(NofSDK.getInstance().getApplication());
        // Plugin id 11 (ucSDK) is the only plugin told about app launch and exit, through onInit
        // and onCloseAPP.
        if (NofPluginFactory.getInstance().isSupportPlugin(11)) {
            try {
                Log.i("nof", "load uc plugin");
                ucSDK = (IUC) Class.forName(NofPluginFactory.getInstance().
                        getPluginName(11)).newInstance();
                ucSDK.onApplicationCreate();
                Log.i("nof", "uc plugin init success");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNofProxyAttachBaseContext(Context context) {
        // The debug flag is set before the first log call, so that call and all later ones follow
        // the setting read from context.
        NofLogUtils.debug = NofNormal.getInstance().log(context);
        NofLogUtils.i("extension onNofProxyAttachBaseContext");
        // JLibrary.InitEntry is called only when NofMiitHelper says OAID setup is needed, and this
        // happens in attachBaseContext, before onNofProxyCreate requests device ids. Any exception
        // it throws is only printed.
        if (NofMiitHelper.getInstance().shouldInitOaid(context)) {
            try {
                JLibrary.InitEntry(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNofProxyConfigurationChanged(Configuration newConfig) {
        NofLogUtils.i("extension onNofProxyConfigurationChanged");
    }

    /**
     * Only the GDT plugin reacts to activation; when it is not loaded, this only logs.
     */
    public void activate() {
        NofLogUtils.i("extension activate");
        if (gdtSDK != null) {
            gdtSDK.active();
        }
    }

    @Override
    public void onInit() {
        // The activation event is sent only on a first run, as reported by
        // NofConnectSDK.isFirstRun; later launches only notify ucSDK.
        if (NofConnectSDK.getInstance().isFirstRun) {
            NofLogUtils.i("first run this game");
            NofAnalytics.getInstance().onEvent(NofBaseInfo.getActivity(), "jyw_activate");
        }
        if (ucSDK != null) {
            NofLogUtils.i("uc sdk run onLaunchApp method");
            ucSDK.onLaunchApp();
        }
    }
    private boolean isAvaliableUrl(String url){
        return !TextUtils.isEmpty(url)&&url.startsWith("http");
    }

    /**
     * Runs once the server config arrives. It checks two independent things: the user-agreement
     * notice and the game update type.
     */
    @Override
    public void onInitConfig(NofConfigBean config) {
        // The read flag is stored in the "nof_xml" preferences. The notice shows only when the
        // server sends user_agree_tan "1" and this flag is not set, so after the flag is stored
        // the notice does not repeat.
        boolean hasRead = NofSharedPreferencesUtils.getBool(NofBaseInfo.getActivity(), "nof_xml", "nof_has_read_new_useragreement");
        NofLogUtils.i("show user agree update view, has read:" + hasRead);
        if (config.getData() != null && "1".equals(config.getData().getUser_agree_tan()) && !hasRead) {
            NofViewControl.getInstance().showUserAgreementNotice();
        }
        if (config.getData() != null) {
            if (config.getData().getGame_version() != null) {
                String forceTag = config.getData().getGame_version().getUpdate_type();
                NofLogUtils.i("update type:" + forceTag);
                // Update type "2" or "3" shows the update dialog, which receives the type string
                // to act on. Type "1" downloads silently from download_url without a dialog. Any
                // other value, or null, does nothing.
                if ("2".equals(forceTag)||"3".equals(forceTag)) {
                    NofViewControl.getInstance().showUpdateDialog(forceTag);
                }else if("1".equals(forceTag)){
                    String url=config.getData().getGame_version().getDownload_url();
                    NofUpdate.newBuilder().setUrl(url).setSilence(true).download();
                }
            }
        }
    }

    @Override
    public void onLoginFail() {

    }

    /**
     * For a new account (isnew == 1), a "phone" registration is reported to analytics and each
     * loaded plugin. The login gift is then queried on every successful login, new or not.
     */
    @Override
    public void onLoginSuccess(NofLoginBean response) {
        if (1 == response.getIsnew()) {
            NofLogUtils.i("new account,upload info to server");
            NofAnalytics.getInstance().registerEvent(NofBaseInfo.getActivity(), "phone", true);
            if (ttSDK != null) {
                ttSDK.setRegister("phone", true);
            }
            if (ksSDK != null) {
                ksSDK.onRegister();
            }
            if (gdtSDK != null) {
                gdtSDK.setRegister();
            }
            if (ucSDK != null) {
                ucSDK.setRegister("phone", true);
            }
        }
        NofApi.getInstance().getLoginGift(new NofHttpCallBack<NofLoginGiftBean>() {
            @Override
            public void onSuccess(NofLoginGiftBean data) {
                super.onSuccess(data);
                // The gift dialog appears only when the server returns ret 1; other ret values are
                // ignored silently.
                if (data.getRet() == 1) {
                    NofViewControl.getInstance().showLoginGiftDialog(data.getData().getImg(),data.getData().getCode());
                }
            }
        });
    }

    @Override
    public void onRegisterSuccess(NofLoginBean response) {
        // Unlike onLoginSuccess, this reports registration with type "account", and only when ret
        // is 1; because of the outer check, the flag passed to ttSDK is always true.
        if (response.getRet() == 1) {
            NofAnalytics.getInstance().registerEvent(NofBaseInfo.getActivity(), "account", true);
            if (ttSDK != null) {
                ttSDK.setRegister("account", response.getRet() == 1);
            }
            if (ksSDK != null) {
                ksSDK.onRegister();
            }
            if (gdtSDK != null) {
                gdtSDK.setRegister();
            }
            if (ucSDK != null) {
                ucSDK.setRegister("account", true);
            }
        }
    }
    /**
     * The heartbeat starts even when auth failed; onDestroy is the only place shown that stops it.
     */
    @Override
    public void onAuth(NofUToken bean) {
        NofHeartbeatUtils.getInstance().startHeartbeat(NofBaseInfo.getActivity());
        if (bean.isSuc()) {
            NofPush.getInstance().addAlias(bean.getUserID() + "");
            String loginType;
            // The login type comes from the SDK username's shape: NofUtils.isPhone decides between
            // "phone" and "account".
            if (NofUtils.isPhone(bean.getSdkUsername())) {
                loginType = "phone";
            } else {
                loginType = "account";
            }
            NofAnalytics.getInstance().loginEvent(NofBaseInfo.getActivity(), loginType, bean.isSuc());
            // Only for channel id "56" is login info written to the SD card. The last ten
            // characters of the SDK user id are stored, for example "abcdefghijkl" becomes
            // "cdefghijkl".
            if ("56".equals(NofBaseInfo.channelId) && bean.getSdkUserID() != null) {
                NofLoginInfoUtils.addLoginInfoToSDCard(NofBaseInfo.getActivity(), bean.getUsername(),
                        bean.getSdkUserID().substring(bean.getSdkUserID().length() - 10), true);
            }

            NofNormal.getInstance().bindName();
            NofNormal.getInstance().bindTel();

            // This assumes NofBaseInfo.configBean and its data were filled by config loading
            // before auth. The phone query and the pop-up dialog happen only when an hd_tc_img
            // value is configured and the server marks the user as regday.
            if (!TextUtils.isEmpty(NofBaseInfo.configBean.getData().getHd_tc_img())) {
                NofApi.getInstance().queryPhone(new NofHttpCallBack<NofUserInfoBean>() {
                    @Override
                    public void onSuccess(NofUserInfoBean data) {
                        super.onSuccess(data);
                        if (data.getRet() == 1) {
                            if (data.getData().isRegday()) {
                                NofViewControl.getInstance().showPopDialog();
                            }
                        }
                    }
                });
            }
            NofApi.getInstance().getVipQQ(new NofHttpCallBack<NofVipQQBean>() {
                @Override
                public void onSuccess(NofVipQQBean data) {
                    super.onSuccess(data);
                    if (data.getRet() == 1) {
                        NofViewControl.getInstance().showVIPQQView(data.getMsg(),data.getQq());
                    }
                }
            });
            //开始游戏在线时长统计
            NofGameDurationUtil.getInstance().startCount();

            // ttSDK and gdtSDK receive the SDK user id, not the numeric user id used for the push
            // alias above.
            if (ttSDK != null) {
                ttSDK.setUserUniqueID(bean.getSdkUserID());
            }
            if (gdtSDK != null) {
                gdtSDK.setUserUniqueID(bean.getSdkUserID());
            }
        }

    }


    @Override
    public void onGetOrder(NofOrderIDBean orderBean) {
        // ret is compared as the string "1". ttSDK hears about both success and failure through a
        // boolean, while ksSDK, gdtSDK and ucSDK hear only about successful orders.
        String event = "1".equals(orderBean.getRet()) ? "jyw_getorder_success" : "jyw_getorder_fail";
        NofAnalytics.getInstance().onEvent(NofBaseInfo.getActivity(), event);
        // These are the params of the order currently held by NofPayControl. onPay instead looks
        // params up by the order id parsed from its message.
        NofPayParams nofPayParams = NofPayControl.getInstance().getNofPayParams();
        if (ttSDK != null) {
            ttSDK.setOrder(nofPayParams.getProductDesc(), nofPayParams.getProductName(), nofPayParams.getProductId(), nofPayParams.getBuyNum(),
                    "1".equals(orderBean.getRet()), nofPayParams.getPrice(), nofPayParams.getOrderID());
        }
        if ("1".equals(orderBean.getRet())) {
            if (ksSDK != null) {
                ksSDK.onOrderSubmit(nofPayParams.getProductDesc(), nofPayParams.getProductName(), nofPayParams.getProductId(), nofPayParams.getBuyNum(), nofPayParams.getPrice(), nofPayParams.getOrderID());
            }
            if (gdtSDK != null) {
                gdtSDK.setOrder(nofPayParams.getPrice(), nofPayParams.getOrderID());
            }
            if (ucSDK != null) {
                ucSDK.setOrder(nofPayParams.getProductDesc(), nofPayParams.getProductName(), nofPayParams.getProductId(), nofPayParams.getBuyNum(),
                        "1".equals(orderBean.getRet()), nofPayParams.getPrice(), nofPayParams.getOrderID());
            }
            // The user-action codes "705" and "707" separate order success from failure when
            // reported through DataApi.
            DataApi.getInstance().uploadUserAction("705", null);
        } else {
            DataApi.getInstance().uploadUserAction("707", null);
        }
    }

    @Override
    public void onPay(int errorCode, String msg) {
        // The lookbehind and lookahead capture the shortest text between "orderId:" and the next
        // comma. For example, "orderId:A12,state:ok" yields "A12". A message without "orderId:"
        // followed by a comma only logs an error.
        Pattern p = Pattern.compile("(?<=orderId:)(.*?)(?=,.*)");
        Matcher m = p.matcher(msg);
        boolean find = m.find();
        if (!find) {
            NofLogUtils.e("orderId error!");
        } else {
            String orderId = m.group(1);
            // Params come from NofOrderStatesUtils by order id. If none are recorded for that id,
            // the method logs debug info and returns without reporting anything to plugins or
            // analytics.
            NofPayParams payParams=NofOrderStatesUtils.getInstance().getPayParamsByOrderId(orderId);
            if(payParams==null){
                NofLogUtils.e("payParams=null!");
                NofOrderStatesUtils.getInstance().printDebugInfo();
                return;
            }
            NofLogUtils.i("pay callback, pay params:"+payParams.toString());
            // Only error code 10 counts as a successful payment; every other code is reported as a
            // failure to all plugins and analytics.
            boolean isSuc = errorCode == 10;
            if (ksSDK != null) {
                ksSDK.onPay(orderId, payParams.getProductDesc(), payParams.getProductName(), payParams.getProductId(),
                        payParams.getBuyNum(), payParams.getPrice(), isSuc);
            }
            if (gdtSDK != null) {
                gdtSDK.setPurchase(orderId, isSuc);
            }
            if (ttSDK != null) {
                // ttSDK and ucSDK also get the current pay way from NofPayControl and an empty
                // string in the slot between pay way and success flag.
                ttSDK.setPurchase(orderId, payParams.getProductDesc(), payParams.getProductName(), payParams.getProductId(), payParams.getBuyNum(),
                        NofPayControl.getInstance().getPayWay(), "", isSuc, payParams.getPrice());
            }
            if (ucSDK != null) {
                ucSDK.setPurchase(orderId, payParams.getProductDesc(), payParams.getProductName(), payParams.getProductId(), payParams.getBuyNum(),
                        NofPayControl.getInstance().getPayWay(), "", isSuc, payParams.getPrice());
            }
            NofAnalytics.getInstance().onEvent(NofBaseInfo.getActivity(), isSuc ? "jyw_pay_success" : "jyw_pay_fail");
        }
    }

    /**
     * Only ucSDK is told about app exit; the other plugins get no shutdown call here.
     */
    public void onCloseAPP() {
        if (ucSDK != null) {
            ucSDK.onExitApp();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 2134 and 3176 queue an order check, using the order id of
        // NofPayControl's current pay params; other results are ignored.
        if (requestCode == 2134 || requestCode == 3176) {
            NofLogUtils.i("webre onActivityResult");
            NofLogUtils.i("requestCode:" + requestCode);
            NofLogUtils.i("resultCode:" + resultCode);
            NofOrderStatesUtils.getInstance().addOrderCheckTask(NofPayControl.getInstance().getNofPayParams().getOrderID());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ksSDK is loaded asynchronously after the OAID arrives, so if the activity is created
        // before that, this call is skipped.
        if (ksSDK != null) {
            ksSDK.onAppActive();
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Pause and resume are forwarded only while NofBaseInfo holds an activity. gdtSDK is told
     * about resume but not about pause.
     */
    @Override
    public void onPause() {
        if (NofBaseInfo.getActivity() != null) {
            NofAnalytics.getInstance().onPause(NofBaseInfo.getActivity());
            if (ttSDK != null) {
                ttSDK.onPause();
            }
            if (ksSDK != null) {
                ksSDK.onPagePause(NofBaseInfo.getActivity());
            }

        }
    }

    @Override
    public void onResume() {
        if (NofBaseInfo.getActivity() != null) {
            NofAnalytics.getInstance().onResume(NofBaseInfo.getActivity());
            if (ttSDK != null) {
                ttSDK.onResume();
            }
            if (ksSDK != null) {
                ksSDK.onPageResume(NofBaseInfo.getActivity());
            }
            if (gdtSDK != null) {
                gdtSDK.onResume();
            }
        }
    }

    @Override
    public void onStop() {

    }

    /**
     * Stops the heartbeat that onAuth started, using the same activity from NofBaseInfo.
     */
    @Override
    public void onDestroy() {
        NofHeartbeatUtils.getInstance().stopHeartbeat(NofBaseInfo.getActivity());
    }

    /**
     * This handler and the remaining lifecycle hooks below do no work; none of the plugins or
     * analytics receive these events.
     */
    @Override
    public void onRestart() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Foreground and background switches are accepted but have no effect.
     */
    public void switchToForeground() {

    }

    public void switchToBackground() {

    }

}
