package com.teldetro.gamesdk.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teldetro.gamesdk.connect.NofLoginControl;
import com.teldetro.gamesdk.utils.NofUtils;

/**
 * Account login and register.
 */
public class NofLoginDialog extends NofBaseDialogFragment {

    @Override
    protected String getLayoutId() {
        return "nof_dialog_login";
    }

    @Override
    protected void initDialog(View v) {
        final EditText etAccount = find(v, "nof_et_account");
        final EditText etPassword = find(v, "nof_et_password");
        final View login = find(v, "nof_btn_login");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String u = etAccount.getText().toString().trim();
                String p = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(u) || TextUtils.isEmpty(p)) {
                    NofUtils.showToast(context, "请输入账号和密码");
                } else if (view == login) {
                    NofLoginControl.getInstance().login(u, p);
                } else {
                    NofLoginControl.getInstance().register(u, p);
                }
            }
        };
        login.setOnClickListener(listener);
        find(v, "nof_btn_register").setOnClickListener(listener);
    }
}
