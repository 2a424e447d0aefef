/*
 * Drives the app's screens under Robolectric: each screen is built from the intent the app itself
 * would send, and the tests check what it shows, which screen it starts next and which toasts it
 * raises. The helper all reads a view tree as text by joining every shown TextView with '|', so
 * assertions can match runs like "label|value|". tapRow, action and byText find a view by that
 * text and click it, after polling until asynchronous loads show it. pickDateAndTime confirms the
 * date picker and then the time picker. Most tests log in first and then act on fixed order ids.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvovio.weixiuhui.activity.AboutUsActivty;
import com.zalvovio.weixiuhui.activity.AccessoryListActivity;
import com.zalvovio.weixiuhui.activity.ConfirmPayActivity;
import com.zalvovio.weixiuhui.activity.ExpenseActivity;
import com.zalvovio.weixiuhui.activity.OrderFlowActivity;
import com.zalvovio.weixiuhui.activity.OrderPoolActivity;
import com.zalvovio.weixiuhui.activity.QualityActivity;
import com.zalvovio.weixiuhui.activity.RegisterActivity;
import com.zalvovio.weixiuhui.activity.RegisterFillOutActivity;
import com.zalvovio.weixiuhui.activity.SelfActivity;
import com.zalvovio.weixiuhui.activity.SelfInformationActivity;
import com.zalvovio.weixiuhui.activity.fragment.NetPointFragment;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.ui.activity.ProductModelActivity;
import com.zalvovio.weixiuhui.ui.activity.SearchOrderActivity;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.ui.main.old.OldMainActivity;
import com.zalvovio.weixiuhui.ui.activity.SitePartActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.NewMyWalletActivity;
import com.zalvovio.weixiuhui.util.PictureUtil;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Screens of other versions (activity/, ui/main/old), started by their intents as the host would. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LegacyScreensTest extends AppTestBase {

    /**
     * Walks depth first in child order, so the string follows the layout order. isShown also
     * checks ancestors, so text inside a hidden parent is skipped even though its children are
     * still visited. A shown title "A" followed by a shown value "B" gives "A|B|"; a shown but
     * empty TextView still adds a lone "|".
     */
    static String all(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(all(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String screen(Activity a) {
        // Starts from the decor view, so text in the title bar is read as well as the content.
        return all(a.getWindow().getDecorView());
    }

    static void toast(String text) throws InterruptedException {
        // Only the latest toast is checked, so an earlier toast with the text is missed once a
        // later one replaces it. String.valueOf turns a missing toast into "null" rather than
        // throwing, and the assertion message reports whatever toast was last shown.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    /** Taps the list row showing the text. */
    static void tapRow(AdapterView<?> list, String text) throws InterruptedException {
        // Waits for the text anywhere in the list first, because rows are filled after an
        // asynchronous load. Only children that are currently laid out are scanned, and the first
        // matching row wins. getPositionForView maps the child to its adapter position, which
        // differs from the child index once the list has scrolled.
        waitFor(() -> all(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (all(r).contains(text)) {
                int p = list.getPositionForView(r);
                list.performItemClick(r, p, list.getItemIdAtPosition(p));
                return;
            }
        }
        throw new AssertionError(text + " not in " + all(list));
    }

    static OrderFlowActivity flow(long orderId) throws InterruptedException {
        // The order id goes in the long extra order_id. The wait on the detail title makes sure
        // the order has loaded before callers read or tap anything.
        OrderFlowActivity f = Robolectric.buildActivity(OrderFlowActivity.class, new Intent().putExtra("order_id", orderId)).setup().get();
        waitFor(() -> screen(f).contains("工单详细"));
        return f;
    }

    /** Taps the order flow's action of that name, on whichever grid page it is. */
    static void action(OrderFlowActivity f, String name) throws InterruptedException {
        waitFor(() -> screen(f).contains(name));
        // The actions are spread over two grids, and a grid missing from the layout is skipped by
        // the null check in the loop. A cell matches only when its whole shown text is exactly the
        // name, so a cell showing the name among other text is passed over. The child index is
        // passed as both position and id.
        for (int id : new int[]{R.id.action_gridview1, R.id.action_gridview2}) {
            GridView g = f.findViewById(id);
            for (int i = 0; g != null && i < g.getChildCount(); i++) {
                if (all(g.getChildAt(i)).equals(name + "|")) {
                    g.performItemClick(g.getChildAt(i), i, i);
                    return;
                }
            }
        }
        throw new AssertionError(name + " not in " + screen(f));
    }

    static void pickDateAndTime() {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any follow-up dialog appear. The time picker is confirmed only if one was
        // shown, so the helper serves fields that ask for a date alone as well as fields that ask
        // for a date and a time.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog time = ShadowDialog.getLatestDialog();
        if (time instanceof TimePickerDialog) ((TimePickerDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View byText(View root, String text) {
        // contentEquals compares the text as a CharSequence, so styled text still matches. Returns
        // null when nothing matches; callers click the result directly, so a missing button
        // surfaces as a NullPointerException.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** J48: the old main's parts and self tabs, its search, wallet and log out. */
    @Test
    public void a_oldMainShowsPartsAndSelfAndLeadsOn() throws Exception {
        logIn();
        // The first activity started after logIn must be the old main screen. It is built from
        // that same intent so it gets whatever extras login passed.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OldMainActivity.class.getName(), started.getComponent().getClassName());
        OldMainActivity old = Robolectric.buildActivity(OldMainActivity.class, started).setup().get();
        old.findViewById(R.id.title_right_iv).performClick();
        next(old, SearchOrderActivity.class);
        old.findViewById(R.id.ll_tabpart).performClick();
        waitFor(() -> screen(old).contains("室外风机电容"));
        // The parts tab's title must now be the first text on the whole screen, and the wait above
        // ensures the parts list has loaded.
        assertTrue(screen(old), screen(old).startsWith("唯修汇配件|"));
        old.findViewById(R.id.ll_tabperson).performClick();
        waitFor(() -> screen(old).contains("张师傅"));
        assertTrue(screen(old), screen(old).contains("网点：朝阳维修服务站"));
        old.findViewById(R.id.ll_accessorycenter).performClick();
        next(old, SitePartActivity.class);   // a site worker's parts
        shadowOf(Looper.getMainLooper()).idle();   // the bound clicks are debounced
        old.findViewById(R.id.ll_mywallet).performClick();
        next(old, NewMyWalletActivity.class);   // the seed worker is a direct seller
        shadowOf(Looper.getMainLooper()).idle();
        old.findViewById(R.id.ll_loginout).performClick();
        next(old, LoginActivity.class);
        // Logging out also finishes the main screen, not just starting login.
        assertTrue(old.isFinishing());
    }

    /** J49: the order pool lists a grab order; its flow grabs it, then books a visit. */
    @Test
    public void b_poolOrderIsGrabbedAndBookedInItsFlow() throws Exception {
        logIn();
        OrderPoolActivity pool = Robolectric.buildActivity(OrderPoolActivity.class).setup().get();
        // The pool row is found by its customer's name, and it must lead to the flow for order
        // 20011.
        tapRow(pool.findViewById(R.id.order_listview), "褚女士");
        Intent i = next(pool, OrderFlowActivity.class);
        assertEquals(20011L, i.getLongExtra("order_id", 0));
        // Robolectric does not launch the started activity itself, so the flow is built by hand
        // with the same id.
        OrderFlowActivity f = flow(20011L);
        assertTrue(screen(f), screen(f).contains("单号：WX00020011|"));
        action(f, "立即接单");
        toast("抢单成功");
        action(f, "预约时间");
        Dialog date = ShadowDialog.getLatestDialog();
        // The booking dialog's date field is its first empty TextView, which byText("") finds. The
        // dialog is kept in date because the pickers become the latest dialog once they open.
        byText(date.getWindow().getDecorView(), "").performClick();
        pickDateAndTime();
        byText(date.getWindow().getDecorView(), "确定").performClick();
        toast("预约成功");
        // A booked order swaps the booking action for modify and cancel actions.
        waitFor(() -> screen(f).contains("修改预约"));
        assertTrue(screen(f), screen(f).contains("取消预约"));
    }

    /** J49: a booked visit is cancelled, then the order is given back; the pool no longer lists it. */
    @Test
    public void c_appointmentIsCancelledAndOrderGivenBack() throws Exception {
        logIn();
        // Order 20004 already has a booked visit.
        OrderFlowActivity f = flow(20004L);
        action(f, "取消预约");
        Dialog cancel = ShadowDialog.getLatestDialog();
        // Types the cancel reason into the first EditText in the dialog.
        firstOf(cancel.getWindow().getDecorView(), EditText.class).setText("客户出差");
        byText(cancel.getWindow().getDecorView(), "确定").performClick();
        toast("已取消预约");
        // Once the visit is cancelled, the booking action comes back.
        waitFor(() -> screen(f).contains("预约时间"));
        action(f, "我要退单");
        Dialog refund = ShadowDialog.getLatestDialog();
        refund.findViewById(R.id.refund_reason_ll).performClick();
        // Picks item 1 from the reason list; its label is then read back from the refund dialog to
        // prove the choice was stored.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("退回客服", ((TextView) refund.findViewById(R.id.refund_reason_tv)).getText().toString());
        ((EditText) refund.findViewById(R.id.refund_note_et)).setText("非本网点区域");
        refund.findViewById(R.id.negativeButton).performClick();
        toast("工单已退回客服");
        // The flow screen closes once the order is handed back.
        assertTrue(f.isFinishing());
        OrderPoolActivity pool = Robolectric.buildActivity(OrderPoolActivity.class).setup().get();
        // The wait for another customer makes sure the pool has loaded; without it, the check that
        // the returned order's phone number is absent could pass on an empty list.
        waitFor(() -> screen(pool).contains("李女士"));
        assertFalse(screen(pool).contains("13911110004"));
    }

    /** J49 finish, J50 payment: finishing a serviced order opens the payment screen; a WeChat payment is not paid. */
    @Test
    public void e_finishedServiceAsksForPaymentWhichStaysUnpaid() throws Exception {
        // The returned token is used to call the business layer directly. It records a paid,
        // non-warranty service priced 100 on order 20005, so finishing the service has a charge.
        String token = logIn();
        HashMap<String, String> record = new HashMap<>();
        record.put("inGuaranteePeriod", "N");
        record.put("maintainServiceName", "更换电容");
        record.put("maintainServicePrice", "100");
        GetData.SubmitPostSellBussnise(record, 20005L, token, new ArrayList<>());
        OrderFlowActivity f = flow(20005L);
        action(f, "完成服务");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent i = next(f, ConfirmPayActivity.class);
        assertEquals(20005L, ((OrderBean) i.getSerializableExtra("orderInfo")).getOrder_id());

        ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, i).setup().get();
        waitFor(() -> screen(pay).contains("更换电容"));
        // The recorded price string "100" is shown as ¥100.0.
        assertTrue(screen(pay), screen(pay).contains("费用合计|¥100.0|"));
        pay.findViewById(R.id.confirm_resend).performClick();
        toast("验证码已发送至客户手机");
        ((EditText) pay.findViewById(R.id.confrim_code_et)).setText("111111");
        pay.findViewById(R.id.confirm_payed_btn).performClick();
        toast("验证码错误");
        ((EditText) pay.findViewById(R.id.confrim_code_et)).setText("246810");
        pay.findViewById(R.id.confirm_payed_btn).performClick();
        toast("客户尚未完成微信支付");
        // The order is unpaid, so the payment screen stays open.
        assertFalse(pay.isFinishing());
    }

    /** J50: warranty information with a model from the model picker is saved and shown again. */
    @Test
    public void d_warrantyInformationIsSavedAndShownAgain() throws Exception {
        logIn();
        OrderFlowActivity f = flow(20005L);
        action(f, "质保信息");
        Intent qi = next(f, QualityActivity.class);
        ActivityController<QualityActivity> qc = Robolectric.buildActivity(QualityActivity.class, qi).setup();
        QualityActivity q = qc.get();
        // Marks the product as in warranty, which the reopened screen must show again.
        q.findViewById(R.id.type_radio_in).performClick();
        q.findViewById(R.id.quality_search_ll).performClick();
        ProductModelActivity pm = Robolectric.buildActivity(ProductModelActivity.class, next(q, ProductModelActivity.class)).setup().get();
        tapRow(pm.findViewById(R.id.product_model_lv), "KFR-35GW");
        // No result is handed back from the model picker; the chosen model shows only after this
        // pause, stop, start and resume cycle, so the screen picks it up on resume.
        qc.pause().stop().start().resume();
        assertEquals("KFR-35GW", ((TextView) q.findViewById(R.id.product_model_tv)).getText().toString());
        ((EditText) q.findViewById(R.id.product_number_et)).setText("SN20200615");
        q.findViewById(R.id.product_sell_ll).performClick();
        pickDateAndTime();
        // a photo of the card that is gone when the upload runs: the user is told it was not stored
        q.findViewById(R.id.image_iv1).performClick();
        File photo = new File(q.getCacheDir(), "card.png");
        // Writes a small 40×30 bitmap to the cache directory to stand as the picked card photo.
        save(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), photo);
        shadowOf(q).receiveResult(next(q, SelectPicPopupWindow.class), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // delete returns true only if the file existed, so this proves the screen wrote a reduced
        // copy named small_card.png. Removing it makes the later upload fail.
        assertTrue(new File(PictureUtil.getAlbumDir(), "small_card.png").delete());
        q.findViewById(R.id.title_right_clk).performClick();
        // Saving closes the screen even though the photo upload fails, and the failure is reported
        // by toast.
        waitFor(q::isFinishing);
        assertTrue(q.isFinishing());
        toast("图片上传失败");

        // A fresh flow and a fresh quality screen must load the saved serial number and warranty
        // choice from storage.
        QualityActivity again = Robolectric.buildActivity(QualityActivity.class,
                next(reopen(f), QualityActivity.class)).setup().get();
        assertEquals("SN20200615", ((EditText) again.findViewById(R.id.product_number_et)).getText().toString());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.type_radio_in)).isChecked());
    }

    static OrderFlowActivity reopen(OrderFlowActivity old) throws InterruptedException {
        // Opens a new flow for order 20005 and taps the warranty action, so the caller can read
        // the quality intent that this flow starts.
        OrderFlowActivity f = flow(20005L);
        action(f, "质保信息");
        return f;
    }

    /** J51: a new site registers: SMS code, address and password, person and ID photo; then it is counted. */
    @Test
    public void f_newSiteRegisters() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Registration needs no login. The current count of registered sites is read once it has
        // loaded, so it can be compared after signing up.
        waitFor(() -> !((TextView) reg.findViewById(R.id.register_user_number)).getText().toString().isEmpty());
        String before = ((TextView) reg.findViewById(R.id.register_user_number)).getText().toString();
        ((EditText) reg.findViewById(R.id.mobile_edit)).setText("13700000001");
        reg.findViewById(R.id.register_confirm).performClick();
        ((EditText) reg.findViewById(R.id.confrim_code_edit)).setText("111111");
        // The wrong code must raise some toast and start no screen.
        reg.findViewById(R.id.register_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(reg).peekNextStartedActivity() == null);
        ((EditText) reg.findViewById(R.id.confrim_code_edit)).setText("246810");
        reg.findViewById(R.id.register_btn).performClick();

        RegisterFillOutActivity fill = Robolectric.buildActivity(RegisterFillOutActivity.class,
                next(reg, RegisterFillOutActivity.class)).setup().get();
        // The county spinner fills after address data loads, so the wait keeps the next page from
        // being opened too early.
        waitFor(() -> ((Spinner) fill.findViewById(R.id.county_sp)).getCount() > 0);
        ((EditText) fill.findViewById(R.id.detail_address)).setText("建国路1号");
        ((EditText) fill.findViewById(R.id.set_password)).setText("abc12345");
        fill.findViewById(R.id.next_btn).performClick();
        // Idling lets the fragment for the person page take over.
        shadowOf(Looper.getMainLooper()).idle();
        View point = fill.findViewById(R.id.netpoint_et_1);
        ((EditText) point).setText("赵师傅");
        ((EditText) fill.findViewById(R.id.netpoint_et_2)).setText("11010519491231002X");
        fill.findViewById(R.id.netpoint_pictrue).performClick();
        Intent pick = next(fill, SelectPicPopupWindow.class);
        File photo = new File(fill.getCacheDir(), "id.png");
        save(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), photo);
        shadowOf(fill).receiveResult(pick, 1, new Intent().setData(Uri.fromFile(photo)));
        ((View) point.getParent()).findViewById(R.id.next_btn).performClick();
        waitFor(() -> screen(fill).contains("注册成功|您的资料已提交"));
        assertTrue(screen(fill), screen(fill).contains("注册成功|您的资料已提交"));
        // The latest dialog is the upload's progress dialog. When it stops showing, the upload is
        // over, and it must not have raised the failure toast.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the photo upload is over
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("图片上传失败"));
        // the photo is gone when the upload runs: the user is told it was not stored
        assertTrue(new File(PictureUtil.getAlbumDir(), "small_id.png").delete());
        ((NetPointFragment) fill.fragment_list.get(1)).new UploadPictrueTask().execute();
        toast("图片上传失败");

        RegisterActivity reopened = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView count = reopened.findViewById(R.id.register_user_number);
        waitFor(() -> !count.getText().toString().isEmpty());
        // The new site must raise the count by exactly one.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(count.getText().toString()));
    }

    /** J52: self centre and information (log out), about us, the accessory list's way back to the pool. */
    @Test
    public void g_selfInformationAboutAndAccessoryList() throws Exception {
        logIn();
        SelfActivity self = Robolectric.buildActivity(SelfActivity.class).setup().get();
        waitFor(() -> screen(self).contains("张师傅"));
        assertTrue(screen(self), screen(self).contains("13800138000|"));
        // The expense screen is reached through a grid cell found by its text, not by a view id.
        tapRow(self.findViewById(R.id.self_gridview), "我的费用");
        next(self, ExpenseActivity.class);
        self.findViewById(R.id.self_infor_ll).performClick();
        SelfInformationActivity info = Robolectric.buildActivity(SelfInformationActivity.class,
                next(self, SelfInformationActivity.class)).setup().get();
        assertTrue(screen(info), screen(info).contains("师傅编号：W1001|师傅等级：二级维修工|所属网点：朝阳维修服务站|"));
        info.findViewById(R.id.logout_btn).performClick();
        next(info, LoginActivity.class);
        toast("登出成功");
        // Logging out must leave the stored token empty, read with the same preferences file name
        // and key the app uses.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("token", ""));

        AboutUsActivty about = Robolectric.buildActivity(AboutUsActivty.class).setup().get();
        about.findViewById(R.id.about_us_phone).performClick();
        // The phone link must start a dial intent with that tel: number as its data.
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getData().toString());
        AccessoryListActivity parts = Robolectric.buildActivity(AccessoryListActivity.class).setup().get();
        parts.findViewById(R.id.title_right_clk).performClick();
        next(parts, OrderPoolActivity.class);
    }

    /** An unknown token sends the order pool back to the login screen. */
    @Test
    public void h_unknownTokenSendsPoolToLogin() throws Exception {
        logIn();
        // commit writes synchronously, so the pool already reads the unknown token when it is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("token", "nosuchtoken").commit();
        OrderPoolActivity pool = Robolectric.buildActivity(OrderPoolActivity.class).setup().get();
        next(pool, LoginActivity.class);
        toast("登录失效");
        // The pool finishes itself as well as starting login.
        assertTrue(pool.isFinishing());
    }
}
