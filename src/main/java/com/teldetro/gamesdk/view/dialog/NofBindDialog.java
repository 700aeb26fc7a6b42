package com.teldetro.gamesdk.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldetro.gamesdk.connect.NofUserInfoManager;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofLoginBean;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.widget.NofCommonTitleBar;

/**
 * Binds a phone (TYPE_TEL) or a real name and id card (TYPE_NAME), the change type told on success.
 */
public class NofBindDialog extends NofBaseDialogFragment {

    public static final int TYPE_TEL = 1;
    public static final int TYPE_NAME = 2;

    public static NofBindDialog newInstance(int type) {
        return withArgs(new NofBindDialog(), "type", type);
    }

    @Override
    protected String getLayoutId() {
        return "nof_dialog_bind";
    }

    @Override
    protected void initDialog(View v) {
        final int type = getArguments().getInt("type");
        final boolean tel = type == TYPE_TEL;
        final EditText etPhone = find(v, "nof_et_phone");
        final EditText etName = find(v, "nof_et_name");
        final EditText etIdCard = find(v, "nof_et_id_card");
        Button btn = find(v, "nof_btn_bind");
        ((NofCommonTitleBar) find(v, "nof_titlebar")).setTitle(tel ? "绑定手机" : "实名认证");
        btn.setText(tel ? "绑定手机" : "提交认证");
        (tel ? etName : etPhone).setVisibility(View.GONE);
        (tel ? etIdCard : etPhone).setVisibility(View.GONE);
        final NofHttpCallBack<NofLoginBean> callBack = new NofHttpCallBack<NofLoginBean>() {
            @Override
            public void onSuccess(NofLoginBean data) {
                super.onSuccess(data);
                NofUserInfoManager.getInstance().notifyUserInfoChanged(type);
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                NofUtils.showToast(context, e.getMessage());
            }
        };
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etPhone.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                if (tel ? TextUtils.isEmpty(phone) : TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                    NofUtils.showToast(context, "请填写完整信息");
                } else if (tel) {
                    NofApi.getInstance().bindTel(phone, callBack);
                } else {
                    NofApi.getInstance().bindName(name, idCard, callBack);
                }
            }
        });
    }
}
