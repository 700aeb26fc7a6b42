package com.teldetro.game.demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.teldetro.game.sdk.connect.NofConnectSDK;
import com.teldetro.stub.NofServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Runs the demo game in Robolectric against the server stand-in and prints the SDK's results.
// Not a test (asserts nothing): mvn -q test -Dtest=DemoLauncher -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class DemoLauncher {

    @Test
    public void run() throws Exception {
        // The stub listens before the activity starts, so the SDK's first requests reach it. The
        // port is read from the manifest.
        NofServerStub.start(NofServerStub.portFromManifest());
        // a user who allows the permissions the SDK asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume. idle() then runs the posted
        // main-thread work, so the SDK's dialogs exist.
        Activity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        // The agree button is only clicked if the SDK shows it. Without it the run goes straight
        // to waiting.
        View agree = find(activity, "nof_btn_agree");
        if (agree != null) {
            agree.performClick();
        }
        waitFor("onInitResult");

        // idle() lets the login dialog build its views before they are searched.
        NofConnectSDK.getInstance().login();
        shadowOf(getMainLooper()).idle();
        View account = find(activity, "nof_et_account");
        // The time in the account name gives each run a name not used before, so register does not
        // clash on reruns.
        if (account != null) {
            ((EditText) account).setText("demo" + System.currentTimeMillis());
            ((EditText) find(activity, "nof_et_password")).setText("demo123");
            find(activity, "nof_btn_register").performClick();
        }
        waitFor("onLoginResult");
    }

    // a view by id name in the dialogs the SDK shows
    static View find(Activity activity, String name) {
        // The ids belong to the SDK's resources, so they are resolved by name at run time.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // Only framework fragments are searched. The first match wins, and fragments without a
        // view are skipped.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            View v = f.getView() == null ? null : f.getView().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    // runs the main looper until the result shows, for at most 10 s
    private static void waitFor(String result) throws InterruptedException {
        // 100 rounds of a 100 ms sleep make about 10 s, plus the time spent idling.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            // Every recorded line is checked, so a matching result from earlier also counts.
            for (String r : DemoActivity.results) {
                if (r.startsWith(result)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        // A timeout only prints the last toast. The run goes on and nothing fails.
        System.out.println("no " + result + " within 10 s; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
