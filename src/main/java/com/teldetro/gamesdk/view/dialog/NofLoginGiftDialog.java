package com.teldetro.gamesdk.view.dialog;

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
        return withArgs(new NofLoginGiftDialog(), "img", img, "code", code);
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
