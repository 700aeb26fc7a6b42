package com.teldetro.gamesdk.connect;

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

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runs account login, register and auto login. It tells its listeners first and then NofSDK.
 */
public class NofLoginControl {

    private static final NofLoginControl instance = new NofLoginControl();
    /**
     * Listeners are called in the order added; adding one twice has no effect.
     */
    private final Set<NofGlobalListener> listeners = new LinkedHashSet<>();
    private NofLoginDialog loginDialog;

    public static NofLoginControl getInstance() { return instance; }

    public void addOnLoginCallbackListener(NofGlobalListener listener) { listeners.add(listener); }

    public void showLoginDialog() {
        // A new dialog each time. The field holds the latest one, so onLoginResult dismisses the
        // right one.
        loginDialog = new NofLoginDialog();
        NofViewControl.getInstance().show(loginDialog, "nof_login");
    }

    public void login(String u, String p) { NofApi.getInstance().login(u, p, callBack(u, p, false, false)); }

    public void register(String u, String p) { NofApi.getInstance().register(u, p, callBack(u, p, true, false)); }

    public void autoLogin(String u, String p) {
        // The notice is shown first; the callback with auto set hides it again.
        NofLoginNoticePopupWindowUtils.getInstance().showLoginingView(NofBaseInfo.getActivity(), u);
        NofApi.getInstance().login(u, p, callBack(u, p, false, true));
    }

    // u == null: one-tap login; auto: saved account, behind the "logging in" notice
    public NofHttpCallBack<NofLoginBean> callBack(final String u, final String p, final boolean register, final boolean auto) {
        return new NofHttpCallBack<NofLoginBean>() {
            @Override
            public void onSuccess(NofLoginBean data) {
                // The notice goes before the result is handled.
                if (auto) NofLoginNoticePopupWindowUtils.getInstance().hideLoginingView();
                onLoginResult(data, u, p, register);
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                if (auto) {
                    NofLoginNoticePopupWindowUtils.getInstance().hideLoginingView();
                } else {
                    // Only manual logins toast the error; after an auto login the dialog follows
                    // instead.
                    NofUtils.showToast(NofBaseInfo.getActivity(), e.getMessage());
                }
                // A failed auto or one-tap login reopens the login dialog. A failed manual login
                // or register keeps the dialog and tells listeners.
                if (auto || u == null) {
                    showLoginDialog();
                } else {
                    for (NofGlobalListener l : listeners) l.onLoginFail();
                }
            }
        };
    }

    // shared success path of every login; u == null: nothing to save (one-tap login)
    public void onLoginResult(NofLoginBean bean, String u, String p, boolean register) {
        // Stored before listeners run, so they can read NofBaseInfo.loginBean.
        NofBaseInfo.loginBean = bean;
        if (u != null) {
            // Saves the account and turns on auto login for the next start.
            NofLoginInfoUtils.addLoginInfoToSDCard(NofBaseInfo.getActivity(), u, p, true);
            NofSharedPreferencesUtils.setParam(NofBaseInfo.getActivity(), "nof_xml", "nof_is_auto_login", true);
        }
        // Dismissed only while attached. Losing state is allowed, so this does not throw after the
        // state is saved.
        if (loginDialog != null && loginDialog.getFragmentManager() != null) {
            loginDialog.dismissAllowingStateLoss();
        }
        // Cleared even when no dialog was showing.
        loginDialog = null;
        for (NofGlobalListener l : listeners) {
            if (register) {
                l.onRegisterSuccess(bean);
            } else {
                l.onLoginSuccess(bean);
            }
        }
        // The game hears last, after every extension listener.
        NofSDK.getInstance().onAuthResult(new NofUToken(bean));
    }
}
