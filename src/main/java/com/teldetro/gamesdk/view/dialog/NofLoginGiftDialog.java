package com.teldetro.gamesdk.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The login gift: the server's gift image (when given), the gift code and a copy button.
 */
public class NofLoginGiftDialog extends NofBaseDialogFragment {

    public static NofLoginGiftDialog newInstance(String img, String code) {
        NofLoginGiftDialog d = new NofLoginGiftDialog();
        Bundle b = new Bundle();
        b.putString("img", img);
        b.putString("code", code);
        d.setArguments(b);
        return d;
    }

    @Override
    protected String getLayoutId() {
        return "nof_dialog_login_gift";
    }

    @Override
    protected void initDialog(View v) {
        String img = getArguments().getString("img");
        final String code = getArguments().getString("code");
        if (!TextUtils.isEmpty(img)) {
            ImageView ivImg = find(v, "nof_iv_gift_img");
            ivImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(img).into(ivImg);
        }
        ((TextView) find(v, "nof_tv_gift_code")).setText("礼包码：" + code);
        find(v, "nof_btn_copy").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NofMessageDialog.copy(context, code);
            }
        });
    }
}
