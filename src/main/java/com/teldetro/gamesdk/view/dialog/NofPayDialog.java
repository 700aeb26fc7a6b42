/*
 * Shows a dialog where the player picks how to pay for the current order, and turns that pick into
 * an order request to the server. The configured payment page type picks the layout: either three
 * tappable text views or a radio group with one pay button. Both layouts record a user-action
 * code, store the pay way on NofPayControl, and switch to a QR-code type when the needed app is
 * missing. pay() sets toPayStep, requests an order through NofApi and, based on the type string,
 * opens a web view, starts the mini-program flow through PayPlugin, or shows a QR code with an
 * order check task. onDismiss reads toPayStep to tell a cancel from a dismissal that follows a pay
 * attempt.
 */
package com.teldetro.gamesdk.view.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.game.sdk.plugin.NofAnalytics;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.connect.NofPayControl;
import com.teldetro.gamesdk.net.DataApi;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofPayOrderBean;
import com.teldetro.gamesdk.order.NofOrderStatesUtils;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.widget.NofProgressDialogUtils;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

/**
 * One instance serves one order: the pay params are read once in initDialog, and toPayStep is
 * never reset afterwards.
 */
public class NofPayDialog extends NofBaseDialogFragment {

    private TextView tvGameName;
    private TextView tvProductPrice;
    private TextView tvProductName;
    private TextView tvWechat;
    private TextView tvAlipay;

    private TextView tvHuaBei;

    private RadioGroup rgPayType;

    private Button btnPay;

    /**
     * Taken from NofPayControl when the dialog is built; every pay() call passes this same object
     * on.
     */
    private NofPayParams nofPayParams;

    /**
     * Becomes true on the first pay() call and stays true, so onDismiss skips the cancel report
     * from then on.
     */
    private boolean toPayStep = false;

    /**
     * Reads the config again on every call from getLayoutId, initDialog and getDialogHeight. Any
     * value other than "0", including null, selects the alternate style. Any exception, such as a
     * missing configBean or data object, is caught and gives false, which means the default
     * layout.
     */
    private boolean unUsualStyle() {

        boolean res = false;
        try {
            res = !"0".equals(NofBaseInfo.configBean.getData().getPayment_page_type());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected String getLayoutId() {
        // Returns a layout resource name, not an id; the name is resolved by that name at runtime.
        return unUsualStyle() ? "nof_dialog_pay_style_two" : "nof_dialog_pay";
    }

    @Override
    protected void initDialog(View v) {
        // The params must be set on NofPayControl before this dialog is created, because the price
        // line below dereferences them with no null check.
        nofPayParams = NofPayControl.getInstance().getNofPayParams();
        // View ids are looked up by resource name through NofUtils.addRInfo with the "id" type,
        // not through generated R constants.
        tvGameName = v.findViewById(NofUtils.addRInfo(context, "id", "nof_tv_pay_game_name"));
        tvProductPrice = v.findViewById(NofUtils.addRInfo(context, "id", "nof_tv_pay_product_price"));
        tvProductName = v.findViewById(NofUtils.addRInfo(context, "id", "nof_tv_pay_product_name"));
        tvGameName.setText(NofUtils.getAppName(context));
        // Concatenating with an empty string turns the price into text, so it is shown as text.
        tvProductPrice.setText(nofPayParams.getPrice() + "");
        // The braceless if covers the whole if/else below it, so an empty or null product name
        // leaves the view's layout text unchanged. For the name "Gems", the alternate style shows
        // " /【Gems】" and the default style shows "【Gems】".
        if (!TextUtils.isEmpty(nofPayParams.getProductName()))
            if (unUsualStyle()) {
                tvProductName.setText(String.format(" /【%s】", nofPayParams.getProductName()));
            } else {
                tvProductName.setText(String.format("【%s】", nofPayParams.getProductName()));
            }


        // In the alternate layout, one button reads the radio group. In the default layout, each
        // text view has its own listener with the same routing.
        if (unUsualStyle()) {
            btnPay = v.findViewById(NofUtils.addRInfo(context, "id", "nof_btn_pay"));
            rgPayType = v.findViewById(NofUtils.addRInfo(context, "id", "nof_rg_pay_type"));
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCheckedRadioButtonId returns -1 when nothing is checked, so it matches
                    // neither id and the final else runs the WeChat path.
                    if (NofUtils.addRInfo(context, "id", "nof_rb_pay_zfb") == rgPayType.getCheckedRadioButtonId()) {
                        DataApi.getInstance().uploadUserAction("710", null);
                        NofPayControl.getInstance().setPayWay("zhifubao");
                        // If the Alipay package is missing, the flow falls back to "qrpay_alipay",
                        // and the QR view is shown once the order succeeds.
                        boolean isInstalled = NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone");
                        if (!isInstalled) {
                            NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                            pay(nofPayParams, "qrpay_alipay", null);
                        } else {
                            NofAnalytics.getInstance().onEvent(context, "jyw_click_pay_alipay");
                            // While the app is installed, every sub-branch here ends in
                            // "sdk_heepay_alipay" with a null pay way.
                            if (NofConnectSDK.getInstance().isNofBasePlatform()) {
                                pay(nofPayParams, "sdk_heepay_alipay", null);
                            } else {
                                if (NofPayControl.getInstance().isNofBasePayType()) {
                                    if (!NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                                        NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                                        pay(nofPayParams, "qrpay_alipay", null);
                                        return;
                                    }
                                    pay(nofPayParams, "sdk_heepay_alipay", null);
                                } else {
                                    //其他平台支付宝支付
                                    pay(nofPayParams, "sdk_heepay_alipay", null);
                                }

                            }
                        }

                    } else if (NofUtils.addRInfo(context, "id", "nof_rb_pay_hb") == rgPayType.getCheckedRadioButtonId()) {
                        // Same routing as the Alipay branch, with two differences: action code
                        // "718" and a pay way of "2" on the app route. The QR fallback still
                        // passes null.
                        DataApi.getInstance().uploadUserAction("718", null);
                        NofPayControl.getInstance().setPayWay("huabei");
                        boolean isInstalled = NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone");
                        if (!isInstalled) {
                            NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                            pay(nofPayParams, "qrpay_alipay", null);
                        } else {
                            NofAnalytics.getInstance().onEvent(context, "jyw_click_pay_alipay");
                            if (NofConnectSDK.getInstance().isNofBasePlatform()) {
                                pay(nofPayParams, "sdk_heepay_alipay", "2");
                            } else {
                                if (NofPayControl.getInstance().isNofBasePayType()) {
                                    if (!NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                                        NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                                        pay(nofPayParams, "qrpay_alipay", null);
                                        return;
                                    }
                                    pay(nofPayParams, "sdk_heepay_alipay", "2");
                                } else {
                                    //其他平台支付宝支付
                                    pay(nofPayParams, "sdk_heepay_alipay", "2");
                                }

                            }
                        }
                    } else {
                        // Reached both for the WeChat radio button and for no selection at all.
                        DataApi.getInstance().uploadUserAction("701", null);
                        NofPayControl.getInstance().setPayWay("wechat");
                        boolean isInstalled = NofUtils.isAppInstalled(context, "com.tencent.mm");
                        if (!isInstalled) {
                            NofUtils.showToast(context, "您未安装微信，请扫码支付！");
                            pay(nofPayParams, "qrpay_wx", null);
                        } else {
                            NofAnalytics.getInstance().onEvent(context, "jyw_click_pay_wechat");
                            // On the base platform or the base pay type, "weixin" is requested
                            // directly. Otherwise the server decides between the app and the mini
                            // program.
                            if (NofConnectSDK.getInstance().isNofBasePlatform()) {
                                pay(nofPayParams, "weixin", null);
                            } else {
                                if (NofPayControl.getInstance().isNofBasePayType()) {
                                    pay(nofPayParams, "weixin", null);
                                } else {
                                    //请求判断是否可以使用微信小程序支付
                                    NofApi.getInstance().chooseWechatPayWay(new NofHttpCallBack<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            super.onSuccess(s);
                                            // A reply of "1" maps to "weixin" and "2" maps to
                                            // "zft_wxmini". Any other reply, null included,
                                            // requests no order, leaves the dialog open and leaves
                                            // toPayStep false.
                                            if ("1".equals(s)) {
                                                pay(nofPayParams, "weixin", null);

                                            } else if ("2".equals(s)) {
                                                pay(nofPayParams, "zft_wxmini", null);

                                            }

                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            super.onFailure(e);
                                            // The error view shows the exception message under the
                                            // fixed text. This dialog is not dismissed here.
                                            NofViewControl.getInstance().showErrorInfoView("亲爱的玩家，您好，支付异常，如有需要请联系客服。\n" + e.getMessage());
                                        }
                                    });
                                }

                            }
                        }


                    }

                }
            });


        } else {
            // Default layout: each text view carries one payment method, with the same checks and
            // type strings as the radio branch above.
            tvWechat = v.findViewById(NofUtils.addRInfo(context, "id", "nof_tv_pay_wechat"));
            tvAlipay = v.findViewById(NofUtils.addRInfo(context, "id", "nof_tv_pay_alipay"));
            tvHuaBei = v.findViewById(NofUtils.addRInfo(context, "id", "nof_tv_pay_huabei"));
            tvWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataApi.getInstance().uploadUserAction("701", null);

                    NofPayControl.getInstance().setPayWay("wechat");
                    boolean isInstalled = NofUtils.isAppInstalled(context, "com.tencent.mm");
                    if (!isInstalled) {
                        NofUtils.showToast(context, "您未安装微信，请扫码支付！");
                        pay(nofPayParams, "qrpay_wx", null);
                    } else {
                        NofAnalytics.getInstance().onEvent(context, "jyw_click_pay_wechat");
                        if (NofConnectSDK.getInstance().isNofBasePlatform()) {
                            pay(nofPayParams, "weixin", null);

                        } else {
                            if (NofPayControl.getInstance().isNofBasePayType()) {
                                pay(nofPayParams, "weixin", null);
                            } else {

                                //请求判断是否可以使用微信小程序支付
                                NofApi.getInstance().chooseWechatPayWay(new NofHttpCallBack<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        super.onSuccess(s);
                                        if ("1".equals(s)) {
                                            pay(nofPayParams, "weixin", null);

                                        } else if ("2".equals(s)) {
                                            pay(nofPayParams, "zft_wxmini", null);

                                        }

                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        super.onFailure(e);
                                        NofViewControl.getInstance().showErrorInfoView("亲爱的玩家，您好，支付异常，如有需要请联系客服。\n" + e.getMessage());
                                    }
                                });
                            }

                        }

                    }
                }
            });
            // Alipay: the app route uses "sdk_heepay_alipay" and the fallback uses "qrpay_alipay";
            // the pay way is null on both routes.
            tvAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataApi.getInstance().uploadUserAction("710", null);
                    NofPayControl.getInstance().setPayWay("zhifubao");
                    boolean isInstalled = NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone");
                    if (!isInstalled) {
                        NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                        pay(nofPayParams, "qrpay_alipay", null);
                    } else {
                        NofAnalytics.getInstance().onEvent(context, "jyw_click_pay_alipay");
                        if (NofConnectSDK.getInstance().isNofBasePlatform()) {
                            pay(nofPayParams, "sdk_heepay_alipay", null);
                        } else {
                            if (NofPayControl.getInstance().isNofBasePayType()) {
                                if (!NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                                    NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                                    pay(nofPayParams, "qrpay_alipay", null);
                                    return;
                                }
                                pay(nofPayParams, "sdk_heepay_alipay", null);
                            } else {
                                //其他平台支付宝支付
                                pay(nofPayParams, "sdk_heepay_alipay", null);
                            }

                        }
                    }
                }
            });

            // Alipay route with pay way "2". Only this argument and the action code "718" set it
            // apart from the Alipay listener.
            tvHuaBei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataApi.getInstance().uploadUserAction("718", null);
                    NofPayControl.getInstance().setPayWay("huabei");
                    boolean isInstalled = NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone");
                    if (!isInstalled) {
                        NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                        pay(nofPayParams, "qrpay_alipay", null);
                    } else {
                        NofAnalytics.getInstance().onEvent(context, "jyw_click_pay_alipay");
                        if (NofConnectSDK.getInstance().isNofBasePlatform()) {
                            pay(nofPayParams, "sdk_heepay_alipay", "2");
                        } else {
                            if (NofPayControl.getInstance().isNofBasePayType()) {
                                if (!NofUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                                    NofUtils.showToast(context, "您未安装支付宝，请扫码支付！");
                                    pay(nofPayParams, "qrpay_alipay", null);
                                    return;
                                }
                                pay(nofPayParams, "sdk_heepay_alipay", "2");
                            } else {
                                //其他平台支付宝支付
                                pay(nofPayParams, "sdk_heepay_alipay", "2");
                            }

                        }
                    }
                }
            });
        }
        // Recorded on every initDialog, after all listeners are attached.
        NofAnalytics.getInstance().onEvent(context, "jyw_show_pay_view");

    }

    /**
     * type selects both the server order kind and how onSuccess presents the result. payWay is
     * null except "2" on the app route of the Huabei buttons. toPayStep is set before the request,
     * so a failed request still keeps onDismiss from reporting a cancel.
     */
    public void pay(NofPayParams nofPayParams, String type, String payWay) {
        toPayStep = true;
        NofLogUtils.i("pay type:" + type);
        NofApi.getInstance().pay(nofPayParams, type, payWay, new NofHttpCallBack<NofPayOrderBean>() {

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is hidden on both the success path and the
                // failure path.
                NofProgressDialogUtils.getInstance().showProgressDialog(context, "请稍候...");
            }

            @Override
            public void onSuccess(NofPayOrderBean entity) {
                super.onSuccess(entity);
                NofProgressDialogUtils.getInstance().hideProgressDialog();
                // An order counts as valid only when the entity, its msg and its order id are all
                // non-null. If not, a toast asks the player to order again, and the dialog stays
                // open for another try.
                if (entity != null && entity.getMsg() != null && entity.getOrderid() != null) {
                    // Both app-based types open the returned pay_url in a web view.
                    if ("weixin".equals(type) || "sdk_heepay_alipay".equals(type)) {
                        NofViewControl.getInstance().showWebReView(entity.getPay_url());
                    } else if ("zft_wxmini".equals(type)) {
                        // The order's token_id goes to the payment plugin together with the app
                        // and mini-program ids, mini-program type 0 and the mini-program trade
                        // type. The context is cast to Activity, so this path needs the dialog's
                        // context to be an Activity.
                        RequestMsg msg = new RequestMsg();
                        msg.setTokenId(entity.getToken_id());
                        msg.setAppId("YOUR_WECHAT_APP_ID");//传给平台分配的appid
                        //微信小程序
                        msg.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
                        msg.setMiniProgramType(0);
                        msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                        //拉起微信支付
                        PayPlugin.unifiedH5Pay((Activity) context, msg);

                    } else if ("qrpay_alipay".equals(type) || "qrpay_wx".equals(type)) {
                        // Only the QR types register the order id with NofOrderStatesUtils, so the
                        // order status is checked after the QR code is shown.
                        NofViewControl.getInstance().showPayQRCodeView(entity.getPay_url(), type);
                        NofOrderStatesUtils.getInstance().addOrderCheckTask(entity.getOrderid());

                    }
                    // Any valid order closes the dialog, whatever its type. The state-loss variant
                    // avoids the exception a plain dismiss throws after the host has saved its
                    // state.
                    dismissAllowingStateLoss();
                } else {
                    Toast.makeText(context, "提交数据失败，请重新下单", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                NofProgressDialogUtils.getInstance().hideProgressDialog();
                // Only the exact message "ext is empty" gets a toast. A null or different message
                // closes the dialog with no notice from this callback.
                if ("ext is empty".equals(e.getMessage())) {
                    NofUtils.showToast(context, "充值太火爆了，请稍后重试");

                }
                NofPayDialog.this.dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal counts as a user cancel only when pay() was never called on this instance.
        // It is reported both as action "717" and as an analytics event.
        if (!toPayStep) {
            NofLogUtils.i("user cancel pay by back or close window");
            DataApi.getInstance().uploadUserAction("717", null);
            NofAnalytics.getInstance().onEvent(context, "jyw_pay_cancel");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Action "700" is uploaded on every show call, after the base class has queued the
        // fragment.
        DataApi.getInstance().uploadUserAction("700", null);

    }

    @Override
    public int getDialogHeight() {
        // The default style keeps the base height. The alternate style uses 300dp when changeSDK
        // is true. Otherwise it uses EXTRA_HEIGHT dp when EXTRA_RES is true, and 290dp when it is
        // not. For example, EXTRA_RES true with EXTRA_HEIGHT 320 gives dp2px(320).
        return unUsualStyle() ?
                NofSDK.getInstance().changeSDK() ? NofUtils.dp2px(300) : (NofSDK.getInstance().getSDKParams().getBoolean("EXTRA_RES") ? NofUtils.dp2px(NofSDK.getInstance().getSDKParams().getInt("EXTRA_HEIGHT")) : NofUtils.dp2px(290))
                : super.getDialogHeight();
    }
}
