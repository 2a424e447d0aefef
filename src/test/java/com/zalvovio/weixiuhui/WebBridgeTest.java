/*
 * Robolectric tests that drive the app's web-page bridge. Each test builds WebPageModule, or the
 * fragment inside SuperWebviewActivity, and feeds it named page events with JSON extras through
 * dispatchHtml5Event. It then checks the native effects: started activities, scripts evaluated
 * back into the WebView, toasts, stored preferences, cookies and view visibility. The helpers
 * share the field page, which open sets, so open must run before send, js or anything else that
 * reads page. started takes intents off the application's queue of started activities, so any
 * intent it skips while searching is gone for later calls.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.artifex.mupdflib.MuPDFActivity;
import com.github.dfqin.grantor.PermissionActivity;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.flutter.ShowFlutterActivity;
import com.zalvovio.weixiuhui.ui.activity.HistoryOrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderActivity;
import com.zalvovio.weixiuhui.ui.activity.SuperWebviewActivity;
import com.zalvovio.weixiuhui.ui.fragment.SuperWebviewFragment;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;
import com.zalvovio.weixiuhui.ui.workorder.OrderEventActivity;
import com.zalvovio.weixiuhui.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The main web page's bridge: page events (as the engine delivers them) reach native code. */
public class WebBridgeTest extends AppTestBase {

    /**
     * The activity under test, null until open runs; send, js and the camera result all read it.
     */
    private WebPageModule page;

    private WebPageModule open(Intent intent) {
        // setup takes the activity through create, start and resume, so its WebView exists before
        // any event is sent.
        page = Robolectric.buildActivity(WebPageModule.class, intent).setup().get();
        return page;
    }

    /** The page sends an event; extra is JSON (single quotes allowed) or null for none. */
    private void send(String name, String extra) throws Exception {
        // A null extra becomes the empty string, not a JSONObject, so the handler gets either
        // type; the fragment calls further down pass "" directly for the same case.
        page.dispatchHtml5Event(name, extra == null ? "" : new JSONObject(extra));
        // Idling runs whatever the handler posted to the main thread, so its effects are visible
        // to the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script the app ran in the page, once it contains part. */
    private String js(String part) throws InterruptedException {
        // The WebView is taken as the first child of the content frame, which holds only while the
        // activity's layout puts it there.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // String.valueOf turns a null last script into "null", so the check can be polled before
        // any script has run; waiting for part keeps an earlier, unrelated script from being read.
        waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains(part));
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** The next started activity that matches, skipping others (null if none comes). */
    private static Intent started(Predicate<Intent> match) throws InterruptedException {
        // A one-element array lets the lambda hand its result out, because locals captured by a
        // lambda must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Each poll drains the queue only until a match, so intents after the match stay
            // queued; intents that do not match are thrown away, so a screen a later check needs
            // must not be started before an earlier started call that skips it.
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (match.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Intent started(Class<?> screen) throws InterruptedException {
        // Matches on the component's class name, so implicit intents, which have no component,
        // never match this form.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    private static String loggedInSecret() throws InterruptedException {
        logIn();
        // A nonzero worker id is taken as the sign that login has finished, and only then is the
        // secret read.
        waitFor(() -> UserManager.getWokerId() != 0);
        return UserManager.getData("appsecret");
    }

    @Test
    public void pageLogsInAndOpensNativeScreens() throws Exception {
        String secret = loggedInSecret();
        open(new Intent());
        // The secret goes in as loginCode, and page_url picks which native screen opens.
        send("toLoginApp", "{loginCode:'" + secret + "',page_url:'MainPage/OrderHistory'}");
        assertNotNull(started(HistoryOrderActivity.class));
        send("toLoginApp", "{loginCode:'" + secret + "',page_url:'MainPage/Wallet'}");
        // The Wallet route opens the main activity on tab "1" rather than a screen of its own.
        assertEquals("1", started(NewMainActivity.class).getStringExtra("tab"));
        assertNotNull(UserManager.getData("appsecret_by_new"));
        // toAppByID identifies the user by worker id instead of by login code, and it also answers
        // the page with a script callback.
        send("toAppByID", "{no:'" + UserManager.getWokerId() + "',page_url:'MainPage/OrderMessage'}");
        assertNotNull(started(OrderEventActivity.class));
        assertTrue(js("toAppByIDCallBack").contains("\"wxh_isSuccess\":\"true\""));

        // only this app's own screens open so: a library's screen named there is not started
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // assertSame compares the head of the started-activity queue before and after the event,
        // so a newly queued library screen would break the check.
        send("toIbanshouPage", "{page:'" + MuPDFActivity.class.getName() + "'}");
        assertSame(last, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        send("toIbanshouPage", "{page:'" + OrderActivity.class.getName() + "'}");
        assertNotNull(started(OrderActivity.class));
        send("openBrowser", "{url:'https://example.org/help'}");
        // The browser intent is implicit, so it is matched by its data URI and not by its class.
        assertNotNull(started(i -> Uri.parse("https://example.org/help").equals(i.getData())));
        send("startFlutterPage", "{page_name:'RulesExam',value:''}");
        assertTrue(started(ShowFlutterActivity.class).getStringExtra("route").contains("RulesExam"));
        // a book is downloaded, then opened in the reader (the server stand-in serves picture paths)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Write-storage permission is granted just above so the download can save the file; the
        // wxh.host system property supplies the host base.
        send("downloadBook", "{download_url:'" + System.getProperty("wxh.host") + "/books/policy.png',"
                + "callbackFunc_start:'bookStart',callbackFunc_done:'bookDone'}");
        // Completion is reported through the callback name the event gave as callbackFunc_done.
        assertTrue(js("bookDone(").contains("\"wxh_isSuccess\":\"true\""));
        // The reader gets the saved file's path inside the MyMobileDownlod folder, spelled as the
        // code spells it.
        assertTrue(started(MuPDFActivity.class).getData().getPath().endsWith("MyMobileDownlod/policy.png"));

        // the same bridge in SuperWebviewActivity, which opens the page given as "url"
        SuperWebviewActivity host = Robolectric.buildActivity(SuperWebviewActivity.class,
                new Intent().putExtra("url", "https://m.webapp.example/rules")).setup().get();
        // The fragment is looked up in the host's fl_fragment_host container, where
        // SuperWebviewActivity places it.
        SuperWebviewFragment fragment = (SuperWebviewFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_host);
        assertEquals("https://m.webapp.example/rules", shadowOf(fragment.getSuperWebview()).getLastLoadedUrl());
        // The fragment calls are not followed by an idle here; started's polling does the waiting
        // instead.
        fragment.dispatchHtml5Event("toLoginApp", new JSONObject("{loginCode:'" + secret + "',page_url:'MainPage/OrderMessage'}"));
        assertNotNull(started(OrderEventActivity.class));
        // there too a book is downloaded (the page has no download bar), opened in the reader, then the page's pause is taken
        String book = System.getProperty("wxh.host") + "/books/rules.png";
        fragment.dispatchHtml5Event("downloadBook", new JSONObject("{download_url:'" + book + "',callbackFunc_start:'bookStart',callbackFunc_done:'bookDone'}"));
        // The same wait as js, but against the fragment's own WebView, because js only reads page.
        waitFor(() -> String.valueOf(shadowOf(fragment.getSuperWebview()).getLastEvaluatedJavascript()).contains("bookDone("));
        assertTrue(shadowOf(fragment.getSuperWebview()).getLastEvaluatedJavascript().contains("\"wxh_isSuccess\":\"true\""));
        assertNotNull(started(i -> i.getComponent() != null && MuPDFActivity.class.getName().equals(i.getComponent().getClassName()) && i.getData().getPath().endsWith("MyMobileDownlod/rules.png")));
        // The download is suspended and then deleted; only the toast shown by the delete is
        // checked.
        fragment.dispatchHtml5Event("downloadBookSuspend", new JSONObject("{download_url:'" + book + "'}"));
        fragment.dispatchHtml5Event("deleteBook", new JSONObject("{download_url:'" + book + "'}"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        fragment.dispatchHtml5Event("toIbanshouPage", new JSONObject("{page:'" + MuPDFActivity.class.getName() + "'}"));
        assertSame(last, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        fragment.dispatchHtml5Event("toIbanshouPage", new JSONObject("{page:'" + OrderActivity.class.getName() + "'}"));
        assertNotNull(started(OrderActivity.class));
    }

    @Test
    public void shareAndWeChatWithoutTheClientTellThePage() throws Exception {
        open(new Intent());
        // No WeChat client is installed in the test environment, so sharing fails and a toast says
        // so.
        send("toAppShare", "{type:'web',scene:'weixin',title:'维修汇',web_url:'https://m.webapp.example/'}");
        assertEquals("分享失败，请先安装微信", ShadowToast.getTextOfLatestToast());
        send("toWeChatAuthorized", null);
        assertTrue(js("toWeChatAuthorizedCallBack").contains("\"wxh_isSuccess\":\"false\""));
        send("openWxMiniProgram", "{userName:'gh_0001',path:'pages/index',callbackName:'miniDone'}");
        assertTrue(js("miniDone(").contains("\"wxh_isSuccess\":\"false\""));
    }

    @Test
    public void pushAliasAndTagsAreKeptAndAPushedUrlOpens() throws Exception {
        String secret = loggedInSecret();
        open(new Intent().setData(Uri.parse("wxh://push?extra_url=https%3A%2F%2Fm.webapp.example%2Fnotice%2F7")));
        // The extra_url query parameter is decoded and loaded through location.href, with its
        // slashes escaped as JSON string quoting does.
        assertEquals("location.href=\"https:\\/\\/m.webapp.example\\/notice\\/7\";", js("notice"));
        send("registerPushConfig", "{messagePushAlias:'worker_1001',messagePushTags:['city_bj','team_3']}");
        assertEquals("worker_1001", UserManager.getData("pushAlias"));
        send("toLoginApp", "{loginCode:'" + secret + "',page_url:'MainPage/Order'}");
        assertNotNull(started(OrderActivity.class));
        Set<String> tags = UserManager.getUserPreference().getStringSet("pushTags", null);
        // containsAll is used because the stored set holds the page's two tags plus tags the app
        // adds itself after login, and it may hold others too.
        assertTrue(tags.containsAll(Arrays.asList("city_bj", "team_3", "site_501", "worker_notification", "platform_android")));
    }

    @Test
    public void paymentsFromThePageAreNotPaid() throws Exception {
        open(new Intent());
        send("pingppPayWithCharge", "{id:'ch_1',amount:100}");
        // An exact match: the whole callback script, including its error text, is fixed.
        assertEquals("pingppPayWithChargeCallBack({\"wxh_isSuccess\":\"false\",\"error\":\"未支付\"})", js("pingpp"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // wechatPay is sent with nothing asserted about its outcome.
        send("wechatPay", "{appid:'wx1',partnerid:'p',prepayid:'pre1',package:'Sign=WXPay',sign:'s'}");
        send("aliPay", "{order:'alipay_sdk=1'}");
        String ali = js("aliPayCallback(");
        // ali is passed as the message so a failure prints the script; the check needs a
        // resultStatus that is not 9000.
        assertTrue(ali, ali.contains("resultStatus=") && !ali.contains("{9000}"));
    }

    @Test
    public void deviceServicesAnswerThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        open(new Intent());
        send("initIbanshou", "{access_token:'web-token-1',login_code:''}");
        // The token from initIbanshou is kept in shared preferences under app_web_token.
        assertEquals("web-token-1", SharedPreferencesUtil.getInstance(page).getSP("app_web_token"));
        send("getDeviceModel", null);
        assertTrue(js("getDeviceModelCallback(").contains("\"DeviceBrand\""));
        send("saveValue", "{key:'lastTab',value:'college'}");
        send("getValue", "{key:'lastTab'}");
        // A round trip: the value written by saveValue comes back through getValueCallback.
        assertTrue(js("getValueCallback(").contains("{\"value\":\"college\"}"));
        send("isMessageNotificationServiceOpen", "{callback_func:'notifyState'}");
        assertEquals("notifyState({\"status\":\"open\"})", js("notifyState"));
        send("getGeographic", null);
        assertTrue(js("getGeographicCallback(").contains("东长安街"));
        send("requestCamera", null);
        // The camera was granted at the start of the test, so the answer is true without any
        // permission screen.
        assertEquals("requestCameraCallback({\"permissions\":\"true\"})", js("requestCamera"));

        send("getPicture", null);
        Intent camera = started(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
        // The test plays the camera's part by writing three bytes to the URI the capture intent
        // named as its output.
        try (OutputStream out = page.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After RESULT_OK is delivered, the picture is reported to the page with type "0".
        assertTrue(js("getPictureCallBack(").contains("\"type\":\"0\""));

        send("audioRecordStart", "{recordMaxDuration:'60'}");
        View recording = page.findViewById(R.id.ll_voiceRecord);
        assertEquals(View.VISIBLE, recording.getVisibility());
        // Moving the looper clock two seconds lets the recording run for a time below its
        // 60-second maximum before it is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        send("audioRecordStop", null);
        assertEquals(View.GONE, recording.getVisibility());
        assertTrue(js("audioRecordDidCompleted(").startsWith("audioRecordDidCompleted("));

        // the page's cache and cookies are cleared, on the main page and in SuperWebviewActivity
        CookieManager.getInstance().setCookie("https://m.webapp.example/", "session=abc");
        send("cleanCookie", null);
        assertNull(CookieManager.getInstance().getCookie("https://m.webapp.example/"));
        send("cleanCache", null);
        assertTrue(shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).wasClearCacheCalled());
        SuperWebviewFragment fragment = (SuperWebviewFragment) Robolectric.buildActivity(SuperWebviewActivity.class, new Intent().putExtra("url",
                "https://m.webapp.example/rules")).setup().get().getSupportFragmentManager().findFragmentById(R.id.fl_fragment_host);
        CookieManager.getInstance().setCookie("https://m.webapp.example/", "session=def");
        // "" stands for no extra here, as in send.
        fragment.dispatchHtml5Event("cleanCookie", "");
        fragment.dispatchHtml5Event("cleanCache", "");
        // One idle runs the posted work of both events before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CookieManager.getInstance().getCookie("https://m.webapp.example/"));
        assertTrue(shadowOf(fragment.getSuperWebview()).wasClearCacheCalled());
    }

    /** The camera permission not yet granted: Grantor's screen asks; refused, the tip's cancel tells the page. */
    @Test
    public void cameraPermissionAskedAndRefusedTellsThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        open(new Intent());
        send("requestCamera", null);
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, started(PermissionActivity.class)).setup().get();
        // A grant result of -1 equals PackageManager.PERMISSION_DENIED, so Grantor's screen sees
        // the camera refused.
        ask.onRequestPermissionsResult(64, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        androidx.appcompat.app.AlertDialog tip = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the tip's cancel, and pressing it is what sends the refusal on to
        // the page.
        tip.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("requestCameraCallback({\"permissions\":\"false\"})", js("requestCamera"));
        // Grantor's screen finishes once the refusal has been handled.
        assertTrue(ask.isFinishing());
    }
}
