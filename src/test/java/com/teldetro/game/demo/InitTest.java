package com.teldetro.game.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.teldetro.gamesdk.utils.NofSharedPreferencesUtils;

import org.junit.Test;

import java.util.Collections;

public class InitTest extends NofTestBase {

    @Test
    public void initAfterAgreementReachesGame() {
        startGame(true);
        assertTrue(NofSharedPreferencesUtils.getBool(activity, "nof_xml", "nof_has_read_useragreement"));
        waitForResult("onInitResult: 1");
        waitFor(() -> server.requests.contains("user_action:720"));
        assertTrue(server.requests.contains("activate"));
        assertTrue(com.teldetro.stub.NofPluginStub.calls.contains("onEvent jyw_activate"));
    }

    @Test
    public void agreementUnreadHoldsInit() throws Exception {
        controller = org.robolectric.Robolectric.buildActivity(DemoActivity.class).setup();
        activity = controller.get();
        assertTrue(shown("nof_user_agreement"));
        // This gives any init request time to reach the server. Without the agreement, none may
        // arrive.
        Thread.sleep(200);
        assertFalse(server.requests.contains("init"));
    }

    @Test
    public void initFailsThreeTimesThenShowsError() {
        // "another key" differs from the app_key that NofServerStub expects, so every init answer
        // is a failure.
        server.set("app_key", "another key");
        startGame(true);
        waitFor(() -> shown("nof_error_info"));
        // One first attempt plus three retries gives 4 init requests before the error view opens.
        assertEquals(4, Collections.frequency(server.requests, "init"));
        // A failed init never reaches the game as an onInitResult.
        assertTrue(DemoActivity.results.isEmpty());
    }

    @Test
    public void deniedPermissionsStillInitAndAreRemembered() {
        startGame(false);
        // Init waits on this permission request. The same code is handed back in
        // onRequestPermissionsResult below.
        assertEquals(1915, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(server.requests.contains("init"));
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // One denial out of two is enough to save nof_deny_permission, and init still goes ahead.
        activity.onRequestPermissionsResult(1915, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        waitForResult("onInitResult: 1");
        assertTrue(NofSharedPreferencesUtils.getBool(activity, "nof_xml", "nof_deny_permission"));
    }

    @Test
    public void serverConfigShowsNoticesAndForcedUpdateHoldsLogin() {
        // Both values come back in init's data: update_type inside game_version, user_agree_tan at
        // the top level.
        server.set("update_type", "3");
        server.set("user_agree_tan", "1");
        startGame(true);
        waitForResult("onInitResult: 1");
        assertTrue(shown("nof_user_agreement_new"));
        assertTrue(shown("nof_update"));
        // While the forced update view is up, login must not open the login dialog.
        com.teldetro.game.sdk.connect.NofConnectSDK.getInstance().login();
        assertFalse(shown("nof_login"));
    }
}
