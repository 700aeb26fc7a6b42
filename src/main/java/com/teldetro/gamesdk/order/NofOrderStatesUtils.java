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

    private static final NofOrderStatesUtils instance = new NofOrderStatesUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each order id to the pay params current when its check was added. Entries stay after
     * the check ends, so getPayParamsByOrderId still finds them.
     */
    private final Map<String, NofPayParams> payParams = new HashMap<>();

    public static NofOrderStatesUtils getInstance() { return instance; }

    public void addOrderCheckTask(String orderId) {
        // Adding the same order id again replaces the stored params and starts a second,
        // independent check.
        payParams.put(orderId, NofPayControl.getInstance().getNofPayParams());
        handler.postDelayed(new OrderCheck(orderId), 3000);
    }

    public NofPayParams getPayParamsByOrderId(String orderId) { return payParams.get(orderId); }

    public void printDebugInfo() { NofLogUtils.i("order check tasks: " + payParams.keySet()); }

    /**
     * One object per order is both the scheduled task and the query callback, so tries carries
     * over between polls.
     */
    private class OrderCheck extends NofHttpCallBack<NofPayOrderBean> implements Runnable {
        private final String orderId;
        private int tries;

        OrderCheck(String orderId) { this.orderId = orderId; }

        @Override
        public void run() {
            // Counted before the query, so tries of 10 means ten queries have been made.
            tries++;
            NofApi.getInstance().queryOrder(orderId, this);
        }

        @Override
        public void onSuccess(NofPayOrderBean data) {
            if (data.getState() == 1) {
                NofSDK.getInstance().onResult(10, "orderId:" + orderId + ",msg:pay success");
            } else {
                // State 2 ends the check at once with a fail. Any other state, or a request
                // failure, polls again.
                next(data.getState() == 2);
            }
        }

        @Override
        public void onFailure(Exception e) {
            super.onFailure(e);
            next(false);
        }

        private void next(boolean failed) {
            // The first query comes 3 s after adding, then one every 3 s. After the tenth unpaid
            // answer or failure it reports fail, roughly 30 s in.
            if (!failed && tries < 10) {
                handler.postDelayed(this, 3000);
            } else {
                NofSDK.getInstance().onResult(11, "orderId:" + orderId + ",msg:pay fail");
            }
        }
    }
}
