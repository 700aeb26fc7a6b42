package com.teldetro.gamesdk.connect;

import android.app.Activity;

import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.verify.NofUToken;
import com.teldetro.gamesdk.connect.extension.NofGlobalListener;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofLoginBean;
import com.teldetro.gamesdk.utils.NofLoginInfoUtils;
import com.teldetro.gamesdk.utils.NofSharedPreferencesUtils;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.dialog.NofLoginDialog;
import com.teldetro.gamesdk.view.widget.NofLoginNoticePopupWindowUtils;

import java.util.ArrayList;
import java.util.List;

public class NofLoginControl {

    private static NofLoginControl instance;
    private final List<NofGlobalListener> listeners = new ArrayList<>();
    private NofLoginDialog loginDialog;

    public static NofLoginControl getInstance() {
        if (instance == null) instance = new NofLoginControl();
        return instance;
    }

    public void addOnLoginCallbackListener(NofGlobalListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void showLoginDialog() {
        loginDialog = new NofLoginDialog();
        NofViewControl.getInstance().show(loginDialog, "nof_login");
    }

    public void login(String u, String p) { NofApi.getInstance().login(u, p, callBack(u, p, false)); }

    public void register(String u, String p) { NofApi.getInstance().register(u, p, callBack(u, p, true)); }

    private NofHttpCallBack<NofLoginBean> callBack(final String u, final String p, final boolean register) {
        return new NofHttpCallBack<NofLoginBean>() {
            @Override
            public void onSuccess(NofLoginBean data) {
                super.onSuccess(data);
                onLoginResult(data, u, p, register);
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                NofUtils.showToast(NofBaseInfo.getActivity(), e.getMessage());
                for (NofGlobalListener l : listeners) l.onLoginFail();
            }
        };
    }

    public void autoLogin(final String u, final String p) {
        NofLoginNoticePopupWindowUtils.getInstance().showLoginingView(NofBaseInfo.getActivity(), u);
        NofApi.getInstance().login(u, p, new NofHttpCallBack<NofLoginBean>() {
            @Override
            public void onSuccess(NofLoginBean data) {
                super.onSuccess(data);
                NofLoginNoticePopupWindowUtils.getInstance().hideLoginingView();
                onLoginResult(data, u, p, false);
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                NofLoginNoticePopupWindowUtils.getInstance().hideLoginingView();
                showLoginDialog();
            }
        });
    }

    // shared success path of every login; u == null: nothing to save (one-tap login)
    public void onLoginResult(NofLoginBean bean, String u, String p, boolean register) {
        NofBaseInfo.loginBean = bean;
        Activity activity = NofBaseInfo.getActivity();
        if (u != null) {
            NofLoginInfoUtils.addLoginInfoToSDCard(activity, u, p, true);
            NofSharedPreferencesUtils.setParam(activity, "nof_xml", "nof_is_auto_login", true);
        }
        if (loginDialog != null && loginDialog.getFragmentManager() != null) {
            loginDialog.dismissAllowingStateLoss();
        }
        loginDialog = null;
        for (NofGlobalListener l : listeners) {
            if (register) {
                l.onRegisterSuccess(bean);
            } else {
                l.onLoginSuccess(bean);
            }
        }
        NofSDK.getInstance().onAuthResult(new NofUToken(bean));
    }
}
