package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void seedWorkerLogsInWithPhoneAndPassword() throws Exception {
        String token = logIn();
        assertFalse(token.isEmpty());
        assertEquals("13800138000", UserManager.getData("maintain_worker_phone"));
    }

    @Test
    public void wrongPasswordShowsWhyAndStaysOnLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_edit)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_edit)).setText("wrongpass");
        shadowOf(login.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("responseCode: 400 erroMsg:用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }
}
