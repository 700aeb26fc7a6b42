package com.teldetro.game.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.RadioGroup;

import com.teldetro.game.sdk.NofPayParams;
import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.connect.NofPayControl;
import com.teldetro.gamesdk.view.NofViewControl;
import com.teldetro.stub.NofPluginStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PayTest extends NofTestBase {

    private void pay(String extension) {
        NofPayParams params = new NofPayParams();
        params.setProductId("p1");
        params.setProductName("60 gems");
        // The server's order route refuses a price of 0 or less.
        params.setPrice(6);
        params.setBuyNum(1);
        params.setExtension(extension);
        NofConnectSDK.getInstance().pay(params);
    }

    // the order checks run every 3 s on the main looper
    private void waitForPayResult(String result) {
        waitFor(() -> {
            // Each round moves the looper clock 3 s ahead, so every round runs one order check.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            return DemoActivity.results.contains(result);
        });
    }

    @Test
    public void alipayQrCodePaidReachesGame() {
        initAndRegister("payer1", "pw1");
        pay("server 1");
        waitFor(() -> shown("nof_pay"));
        click("nof_tv_pay_alipay");
        waitFor(() -> shown("nof_pay_qr"));
        // The QR view replaces the pay dialog rather than stacking on it.
        assertFalse(shown("nof_pay"));
        // The next order_state check reads state 1, which the game hears as pay result 10.
        server.markOrder(server.lastOrderId(), 1);
        waitForPayResult("onPayResult: 10");
        assertTrue(NofPluginStub.calls.contains("onEvent jyw_pay_success"));
        assertTrue(server.requests.contains("user_action:705"));
    }

    @Test
    public void failedOrderEndsInPayResult11() {
        initAndRegister("payer2", "pw2");
        pay("server 1");
        waitFor(() -> shown("nof_pay"));
        click("nof_tv_pay_wechat");
        waitFor(() -> shown("nof_pay_qr"));
        // State 2 reaches the game as pay result 11.
        server.markOrder(server.lastOrderId(), 2);
        waitForPayResult("onPayResult: 11");
        assertTrue(NofPluginStub.calls.contains("onEvent jyw_pay_fail"));
    }

    @Test
    public void emptyExtensionShowsToastAndClosesDialog() {
        initAndRegister("payer3", "pw3");
        pay("");
        waitFor(() -> shown("nof_pay"));
        click("nof_tv_pay_huabei");
        // The toast and the closing must still happen after the activity has saved its state.
        controller.saveInstanceState(new android.os.Bundle()); // sent to the background during the request
        waitFor(() -> "充值太火爆了，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown("nof_pay"));
        // Only a close before paying sends user_action 717, and this path must not send it.
        assertFalse(server.requests.contains("user_action:717"));
    }

    @Test
    public void closingBeforePayingIsACancel() {
        initAndRegister("payer4", "pw4");
        pay("server 1");
        waitFor(() -> shown("nof_pay"));
        // back() stands in for the user closing the dialog before paying.
        NofViewControl.getInstance().back();
        waitFor(() -> server.requests.contains("user_action:717"));
        assertFalse(shown("nof_pay"));
    }

    @Test
    public void payBeforeLoginAsksToLogIn() {
        startGame(true);
        waitForResult("onInitResult: 1");
        pay("server 1");
        // The toast is checked without waiting, so it is shown before any request.
        assertEquals("请先登录游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("nof_login"));

        NofBaseInfo.channelId = "5"; // a channel build asks for the channel's login
        pay("server 1");
        waitFor(() -> NofSDK.getInstance().getUToken() != null);
        assertTrue(NofPluginStub.calls.contains("login"));
    }

    @Test
    public void styleTwoHuabeiWithAlipayOpensWebPayAndChecksOrderOnReturn() {
        // payment_page_type 1 gives the layout with nof_rg_pay_type and nof_btn_pay.
        server.set("payment_page_type", "1");
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // With the Alipay package installed, huabei is expected to open the web pay view.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        initAndRegister("payer5", "pw5");
        pay("server 1");
        waitFor(() -> shown("nof_pay"));
        ((RadioGroup) view("nof_rg_pay_type")).check(R.id.nof_rb_pay_hb);
        click("nof_btn_pay");
        waitFor(() -> shown("nof_web_pay"));
        assertEquals("huabei", NofPayControl.getInstance().getPayWay());
        assertTrue(server.requests.contains("user_action:718"));
        server.markOrder(server.lastOrderId(), 1);
        // Returning from web pay triggers an order check, and the order is already marked paid.
        activity.onActivityResult(3176, android.app.Activity.RESULT_OK, null);
        waitForPayResult("onPayResult: 10");
    }
}
