package com.teldetro.gamesdk.normal;

import android.content.Context;

import com.teldetro.game.sdk.NofPluginFactory;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.net.model.NofAppControlBean;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.dialog.NofBindDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

public class NofNormal {

    private static final NofNormal instance = new NofNormal();
    // set by NofApi.appControl
    public NofAppControlBean appControlBean;

    public static NofNormal getInstance() { return instance; }

    /**
     * Only logs, and only while NofLogUtils.debug is set.
     */
    public void handleSafeManagerResult(Method method, Object[] args) {
        NofLogUtils.i("safe env " + method.getName() + ":" + Arrays.toString(args));
    }

    /**
     * False until an app_control answer has arrived.
     */
    public boolean shouldVerify() { return appControlBean != null && appControlBean.getVerify() == 1; }

    public boolean log(Context context) { return NofPluginFactory.getInstance().getSDKParams(context).getBoolean("NOF_DEBUG"); }

    public void bindName() {
        // Shows the dialog only for a logged-in user whose fcm is still 0. bindTel checks
        // bind_phone the same way.
        if (NofBaseInfo.loginBean != null && NofBaseInfo.loginBean.getFcm() == 0) bind(NofBindDialog.TYPE_NAME, "nof_bind_name");
    }

    public void bindTel() {
        if (NofBaseInfo.loginBean != null && NofBaseInfo.loginBean.getBind_phone() == 0) bind(NofBindDialog.TYPE_TEL, "nof_bind_tel");
    }

    private void bind(int type, String tag) { NofViewControl.getInstance().show(NofBindDialog.newInstance(type), tag); }
}
