/*
 * Robolectric tests that drive the parts screens through their views: each test logs in as a role,
 * builds an activity, finds views by their shown text, taps them, and waits for the answers to
 * show up as text, toasts or a finished screen. The helpers walk the view tree. texts and screen
 * flatten the shown text. find and collect locate views by text. tap and tapRow climb from a label
 * to the view that takes the click. runFor and giveBack stand in for the start-for-result round
 * trip between two screens. The tests call waitFor0 after each click so that posted work has run
 * before the next check.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBean;
import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ApplyAccessoryActivity;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ReceiveAddressActivity;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.RefundNewAcessoryLogisticsActivity;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.ReturnOldAcessoryLogisticsActivity;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectBrandActivity;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectCategoryActivity;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.ApplyPartActivity;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.RemarkActivity;
import com.zalvovio.weixiuhui.ui.accessory.siteworker.SelectOrderActivity;
import com.zalvovio.weixiuhui.ui.activity.AccessoriesWarehouseActivity;
import com.zalvovio.weixiuhui.ui.activity.AccessorySelectActivity;
import com.zalvovio.weixiuhui.ui.activity.PartHistoryActivity;
import com.zalvovio.weixiuhui.ui.activity.ProductModelActivity;
import com.zalvovio.weixiuhui.ui.activity.SelectRechargeChannelActivity;
import com.zalvovio.weixiuhui.ui.activity.AccessoryChargeActivity;
import com.zalvovio.weixiuhui.ui.activity.AccessoryDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.SitePartActivity;
import com.zalvovio.weixiuhui.ui.fragment.WaitingsReturnFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Parts (jobs J33-J38): applying, pickers, the site worker's parts, the personal site's warehouse, returns, the deposit. */
@Config(qualifiers = "w400dp-h1000dp")
public class PartsTest extends AppTestBase {

    /** The shown texts under v, in layout order. */
    static List<String> texts(View v) {
        // Pre-order walk, so a parent's text comes before its children's and siblings keep their
        // layout order.
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is not VISIBLE, so text inside a hidden
        // container is left out even though the walk still descends into it.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static String screen(Activity a) {
        // Joining with "|" lets a check match neighbouring texts, as "1|待收新件" matches a count
        // shown just before its tab label.
        return String.join("|", texts(a.getWindow().getDecorView()));
    }

    /** The shown view under v whose text is t. */
    static View find(View v, String t) {
        String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : null;
        // Matches the exact text, or the text followed by "(", so t = "可使用" finds a tab drawn as
        // "可使用(3)". The walk is pre-order and the first match wins.
        if (s != null && (s.equals(t) || s.startsWith(t + "("))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), t);
            if (f != null) return f;
        }
        return null;
    }

    static void collect(View v, String t, List<View> out) {
        // Unlike find, only exact matches count, and every match is kept in layout order instead
        // of stopping at the first.
        if (v instanceof TextView && v.isShown() && t.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), t, out);
    }

    static void tap(Activity a, String t) throws InterruptedException {
        // Waiting first lets text filled in by an asynchronous answer appear. The lambda's result
        // is not kept, so the view is looked up again below.
        waitFor(() -> find(a.getWindow().getDecorView(), t) != null);
        View v = find(a.getWindow().getDecorView(), t);
        assertTrue("no " + t + " in " + screen(a), v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The loop above climbs from the label to the nearest ancestor with a click listener,
        // since rows and buttons often carry it on a container. If none has one, the loop stops at
        // the topmost view and the click does nothing.
        v.performClick();
        // Idling runs the work the click posted, such as dialogs, toasts and started activities,
        // so the caller sees it at once.
        waitFor0();
    }

    static void tapIn(Dialog d, String t) throws InterruptedException {
        // Idling first lets a dialog that was just shown lay out its views before they are
        // searched.
        waitFor0();
        // the last match: an alert's title may repeat its button's text
        List<View> all = new ArrayList<>();
        collect(d.getWindow().getDecorView(), t, all);
        View v = all.isEmpty() ? null : all.get(all.size() - 1);
        assertTrue("no " + t + " in dialog " + texts(d.getWindow().getDecorView()), v != null);
        // Unlike tap, the matched TextView is clicked as it is, with no climb, so the dialog's
        // button must carry its own listener.
        v.performClick();
        waitFor0();
    }

    static void waitText(Activity a, String t) throws InterruptedException {
        // Repeats waitFor up to four times, then fails with the whole screen's text so the message
        // shows what was there instead.
        for (int i = 0; i < 4 && !screen(a).contains(t); i++) waitFor(() -> screen(a).contains(t));
        assertTrue(t + " not in " + screen(a), screen(a).contains(t));
    }

    /** J36: the main web page's accessory centre opens a personal site's warehouse: its totals, the deposit
     *  and the spare stock; a shipped part order is received. */
    @Test
    public void warehouseReceivesAShippedPartOrder() throws Exception {
        // The test runs as the personal site; AccessoriesWarehouseActivity is the screen this role
        // gets from the accessory centre.
        logInAs(PERSONAL);
        // The intent comes from fromMainPage, so the warehouse opens as the main page's accessory
        // centre link would open it.
        AccessoriesWarehouseActivity a = Robolectric.buildActivity(AccessoriesWarehouseActivity.class,
                fromMainPage("MainPage/AccessoryCenter", AccessoriesWarehouseActivity.class)).setup().get();
        waitText(a, "室外风机电容");
        waitText(a, "2400.00");
        waitText(a, "600.00");
        waitText(a, "1|待收新件");   // the tab's total
        tap(a, "待收新件");
        waitText(a, "顺丰速运");
        // This tap only opens a confirmation dialog. The dialog's button of the same name, tapped
        // below, sends the receipt.
        tap(a, "确认收货");
        Dialog d = ShadowDialog.getLatestDialog();
        tapIn(d, "确认收货");
        waitFor(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        // The received order must leave the list, and the tab's count must drop from 1 to 0.
        waitFor(() -> !screen(a).contains("顺丰速运"));
        assertTrue(screen(a), !screen(a).contains("顺丰速运"));
        waitText(a, "0|待收新件");
        // The history screen is built with no intent and must list the part just received.
        PartHistoryActivity h = Robolectric.buildActivity(PartHistoryActivity.class).setup().get();
        waitText(h, "已收货");
    }

    /** J35: the site worker's parts in stock; his application with a remark alone is listed as being applied for; one being delivered is confirmed. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void siteWorkerConfirmsDelivery() throws Exception {
        // The class's screen is 1000 dp high; this test asks for 2000 dp so a list lays out more
        // rows at once, because rows a list has not bound cannot be found by their text.
        logIn();
        SitePartActivity a = Robolectric.buildActivity(SitePartActivity.class).setup().get();
        waitText(a, "室外风机电容");
        tap(a, "申请");
        // runFor takes the next intent the list started and asserts it targets ApplyPartActivity
        // before building it.
        ApplyPartActivity apply = runFor(a, ApplyPartActivity.class);
        // The order row opens the order picker; its choice is handed back to apply through
        // giveBack below.
        apply.findViewById(R.id.ll_ordernum).performClick();
        SelectOrderActivity pick = runFor(apply, SelectOrderActivity.class);
        tapRow(pick, "单号：WX00020004");
        giveBack(apply, pick);
        ((EditText) apply.findViewById(R.id.et_content)).setText("外机异响，待查");
        // Attaches a photo through FinishOrderTest's helper, using the image in the first cell of
        // the photo grid.
        FinishOrderTest.pickPhoto(apply, ((ViewGroup) apply.findViewById(R.id.gv_pic)).getChildAt(0).findViewById(R.id.iv_image));
        apply.findViewById(R.id.tv_toApply).performClick();
        // apply finishes only once the submission has been answered, so the toast below is the one
        // for this application.
        waitFor(apply::isFinishing);
        assertEquals("配件申请成功！！", ShadowToast.getTextOfLatestToast());
        // The application shows on the 申请中 tab with its remark, even though it was sent with a
        // remark alone.
        tap(a, "申请中");
        waitText(a, "备注：外机异响，待查");
        // his part order is cancelled from its row, as an application is
        View mine = find(a.getWindow().getDecorView(), "备注：外机异响，待查");
        while (!(mine.getParent() instanceof AdapterView)) mine = (View) mine.getParent();
        // Searching only within the found row makes sure the cancel button of this application is
        // pressed, not the button of another row.
        find(mine, "取消申请").performClick();
        // The first dialog confirms the cancellation; the one it opens asks for the reason.
        tapIn(ShadowDialog.getLatestDialog(), "取消申请");
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.edt_cancel_apply)).setText("已自行修好");
        tapIn(reason, "确定");
        waitFor(() -> !screen(a).contains("外机异响"));
        assertTrue(screen(a), !screen(a).contains("外机异响"));
        // the shipped application and the shipped part order PJ202006101 are both received
        for (int left = 1; left >= 0; left--) {
            // n copies left because the lambdas need an effectively final value.
            int n = left;
            // Counts the 确认收货 buttons: splitting with limit -1 keeps trailing empty pieces, so
            // pieces minus one is the count ("a确认收货b确认收货" gives 3 pieces, so 2). With left = 1 it
            // waits for 2, taps one, waits for 1; then for 1, taps, waits for 0.
            waitFor(() -> screen(a).split("确认收货", -1).length - 1 == n + 1);
            tap(a, "确认收货");
            tapIn(ShadowDialog.getLatestDialog(), "确认收货");
            waitFor(() -> screen(a).split("确认收货", -1).length - 1 == n);
        }
        // The parts now in stock add up to three on the 可使用 tab, and no delivery is left to
        // confirm.
        assertTrue(screen(a), screen(a).contains("可使用(3)") && !screen(a).contains("确认收货"));
    }

    /** J38: deposit history and recharge reviews (the warehouse's 明细); a recharge application then shows among the reviews. */
    @Test
    public void rechargeApplicationShowsInReviews() throws Exception {
        logInAs(PERSONAL);
        AccessoryChargeActivity c = Robolectric.buildActivity(AccessoryChargeActivity.class).setup().get();
        ((EditText) c.findViewById(R.id.edt_charge_amont)).setText("1234");
        ((TextView) c.findViewById(R.id.tv_chargetime)).setText("2020-06-15");
        // The amount and date are typed straight into the fields; the submission is checked
        // through the finishing screen and its toast.
        c.findViewById(R.id.tv_to_charge).performClick();
        waitFor(c::isFinishing);
        assertEquals("充值申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
        // A new warehouse screen shows the submitted 1234 in its deposit figures as "1234.00".
        AccessoriesWarehouseActivity w = Robolectric.buildActivity(AccessoriesWarehouseActivity.class,
                fromMainPage("MainPage/AccessoryCenter", AccessoriesWarehouseActivity.class)).setup().get();
        waitText(w, "1234.00");
        tap(w, "明细");
        AccessoryDetailActivity a = runFor(w, AccessoryDetailActivity.class);
        waitText(a, "PJ202006103");
        // The 充值审核记录 tab lists the new application by its amount.
        tap(a, "充值审核记录");
        waitText(a, "1234");
        // The warehouse built earlier still takes taps, because each activity here is built on its
        // own and never destroyed.
        tap(w, "充值");
        SelectRechargeChannelActivity r = runFor(w, SelectRechargeChannelActivity.class);
        ((EditText) r.findViewById(R.id.et_recharge_amount)).setText("200");
        tap(r, "立即充值");
        // The payment step ends with a failure toast, and the recharge screen must stay open.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!r.isFinishing());
    }

    /** Taps the list row (RecyclerView or AdapterView) that shows the text t. */
    static void tapRow(Activity a, String t) throws InterruptedException {
        waitFor(() -> find(a.getWindow().getDecorView(), t) != null);
        View v = find(a.getWindow().getDecorView(), t);
        assertTrue("no " + t + " in " + screen(a), v != null);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // If the climb stopped at a row with no listener of its own inside an AdapterView, the
        // click goes through performItemClick so the list's OnItemClickListener runs. RecyclerView
        // rows have no item listener, so they get a plain click.
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            AdapterView<?> l = (AdapterView<?>) v.getParent();
            // getPositionForView maps the row view to its adapter position, and the row id is read
            // from that position.
            int pos = l.getPositionForView(v);
            l.performItemClick(v, pos, l.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        waitFor0();
    }

    /** Runs the screen that a started for a result and hands its result back to a. */
    static <T extends Activity> T runFor(Activity a, Class<T> c) {
        // getNextStartedActivity hands back the oldest intent not yet read and removes it, so
        // calls must follow the order in which the screens were started. If nothing was started it
        // returns null, and the next line then throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // Building with the started intent passes its extras on, as a real start would.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void giveBack(Activity a, Activity b) {
        // A new intent naming b's class lets Robolectric match a's earlier start for a result, so
        // b's result code and data reach a's onActivityResult.
        Intent started = new Intent(a, b.getClass());
        shadowOf(a).receiveResult(started, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        waitFor0();
    }

    static void waitFor0() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J33: an order's parts list leads to the application, whose part picker lists the parts of the order's model;
     *  a spare-parts application: part picked, remark and receiving address given, sent; the warehouse lists it. */
    @Test
    public void spareApplicationIsSentAndListed() throws Exception {
        logInAs(PERSONAL);
        // OrdersTest.openDetail opens the detail screen of order 20601.
        OrderDetailActivity d = OrdersTest.openDetail(20601L);
        // tv_tool_three opens the parts list as a dialog fragment tagged "partlist"; the wait
        // covers its being added after the click.
        d.findViewById(R.id.tv_tool_three).performClick();
        waitFor(() -> d.getSupportFragmentManager().findFragmentByTag("partlist") != null);
        Dialog parts = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("partlist")).getDialog();
        assertTrue(texts(parts.getWindow().getDecorView()).toString(), texts(parts.getWindow().getDecorView()).contains("压缩机"));
        parts.findViewById(R.id.tv_right).performClick();
        // next gives the intent that the detail screen started, so this application belongs to the
        // order.
        ApplyAccessoryActivity forOrder = Robolectric.buildActivity(ApplyAccessoryActivity.class, next(d, ApplyAccessoryActivity.class)).setup().get();
        forOrder.findViewById(R.id.rl_part).performClick();
        AccessorySelectActivity models = runFor(forOrder, AccessorySelectActivity.class);
        waitText(models, "压缩机");
        // The picker opened from the order's application lists only the parts of that order's
        // model.
        assertTrue(screen(models), !screen(models).contains("遥控器"));   // a part of another model

        // A second application built with no intent is not tied to an order, so its picker lists
        // every part, 遥控器 included.
        ApplyAccessoryActivity apply = Robolectric.buildActivity(ApplyAccessoryActivity.class).setup().get();
        apply.findViewById(R.id.rl_part).performClick();
        AccessorySelectActivity sel = runFor(apply, AccessorySelectActivity.class);
        waitText(sel, "遥控器");
        sel.findViewById(R.id.getaccessories).performClick();
        RemarkActivity remark = runFor(sel, RemarkActivity.class);
        ((EditText) remark.findViewById(R.id.edt_remark)).setText("遥控器失灵");
        // Saving the remark fills apply's content field with no giveBack call here, as the
        // assertion shows.
        tap(remark, "保存");
        waitFor0();
        assertEquals("遥控器失灵", ((EditText) apply.findViewById(R.id.et_content)).getText().toString());
        // A fresh picker with an empty intent is built so that tapping its row sets a result
        // giveBack can hand to apply; the first picker is left as it is.
        sel = Robolectric.buildActivity(AccessorySelectActivity.class, new Intent()).setup().get();
        tapRow(sel, "遥控器");
        giveBack(apply, sel);
        apply.findViewById(R.id.rl_receive).performClick();
        ReceiveAddressActivity addr = runFor(apply, ReceiveAddressActivity.class);
        // The address form fills itself in; the test waits for that before overwriting the name
        // and phone.
        waitFor(() -> ((EditText) addr.findViewById(R.id.et_receive_address)).length() > 0);
        ((EditText) addr.findViewById(R.id.et_receive_name)).setText("孙师傅");
        ((EditText) addr.findViewById(R.id.et_receive_phone)).setText(PERSONAL);
        addr.findViewById(R.id.tv_receive_save).performClick();
        giveBack(apply, addr);
        // The address saved on the form now shows on the application.
        waitText(apply, "东直门南大街5号");
        ((EditText) apply.findViewById(R.id.edit_select_count)).setText("4");
        apply.findViewById(R.id.tv_toApply).performClick();
        waitFor(apply::isFinishing);
        assertEquals("配件申请成功！！", ShadowToast.getTextOfLatestToast());
        AccessoriesWarehouseActivity w = Robolectric.buildActivity(AccessoriesWarehouseActivity.class,
                new Intent().putExtra("position", 3)).setup().get();
        waitText(w, "遥控器");
        waitText(w, "数量：4");
    }

    /** J34: pickers: category then brand (the brand comes back through the category screen), and the product model. */
    @Test
    public void pickersReturnCategoryBrandAndModel() throws Exception {
        logIn();
        SelectCategoryActivity cat = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        waitText(cat, "空调");
        // Tapping a category starts the brand picker for it.
        tapRow(cat, "空调");
        SelectBrandActivity brand = runFor(cat, SelectBrandActivity.class);
        waitText(brand, "格兰仕");
        tapRow(brand, "格兰仕");
        // After the brand comes back, the category screen finishes itself, returning both the
        // category and the brand.
        giveBack(cat, brand);
        assertTrue(cat.isFinishing());
        Intent r = shadowOf(cat).getResultIntent();
        assertEquals("空调", ((CategoryBean) r.getSerializableExtra("CategoryBean")).getName());
        assertEquals("格兰仕", ((CategoryBrandBean.BrandBean) r.getSerializableExtra("BrandBean")).getName());
        OrderBean o = new OrderBean();
        // The model list reads the order's category and brand ids from the orderInfo extra.
        o.setCategory_id(11);
        o.setLianbao_brand_id(101);
        ProductModelActivity m = Robolectric.buildActivity(ProductModelActivity.class,
                new Intent().putExtra("orderInfo", o)).setup().get();
        waitText(m, "KFR-50LW");
        tapRow(m, "KFR-50LW");
        assertEquals("KFR-50LW", shadowOf(m).getResultIntent().getStringExtra("product_mode_name"));
        // The default of 0 makes a missing id fail the assertion.
        assertEquals(9002L, shadowOf(m).getResultIntent().getLongExtra("product_mode_id", 0));
    }

    /** J37: old parts to return are picked in the warehouse and sent back with a courier; the batch number is shown. */
    @Test
    public void oldPartIsReturnedWithCourier() throws Exception {
        logInAs(PERSONAL);
        AccessoriesWarehouseActivity w = Robolectric.buildActivity(AccessoriesWarehouseActivity.class,
                new Intent().putExtra("position", 2)).setup().get();
        waitText(w, "加热管");
        // The first tap on 返还旧件 lets parts be picked, tapRow picks one, and the second tap sends
        // the choice to the logistics screen.
        tap(w, "返还旧件");
        tapRow(w, "加热管");
        tap(w, "返还旧件");
        ReturnOldAcessoryLogisticsActivity r = runFor(w, ReturnOldAcessoryLogisticsActivity.class);
        waitText(r, "华北配件中心仓");
        ((CompoundButton) r.findViewById(R.id.sv_self_carry)).setChecked(true);
        ((EditText) r.findViewById(R.id.edt_expresscompany)).setText("顺丰速运");
        ((EditText) r.findViewById(R.id.edt_expressnumber)).setText("SF5550001");
        // The switch is set to self-carry, and a courier company and number are given before the
        // return is sent.
        r.findViewById(R.id.tv_to_return).performClick();
        waitFor(r::isFinishing);
        assertEquals("返件成功", ShadowToast.getTextOfLatestToast());
        // The dialog left on the warehouse shows the return's batch number, which contains "FJ".
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).toString(), texts(d.getWindow().getDecorView()).toString().contains("FJ"));
        // the 待返件 page, told of the return, lists the part no more
        View waiting = waitingReturn(w.getSupportFragmentManager()).requireView();
        // The page is found through the fragment tree, so only its own list is checked, not the
        // whole screen.
        waitFor(() -> !texts(waiting).contains("加热管"));
        assertTrue(texts(waiting).toString(), !texts(waiting).contains("加热管"));
        // The returned part shows on the 已返件 tab as being returned.
        tap(w, "已返件");
        waitText(w, "状态：返件中");
    }

    static Fragment waitingReturn(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first search through each fragment and its child fragments; it returns the
            // first WaitingsReturnFragment found, or null.
            Fragment found = f instanceof WaitingsReturnFragment ? f : waitingReturn(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /** J35/J36 rule: a cancellation needs a reason; with one the application leaves the site worker's list and the warehouse's. */
    @Test
    public void cancellingAnApplicationNeedsAReason() throws Exception {
        logIn();
        SitePartActivity a = Robolectric.buildActivity(SitePartActivity.class).setup().get();
        tap(a, "申请中");
        waitText(a, "WX00020003");
        tap(a, "取消申请");
        tapIn(ShadowDialog.getLatestDialog(), "取消申请");
        Dialog reason = ShadowDialog.getLatestDialog();
        // Pressing 确定 with an empty reason only shows a toast and leaves the dialog open, so the
        // same dialog takes the reason next.
        tapIn(reason, "确定");
        assertEquals("请填写取消理由", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.edt_cancel_apply)).setText("客户已自行购买");
        tapIn(reason, "确定");
        waitFor(() -> !screen(a).contains("WX00020003"));
        assertTrue(screen(a), !screen(a).contains("WX00020003"));

        // The same rule is checked on the personal site's warehouse, page 3.
        logInAs(PERSONAL);
        AccessoriesWarehouseActivity w = Robolectric.buildActivity(AccessoriesWarehouseActivity.class,
                new Intent().putExtra("position", 3)).setup().get();
        waitText(w, "申请单：PJ202006124");
        View row = find(w.getWindow().getDecorView(), "申请单：PJ202006124");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Climbing to the RecyclerView's child gives this application's row, so its own cancel
        // button is pressed.
        find(row, "取消申请").performClick();
        tapIn(ShadowDialog.getLatestDialog(), "取消申请");
        reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.edt_cancel_apply)).setText("不需要了");
        tapIn(reason, "确定");
        waitFor(() -> !screen(w).contains("PJ202006124"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** J37: unused spare parts are picked in the warehouse and sent back (carried by hand); they leave the spare stock. */
    @Test
    public void spareNewPartIsSentBack() throws Exception {
        logInAs(PERSONAL);
        // With no position extra the warehouse opens on the spare stock.
        AccessoriesWarehouseActivity w = Robolectric.buildActivity(AccessoriesWarehouseActivity.class).setup().get();
        waitText(w, "排水泵");
        // 退新件 lets parts be picked; 确定返回新件 sends the picked parts to the return screen.
        tap(w, "退新件");
        tapRow(w, "排水泵");
        tap(w, "确定返回新件");
        RefundNewAcessoryLogisticsActivity r = runFor(w, RefundNewAcessoryLogisticsActivity.class);
        tap(r, "确认退回");
        waitFor(r::isFinishing);
        assertEquals("返件成功！", ShadowToast.getTextOfLatestToast());
        // A part that stays in stock leads to the spare list's RecyclerView, so the check looks
        // only at that list.
        View list = find(w.getWindow().getDecorView(), "室外风机电容");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        View spare = list;
        waitFor(() -> !texts(spare).contains("排水泵"));
        assertTrue(texts(spare).toString(), !texts(spare).contains("排水泵"));
    }
}
