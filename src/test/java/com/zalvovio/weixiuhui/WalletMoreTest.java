/*
 * Tests the wallet and settlement screens, the More screens, settings and Flutter channel calls,
 * each test driving real activities through Robolectric against the app's back end. The tests run
 * in name order, and later ones depend on earlier ones: the invoice application for record 1 in b_
 * leaves only record 2 for the batch payout in c_, and the card saved in c_ is what e_ expects to
 * see. Each test first logs in through login or logInBoth, then opens screens with open. It reads
 * the started activities through started, which empties the application's queue of started
 * intents, and waits on asynchronous results with waitFor before asserting. dialogText, hasRecord
 * and bg turn dialogs, list rows and backgrounds into plain values for the assertions.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.flutter.ShowFlutterActivity;
import com.zalvovio.weixiuhui.http.bean.PayDetailItem;
import com.zalvovio.weixiuhui.ui.activity.OderMorePlatformPolicyActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderCheckInFoActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderMoreMainActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderMoreRetentionMoneyDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderMoreRetentionMoneyListActivity;
import com.zalvovio.weixiuhui.ui.activity.SettingsActivity;
import com.zalvovio.weixiuhui.ui.main.old.OldMainActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.ChargeActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.ExpenseFragment;
import com.zalvovio.weixiuhui.ui.settle.wallet.InvoiceInfoActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.NewMyWalletActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.PayDetailActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.SettingWalletFragment;
import com.zalvovio.weixiuhui.ui.settle.wallet.WithDrawActivity;
import com.zalvovio.weixiuhui.util.AmountUtils;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.ui.fragment.OrderMorePlatformPolicyFragment;
import com.zalvovio.weixiuhui.ui.settle.wallet.BankCardActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.NewPayDetailActivity;
import com.zalvovio.weixiuhui.ui.settle.wallet.SettleDetailActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Wallet and settlement, more (authentication, retention money), settings and Flutter pages. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletMoreTest extends AppTestBase {

    /** Logs in and waits for the new token (logIn may return while the last test's token still stands). */
    private static String login() throws InterruptedException {
        // Reads the stored token before logging in, "" when there is none, so the wait below can
        // tell a fresh token from the old one.
        String before = UserManager.getUserPreference().getString("token", "");
        logIn();
        waitFor(() -> !before.equals(UserManager.getUserPreference().getString("token", "")));
        return UserManager.getToken();
    }

    /** Logs in; the settlement calls use the token of the new services, as the web page's login saves it. */
    private static void logInBoth() throws InterruptedException {
        // Saves the fresh token under the "appsecret_by_new" preference key as well, which is
        // where the settlement calls read it.
        UserManager.putData("appsecret_by_new", login());
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // A null intent becomes an empty one; setup() takes the activity through create, start and
        // resume before it is returned.
        return Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
    }

    /** The activity started last; forgets the others (the stack of started activities is the application's). */
    private static Intent started() {
        Intent last = null;
        // Each call pops one intent. The loop keeps the first intent returned and throws the rest
        // away, so the queue is empty afterwards and a later call sees only new starts. It returns
        // null when nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) if (last == null) last = i;
        return last;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the screen has no such view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void a_walletHomeShowsSettlementTotals() throws Exception {
        logInBoth();
        NewMainActivity main = open(NewMainActivity.class, new Intent().putExtra("tab", "1"));
        // The amount arrives from the server after setup, so the test waits until the text is
        // filled before parsing it as a double.
        waitFor(() -> !text(main, R.id.tvpay_expected).isEmpty());
        // Only a lower bound is checked, because earlier or later tests may add to the expected
        // pay.
        assertTrue(Double.parseDouble(text(main, R.id.tvpay_expected)) >= 890);
        assertEquals(300.0, Double.parseDouble(text(main, R.id.tvlastTimePayAmount)), 0.001);
        // opened without a tab (as a finished service opens it), it shows the wallet too
        NewMainActivity plain = open(NewMainActivity.class, new Intent());
        waitFor(() -> !text(plain, R.id.tvlastTimePayAmount).isEmpty());
        assertEquals(300.0, Double.parseDouble(text(plain, R.id.tvlastTimePayAmount)), 0.001);
        // The settlement row's start is read back through started, which returns the most recent
        // intent and discards the others.
        main.findViewById(R.id.ll_settle_account).performClick();
        Intent next = started();
        assertEquals(SettleDetailActivity.class.getName(), next.getComponent().getClassName());
        // the statements of one payment record, with the extras a ledger row sends (year and month "null" until picked)
        SettleDetailActivity settle = open(SettleDetailActivity.class, new Intent().putExtra("dateStart", "")
                .putExtra("dateEnd", "").putExtra("number", "FK000002").putExtra("year", "null").putExtra("month", "null"));
        waitFor(() -> text(settle, R.id.tv_settled).startsWith("￥"));
        assertEquals("￥90.00", text(settle, R.id.tv_settled));
        assertEquals("￥0.00", text(settle, R.id.tv_unsettle));
        assertEquals(1, ((ListView) settle.findViewById(R.id.lv_settle)).getAdapter().getCount());
        // a filter that matches no statement leaves the others working
        settle.findViewById(R.id.tv_expected_settled_tag).performClick();
        assertEquals(0, ((ListView) settle.findViewById(R.id.lv_settle)).getAdapter().getCount());
        idle();
        settle.findViewById(R.id.tv_settled_tag).performClick();
        idle();   // ButterKnife takes clicks again once the main looper has run
        assertEquals(1, ((ListView) settle.findViewById(R.id.lv_settle)).getAdapter().getCount());
    }

    /** J41: the wallet's 申请付款 row opens the commission ledger on the device's month, with its records. */
    @Test
    public void b2_ledgerOpensOnThisMonthsRecords() throws Exception {
        logInBoth();
        NewPayDetailActivity ledger = open(NewPayDetailActivity.class, new Intent().putExtra("tabIndex", 0));
        ListView lv = ledger.findViewById(R.id.npdlv_paydetail);
        waitFor(() -> lv.getVisibility() == View.VISIBLE && lv.getCount() > 0);
        assertTrue(lv.getCount() > 0);
    }

    @Test
    public void c_payoutNeedsPayeeCardThenIsAccepted() throws Exception {
        logInBoth();
        NewMainActivity main = open(NewMainActivity.class, new Intent().putExtra("tab", "1"));
        waitFor(() -> !text(main, R.id.tvlastTimePayAmount).isEmpty());
        main.findViewById(R.id.ll_deposit).performClick();
        Intent next = started();
        // The deposit row opens the ledger filtered to the records that can still be applied for.
        assertEquals("canApplyPayable", next.getStringExtra("payableRecordStatus"));
        NewPayDetailActivity ledger = open(NewPayDetailActivity.class, next);
        // A visibility of 0 is View.VISIBLE, so this waits until the list is shown and has rows.
        waitFor(() -> ledger.findViewById(R.id.npdlv_paydetail).getVisibility() == 0
                && ((ListView) ledger.findViewById(R.id.npdlv_paydetail)).getCount() > 0);
        ledger.findViewById(R.id.mApplyPayable).performClick();
        // dialogText returns "" until a dialog with a message is showing, so contains() never sees
        // null while waiting.
        waitFor(() -> dialogText().contains("收款信息"));
        // With no payee card saved, applying stops at this dialog instead of sending the payout.
        assertEquals("您还没有收款信息，请尽快补充", dialogText());

        // The card screen is opened here without an intent, as its own screen.
        BankCardActivity card = open(BankCardActivity.class, null);
        ((EditText) card.findViewById(R.id.edt_bankname)).setText("招商银行");
        EditText cardNo = card.findViewById(R.id.edt_cardNo);
        cardNo.setText("6225880137706861");
        ((EditText) card.findViewById(R.id.edt_idcard)).setText("11010519491231002X");
        card.findViewById(R.id.tv_save_bankcard).performClick();
        // The first number is rejected on the field itself, before any request; the second,
        // differing only in its last digit, is accepted.
        assertEquals("请输入正确的银行卡号", String.valueOf(cardNo.getError()));
        // Runs the main looper so the next click on the save button is taken.
        idle();
        cardNo.setText("6225880137706868");
        card.findViewById(R.id.tv_save_bankcard).performClick();
        // The screen finishes only once the save succeeds, and the success toast is checked after
        // that.
        waitFor(card::isFinishing);
        assertEquals("设置银行卡信息成功", ShadowToast.getTextOfLatestToast());

        ledger.findViewById(R.id.mApplyPayable).performClick();
        waitFor(() -> dialogText().contains("受理"));
        // the invoice test applied for record 1 (210) alone: the batch takes record 2
        assertEquals("您提现￥90.0已经受理，我们将在1个工作日内分1笔进行打款，请注意查收！", dialogText());
    }

    private static String dialogText() {
        // Uses the latest dialog of any kind, so an older dialog that is no longer showing yields
        // "" through the isShowing check.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Looks up the platform message view; dialogs without one also give "".
        TextView m = d == null ? null : d.findViewById(android.R.id.message);
        return m == null || !d.isShowing() ? "" : m.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hosts a fragment inside a freshly opened ChargeActivity, so fragment-only screens can be
     * tested alone.
     */
    private static <T extends Fragment> T host(T f) {
        ChargeActivity a = open(ChargeActivity.class, null);
        // commitNow attaches the fragment synchronously, so its view exists when this returns;
        // idle then runs any work the fragment posted.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return f;
    }

    @Test
    public void b_paymentTabsApplyWithInvoice() throws Exception {
        logInBoth();
        // the extras of the wallet's 申请付款 row
        PayDetailActivity tabs = open(PayDetailActivity.class, new Intent().putExtra("tabIndex", 0));
        ListView lv = tabs.findViewById(R.id.lv_paydetail);
        // Waits for more than one row, because the list loads from the server after setup.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        int row = 0;
        // Skips rows that are not PayDetailItem and stops at the one whose payable record id is 1.
        while (!(lv.getAdapter().getItem(row) instanceof PayDetailItem)
                || ((PayDetailItem) lv.getAdapter().getItem(row)).getPayableRecordId() != 1) row++;
        // The row view is built straight from the adapter, so its click listeners work without the
        // list being laid out.
        View item = lv.getAdapter().getView(row, null, lv);
        assertEquals("待申请", ((TextView) item.findViewById(R.id.tv_pay_haspay)).getText().toString());
        item.findViewById(R.id.tv_toapplypay).performClick();
        Intent next = started();
        assertEquals(1, next.getIntExtra(InvoiceInfoActivity.EXTR_PAYRECORDID, 0));

        InvoiceInfoActivity invoice = open(InvoiceInfoActivity.class, next);
        assertEquals("￥210.00", text(invoice, R.id.tv_payamount));
        invoice.findViewById(R.id.tv_submit_applypay).performClick();
        // The checks run in order: invoice number first, then picture, and each failure shows a
        // toast without submitting.
        assertEquals("请填写发票号码", ShadowToast.getTextOfLatestToast());
        // Lets the main looper run so the next click is taken.
        idle();
        ((EditText) invoice.findViewById(R.id.edt_inovice)).setText("FP20200601");
        invoice.findViewById(R.id.tv_submit_applypay).performClick();
        assertEquals("请上传发票图片", ShadowToast.getTextOfLatestToast());
        idle();
        File pic = new File(invoice.getCacheDir(), "invoice.png");
        // Writes a small PNG into the cache directory for the picture picker to return.
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        invoice.findViewById(R.id.iv_invoice).performClick();
        // The image click starts a picker, which started() pops. The test answers it with
        // RESULT_OK and the file's Uri, as a gallery pick would.
        shadowOf(invoice).receiveResult(started(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pic)));
        idle();
        invoice.findViewById(R.id.tv_submit_applypay).performClick();
        // The screen finishes only after the server accepts the application.
        waitFor(invoice::isFinishing);
        assertEquals("申请付款成功", ShadowToast.getTextOfLatestToast());
        // the 申请中 tab now holds the record
        Fragment applying = null;
        // Finds the tab fragment whose arguments carry payType "applying". requireArguments throws
        // for a fragment without arguments.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments())
            if ("applying".equals(f.requireArguments().getString("payType"))) applying = f;
        ListView applyingList = applying.requireView().findViewById(R.id.lv_paydetail);
        // The tab's list reloads from the server, so the test waits until record 1 appears in it.
        waitFor(() -> hasRecord(applyingList, 1));
        assertTrue(hasRecord(applyingList, 1));
    }

    @Test
    public void d_cashWalletWithdrawsAndOpensRecharge() throws Exception {
        login();
        NewMyWalletActivity wallet = open(NewMyWalletActivity.class, new Intent().putExtra("isFromMenHu", true));
        waitFor(() -> !text(wallet, R.id.tv_ticktcount).isEmpty());
        assertEquals("1", text(wallet, R.id.tv_ticktcount));
        // The recharge button opens ChargeActivity; idle lets the next click through.
        wallet.findViewById(R.id.tv_recharge_withdraw).performClick();
        assertEquals(ChargeActivity.class.getName(), started().getComponent().getClassName());
        idle();
        wallet.findViewById(R.id.tv_withdraw).performClick();
        Intent next = started();
        // The withdraw screen is given the balance as an extra, 0 when it is missing, and the
        // wallet shows the same value through AmountUtils.format.
        double balance = next.getDoubleExtra("walletbalance", 0);
        assertEquals("￥" + AmountUtils.format(balance), text(wallet, R.id.tv_balance));

        WithDrawActivity draw = open(WithDrawActivity.class, next);
        waitFor(() -> !text(draw, R.id.tv_remark).isEmpty());
        // The remark gives the rules the next three inputs test: a minimum amount of 100.0 and a
        // 1.5% fee.
        assertEquals("备注：提现最小额度为100.0元,手续费为1.5%", text(draw, R.id.tv_remark));
        EditText amount = draw.findViewById(R.id.edt_withdraw);
        // "." is not a valid amount, so the screen refuses it with a toast before any request.
        amount.setText(".");
        draw.findViewById(R.id.tv_to_with_draw).performClick();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        idle();
        // 50 passes the format check but is under the 100.0 minimum.
        amount.setText("50");
        draw.findViewById(R.id.tv_to_with_draw).performClick();
        assertEquals("提现金额不能小于最小提现额度", ShadowToast.getTextOfLatestToast());
        idle();
        // 100 meets the minimum, so the request goes to the server.
        amount.setText("100");
        draw.findViewById(R.id.tv_to_with_draw).performClick();
        // the balance read back by a fresh withdraw screen (no balance extra) is 100 less
        waitFor(() -> false);
        assertEquals("提现申请已提交，预计1-3个工作日到账", ShadowToast.getTextOfLatestToast());
        // the whole balance the screen still shows is refused by the server, which says why
        amount.setText(String.valueOf(balance));
        draw.findViewById(R.id.tv_to_with_draw).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // Opened without the balance extra, this screen loads the balance itself.
        WithDrawActivity again = open(WithDrawActivity.class, null);
        waitFor(() -> text(again, R.id.tv_wallet_balance).startsWith("￥"));
        // The expected text joins "￥" with a Java double, not with AmountUtils.format: a balance
        // of 500.0 would read "￥400.0".
        assertEquals("￥" + (balance - 100), text(again, R.id.tv_wallet_balance));
    }

    @Test
    public void e_settingWalletShowsTheSavedCard() throws Exception {
        login();
        SettingWalletFragment f = host(new SettingWalletFragment());
        // The card number arrives from the server, so the test waits for it; it is the card saved
        // in c_.
        waitFor(() -> !((TextView) f.requireView().findViewById(R.id.tv_bankcard)).getText().toString().isEmpty());
        assertEquals("招商银行", ((TextView) f.requireView().findViewById(R.id.tv_bankname)).getText().toString());
        // Only the last four digits of 6225880137706868 are shown, after two asterisks.
        assertEquals("**6868", ((TextView) f.requireView().findViewById(R.id.tv_bankcard)).getText().toString());
        f.requireView().findViewById(R.id.ll_bankcard).performClick();
        Intent next = started();
        // The card row passes the full number and the worker's name on to the next screen.
        assertEquals("6225880137706868", next.getStringExtra("bankCard"));
        assertEquals("张师傅", next.getStringExtra("workerName"));
    }

    @Test
    public void f_expensePageLoadsTheWorkersSection() throws Exception {
        login();
        ChargeActivity a = open(ChargeActivity.class, null);
        String token = UserManager.getToken();   // as renewed by the app's return to the foreground, if it was
        ExpenseFragment f = new ExpenseFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The fragment adds its WebView as the first child of the expense container.
        WebView web = (WebView) ((ViewGroup) f.requireView().findViewById(R.id.expense_webcontainer)).getChildAt(0);
        // The URL is the web base plus the section path, the current token, app=android and
        // update=N; another token would fail this.
        assertEquals(CommonData.WEB_URL + "eWallet4SiteWorker_section?ajax=1&token=" + token + "&app=android&update=N",
                shadowOf(web).getLastLoadedUrl());
    }

    private static boolean hasRecord(ListView lv, int id) {
        // The adapter is checked on each pass, so a list that is not loaded yet gives false
        // instead of throwing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof PayDetailItem && ((PayDetailItem) o).getPayableRecordId() == id) return true;
        }
        return false;
    }

    private static int bg(Activity a, int id) {
        // Returns the resource id the view's background drawable was created from, so icons can be
        // compared with R.drawable values.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void g_moreShowsStatusAndRetentionMoney() throws Exception {
        login();
        OrderMoreMainActivity first = open(OrderMoreMainActivity.class, null);
        // The status icons are set together once the server answers; waiting on the exam icon
        // waits for all of them.
        waitFor(() -> first.findViewById(R.id.tv_test_icon).getBackground() != null);
        assertEquals(R.drawable.icon_wtg, bg(first, R.id.tv_money_icon));   // 300 of 500 paid
        assertEquals(R.drawable.icon_wtg, bg(first, R.id.tv_test_icon));
        assertEquals(R.drawable.icon_gou, bg(first, R.id.tv_type_and_area_icon));
        // The retention money entry stays INVISIBLE for a worker whose site is not a personal
        // site.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.fl_money).getVisibility());   // the seed site is no personal site
        // the worker of a personal site has the retention money entry: the main page's orders, then More
        logInAs(PERSONAL);
        // The orders screen is reached as the main page opens it, and its left icon then opens
        // More.
        OrderActivity orders = open(OrderActivity.class, fromMainPage("MainPage/Order", OrderActivity.class));
        orders.findViewById(R.id.iv_left).performClick();
        OrderMoreMainActivity more = open(OrderMoreMainActivity.class, next(orders, OrderMoreMainActivity.class));
        assertEquals(View.VISIBLE, more.findViewById(R.id.fl_money).getVisibility());
        more.findViewById(R.id.tv_money).performClick();
        // tv_hint may not exist until the money tab is shown, so the wait checks for the view
        // before reading its text.
        waitFor(() -> more.findViewById(R.id.tv_hint) != null && text(more, R.id.tv_hint).length() > 0);
        assertEquals("需缴纳500.0元质保金，才可接单", text(more, R.id.tv_hint));
        // Paid 400.00 against the 500.0 required, so the charge button asks for the remaining
        // ¥100.00.
        assertEquals("￥400.00", text(more, R.id.tv_money));
        assertEquals("微信充值\u00a5100.00", text(more, R.id.tv_charge));
        more.findViewById(R.id.tv_charge).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());   // the payment stand-in never pays

        more.findViewById(R.id.fra_right).performClick();
        OrderMoreRetentionMoneyListActivity list = open(OrderMoreRetentionMoneyListActivity.class, next(more, OrderMoreRetentionMoneyListActivity.class));
        RecyclerView rv = list.findViewById(R.id.recycler_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The RecyclerView creates no child views until it is measured and laid out; without this
        // getChildAt(0) would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        View row = rv.getChildAt(0);
        // The first row is the 400.00 payment, shown with a leading "+".
        assertEquals("+400.00", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        Thread.sleep(1100);   // past the double-tap guard (the More screen's last tap)
        row.performClick();
        OrderMoreRetentionMoneyDetailActivity detail = open(OrderMoreRetentionMoneyDetailActivity.class, next(list, OrderMoreRetentionMoneyDetailActivity.class));
        assertEquals("充值", text(detail, R.id.tv_type_str));
        assertEquals("PF0003", text(detail, R.id.tv_number_str));
        assertEquals("首次缴纳", text(detail, R.id.tv_remark_str));
    }

    @Test
    public void h_joiningNeedsTheExamFirst() throws Exception {
        login();
        OrderCheckInFoActivity join = open(OrderCheckInFoActivity.class, null);
        // Drops whatever the screen started while opening, so the assertNull below sees only the
        // click.
        started();
        waitFor(() -> join.findViewById(R.id.tv_test_icon).getBackground() != null);
        join.findViewById(R.id.tv_type_and_area).performClick();
        assertEquals("请先完成服务规范考试！", ShadowToast.getTextOfLatestToast());
        // Until the exam is done, the type and area row shows a toast and starts nothing.
        assertNull(started());
        join.findViewById(R.id.tv_test).performClick();
        Intent exam = started();
        // The exam opens as a Flutter page, chosen by the JSON route passed in the "route" extra.
        assertEquals("{\"page_name\":\"RulesExam\",\"value\":\"\"}", exam.getStringExtra("route"));
        join.findViewById(R.id.tv_platform_policy).performClick();
        Intent policy = started();
        assertEquals(OderMorePlatformPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // each document named there is copied out of the assets and handed to the reader
        OderMorePlatformPolicyActivity policies = open(OderMorePlatformPolicyActivity.class, policy);
        // Each of the three document rows names a PDF asset; the click copies it to a file and
        // starts a reader on its Uri.
        for (int id : new int[] {R.id.tv_standard, R.id.tv_2, R.id.tv_3}) {
            TextView doc = policies.findViewById(id);
            doc.performClick();
            // The copied file's name must be the row's text plus ".pdf".
            File pdf = new File(started().getData().getPath());
            assertEquals(doc.getText() + ".pdf", pdf.getName());
            // whole by the time the reader starts
            long size = 0;
            try (InputStream asset = policies.getAssets().open(pdf.getName())) {
                // Sums the bytes read from the asset; the loop ends when read returns -1.
                for (int n; (n = asset.read(new byte[8192])) != -1; ) size += n;
            }
            // The copy must hold every byte of the asset by the time the reader is started.
            assertEquals(size, pdf.length());
        }
        assertEquals(OrderMorePlatformPolicyFragment.class, OrderMorePlatformPolicyFragment.newInstance("", "").getClass());
    }

    @Test
    public void i_settingsSwitchGrabAndVoice() throws Exception {
        login();
        SettingsActivity settings = open(SettingsActivity.class, null);
        waitFor(() -> !text(settings, R.id.tv_person_name).isEmpty());
        assertEquals("张师傅", text(settings, R.id.tv_person_name));
        CompoundButton grab = settings.findViewById(R.id.tab_switch);
        // The grab switch starts on. Turning it off sends a request, and the toast confirms the
        // server accepted it.
        assertTrue(grab.isChecked());
        grab.setChecked(false);
        waitFor(() -> ShadowToast.getLatestToast() != null && "开关设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开关设置成功", ShadowToast.getTextOfLatestToast());
        SettingsActivity reopened = open(SettingsActivity.class, null);
        waitFor(() -> !text(reopened, R.id.tv_person_name).isEmpty());
        // A freshly opened settings screen reads the switch back as off.
        assertFalse(((CompoundButton) reopened.findViewById(R.id.tab_switch)).isChecked());

        // OldMainActivity's voice switch (its icon is hidden and has no listener: its handler is called)
        OldMainActivity old = open(OldMainActivity.class, null);
        // The preference is set to true first so the handler's toggle has a known start. The
        // default of true in the check below means a missing key cannot pass.
        UserManager.getUserEditor().putBoolean("isAcceptVoiceMsg", true).commit();
        // The handler is called directly with the icon view, standing in for a click.
        old.onClick(old.findViewById(R.id.title_left_arrow));
        waitFor(() -> !UserManager.getUserPreference().getBoolean("isAcceptVoiceMsg", true));
        assertFalse(UserManager.getUserPreference().getBoolean("isAcceptVoiceMsg", true));
    }

    @Test
    public void j_flutterPagesReachNativeCalls() throws Exception {
        login();
        ShowFlutterActivity page = open(ShowFlutterActivity.class, new Intent().putExtra("route", "{\"page_name\":\"AuthInfo\",\"value\":\"\"}"));
        // The route extra becomes the Flutter page's initial route unchanged.
        assertEquals("{\"page_name\":\"AuthInfo\",\"value\":\"\"}", page.getInitialRoute());
        // Replies are collected in arrival order, so each index below matches the order in which
        // the calls were sent.
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result r = new MethodChannel.Result() {
            public void success(Object o) { replies.add(o); }
            public void notImplemented() { replies.add("notImplemented"); }
        };
        DartExecutor dart = page.getFlutterEngine().getDartExecutor();
        String token = UserManager.getToken();
        // Sends six calls over three channels: token, save, read-back, an unknown method, a share
        // to a platform that does not exist, and a location request.
        dart.send("com.wxh.jump/plugin", new MethodCall("getOrderToken", null), r);
        Map<String, Object> kv = new HashMap<>();
        kv.put("key", "k1");
        kv.put("value", "v1");
        dart.send("com.wxh.jump/plugin", new MethodCall("saveValue", kv), r);
        // getValue with key "k1" answers "v1", the value saveValue stored just before.
        dart.send("com.wxh.jump/plugin", new MethodCall("getValue", kv), r);
        dart.send("com.wxh.jump/plugin", new MethodCall("nope", null), r);
        Map<String, Object> share = new HashMap<>();
        share.put("platform", "NoSuch");
        dart.send("com.yoozoo.mob/sharesdk", new MethodCall("share", share), r);
        dart.send("flutter_baidu_map", new MethodCall("getCurrentLocation", null), r);
        // Replies may arrive asynchronously, so the test waits for all six before checking them.
        waitFor(() -> replies.size() == 6);
        assertEquals(token, replies.get(0));
        assertEquals("v1", replies.get(2));
        assertEquals("notImplemented", replies.get(3));
        // Sharing to an unknown platform replies with a map whose "state" is "fail" rather than
        // raising an error.
        assertEquals("fail", ((Map<?, ?>) replies.get(4)).get("state"));
        assertTrue(((Map<?, ?>) replies.get(5)).containsKey("latitude"));
        // This call replies nothing checked here; it only starts the policy screen, which
        // started() then pops.
        dart.send("com.wxh.jump/plugin", new MethodCall("openServiceSpecification", null), r);
        assertEquals(OderMorePlatformPolicyActivity.class.getName(),
                started().getComponent().getClassName());
    }
}
