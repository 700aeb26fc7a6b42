package com.teldetro.gamesdk.view.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.teldetro.gamesdk.utils.NofLogUtils;

/**
 * One SDK progress dialog at a time.
 */
public class NofProgressDialogUtils {

    private static final NofProgressDialogUtils instance = new NofProgressDialogUtils();
    private ProgressDialog dialog;

    public static NofProgressDialogUtils getInstance() {
        return instance;
    }

    public void showProgressDialog(Context context, String msg) {
        hideProgressDialog();
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) { // e.g. the activity is finishing
            NofLogUtils.e("show progress fail:" + e.getMessage());
        }
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                NofLogUtils.e("hide progress fail:" + e.getMessage());
            }
            dialog = null;
        }
    }

    public void destroy() {
        hideProgressDialog();
    }
}
