package com.teldetro.gamesdk.view.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.update.NofUpdate;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.view.widget.NofCommonTitleBar;

/**
 * One text (or image) and one button: the error, update, VIP QQ, pop and pay QR views.
 * "extra" holds the update's force tag, the QQ number, the pop image url or the QR content.
 */
public class NofMessageDialog extends NofBaseDialogFragment {

    public static final int TYPE_ERROR = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_VIP_QQ = 2;
    public static final int TYPE_POP = 3;
    public static final int TYPE_QR = 4;

    private static final String[] TITLES = {"提示", "版本更新", "VIP专属客服", "活动", "扫码支付"};
    private static final String[] BUTTONS = {"确定", "立即更新", "复制QQ号", "关闭", "关闭"};

    public static NofMessageDialog newInstance(int type, String msg, String extra) {
        return withArgs(new NofMessageDialog(), "type", type, "msg", msg, "extra", extra);
    }

    public int getType() {
        return getArguments().getInt("type");
    }

    @Override
    protected String getLayoutId() {
        return "nof_dialog_message";
    }

    @Override
    protected void initDialog(View v) {
        final int type = getType();
        final String extra = getArguments().getString("extra");
        String msg = getArguments().getString("msg");
        NofCommonTitleBar titleBar = find(v, "nof_titlebar");
        TextView tvMessage = find(v, "nof_tv_message");
        ImageView ivImage = find(v, "nof_iv_image");
        TextView btn = find(v, "nof_btn_confirm");
        titleBar.setTitle(TITLES[type]);
        btn.setText(BUTTONS[type]);
        tvMessage.setText(msg);
        tvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // Forced update ("3"): no close, no back key; the dialog stays while the download runs.
        final boolean forced = type == TYPE_UPDATE && "3".equals(extra);
        if (forced) {
            titleBar.hideCloseBtn();
            setCancelable(false);
        }
        if (type == TYPE_POP) {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(extra).into(ivImage);
        } else if (type == TYPE_QR) {
            ivImage.setVisibility(View.VISIBLE);
            try {
                BitMatrix m = new QRCodeWriter().encode(extra, BarcodeFormat.QR_CODE, NofUtils.dp2px(160), NofUtils.dp2px(160));
                int w = m.getWidth(); // square
                int[] pixels = new int[w * w];
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = m.get(i % w, i / w) ? Color.BLACK : Color.WHITE;
                }
                ivImage.setImageBitmap(Bitmap.createBitmap(pixels, w, w, Bitmap.Config.ARGB_8888));
            } catch (Exception e) {
                NofLogUtils.e("qr code fail:" + e.getMessage());
            }
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == TYPE_UPDATE) {
                    NofUpdate.newBuilder().setUrl(NofBaseInfo.configBean.getData().getGame_version().getDownload_url())
                            .setSilence(false).download();
                    if (forced) return;
                } else if (type == TYPE_VIP_QQ) {
                    copy(context, extra);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    static void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("nof", text));
        NofUtils.showToast(context, "已复制");
    }
}
