package com.teldetro.game.sdk.connect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.teldetro.game.sdk.NofInitResult;
import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.game.sdk.NofPayResult;
import com.teldetro.game.sdk.NofPluginFactory;
import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.NofSDKListener;
import com.teldetro.game.sdk.NofUserExtraData;
import com.teldetro.game.sdk.plugin.NofAnalytics;
import com.teldetro.game.sdk.plugin.NofUser;
import com.teldetro.game.sdk.verify.NofUToken;
import com.teldetro.gamesdk.NofPlatform;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.connect.NofLoginControl;
import com.teldetro.gamesdk.connect.NofPayControl;
import com.teldetro.gamesdk.connect.NofUserInfoChangeListener;
import com.teldetro.gamesdk.connect.NofUserInfoManager;
import com.teldetro.gamesdk.connect.extension.NofExtensionFunc;
import com.teldetro.gamesdk.heartbeat.NofHeartbeatUtils;
import com.teldetro.gamesdk.net.DataApi;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofAppControlBean;
import com.teldetro.gamesdk.normal.NofNormal;
import com.teldetro.gamesdk.plugin.NofJverification;
import com.teldetro.gamesdk.update.NofUpdate;
import com.teldetro.gamesdk.utils.NofDomainUtils;
import com.teldetro.gamesdk.utils.NofGameDurationUtil;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofLoginInfoUtils;
import com.teldetro.gamesdk.utils.NofSharedPreferencesUtils;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.SafeLibUtil;
import com.teldetro.gamesdk.utils.XXTEA;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.NofFloatButton;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.dialog.NofUserAgreementDialog;
import com.teldetro.gamesdk.view.widget.NofLoginNoticePopupWindowUtils;
import com.teldetro.gamesdk.view.widget.NofProgressDialogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NofConnectSDK implements NofUserInfoChangeListener, NofUserAgreementDialog.UserActionCallback {

    private static NofConnectSDK instance;
    private NofSDKCallBack listener;
    private Bundle savedInstanceState;

    public boolean hasInit;
    public boolean hasGetConfig;

    private TelephonyManager teleManager;
    private String deviceId = null;
    public boolean isFirstRun;
    private int retryCount = 0;

    public static NofConnectSDK getInstance() {
        if (instance == null) {
            instance = new NofConnectSDK();
        }
        return instance;
    }

    // nof sdk callback
    private NofSDKListener nofSDKListener = new NofSDKListener() {
        @Override
        public void onResult(int code, String msg) {
            NofLogUtils.i("callback,code:" + code + ",msg:" + msg);
            switch (code) {
                case 1:
                    listener.onInitResult(1);
                    break;
                case 2:
                    listener.onInitResult(2);
                    break;
                case 8:
                    listener.onLogoutResult(8);
                    break;
                case 10:
                    listener.onPayResult(10);
                    NofExtensionFunc.getInstance().onPayResult(10, msg);
                    break;
                case 11:
                    listener.onPayResult(11);
                    NofExtensionFunc.getInstance().onPayResult(11, msg);
                    break;
                case 33:
                    listener.onPayResult(11);
                    break;
            }
        }

        @Override
        public void onInitResult(NofInitResult initResult) {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onExitResult(boolean callbackWay) {
            listener.onExit(callbackWay);
        }

        @Override
        public void onAuthResult(NofUToken authResult) {
            if (authResult.isSuc()) {
                NofLogUtils.i("get Token success!");
                listener.onLoginResult(authResult);
            } else {
                NofLogUtils.i("get Token fail!");
                listener.onLoginResult(authResult);
            }
        }

        @Override
        public void onPayResult(NofPayResult payResult) {
        }
    };

    public void initSDK(Activity activity, Bundle savedInstanceState, NofSDKCallBack listener) {
        this.savedInstanceState = savedInstanceState;
        this.listener = listener;
        boolean hasRead = NofSharedPreferencesUtils.getBool(NofBaseInfo.getActivity(), "nof_xml", "nof_has_read_useragreement");
        if (!hasRead && NofPluginFactory.getInstance().getSDKParams(activity).getBoolean("NOF_SHOW_USERAGREEMENT_FIRST_RUN")) {
            NofViewControl.getInstance().showUserAgreementNoticeFirstRun();
        } else {
            userAgree();
        }
    }

    @Override
    public void userAgree() {
        NofDomainUtils.getInstance().setDomain(NofBaseInfo.getActivity(), new NofDomainUtils.DomainParseListener() {
            @Override
            public void parseDomainComplete() {
                NofSDK.getInstance().setSDKListener(nofSDKListener);

                initSafeManager(NofBaseInfo.getActivity());
                checkPermission(NofBaseInfo.getActivity());
            }
        });
    }

    private void initSafeManager(Context context) {
        SafeLibUtil.env(context, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                NofNormal.getInstance().handleSafeManagerResult(method, args);
                return null;
            }
        }, getClass().getClassLoader());
    }

    private void checkPermission(Activity activity) {
        teleManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getDeviceId();
                init(activity);
            } else {
                boolean denyPermission = NofSharedPreferencesUtils.getBool(NofBaseInfo.getActivity(), "nof_xml", "nof_deny_permission");
                if (denyPermission) {
                    getDeviceId();
                    init(activity);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1915);
                }
            }
        } else {
            getDeviceId();
            init(activity);
        }
    }

    public String getIMEI() {
        return deviceId;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void getDeviceId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(NofBaseInfo.getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceId = "";
            } else {
                deviceId = teleManager.getDeviceId();
            }
        }
    }

    private void init(Activity activity){
        NofLogUtils.i("nof sdk init...");
        if (NofSDK.getInstance().getApplication() == null) {
            NofLogUtils.i("don't have onAppCreate");
            Toast.makeText(activity, "请在application类接入onAppCreate方法并在manifest.xml中注册application", Toast.LENGTH_SHORT).show();
        }

        if (NofSDK.getInstance().developInfo == null) {
            NofLogUtils.i("don't have onAppAttachBaseContext");
            Toast.makeText(activity, "请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application", Toast.LENGTH_SHORT).show();
        }

        NofUpdate.getInstance().init(activity);

        getGameInfo(activity);

        NofApi.getInstance().init(activity);
    }

    private void getGameInfo(Activity activity) {
        NofBaseInfo.appId = "" + NofUtils.getIntFromMateData(activity, "NOF_GAME_ID");
        NofBaseInfo.appKey = "" + NofUtils.getStringFromMateData(activity, "NOF_APP_KEY");
        NofBaseInfo.channelId = NofUtils.getIntFromMateData(activity, "NOF_CHANNELID") == 0 ? "67" : "" + NofUtils.getIntFromMateData(activity, "NOF_CHANNELID");
        NofBaseInfo.agentId = NofUtils.getAgentId(activity);
        NofBaseInfo.siteId = NofUtils.getSiteId(activity);

        NofApi.getInstance().activateGame(NofBaseInfo.getActivity());
    }

    private boolean isSupportMethod(Context context, String methodName) {
        if (isNofBasePlatform()) return false;

        List<String> methodList = new ArrayList<>();
        InputStreamReader in = null;
        BufferedReader bufferedReader = null;
        try {
            in = new InputStreamReader(context.getAssets().open("nof_methods.ini"));
            bufferedReader = new BufferedReader(in);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                methodList.add(line);
            }

            return methodList.contains(methodName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public void checkInitSuccess(boolean hasInit, boolean hasGetConfig, String config) {
        NofLogUtils.i("checkInitSuccess:" + hasInit + "," + hasGetConfig);
        this.hasInit = hasInit;
        this.hasGetConfig = hasGetConfig;
        if (hasInit && hasGetConfig) {
            NofProgressDialogUtils.getInstance().hideProgressDialog();

            NofSDK.getInstance().init(NofBaseInfo.getActivity());
            NofPlatform.getInstance().nofOnCreate(savedInstanceState);

            NofUserInfoManager.getInstance().addUserInfoChangeListener(this);

            NofSDK.getInstance().onResult(1, "initListener success");

            NofExtensionFunc.getInstance().onInitResult();

            Map<String, String> params = new HashMap<>();
            String imei = TextUtils.isEmpty(getIMEI()) ? NofBaseInfo.oaid : getIMEI();
            imei = imei == null ? "" : imei;
            String encodeAppNames = XXTEA.nofEncrypt(NofUtils.getInstallAppNameListStr(NofBaseInfo.getActivity()), imei);
            params.put("apps_name", encodeAppNames);
            DataApi.getInstance().uploadUserAction("720", params);
        } else {
            if (retryCount < 3) {
                if (!NofApi.getInstance().isIniting()) {
                    retryCount++;
                    NofLogUtils.i("retry for " + retryCount + " times.");
                    NofApi.getInstance().init(NofBaseInfo.getActivity());
                }
            } else {
                NofViewControl.getInstance().showErrorInfoView(config);
                NofProgressDialogUtils.getInstance().hideProgressDialog();
            }
        }
    }

    public boolean hasRetryedForThreeTimes() {
        return retryCount == 3;
    }

    private boolean isInitSuccess() {
        if (hasInit && hasGetConfig) {
            return true;
        }
        retryCount = 0;
        return false;
    }

    public void login() {
        if (NofSDK.getInstance().getUToken() != null) {
            NofLogUtils.i("you are in game!");
            return;
        }

        if (!isInitSuccess()) {
            init(NofBaseInfo.getActivity());
            return;
        }

        if (NofViewControl.getInstance().isUpdateViewOrUserAgreementViewShowing()) {
            NofLogUtils.i("has a update view or user agreement view showing!");
            return;
        }

        if (!isNofBasePlatform()) {
            NofLogUtils.i("do third platform login");
            NofUser.getInstance().login();
        } else {
            NofLogUtils.i("do 915 platform login");
            nofLogin();
        }
    }

    public void nofLogin() {
        if (NofJverification.getInstance().isSupportPhoneQuickLogin()) {
            NofLogUtils.i("show jverification login view");
            NofJverification.getInstance().login(NofBaseInfo.getActivity());
        } else {
            NofLogUtils.i("i login");
            boolean autoLogin = NofSharedPreferencesUtils.getBool(NofBaseInfo.getActivity(), "nof_xml", "nof_is_auto_login");
            if (autoLogin) {
                String u = NofLoginInfoUtils.getLastLoginInfo(NofBaseInfo.getActivity()).getU();
                String p = NofLoginInfoUtils.getLastLoginInfo(NofBaseInfo.getActivity()).getP();
                if (!TextUtils.isEmpty(u) && !TextUtils.isEmpty(p)) {
                    NofApi.getInstance().appControl(u, new NofHttpCallBack<NofAppControlBean>() {
                        @Override
                        public void onSuccess(NofAppControlBean data) {
                            super.onSuccess(data);
                            if (NofNormal.getInstance().shouldVerify()) {
                                NofLoginControl.getInstance().showLoginDialog();
                                NofSharedPreferencesUtils.setParam(NofBaseInfo.getActivity(), "nof_xml", "nof_is_auto_login", false);
                            } else {
                                NofLoginControl.getInstance().autoLogin(u, p);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            super.onFailure(e);
                            NofLoginControl.getInstance().showLoginDialog();
                        }
                    });
                } else {
                    NofLoginControl.getInstance().showLoginDialog();
                }
            } else {
                NofLoginControl.getInstance().showLoginDialog();
            }
        }
    }

    public void pay(NofPayParams nofPayParams) {
        NofLogUtils.i("i pay");
        NofLogUtils.e("pay params:" + nofPayParams.toString());

        if (NofSDK.getInstance().getUToken() == null) {
            NofUtils.showToast(NofBaseInfo.getActivity(), "请先登录游戏");
            login();
            return;
        }

        NofPayControl.getInstance().pay(nofPayParams);
    }

    public void submitExtendData(Activity activity, NofUserExtraData nofUserExtraData) {
        if (3 == nofUserExtraData.getDataType()) {
            NofBaseInfo.roleId = nofUserExtraData.getRoleID();
            NofBaseInfo.serviceId = nofUserExtraData.getServerID();
            NofBaseInfo.roleName = nofUserExtraData.getRoleName();
            NofBaseInfo.serviceName = nofUserExtraData.getServerName();
        } else if (5 == nofUserExtraData.getDataType()) {
            NofBaseInfo.roleId = null;
            NofBaseInfo.serviceId = "0";
            NofBaseInfo.roleName = null;
            NofBaseInfo.serviceName = null;
        }

        if (nofUserExtraData.getRoleLevel() != null) {
            try {
                Integer.valueOf(nofUserExtraData.getRoleLevel());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        NofLogUtils.i("createroletime : " + nofUserExtraData.getRoleCreateTime());
        NofLogUtils.i("submitExtendData type:" + nofUserExtraData.getDataType());

        if (2 == nofUserExtraData.getDataType()) {
            NofAnalytics.getInstance().onEvent(activity, "jyw_create_role");
        }

        //上报给第三方
        if (!isNofBasePlatform()) {
            NofUser.getInstance().submitExtraData(nofUserExtraData);
        }

        String sdkUid = NofSDK.getInstance().getUToken() == null ? "nologin" : "" + NofSDK.getInstance().getUToken().getUserID();
        NofApi.getInstance().upDataToServer(nofUserExtraData.getDataType(), nofUserExtraData.getServerID(),
                nofUserExtraData.getServerName(), sdkUid, nofUserExtraData.getRoleID(),
                nofUserExtraData.getRoleName(), nofUserExtraData.getRoleLevel(), nofUserExtraData.getMoneyNum());
    }

    public void logout() {
        if (!isNofBasePlatform()) {
            NofUser.getInstance().logout();
        } else {
            NofBaseInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nofLogout(true);
                }
            });
        }
    }

    public void exit() {
        if (isSupportMethod(NofBaseInfo.getActivity(), "exit")) {
            NofUser.getInstance().exit();
        } else {
            NofSDK.getInstance().onExitResult(true);
        }
    }

    public boolean isNofBasePlatform() {
        return "0".equals(NofBaseInfo.channelId) || "67".equals(NofBaseInfo.channelId);
    }

    @Override
    public void onUserInfoChanged(int infoType, String... extras) {
        switch (infoType) {
            case 1:
                NofLogUtils.i("bind phone success, change bindPhone");
                NofBaseInfo.loginBean.setBindPhone(1);
                break;
            case 2:
                NofLogUtils.i("bind idcard success, change fcm");
                NofBaseInfo.loginBean.setFcm(1);
                break;
            case 3:
                NofLogUtils.i("saved userinfo update");
                String u = extras[0];
                String p = extras[1];
                NofLoginInfoUtils.addLoginInfoToSDCard(NofBaseInfo.getActivity(), u, p, true);
                break;
        }
    }

    public void nofLogout(boolean isLogout) {
        NofLogUtils.i("i nofLogout");
        NofApi.getInstance().logout();

        if (isLogout) {
            NofSDK.getInstance().setUser(null);
            NofBaseInfo.clearUserInfo();
            NofSharedPreferencesUtils.setParam(NofBaseInfo.getActivity(), "nof_xml", "nof_is_auto_login", false);
            NofBaseInfo.roleId = null;
            NofBaseInfo.serviceId = "0";
        }

        NofViewControl.getInstance().destroy();
        NofProgressDialogUtils.getInstance().destroy();
        NofLoginNoticePopupWindowUtils.getInstance().hideLoginingView();
        if (isLogout) {
            NofSDK.getInstance().onResult(8, "logout success");
        }

        NofGameDurationUtil.getInstance().cancelCount();
        NofHeartbeatUtils.getInstance().stopHeartbeat(NofBaseInfo.getActivity());
    }

    public void onCreate(Bundle savedInstanceState) {
        NofSDK.getInstance().onCreate(savedInstanceState);
    }
    public void onStart() {
        NofSDK.getInstance().onStart();
    }
    public void onResume() {
        if (NofBaseInfo.getActivity() != null) {
            NofBaseInfo.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        NofSDK.getInstance().onResume();
    }
    public void onPause() {
        if (NofBaseInfo.getActivity() != null) {
            NofBaseInfo.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        NofSDK.getInstance().onPause();
    }
    public void onStop() {
        NofSDK.getInstance().onStop();
    }
    public void onDestroy() {
        NofSDK.getInstance().onDestroy();
        nofLogout(false);

        instance = null;
    }
    public void onRestart() {
        NofSDK.getInstance().onRestart();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        NofSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1915) {
            getDeviceId();
            init(NofBaseInfo.getActivity());
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    NofSharedPreferencesUtils.setParam(NofBaseInfo.getActivity(), "nof_xml", "nof_deny_permission", true);
                }
            }
        }
    }
    public void onConfigurationChanged(Configuration newConfig) {
        NofSDK.getInstance().onConfigurationChanged(newConfig);
        NofFloatButton.getInstance().onConfigurationChanged(newConfig);
    }
    public void onSaveInstanceState(Bundle outState) {
        NofSDK.getInstance().onSaveInstanceState(outState);
    }
    public void onNewIntent(Intent intent) {
        NofSDK.getInstance().onNewIntent(intent);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2917) {
            NofLogUtils.i("check permission from setting view return");
            if (ActivityCompat.checkSelfPermission(NofBaseInfo.getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceId = null;
            } else {
                getDeviceId();
            }
            init(NofBaseInfo.getActivity());
        }
        NofSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public interface NofSDKCallBack {
        void onInitResult(int result);
        void onLoginResult(NofUToken result);
        void onExit(boolean callback);
        void onLogoutResult(int result);
        void onPayResult(int result);
    }
}
