package com.teldetro.gamesdk.plugin;

import android.app.Activity;
import android.app.Application;

import com.teldetro.game.sdk.NofPluginFactory;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.connect.NofLoginControl;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofLoginBean;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;

// one-tap phone sign-in through the type 9 plugin
public class NofJverification {

    private static NofJverification instance;
    private INofJverification plugin;

    public static NofJverification getInstance() {
        if (instance == null) instance = new NofJverification();
        return instance;
    }

    public void init(Application application) {
        if (plugin == null && NofPluginFactory.getInstance().isSupportPlugin(9)) {
            try {
                plugin = (INofJverification) Class.forName(NofPluginFactory.getInstance().getPluginName(9)).newInstance();
                plugin.init(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSupportPhoneQuickLogin() { return plugin != null && plugin.isSupportPhoneQuickLogin(); }

    public void login(Activity activity) {
        if (plugin != null) plugin.login(activity);
    }

    public void onLoginToken(String token) {
        NofApi.getInstance().oneKeyLogin(token, new NofHttpCallBack<NofLoginBean>() {
            @Override
            public void onSuccess(NofLoginBean data) {
                super.onSuccess(data);
                NofLoginControl.getInstance().onLoginResult(data, null, null, false);
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                NofUtils.showToast(NofBaseInfo.getActivity(), e.getMessage());
                NofLoginControl.getInstance().showLoginDialog();
            }
        });
    }
}
