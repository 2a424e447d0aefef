/*
 * Robolectric tests that drive real activities and a service through token refresh on returning to
 * the foreground, password reset by SMS code, logout from the web page, the update offer and
 * download, deep-link routing and location upload. Results are read from user preferences, toasts,
 * alert dialogs, notifications, intents the activities started, and the stored worker record. Each
 * flow starts from built activities and clicks on real view ids. The password-reset test restores
 * PASSWORD in a finally block, so the other tests that log in with it keep working whatever the
 * order.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.service.UploadLbsService;
import com.zalvovio.weixiuhui.ui.activity.linkme.MiddleActivity;
import com.zalvovio.weixiuhui.ui.activity.linkme.UriSchemeProcessActivity;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.ui.logreg.ResetPasswordActivity;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;
import com.zalvovio.weixiuhui.ui.main.old.OldMainActivity;
import com.zalvovio.weixiuhui.ui.workorder.ConfirmPhoneActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** J03 foreground token refresh, J04 forgotten password, J05 log out, J06 app update, J55 deep links, J56 location upload. */
public class AccountTest extends AppTestBase {

    /**
     * The SMS code typed on the confirm screen and expected unchanged in the reset screen's
     * extras.
     */
    private static final String CODE = "246810";

    /**
     * Throws ClassCastException if the id does not belong to an EditText.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen and keeps its controller, to move the app to the background and back. */
    private static ActivityController<LoginActivity> loginScreen(String password) throws InterruptedException {
        // setup() runs create, start, resume and visible, so the fields can be typed into at once.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        type(c.get(), R.id.user_edit, PHONE);
        type(c.get(), R.id.password_edit, password);
        c.get().findViewById(R.id.login_btn).performClick();
        // peekNextStartedActivity does not consume the intent, so callers can still read it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        return c;
    }

    /**
     * Returns an empty string when no token is stored.
     */
    private static String storedToken() {
        return UserManager.getUserPreference().getString("token", "");
    }

    @Test
    public void backInForegroundRefreshesTheTokenWithTheStoredSecret() throws Exception {
        UserManager.clearUserInfo(); // no refresh with an earlier secret as the login screen opens
        ActivityController<LoginActivity> c = loginScreen(PASSWORD);
        String before = storedToken();
        // Pausing and stopping, then starting and resuming, move the app to the background and
        // back, which should replace the stored token.
        c.pause().stop();
        c.start().resume();
        waitFor(() -> !storedToken().equals(before));
        assertNotEquals(before, storedToken());
        assertFalse(storedToken().isEmpty());
    }

    @Test
    public void backInForegroundWithoutSecretOpensTheMainPage() throws Exception {
        ActivityController<LoginActivity> c = loginScreen(PASSWORD);
        // Removing the user data after login means the return to the foreground finds no secret.
        UserManager.clearUserInfo();
        c.pause().stop();
        // Discards intents started earlier, so the next one read comes from start().
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        c.start();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageModule.class.getName(), next.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    /** Forgotten password: the SMS code screen, then the new password; returns the next screen. */
    private static Intent resetPassword(String newPassword) throws InterruptedException {
        ConfirmPhoneActivity confirm = Robolectric.buildActivity(ConfirmPhoneActivity.class).setup().get();
        type(confirm, R.id.user_edit, PHONE);
        confirm.findViewById(R.id.code_confirm).performClick();
        type(confirm, R.id.code_edit, CODE);
        confirm.findViewById(R.id.confirm_phone_btn).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        // The reset screen receives the phone and the code through these extras.
        assertEquals(PHONE, next.getStringExtra("mobile"));
        assertEquals(CODE, next.getStringExtra("code"));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        type(reset, R.id.reset_edit, newPassword);
        reset.findViewById(R.id.confirm_reset_btn).performClick();
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        return shadowOf(reset).getNextStartedActivity();
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        try {
            // A successful reset leads back to login, and the new password then opens
            // OldMainActivity.
            assertEquals(LoginActivity.class.getName(), resetPassword("new654321").getComponent().getClassName());
            Intent main = shadowOf(loginScreen("new654321").get()).getNextStartedActivity();
            assertEquals(OldMainActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the shared account keeps PASSWORD for later
            // tests.
            resetPassword(PASSWORD);
        }
    }

    @Test
    public void unknownPhoneOrWrongSmsCodeIsRefused() throws Exception {
        ConfirmPhoneActivity confirm = Robolectric.buildActivity(ConfirmPhoneActivity.class).setup().get();
        // A phone number expected to be unregistered, so asking for a code is refused with a
        // toast.
        type(confirm, R.id.user_edit, "13900000000");
        confirm.findViewById(R.id.code_confirm).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        type(confirm, R.id.user_edit, PHONE);
        type(confirm, R.id.code_edit, "111111");
        // Clears the earlier toast, so the wait below only passes on the new one.
        ShadowToast.reset();
        confirm.findViewById(R.id.confirm_phone_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No started activity means the wrong code did not lead on to the reset screen.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void pageLogoutClearsUserDataAndCookies() throws Exception {
        logIn();
        WebPageModule page = Robolectric.buildActivity(WebPageModule.class).setup().get();
        String host = System.getProperty("wxh.host");
        // Seeds a session cookie so the test can check that logout removes cookies too.
        CookieManager.getInstance().setCookie(host, "SESSION=worker");
        // Delivers the logout event as the web page would.
        page.dispatchHtml5Event("toLogoutApp", "");
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        // Logout stores empty strings rather than removing the keys, since a removed key would
        // return the null default.
        assertEquals("", UserManager.getUserPreference().getString("appsecret", null));
        assertEquals("", UserManager.getUserPreference().getString("worker_name", null));
        assertNull(CookieManager.getInstance().getCookie(host));
    }

    @Test
    public void newerVersionIsOfferedAfterTheGuideAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent makes the page act as the app's entry point, which shows the start
        // button.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebPageModule page = Robolectric.buildActivity(WebPageModule.class, launch).setup().get();
        View start = page.findViewById(R.id.splase_start_btn);
        // The button's listener is attached later, so clicking before it exists would do nothing.
        waitFor(start::hasOnClickListeners);
        start.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本：1.0.1", shadowOf(offer).getTitle().toString());
        assertEquals("修复已知问题，优化工单列表", shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new latest dialog means the offer was replaced once the download finished.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("下载完成", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("下载完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void deepLinksOpenTheirPageOrTheLauncherPage() throws Exception {
        WebPageModule page = Robolectric.buildActivity(WebPageModule.class).setup().get();
        WebView web = firstOf(page.getWindow().getDecorView(), WebView.class);
        String url = System.getProperty("wxh.host") + "/activity/summer.html";
        // appendQueryParameter encodes the page url, so its slashes and colon survive as one
        // parameter value.
        Uri link = Uri.parse("banshouhui://main/web").buildUpon().appendQueryParameter("View", "web").appendQueryParameter("url", url).build();
        Intent scheme = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // the system resolves the link through the manifest to the link screen
        ResolveInfo to = page.getPackageManager().resolveActivity(scheme, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(UriSchemeProcessActivity.class.getName(), to.activityInfo.name);
        // Makes the intent explicit, naming the resolved class as the system would when delivering
        // it.
        scheme.setClassName(to.activityInfo.packageName, to.activityInfo.name);
        Activity uri = Robolectric.buildActivity(Class.forName(to.activityInfo.name).asSubclass(Activity.class), scheme).setup().get();
        Intent handed = next(uri, MiddleActivity.class); // started last, after the launcher page
        assertEquals(WebPageModule.class.getName(), shadowOf(uri).getNextStartedActivity().getComponent().getClassName());
        assertTrue(uri.isFinishing());
        MiddleActivity middle = Robolectric.buildActivity(MiddleActivity.class, handed).setup().get();
        // The middle screen finishes right after passing the link on.
        assertTrue(middle.isFinishing());
        // The page loads the linked url by running a location.href script in its WebView, so the
        // test waits for that script.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("summer.html"));
        assertEquals("location.href=" + JSONObject.quote(url) + ";", shadowOf(web).getLastEvaluatedJavascript());
    }

    /** The seed worker as the server stand-in holds him now. */
    private static JsonObject seedWorker() throws Exception {
        return stored("worker", 1001L);
    }

    @Test
    public void locationFixIsUploadedForTheLoggedInWorker() throws Exception {
        logIn();
        Context app = RuntimeEnvironment.getApplication();
        // Creating the service and sending one start command with flags 0 and start id 1 triggers
        // a single upload.
        Robolectric.buildService(UploadLbsService.class, new Intent(app, UploadLbsService.class)).create().startCommand(0, 1);
        waitFor(() -> {
            try {
                return seedWorker().has("location");
            } catch (Exception e) {
                // seedWorker throws checked exceptions, which the lambda cannot pass on, so they
                // are rethrown unchecked and fail the test.
                throw new IllegalStateException(e);
            }
        });
        JsonObject loc = seedWorker().getAsJsonObject("location");
        // Coordinates are compared as strings, so their decimal formatting has to match exactly.
        assertEquals("39.908823", loc.get("latitude").getAsString());
        assertEquals("116.39747", loc.get("longitude").getAsString());
        assertEquals("中国北京市东城区东长安街", loc.get("address").getAsString());
    }
}
