/*
 * Robolectric tests of the two login screens, using AppTestBase's logIn, waitFor and seed PHONE
 * and PASSWORD. A right phone and password give a token and store the phone, and neither screen
 * keeps the password. A wrong password keeps the worker on the login screen and shows the server's
 * message in a toast.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void seedWorkerLogsInWithPhoneAndPassword() throws Exception {
        // logIn returns the token, and only its being non-empty is checked, not its value.
        String token = logIn();
        assertFalse(token.isEmpty());
        assertEquals("13800138000", UserManager.getData("maintain_worker_phone"));
        // the password is sent, not kept
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("tempLoginSp", 0).contains("password"));
    }

    /** The legacy login screen logs in the same way and keeps the token, not the password. */
    @Test
    public void legacyScreenLogsInWithoutKeepingThePassword() throws Exception {
        Robolectric.buildActivity(WebPageModule.class).setup(); // the app is open, on its main page
        com.zalvovio.weixiuhui.activity.LoginActivity login =
                Robolectric.buildActivity(com.zalvovio.weixiuhui.activity.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_edit)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_edit)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // The preferences are fetched before the wait, but the same preferences object shows the
        // token that is written while the wait runs.
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
        // The login request finishes after the click returns, so the check polls until the screen
        // closes.
        waitFor(login::isFinishing);
        assertFalse(user.getString("token", "").isEmpty());
        assertFalse(user.contains("password"));
    }

    @Test
    public void wrongPasswordShowsWhyAndStaysOnLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_edit)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_edit)).setText("wrongpass");
        // Empties the queue of started screens, so the null check below sees only what the failed
        // click starts.
        shadowOf(login.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the HTTP code and the server's message exactly as they were joined.
        assertEquals("responseCode: 400 erroMsg:用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        // The latest dialog, shown during the attempt, must be closed again once the attempt
        // fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
