package com.teldetro.gamesdk.order;

import android.os.Handler;
import android.os.Looper;

import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.game.sdk.NofSDK;
import com.teldetro.gamesdk.connect.NofPayControl;
import com.teldetro.gamesdk.net.NofApi;
import com.teldetro.gamesdk.net.model.NofPayOrderBean;
import com.teldetro.gamesdk.utils.NofLogUtils;
import com.teldetro.gamesdk.utils.http.NofHttpCallBack;

import java.util.HashMap;
import java.util.Map;

// asks the server for an order's state every 3 s, at most 10 times
public class NofOrderStatesUtils {

    private static NofOrderStatesUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, NofPayParams> payParams = new HashMap<>();

    public static NofOrderStatesUtils getInstance() {
        if (instance == null) instance = new NofOrderStatesUtils();
        return instance;
    }

    public void addOrderCheckTask(final String orderId) {
        payParams.put(orderId, NofPayControl.getInstance().getNofPayParams());
        handler.postDelayed(new Runnable() {
            private int tries;

            @Override
            public void run() {
                final Runnable task = this;
                tries++;
                NofApi.getInstance().queryOrder(orderId, new NofHttpCallBack<NofPayOrderBean>() {
                    @Override
                    public void onSuccess(NofPayOrderBean data) {
                        super.onSuccess(data);
                        if (data.getState() == 1) {
                            NofSDK.getInstance().onResult(10, "orderId:" + orderId + ",msg:pay success");
                        } else if (data.getState() == 2) {
                            fail();
                        } else {
                            retry();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        retry();
                    }

                    private void retry() {
                        if (tries < 10) {
                            handler.postDelayed(task, 3000);
                        } else {
                            fail();
                        }
                    }

                    private void fail() {
                        NofSDK.getInstance().onResult(11, "orderId:" + orderId + ",msg:pay fail");
                    }
                });
            }
        }, 3000);
    }

    public NofPayParams getPayParamsByOrderId(String orderId) { return payParams.get(orderId); }

    public void printDebugInfo() { NofLogUtils.i("order check tasks: " + payParams.keySet()); }
}
