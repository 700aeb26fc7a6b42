package com.teldetro.game.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.NofUserExtraData;
import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.gamesdk.connect.NofBaseInfo;
import com.teldetro.gamesdk.utils.NofSharedPreferencesUtils;
import com.teldetro.stub.NofPluginStub;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class GameFlowTest extends NofTestBase {

    private void submit(NofUserExtraData data, int type) {
        data.setDataType(type);
        NofConnectSDK.getInstance().submitExtendData(activity, data);
    }

    @Test
    public void roleDataSetsAndClearsRoleAndReachesServer() {
        initAndRegister("hero1", "pw1");
        NofUserExtraData data = new NofUserExtraData();
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setServerID("s1");
        data.setServerName("S1");
        data.setRoleLevel("3");
        submit(data, 2);
        assertTrue(NofPluginStub.calls.contains("onEvent jyw_create_role"));
        submit(data, 3);
        assertEquals("r1", NofBaseInfo.roleId);
        assertEquals("S1", NofBaseInfo.serviceName);
        submit(data, 5);
        assertNull(NofBaseInfo.roleId);
        assertEquals("0", NofBaseInfo.serviceId);
        waitFor(() -> server.requests.containsAll(Arrays.asList("role:2", "role:3", "role:5")));
        assertFalse(NofPluginStub.calls.contains("submitExtraData 3 r1"));

        NofBaseInfo.channelId = "5";
        submit(data, 3);
        assertTrue(NofPluginStub.calls.contains("submitExtraData 3 r1"));
    }

    @Test
    public void logoutClearsUserAndReachesGame() {
        initAndRegister("hero2", "pw2");
        NofConnectSDK.getInstance().logout();
        waitForResult("onLogoutResult: 8");
        assertNull(NofSDK.getInstance().getUToken());
        assertNull(NofBaseInfo.loginBean);
        assertFalse(NofSharedPreferencesUtils.getBool(activity, "nof_xml", "nof_is_auto_login"));
        waitFor(() -> server.requests.contains("logout"));
    }

    @Test
    public void exitReachesGameOnBasePlatformAndThroughChannelOffIt() {
        startGame(true);
        waitForResult("onInitResult: 1");
        NofConnectSDK.getInstance().exit();
        assertEquals(Arrays.asList("onInitResult: 1", "onExit: true"), DemoActivity.results);
        assertFalse(NofPluginStub.calls.contains("exit"));
        NofBaseInfo.channelId = "5";
        NofConnectSDK.getInstance().exit();
        assertTrue(NofPluginStub.calls.contains("exit"));
        assertEquals(2, Collections.frequency(DemoActivity.results, "onExit: true"));
    }

    @Test
    public void forwardedLifecycleReachesSdkAndPlugins() {
        startGame(true);
        waitForResult("onInitResult: 1");
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
        controller.pause();
        assertEquals(0, activity.getWindow().getAttributes().flags & flags);
        assertTrue(NofPluginStub.calls.contains("onPause(Activity)"));
        controller.resume();
        assertTrue(NofPluginStub.calls.contains("onResume(Activity)"));
        // back from the permission settings: init again
        activity.onActivityResult(2917, 0, null);
        waitFor(() -> Collections.frequency(DemoActivity.results, "onInitResult: 1") == 2);
    }
}
