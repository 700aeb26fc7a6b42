package com.teldetro.gamesdk.connect;

import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.gamesdk.connect.extension.NofGlobalListener;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofOrderIDBean;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.dialog.NofPayDialog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gets an order for a purchase and opens the pay dialog. Results go to the listeners in the order
 * added.
 */
public class NofPayControl {

    private static final NofPayControl instance = new NofPayControl();
    private final Set<NofGlobalListener> listeners = new LinkedHashSet<>();
    private NofPayParams payParams;
    private String payWay;

    public static NofPayControl getInstance() { return instance; }

    public void pay(final NofPayParams params) {
        // Kept before the request, so the pay dialog can read it through getNofPayParams.
        payParams = params;
        NofApi.getInstance().getOrder(params, new NofHttpCallBack<NofOrderIDBean>() {
            @Override
            public void onSuccess(NofOrderIDBean data) {
                // Only ret "1" is success. The order id is put on params before listeners and the
                // dialog see them.
                boolean ok = "1".equals(data.getRet());
                if (ok) params.setOrderID(data.getOrderid());
                // Listeners hear every answer, success or not.
                for (NofGlobalListener l : listeners) l.onGetOrder(data);
                if (ok) {
                    NofViewControl.getInstance().show(new NofPayDialog(), "nof_pay");
                } else {
                    // On failure the server's message is shown and no dialog opens.
                    NofUtils.showToast(NofBaseInfo.getActivity(), data.getMsg());
                }
            }
        });
    }

    public NofPayParams getNofPayParams() { return payParams; }

    public void setPayWay(String payWay) { this.payWay = payWay; }
    public String getPayWay() { return payWay; }

    /**
     * False while the config or its data is not loaded.
     */
    public boolean isNofBasePayType() {
        return NofBaseInfo.configBean != null && NofBaseInfo.configBean.getData() != null
                && "1".equals(NofBaseInfo.configBean.getData().getBase_pay_type());
    }

    public void addOnPayActionListener(NofGlobalListener listener) { listeners.add(listener); }

    public void onPay(int code, String msg) { for (NofGlobalListener l : listeners) l.onPay(code, msg); }
}
