package com.teldetro.game.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.utils.NofLoginInfoUtils;
import com.teldetro.stub.NofPluginStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends NofTestBase {

    @Test
    public void loginThroughDialogReachesGameWithServerUserId() {
        initAndRegister("player1", "secret1");
        // The server's uid counter is not reset between tests, so the uid is read back rather than
        // written as a number.
        int uid = NofBaseInfo.loginBean.getUid();
        assertTrue(DemoActivity.results.contains("onLoginResult: " + uid + " player1"));
        assertEquals("player1", NofLoginInfoUtils.getLastLoginInfo(activity).getU());
        assertTrue(NofPluginStub.calls.contains("registerEvent account true"));

        // After logout, login must ask again through the dialog, and the second login sets the
        // push alias to the uid.
        NofConnectSDK.getInstance().logout();
        DemoActivity.results.clear();
        NofConnectSDK.getInstance().login();
        enterAccount("player1", "secret1", "nof_btn_login");
        waitForResult("onLoginResult: " + uid + " player1");
        assertTrue(NofPluginStub.calls.contains("addAlias " + uid));
        assertFalse(shown("nof_login"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldKeepsDialog() {
        initAndRegister("player2", "secret2");
        NofConnectSDK.getInstance().logout();
        NofConnectSDK.getInstance().login();
        // This is asserted at once, without waitFor, so the empty field is refused before any
        // request is made.
        enterAccount("player2", "", "nof_btn_login");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        enterAccount("player2", "wrong", "nof_btn_login");
        // The toast carries the server's failure message for a wrong password.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown("nof_login"));
        // A failed login leaves no token.
        assertEquals(null, NofSDK.getInstance().getUToken());
    }

    @Test
    public void savedAccountLogsInWithoutDialogUnlessServerAsksToVerify() {
        initAndRegister("player3", "secret3");
        DemoActivity.results.clear();
        // Dropping the user keeps the saved account, so login goes through app_control and
        // finishes without a dialog.
        NofSDK.getInstance().setUser(null);
        NofConnectSDK.getInstance().login();
        waitFor(() -> NofSDK.getInstance().getUToken() != null);
        assertTrue(server.requests.contains("app_control"));
        assertFalse(shown("nof_login"));

        // verify 1 in the app_control answer makes the saved-account login fall back to the
        // dialog.
        server.set("verify", "1");
        NofSDK.getInstance().setUser(null);
        NofConnectSDK.getInstance().login();
        waitFor(() -> shown("nof_login"));
        assertEquals(null, NofSDK.getInstance().getUToken());
    }

    @Test
    public void bindingPhoneIsRecordedOnTheLogin() {
        initAndRegister("player4", "secret4");
        // A new account answers with bind_phone 0, so the bind view follows registration.
        assertTrue(shown("nof_bind_tel"));
        android.view.View bind = activity.getFragmentManager().findFragmentByTag("nof_bind_tel").getView();
        ((android.widget.EditText) bind.findViewById(R.id.nof_et_phone)).setText("13912345678");
        bind.findViewById(R.id.nof_btn_bind).performClick();
        waitFor(() -> NofBaseInfo.loginBean.getBind_phone() == 1);
    }

    @Test
    public void channelLoginIsVerifiedByServer() {
        startGame(true);
        waitForResult("onInitResult: 1");
        // With a channel id set, login goes through the plugin and then the server's verify route.
        NofBaseInfo.channelId = "5";
        NofConnectSDK.getInstance().login();
        waitFor(() -> NofSDK.getInstance().getUToken() != null);
        assertTrue(NofPluginStub.calls.contains("login"));
        assertTrue(server.requests.contains("verify"));
        // The plugin names channel users "channel_" followed by their device id.
        assertTrue(NofSDK.getInstance().getUToken().getSdkUsername().startsWith("channel_"));

        NofSDK.getInstance().onLoginResult("not channel data"); // verify fails: the game hears of it
        waitForResult("onLoginResult: 0 null");
    }

    @Test
    public void oneTapLoginWhenThePluginSupportsIt() {
        // This must be set before startGame. startServer turns it back off for every test.
        NofPluginStub.quickLoginSupported = true;
        startGame(true);
        waitForResult("onInitResult: 1");
        NofConnectSDK.getInstance().login();
        waitFor(() -> NofSDK.getInstance().getUToken() != null);
        // The one-tap token is "phone:" plus the number, and the server names the account after
        // that number.
        assertEquals(NofPluginStub.phoneNumber, NofSDK.getInstance().getUToken().getUsername());
        assertFalse(shown("nof_login"));
    }
}
