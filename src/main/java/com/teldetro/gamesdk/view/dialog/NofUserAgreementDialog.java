package com.teldetro.gamesdk.view.dialog;

import android.view.View;

import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.gamesdk.utils.NofSharedPreferencesUtils;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.widget.INofTitleBar;

/**
 * User agreement. First-run mode cannot be closed and starts the SDK once agreed; "new" mode
 * only records that the updated agreement was read.
 */
public class NofUserAgreementDialog extends NofBaseDialogFragment {

    public interface UserActionCallback {
        void userAgree();
    }

    public static NofUserAgreementDialog newInstance(boolean firstRun) {
        return withArgs(new NofUserAgreementDialog(), "first", firstRun);
    }

    @Override
    protected String getLayoutId() {
        return "nof_dialog_agreement";
    }

    @Override
    protected void initDialog(View v) {
        final boolean first = getArguments().getBoolean("first");
        if (first) {
            ((INofTitleBar) find(v, "nof_titlebar")).hideCloseBtn();
            setCancelable(false);
        }
        find(v, "nof_btn_agree").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NofSharedPreferencesUtils.setParam(context, "nof_xml",
                        first ? "nof_has_read_useragreement" : "nof_has_read_new_useragreement", true);
                // Leave the stack at once so the SDK started below no longer sees this view showing.
                NofViewControl.getInstance().remove(NofUserAgreementDialog.this);
                dismissAllowingStateLoss();
                if (first) {
                    NofConnectSDK.getInstance().userAgree();
                }
            }
        });
    }
}
