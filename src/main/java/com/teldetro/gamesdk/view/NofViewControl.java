package com.teldetro.gamesdk.view;

import android.app.Activity;

import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.view.dialog.NofBaseDialogFragment;
import com.teldetro.gamesdk.view.dialog.NofLoginGiftDialog;
import com.teldetro.gamesdk.view.dialog.NofMessageDialog;
import com.teldetro.gamesdk.view.dialog.NofUserAgreementDialog;
import com.teldetro.gamesdk.view.dialog.NofWebPayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the SDK dialogs on the current activity and keeps them in a stack, newest last.
 */
public class NofViewControl {

    private static final NofViewControl instance = new NofViewControl();
    private final List<NofBaseDialogFragment> stack = new ArrayList<>();

    public static NofViewControl getInstance() {
        return instance;
    }

    public void show(NofBaseDialogFragment d, String tag) {
        Activity activity = NofBaseInfo.getActivity();
        if (activity == null) {
            NofLogUtils.e("no activity to show " + tag);
            return;
        }
        stack.add(d);
        try {
            d.show(activity.getFragmentManager(), tag);
        } catch (IllegalStateException e) { // the activity has saved its state
            stack.remove(d);
            NofLogUtils.e("show " + tag + " fail:" + e.getMessage());
        }
    }

    public void remove(NofBaseDialogFragment d) {
        stack.remove(d);
    }

    public void back() {
        if (!stack.isEmpty()) {
            NofBaseDialogFragment d = stack.remove(stack.size() - 1);
            if (d.getFragmentManager() != null) {
                d.dismissAllowingStateLoss();
            }
        }
    }

    public void destroy() {
        while (!stack.isEmpty()) {
            back();
        }
    }

    public void showUserAgreementNoticeFirstRun() {
        show(NofUserAgreementDialog.newInstance(true), "nof_user_agreement");
    }

    public void showUserAgreementNotice() {
        show(NofUserAgreementDialog.newInstance(false), "nof_user_agreement_new");
    }

    public boolean isUpdateViewOrUserAgreementViewShowing() {
        for (NofBaseDialogFragment d : stack) {
            if (d instanceof NofUserAgreementDialog
                    || d instanceof NofMessageDialog && ((NofMessageDialog) d).getType() == NofMessageDialog.TYPE_UPDATE) {
                return true;
            }
        }
        return false;
    }

    public void showUpdateDialog(String forceTag) {
        String msg = "3".equals(forceTag) ? "发现新版本，请更新后继续游戏。" : "发现新版本，是否立即更新？";
        show(NofMessageDialog.newInstance(NofMessageDialog.TYPE_UPDATE, msg, forceTag), "nof_update");
    }

    public void showErrorInfoView(String msg) {
        show(NofMessageDialog.newInstance(NofMessageDialog.TYPE_ERROR, msg, null), "nof_error_info");
    }

    public void showLoginGiftDialog(String img, String code) {
        show(NofLoginGiftDialog.newInstance(img, code), "nof_login_gift");
    }

    public void showPopDialog() {
        show(NofMessageDialog.newInstance(NofMessageDialog.TYPE_POP, null, NofBaseInfo.configBean.getData().getHd_tc_img()), "nof_pop");
    }

    public void showVIPQQView(String msg, String qq) {
        show(NofMessageDialog.newInstance(NofMessageDialog.TYPE_VIP_QQ, msg + "\nQQ：" + qq, qq), "nof_vip_qq");
    }

    public void showWebReView(String url) {
        show(NofWebPayDialog.newInstance(url), "nof_web_pay");
    }

    public void showPayQRCodeView(String url, String type) {
        String msg = "qrpay_wx".equals(type) ? "请使用微信扫一扫完成支付" : "请使用支付宝扫一扫完成支付";
        show(NofMessageDialog.newInstance(NofMessageDialog.TYPE_QR, msg, url), "nof_pay_qr");
    }
}
