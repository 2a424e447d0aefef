/*
 * Drives the order-finishing screens under Robolectric as a worker would: each test logs a seed
 * worker in, builds a record screen with an "orderInfo" fetched from the server by detail, taps
 * its views, and hands each picker's result back by hand with receiveResult. Outcomes are checked
 * twice, on the screen and again on the server through a fresh detail call. The login token in
 * UserManager is the shared state every helper reads, so logInAs must come before start or detail.
 * Server data is reset only per test class, so orders finished by one test stay finished for the
 * next. The private helpers find views by exact text or by id anywhere in a view tree.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean;
import com.zalvovio.weixiuhui.http.bean.PostSellBean;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectSpareAccessoryActivity;
import com.zalvovio.weixiuhui.ui.activity.EngineeringShowDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.EvaluationOrderListActivity;
import com.zalvovio.weixiuhui.ui.activity.EvaluationQrCodeActivity;
import com.zalvovio.weixiuhui.ui.activity.HistoryOrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderDataSelectActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderWebViewActivity;
import com.zalvovio.weixiuhui.ui.activity.OtherServiceActivity;
import com.zalvovio.weixiuhui.ui.activity.ProductModelActivity;
import com.zalvovio.weixiuhui.ui.accessory.personalsite.SelectSpareAccessoryActivity;
import com.zalvovio.weixiuhui.ui.postsell.sass.CleanPostsellActivity;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellDetailActivity;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellDoneActivty;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellRecordActivity;
import com.zalvovio.weixiuhui.ui.postsell.wxh.WxhPostSellRecordActivity;
import com.zalvovio.weixiuhui.ui.workorder.ConfirmFinishActivity;
import com.zalvovio.weixiuhui.ui.workorder.SelectServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

/** J19-J26: finishing an order (platform form, SaaS and cleaning records), confirming, evaluation and history. */
public class FinishOrderTest extends AppTestBase {
    /** Seed workers: 13800138002 of a platform site (the server-defined form), 13800138003 of a self-managed site. */
    private static final String PLATFORM = "13800138002", SAAS = "13800138003";

    // ---- J19: platform order, server-defined form -> in-warranty confirm dialog -> QR page; a personal site's form
    @Test
    public void platformFormFinishesOrderAndOpensQrPage() throws Exception {
        // Logging in first sets the token that start and detail send with their requests.
        logInAs(PLATFORM);
        // Granted to the whole application before the form's scanner row and photo slot are
        // tapped.
        grantCameraAndStorage();
        // The activity gets the order as the server returns it now, under the "orderInfo" extra.
        WxhPostSellRecordActivity a = start(WxhPostSellRecordActivity.class, 20501);
        ViewGroup form = a.findViewById(R.id.ll_content_layout);
        // The form's rows are built only after its definition arrives from the server, so the
        // layout is empty until then.
        waitFor(() -> form.getChildCount() > 0);
        assertTrue(texts(form).contains("机身条码"));
        // a required field left empty: the save is refused
        a.findViewById(R.id.tv_save_postsell).performClick();
        // Read without waiting: the toast is expected to be shown within the click itself, with no
        // request behind it.
        assertEquals("请设置机身条码", ShadowToast.getTextOfLatestToast());
        // machine code by the scanner (the form's first row)
        form.getChildAt(0).performClick();
        // The scanner is not run; its answer is handed back as a "result" extra on an OK result.
        Intent scan = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SN20501"));
        assertTrue(texts(form).contains("SN20501"));
        pickPhoto(a, a.findViewById(R.id.iv_image1));
        // The delete mark of the first slot shows only once the picked picture has been set.
        waitFor(() -> a.findViewById(R.id.tvdelete_img1).getVisibility() == View.VISIBLE);
        // The earlier refused save started the guard; a tap within it would be ignored.
        Thread.sleep(1100); // past the save button's double-tap guard
        a.findViewById(R.id.tv_save_postsell).performClick();
        // If the confirm dialog never appears, the assertion message carries the latest toast,
        // which shows why the save failed.
        waitFor(() -> dialogFragment(a) != null);
        assertNotNull(ShadowToast.getTextOfLatestToast(), dialogFragment(a));
        dialogFragment(a).getDialog().findViewById(R.id.tv_center).performClick();
        Intent qr = next(a, EvaluationQrCodeActivity.class);
        assertEquals("20501", qr.getStringExtra("order_id"));
        // detail refetches the order, so this checks the server's progress, not the screen's copy.
        assertEquals("DONE", detail(20501).getOrder_progress());

        // a personal site's repair form: its spare parts row, and the model, web page and choice fields
        logInAs(PERSONAL);
        WxhPostSellRecordActivity r = start(WxhPostSellRecordActivity.class, 20601);
        ViewGroup rows = r.findViewById(R.id.ll_content_layout);
        // Waiting on a titled row rather than on any child, since this form's rows arrive after
        // loading.
        waitFor(() -> row(rows, "更换部位") != null);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_spare_part).getVisibility());
        r.findViewById(R.id.ll_spare_part).performClick();
        SelectSpareAccessoryActivity spare = Robolectric.buildActivity(SelectSpareAccessoryActivity.class, next(r, SelectSpareAccessoryActivity.class)).setup().get();
        // The spare parts come from the server, so their names appear only after the request
        // returns.
        waitFor(() -> texts(spare.getWindow().getDecorView()).contains("室外风机电容"));
        assertTrue(texts(spare.getWindow().getDecorView()).contains("室外风机电容"));
        row(rows, "产品型号").performClick();
        // The model row passes the whole order; only its id is compared.
        assertEquals(20601L, ((MaintainOrderBean) next(r, ProductModelActivity.class).getSerializableExtra("orderInfo")).getOrder_id());
        row(rows, "检测单").performClick();
        Intent web = next(r, OrderWebViewActivity.class);
        // The check row opens the web page at the URL the form definition holds for it.
        assertEquals("https://m.repairapp.example/order/check", web.getStringExtra("order_web_url"));
        // the page hands its parameters back through the app's JS interface; the row shows them set
        OrderWebViewActivity page = Robolectric.buildActivity(OrderWebViewActivity.class, web).setup().get();
        ((OrderWebViewActivity.JSInterface) shadowOf(firstOf(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("wxh"))
                .call("{\"methodName\":\"callBackDone\",\"parameters\":{\"checked\":\"Y\"}}");
        // The JS call sets the page's result code and intent; delivering them to the record screen
        // turns the row to 已设置.
        shadowOf(r).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("已设置", ((TextView) row(rows, "检测单").findViewById(R.id.tv_value)).getText().toString());
        row(rows, "更换部位").performClick();
        // A multi-choice row with a long option list opens a separate screen, given the options as
        // a "list" string.
        Intent big = next(r, OrderDataSelectActivity.class);
        assertTrue(big.getBooleanExtra("isMulti", false) && big.getStringExtra("list").contains("室外机"));
        // Tapping two options in a one-choice sheet leaves only the second, so the row shows
        // 产品质量问题.
        assertEquals("产品质量问题", choose(r, row(rows, "故障来源"), "用户使用不当", "产品质量问题"));   // one choice
        // In a multi-choice sheet every tapped option is kept, joined with commas in tap order.
        assertEquals("电源,管路", choose(r, row(rows, "已检查项"), "电源", "管路"));   // several
    }

    /** The form's row whose title is that text. */
    private static View row(ViewGroup form, String title) {
        // A row matches when any text inside it equals the title exactly; the whole direct child
        // is returned, not the label, and null if nothing matches.
        for (int i = 0; i < form.getChildCount(); i++) if (find(form.getChildAt(i), title) != null) return form.getChildAt(i);
        return null;
    }

    /** Taps the options in the sheet that the row opens, submits them, and answers what the row then shows. */
    private static String choose(FragmentActivity a, View row, String... options) {
        row.performClick();
        // Idling commits the sheet's fragment transaction, without which "bottom" is not yet
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the DialogFragment tagged "bottom" in the activity's own fragment manager.
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bottom")).requireView();
        for (String o : options) {
            // An option missing from the sheet makes find return null, and the walk up then
            // throws.
            View v = find(sheet, o);
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            // Labels themselves often take no clicks, so the tap goes to the nearest ancestor that
            // has a listener.
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Submitting writes the chosen options into the row's tv_value, which is read back below.
        sheet.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
    }

    // ---- J20: SaaS repair record: warranty, a service from the picker, a part from the spare stock -> saved -> confirm screen -> done (nothing to collect)
    @Test
    public void saasRecordWithPickedServiceGoesToConfirmFinish() throws Exception {
        logInAs(SAAS);
        PostSellRecordActivity a = start(PostSellRecordActivity.class, 20504);
        // The in-warranty choice needs no prompt here; only switching an in-warranty order to out
        // of warranty asks first.
        a.findViewById(R.id.type_radio_in).performClick();
        pickFirstService(a);
        a.findViewById(R.id.select_accessory_ll).performClick();
        // The spare-stock picker is the next activity started; its intent is kept to match the
        // result to it.
        Intent pick = shadowOf(a).getNextStartedActivity();
        SelectSpareAccessoryActivity spare = Robolectric.buildActivity(SelectSpareAccessoryActivity.class, pick).setup().get();
        ListView parts = spare.findViewById(R.id.lv_selectpart);
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 0);
        // Robolectric lays out no list items by itself; populateItems creates the child views so
        // getChildAt(0) exists.
        shadowOf(parts).populateItems();
        ((CompoundButton) parts.getChildAt(0).findViewById(R.id.cb_part)).setChecked(true);
        spare.findViewById(R.id.tv_to_use).performClick();
        // The picker's own result code and intent are passed on unchanged, as the framework would.
        shadowOf(a).receiveResult(pick, shadowOf(spare).getResultCode(), shadowOf(spare).getResultIntent());
        ListView used = a.findViewById(R.id.depot_accseeory_lv);
        shadowOf(used).populateItems();
        assertTrue(texts(used), texts(used).contains("压缩机"));
        // The title's right button saves the record; on success the confirm screen starts with the
        // saved order.
        a.findViewById(R.id.title_right_clk).performClick();
        Intent next = next(a, ConfirmFinishActivity.class);
        MaintainOrderBean saved = (MaintainOrderBean) next.getSerializableExtra("orderInfo");
        assertEquals(20504L, saved.getOrder_id());
        // The server now holds exactly one record for the order, carrying the chosen part.
        assertEquals(1, detail(20504).getMaintainInfos().size());
        assertEquals("压缩机", detail(20504).getMaintainInfos().get(0).getAccessoryInfos().get(0).getMaintain_accessory_name());
        ConfirmFinishActivity c = Robolectric.buildActivity(ConfirmFinishActivity.class, next).setup().get();
        c.findViewById(R.id.confirm_payed_btn).performClick();
        // The confirm button asks through an alert; its positive button completes the finish.
        acceptLatestAlert();
        // Only the toast's start is checked, so any 完工 message ends the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("完工"));
        assertEquals("DONE", detail(20504).getOrder_progress());

        // out of warranty (order 20503, opened in warranty): after the prompt 保外 replaces 保内, and the save asks the fee
        PostSellRecordActivity out = start(PostSellRecordActivity.class, 20503);
        out.findViewById(R.id.type_radio_out).performClick();
        // Order 20503 was opened in warranty, so choosing out of warranty first raises an alert
        // that must be accepted.
        acceptLatestAlert();
        assertFalse(((CompoundButton) out.findViewById(R.id.type_radio_in)).isChecked());
        pickFirstService(out);
        out.findViewById(R.id.title_right_clk).performClick();
        // The done screen's order carries the fee as a number, 180 entered giving 180.0.
        assertEquals(180.0, chargeExtra(out, "180", "夜间上门").getOut_guarantee_period_fee(), 0.001);
        assertEquals("N", detail(20503).getIn_guarantee_period());
        // The server's record keeps the same fee as the string "180.0".
        assertEquals("180.0", lastRecordFee(20503));
    }

    /** The out-of-warranty fee of the order's newest record, as the server keeps it. */
    private static String lastRecordFee(long orderId) {
        // The newest record is the last in the list; an order with no records would throw here.
        List<PostSellBean> records = detail(orderId).getMaintainInfos();
        return records.get(records.size() - 1).getOut_guarantee_period_fee();
    }

    /** Enters the total and its description in the fee dialog that the save opens; answers the order the done screen shows. */
    private static MaintainOrderBean chargeExtra(Activity record, String total, String description) throws InterruptedException {
        // The fee dialog is the latest dialog, the one the save opened.
        Dialog fee = ShadowDialog.getLatestDialog();
        ((EditText) fee.findViewById(R.id.service_price_et)).setText(total);
        fee.findViewById(R.id.confirm_button).performClick();
        // A total without a description is refused, so the description is entered only after this
        // check.
        assertEquals("服务说明不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.service_name_et)).setText(description);
        fee.findViewById(R.id.confirm_button).performClick();
        // next passes over any other screens started meanwhile and waits for the done screen.
        return (MaintainOrderBean) next(record, PostSellDoneActivty.class).getSerializableExtra("orderInfo");
    }

    // ---- J21: cleaning record: out of warranty, a service -> fee dialog with an extra fee -> saved -> done screen
    @Test
    public void cleaningRecordChargesTheExtraFee() throws Exception {
        logInAs(SAAS);
        CleanPostsellActivity a = start(CleanPostsellActivity.class, 20505);
        a.findViewById(R.id.type_radio_out).performClick();
        acceptLatestAlert(); // the order was in warranty
        pickFirstService(a);
        a.findViewById(R.id.title_right_clk).performClick();
        // The done screen is built from the order that chargeExtra returns, with a fresh intent.
        Intent done = new Intent(RuntimeEnvironment.getApplication(), PostSellDoneActivty.class).putExtra("orderInfo", chargeExtra(a, "150", "高空作业"));
        PostSellDoneActivty d = Robolectric.buildActivity(PostSellDoneActivty.class, done).setup().get();
        // The done screen joins the service with the extra fee's description.
        assertEquals("服务：洗衣机清洗,其他费用：高空作业", ((TextView) d.findViewById(R.id.psdone_service)).getText().toString());
        assertEquals("150.0", lastRecordFee(20505));
    }

    // ---- J22: finish the service (done screen) -> confirm the finish -> QR page; the order is done
    // ---- J23: orders awaiting evaluation (second token) -> QR page shown and saved
    @Test
    public void evaluationListOpensQrCodeThatCanBeSaved() throws Exception {
        logInAs(PHONE);
        EvaluationOrderListActivity list = Robolectric.buildActivity(EvaluationOrderListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("美的空调"));
        // The first order_receive view in the tree belongs to the first listed order.
        TextView receive = (TextView) findAll(root, R.id.order_receive).get(0);
        receive.performClick();
        Intent qrIntent = shadowOf(list).getNextStartedActivity();
        // is_done is passed as the string "false", not as a boolean.
        assertEquals("false", qrIntent.getStringExtra("is_done"));
        EvaluationQrCodeActivity qr = Robolectric.buildActivity(EvaluationQrCodeActivity.class, qrIntent).setup().get();
        // The QR image is set only after the screen's work finishes, so the drawable starts out
        // empty.
        waitFor(() -> ((android.widget.ImageView) qr.findViewById(R.id.tv_qrcode)).getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.tv_qrcode)).getDrawable()).getBitmap();
        int w = shown.getWidth(), h = shown.getHeight();
        int[] px = new int[w * h];
        // getPixels gives packed ARGB ints row by row, the form RGBLuminanceSource reads.
        shown.getPixels(px, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        // The decoded text is "evaluate:WX000" followed by the order id that the list passed.
        assertEquals("evaluate:WX000" + qrIntent.getStringExtra("order_id"), text);
        qr.findViewById(R.id.tv_download_qrcode).performClick();
        // Saving reports through a toast, so the wait ends on the first toast shown.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- J24: history: finished and closed orders; a row opens the order detail
    @Test
    public void historyListsDoneOrdersAndOpensDetail() throws Exception {
        logInAs(PHONE);
        HistoryOrderActivity h = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        View root = h.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("郑先生"));
        ListView lv = h.findViewById(R.id.orderlist_com_xlv);
        // the seed worker's finished and closed orders (20008-20010), and more once other tests finish some
        assertTrue(lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() >= 3);
        assertTrue(texts(lv).contains("完工时间"));
        // Taps the list's child at position 1, which must then start the order detail.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Intent detail = next(h, OrderDetailActivity.class);
        assertNotNull(detail);
    }

    /** J24: a finished project from the history shows its finish remark and pictures. */
    @Test
    public void finishedProjectShowsRemarkAndPictures() throws Exception {
        logInAs(PHONE);
        // The project id is passed as a string extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EngineeringShowDetailActivity.class).putExtra("project_order_id", "3004");
        EngineeringShowDetailActivity d = Robolectric.buildActivity(EngineeringShowDetailActivity.class, i).setup().get();
        android.widget.GridView grid = d.findViewById(R.id.gv_pic);
        waitFor(() -> grid.getAdapter() != null);
        // The finished project carries one picture.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(texts(d.getWindow().getDecorView()).contains("全部安装完成"));
    }

    // ---- J25: record detail shows the record; cancelling it with a reason removes it from the order
    @Test
    public void recordDetailShowsServiceAndCancelsRecord() throws Exception {
        logInAs(SAAS);
        MaintainOrderBean order = detail(20506);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostSellDetailActivity.class)
                .putExtra("orderInfo", order).putExtra("order_id", 20506L).putExtra("maintain_id", 40503L)
                .putExtra("cancelMaintain", true);
        PostSellDetailActivity d = Robolectric.buildActivity(PostSellDetailActivity.class, i).setup().get();
        View root = d.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("更换电容"));
        d.findViewById(R.id.cancel_post_btn).performClick();
        // The latest dialog is the cancel-reason dialog that the button opened.
        Dialog cancel = ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.cancel_note_et)).setText("客户不修了");
        cancel.findViewById(R.id.negativeButton).performClick();
        // The screen finishes once the server accepts the cancellation.
        waitFor(d::isFinishing);
        assertTrue(d.isFinishing());
        // The cancelled record no longer appears in the order's records on the server.
        assertEquals(0, detail(20506).getMaintainInfos().size());
    }

    // ---- J26: other services of the category: a fixed choice and a computed value come back
    @Test
    public void otherServicesReturnChosenItems() throws Exception {
        logInAs(PHONE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherServiceActivity.class).putExtra("categoryId", "11");
        OtherServiceActivity o = Robolectric.buildActivity(OtherServiceActivity.class, i).setup().get();
        View root = o.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("3层以下"));
        // tap sends the touch to the parent of what it is given, here the label's grandparent, the
        // tag layout.
        tap((View) find(root, "3层及以上").getParent());
        ((EditText) findAll(root, R.id.et_other_service).get(1)).setText("5");
        o.findViewById(R.id.btn_save_feedback).performClick();
        Intent result = shadowOf(o).getResultIntent();
        // Two items come back: the fixed floor choice and the computed value.
        assertEquals("2", result.getStringExtra("other_service_size"));
        assertTrue(result.getStringExtra("other_service").contains("FLOOR_HIGH"));
    }

    // ---------------------------------------------------------------- helpers

    /** The order as the order lists hand it to the record screens ("orderInfo"). */
    static MaintainOrderBean detail(long orderId) {
        // Calls the app's own API with the current token; HttpFunc1 maps the response to its data,
        // and toBlocking().first() holds the test thread until the first item arrives.
        return RestApi.getGsonService().queryMaintainOrderDetailInfo(UserManager.getToken(), String.valueOf(orderId))
                .map(new HttpFunc1<>()).toBlocking().first();
    }

    /**
     * Each call fetches the order afresh, so the screen sees the server's state at that moment.
     */
    private static <T extends Activity> T start(Class<T> type, long orderId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderInfo", detail(orderId));
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Opens the service picker from the record screen, taps its first service and hands the result back. */
    static void pickFirstService(Activity record) throws InterruptedException {
        record.findViewById(R.id.select_service_ll).performClick();
        Intent pick = shadowOf(record).getNextStartedActivity();
        // The picker gets the intent the record screen started, as it would on a device.
        SelectServiceActivity s = Robolectric.buildActivity(SelectServiceActivity.class, pick).setup().get();
        ListView lv = s.findViewById(R.id.select_service_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        shadowOf(lv).populateItems();
        // Tapping the first row makes the picker set its result intent, which is then delivered
        // with RESULT_OK.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
    }

    /** Picks a picture through the gallery the photo slot opens (the system picker answers with a file). */
    static void pickPhoto(Activity a, View slot) throws Exception {
        slot.performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        // The gallery screen opens the system picker in turn, which the test answers in its place.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, gallery).setup().get();
        Intent system = shadowOf(media).getNextStartedActivity();
        File f = new File(a.getCacheDir(), "photo.png");
        // A blank 40x40 picture is written as a PNG to the cache directory and returned by its
        // file URI.
        save(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), f);
        shadowOf(media).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** A finger's tap in the middle of a view, delivered to its parent (as a tag layout takes it). */
    private static void tap(View v) {
        View parent = (View) v.getParent();
        // getLeft and getTop are relative to the parent, so the point is in the parent's
        // coordinates, where the event is sent.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down 50 ms later at the same point, which reads as a tap and
        // not a drag.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click the tap posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantCameraAndStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants are per application, so they hold for every activity built afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void acceptLatestAlert() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static DialogFragment dialogFragment(FragmentActivity a) {
        // The finish confirmation is the fragment tagged "confirm"; null while it is not shown.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("confirm");
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Every TextView, EditText included, adds its text and a '|' in depth-first order, so
        // contains checks a substring of the whole screen.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static TextView find(View v, String text) {
        // contentEquals compares text exactly; the first match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static List<View> findAll(View v, int id) {
        List<View> out = new ArrayList<>();
        // The view itself is checked before its children, so matches come in depth-first
        // pre-order.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(findAll(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }
}
