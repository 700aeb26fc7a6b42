package com.teldetro.game.demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.teldetro.game.sdk.NofSDK;
import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.stub.NofPluginStub;
import com.teldetro.stub.NofServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

// Starts the example game against the server stand-in, as the README's start does.
@RunWith(RobolectricTestRunner.class)
public abstract class NofTestBase {
    protected NofServerStub server;
    protected ActivityController<DemoActivity> controller;
    protected DemoActivity activity;

    // the server stays up between tests: one stopped under a request in flight can hold NofApi's queue
    @Before
    public void startServer() {
        // start gives back the server already running on that port; reset clears what earlier
        // tests left.
        server = NofServerStub.start(NofServerStub.portFromManifest());
        server.reset();
        DemoActivity.results.clear();
        // These fields are static, so without clearing they carry over from earlier tests in the
        // same run.
        NofPluginStub.calls.clear();
        NofPluginStub.quickLoginSupported = false;
        NofSDK.getInstance().setUser(null);
    }

    @After
    public void stopAll() {
        // controller stays null when a test fails before starting the activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    protected void startGame(boolean grant) {
        if (grant) {
            // Both permissions are granted up front, so no permission request holds init.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(DemoActivity.class).setup();
        activity = controller.get();
        // Init only starts once the agreement is accepted.
        click("nof_btn_agree");
    }

    protected void waitFor(BooleanSupplier done) {
        // This allows up to 1000 rounds of 10 ms, about 10 s plus looper work, before giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Answers from the background reach the SDK as tasks on the main looper, which only
            // run here.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checking once more turns a timeout into an assertion failure.
        assertTrue(done.getAsBoolean());
    }

    protected void waitForResult(String result) {
        waitFor(() -> DemoActivity.results.contains(result));
    }

    protected boolean shown(String tag) {
        shadowOf(getMainLooper()).idle();
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment that is still found by tag but is no longer added counts as not shown.
        return f != null && f.isAdded();
    }

    protected View view(String id) {
        shadowOf(getMainLooper()).idle();
        return DemoLauncher.find(activity, id);
    }

    protected void click(String id) {
        view(id).performClick();
    }

    protected void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    // from the login dialog: account and password, then the login or register button
    protected void enterAccount(String u, String p, String button) {
        type("nof_et_account", u);
        type("nof_et_password", p);
        click(button);
    }

    protected void initAndRegister(String u, String p) {
        startGame(true);
        waitForResult("onInitResult: 1");
        NofConnectSDK.getInstance().login();
        enterAccount(u, p, "nof_btn_register");
        // A token is only set once register and the login that follows it have both finished.
        waitFor(() -> NofSDK.getInstance().getUToken() != null);
    }
}
