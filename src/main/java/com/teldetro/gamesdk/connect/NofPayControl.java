package com.teldetro.gamesdk.connect;

import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.gamesdk.connect.extension.NofGlobalListener;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofOrderIDBean;
import com.teldetro.gamesdk.utils.NofUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.gamesdk.view.dialog.NofPayDialog;

import java.util.ArrayList;
import java.util.List;

public class NofPayControl {

    private static NofPayControl instance;
    private final List<NofGlobalListener> listeners = new ArrayList<>();
    private NofPayParams payParams;
    private String payWay;

    public static NofPayControl getInstance() {
        if (instance == null) instance = new NofPayControl();
        return instance;
    }

    public void pay(final NofPayParams params) {
        payParams = params;
        NofApi.getInstance().getOrder(params, new NofHttpCallBack<NofOrderIDBean>() {
            @Override
            public void onSuccess(NofOrderIDBean data) {
                super.onSuccess(data);
                boolean ok = "1".equals(data.getRet());
                if (ok) params.setOrderID(data.getOrderid());
                for (NofGlobalListener l : listeners) l.onGetOrder(data);
                if (ok) {
                    NofViewControl.getInstance().show(new NofPayDialog(), "nof_pay");
                } else {
                    NofUtils.showToast(NofBaseInfo.getActivity(), data.getMsg());
                }
            }
        });
    }

    public NofPayParams getNofPayParams() { return payParams; }

    public void setPayWay(String payWay) { this.payWay = payWay; }

    public String getPayWay() { return payWay; }

    public boolean isNofBasePayType() {
        return NofBaseInfo.configBean != null && NofBaseInfo.configBean.getData() != null
                && "1".equals(NofBaseInfo.configBean.getData().getBase_pay_type());
    }

    public void addOnPayActionListener(NofGlobalListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void onPay(int code, String msg) {
        for (NofGlobalListener l : listeners) l.onPay(code, msg);
    }
}
