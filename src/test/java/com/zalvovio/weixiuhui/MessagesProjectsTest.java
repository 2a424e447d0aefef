/*
 * End-to-end Robolectric tests of the message centre, complaints, order events and the
 * engineering, identification and appraisal orders, each run after logIn against the app's server.
 * The small helpers turn views into text. texts and screen flatten visible text so the checks can
 * use contains and the failures can report it, and findText finds one exact label to click. open
 * builds an activity and drains the main looper, and rowWith and tapRow find and tap RecyclerView
 * rows. The tall screen set on the class lets lists lay out more rows, so view holders exist for
 * the positions the tests read. Screens load asynchronously, so each check first polls with
 * waitFor.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.common.constant.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvovio.weixiuhui.http.api.ApiGo;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.activity.EngineeringDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.EngineeringDoneDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.EngineeringOrderCheckInActivity;
import com.zalvovio.weixiuhui.ui.activity.EngineeringOrderListActivity;
import com.zalvovio.weixiuhui.ui.activity.IdentificationChooseProductActivity;
import com.zalvovio.weixiuhui.ui.activity.IdentificationDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.IdentificationDoneDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.IdentifyOrderListActivity;
import com.zalvovio.weixiuhui.ui.workorder.IdentifyActivityOld;
import com.zalvovio.weixiuhui.ui.workorder.IdentifyDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderComplainAndRemindDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderComplainListActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderNoticeDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderNoticeListActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderRemindHomeListActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderRemindListActivity;
import com.zalvovio.weixiuhui.ui.workorder.OrderEventActivity;

import com.zalvovio.weixiuhui.util.OkHttpUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** Messages (J27-J29) and engineering, identification and appraisal orders (J30-J32). */
@Config(qualifiers = "h2000dp")
public class MessagesProjectsTest extends AppTestBase {

    /** The texts of the visible views under v, one per line. */
    static String texts(View v) {
        // A hidden or gone view yields nothing, including all its children. A TextView yields its
        // text and a newline without descending. A ViewGroup concatenates its children
        // depth-first, so a row holding "A" and a gone badge "B" gives "A\n".
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String screen(Activity a) {
        // Only the activity's own window is read, so text in a dialog, which has its own window,
        // is not included.
        return texts(a.getWindow().getDecorView());
    }

    static <T extends Activity> T open(Class<T> c, Intent i) throws InterruptedException {
        T a = Robolectric.buildActivity(c, i).setup().get();
        // setup runs create, start and resume, and idling then runs tasks those steps posted.
        // Server results can still arrive later, which is why callers go on to poll.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static <T extends Activity> T open(Class<T> c) throws InterruptedException {
        // No intent is given, so the screen starts without extras.
        return open(c, null);
    }

    /** Taps row i of the screen's list (after the app's double-tap guard has passed). */
    static void tapRow(Activity a, int i) {
        // Moving the main looper's clock two seconds also runs any delayed tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        RecyclerView rv = a.findViewById(R.id.recycler_list);
        // A position that is not laid out has no view holder, and the test then fails with a
        // NullPointerException.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_list);
        // A list with no adapter yet counts as empty, so callers can poll rows before the list is
        // wired up.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String toast() {
        // Without any toast this gives an empty string, so contains and equals checks simply stay
        // false instead of throwing.
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    // ---- J27 message centre

    @Test
    public void messageCentreShowsRemindersOpensANoticeAndMarksAllRead() throws Exception {
        logIn();
        // The home loads its reminders from the server, so the check waits for the first rows.
        OrderRemindHomeListActivity home = open(OrderRemindHomeListActivity.class);
        waitFor(() -> rows(home) > 0);
        // The whole screen text is the failure message, so a miss shows what was on display.
        assertTrue(screen(home), screen(home).contains("端午节期间正常接单"));
        // The notices badge is shown while an unread notice exists.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_notice_red).getVisibility());
        tapRow(home, rowWith(home, "端午节"));
        // The tap only starts the detail, and the intent captured here is used to build it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderNoticeDetailActivity detail = open(OrderNoticeDetailActivity.class, next);
        assertTrue(screen(detail).contains("端午节服务安排"));

        // The list's right-hand action marks every notice read, and the toast containing 已读 shows
        // the server answered.
        OrderNoticeListActivity list = open(OrderNoticeListActivity.class);
        waitFor(() -> rows(list) > 0);
        list.findViewById(R.id.tv_right_text).performClick();
        waitFor(() -> toast().contains("已读"));
        // A fresh instance reloads the notices, so the per-row badge reflects the server's state
        // rather than the local list.
        OrderNoticeListActivity again = open(OrderNoticeListActivity.class);
        waitFor(() -> rows(again) > 0);
        RecyclerView rv2 = again.findViewById(R.id.recycler_list);
        for (int i = 0; i < rows(again); i++) {
            // Every loaded row must have its red dot hidden, and this relies on all rows being
            // laid out.
            assertTrue(rv2.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_red).getVisibility() != View.VISIBLE);
        }

        // a reminder read from the home: the 工单提醒 count and the reminders list take it as read
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_remind_red).getVisibility());
        Thread.sleep(1100); // past the list's double-tap guard
        tapRow(home, rowWith(home, "客户催促上门"));
        // Only the start of the detail is asserted. The home is then built again to fetch its
        // counts anew.
        next(home, OrderComplainAndRemindDetailActivity.class);
        OrderRemindHomeListActivity home2 = open(OrderRemindHomeListActivity.class);
        // Both the rows and the badge update asynchronously, so the wait needs both before the
        // assert.
        waitFor(() -> rows(home2) > 0 && home2.findViewById(R.id.tv_remind_red).getVisibility() == View.GONE);
        assertEquals(View.GONE, home2.findViewById(R.id.tv_remind_red).getVisibility());
        OrderRemindListActivity reminds = open(OrderRemindListActivity.class);
        waitFor(() -> rows(reminds) > 0);
        // A read row hides its dot as INVISIBLE here, while the home's badge goes GONE, and the
        // test pins each value.
        assertEquals(View.INVISIBLE, ((RecyclerView) reminds.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_red).getVisibility());
    }

    // ---- J28 complaints, reminders, time-outs

    // ---- J29 order events

    /** J28: a complaint opened (its detail loaded from the server) is read on reopening the list; J29: the order events take the worker's reply. */
    @Test
    public void openedComplaintIsReadAndTakesTheWorkersReply() throws Exception {
        logIn();
        OrderComplainListActivity list = open(OrderComplainListActivity.class);
        waitFor(() -> rows(list) > 0);
        // Before opening, the first complaint is unread and its red dot shows.
        assertEquals(View.VISIBLE, ((RecyclerView) list.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_red).getVisibility());
        tapRow(list, 0);
        // The detail's text comes from a server request, so the check waits for the complaint's
        // content.
        OrderComplainAndRemindDetailActivity detail = open(OrderComplainAndRemindDetailActivity.class, next(list, OrderComplainAndRemindDetailActivity.class));
        waitFor(() -> screen(detail).contains("上门迟到一小时"));
        assertTrue(screen(detail), screen(detail).contains("状态：被投诉"));
        // Reopening the list reloads the complaints from the server, so the read mark set by
        // opening the detail must now hide the dot.
        OrderComplainListActivity again = open(OrderComplainListActivity.class);
        waitFor(() -> rows(again) > 0);
        assertTrue(((RecyclerView) again.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_red).getVisibility() != View.VISIBLE);

        OrderEventActivity events = open(OrderEventActivity.class);
        ListView lv = events.findViewById(R.id.lv_order_event);
        // The wait needs more than one event in the adapter before the complaint text is looked
        // for.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        assertTrue(screen(events), screen(events).contains("上门迟到一小时"));
        events.findViewById(R.id.tv_reply).performClick();
        // The reply action opens an AndroidX AlertDialog, and its text field is found by type in
        // the dialog's own window.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText reply = firstOf(d.getWindow().getDecorView(), EditText.class);
        reply.setText("已与客户道歉");
        // The positive button sends the reply, and the event list then shows it with the 回复：
        // prefix.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen(events).contains("回复：已与客户道歉"));
        assertEquals("回复成功", toast());
        assertTrue(screen(events).contains("回复：已与客户道歉"));
    }

    // ---- J30 engineering orders

    @Test
    public void engineeringOrderIsReservedCheckedInAndPartlyFinished() throws Exception {
        logIn();
        // Location permission is granted up front so the check-in screen can read a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EngineeringOrderListActivity list = open(EngineeringOrderListActivity.class);
        waitFor(() -> rows(list) > 0);
        tapRow(list, rowWith(list, "GC2020061-01"));
        EngineeringDetailActivity detail = open(EngineeringDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> screen(detail).contains("工单号：GC2020061-01"));
        // The first action followed by 确定 in the confirmation dialog reserves the order.
        detail.findViewById(R.id.tv_operate_one).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TextView two = detail.findViewById(R.id.tv_operate_two);
        // After the reservation, the second action must read 签到 and the screen must show 预约时间, and
        // both update asynchronously.
        waitFor(() -> "签到".contentEquals(two.getText()) && screen(detail).contains("预约时间"));
        assertEquals("签到", two.getText().toString());
        two.performClick();
        // The coordinates are set before the check-in screen is built and cleared after it
        // finishes, so they cover its whole life.
        System.setProperty("wxh.location.lat", "39.9963"); // at the project's address
        System.setProperty("wxh.location.lng", "116.4813");
        EngineeringOrderCheckInActivity checkIn = open(EngineeringOrderCheckInActivity.class, shadowOf(detail).getNextStartedActivity());
        TextView arrive = checkIn.findViewById(R.id.arriver_bt);
        // The button reads 立即签到 once the position counts as within range.
        waitFor(() -> "立即签到".contentEquals(arrive.getText()));
        arrive.performClick();
        // The check-in screen closes itself when the check-in succeeds.
        waitFor(checkIn::isFinishing);
        System.clearProperty("wxh.location.lat");
        System.clearProperty("wxh.location.lng");
        assertEquals("签到成功", toast());
        // Back on the detail, the second action turns into 去完工.
        waitFor(() -> "去完工".contentEquals(two.getText()));
        assertEquals("去完工", two.getText().toString());

        // the other project, signed in already: one more of each category, kept for later
        EngineeringDetailActivity other = open(EngineeringDetailActivity.class,
                new Intent().putExtra("project_order_id", 3002L));
        TextView goOn = other.findViewById(R.id.tv_operate_two);
        waitFor(() -> "去完工".contentEquals(goOn.getText()));
        goOn.performClick();
        EngineeringDoneDetailActivity done = open(EngineeringDoneDetailActivity.class, shadowOf(other).getNextStartedActivity());
        ViewGroup cats = done.findViewById(R.id.ll_content_layout);
        // The done screen adds one child per category, and exactly two are expected.
        waitFor(() -> cats.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ((EditText) cats.getChildAt(i).findViewById(R.id.et_num)).setText("1");
            ((CheckBox) cats.getChildAt(i).findViewById(R.id.cb_button)).setChecked(true);
        }
        // A single submit sends both categories, with the quantities entered above.
        done.findViewById(R.id.tv_one_done).performClick();
        waitFor(() -> screen(done).contains("已完工：2"));
        assertEquals("完工成功！", toast());
        // Both categories' lines are checked, not only the one the wait saw.
        assertTrue(screen(done), screen(done).contains("已完工：1") && screen(done).contains("已完工：2"));
    }

    // ---- J31 identification (appraisal project) orders

    @Test
    public void identificationOrderTakesProductAndResultAndEnds() throws Exception {
        logIn();
        // one 冷柜 (two stores have one) appraised already, as the screen's 一次鉴定完成 sends it
        OkHttpUtil u = OkHttpUtil.INSTANCE;
        // The upload API is called directly, and blockingFirst waits for its answer, so the
        // earlier appraisal is on the server before the detail loads. The parts are text bodies in
        // the order the API takes them, then an empty map.
        ApiGo.INSTANCE.createUploadApi().orderAppraiseTempFinish(UserManager.getToken(), u.createTextRequestBody("3003"),
                u.createTextRequestBody("冷柜"), u.createTextRequestBody(""), u.createTextRequestBody("SN3003"),
                u.createTextRequestBody("1"), u.createTextRequestBody("正常"), new HashMap<>()).blockingFirst();
        IdentificationDetailActivity detail = open(IdentificationDetailActivity.class,
                new Intent().putExtra("project_order_id", 3003L));
        TextView go = detail.findViewById(R.id.tv_operate_two);
        // The button turns to 去鉴定 once the project has loaded.
        waitFor(() -> "去鉴定".contentEquals(go.getText()));
        assertTrue(screen(detail).contains("工单号：JD2020063-01"));
        go.performClick();
        IdentificationDoneDetailActivity done = open(IdentificationDoneDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        waitFor(() -> screen(done).contains("JD2020063-01"));
        // the 鉴定要求 dialog comes back when the screen is recreated (as on turning the phone)
        ActivityController<IdentificationDoneDetailActivity> turned = Robolectric.buildActivity(IdentificationDoneDetailActivity.class, done.getIntent()).setup();
        turned.get().findViewById(R.id.tv_done_request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(turned.recreate().get().getSupportFragmentManager().findFragmentByTag("identification"));

        done.findViewById(R.id.ll_chose_product).performClick();
        // The chooser is started for a result, and this one captured intent is reused to build
        // three separate chooser instances below.
        Intent pick = shadowOf(done).getNextStartedActivityForResult().intent;
        // a model the project lacks, typed in: it joins the project and comes back
        IdentificationChooseProductActivity typed = open(IdentificationChooseProductActivity.class, pick);
        ((EditText) typed.findViewById(R.id.search_et)).setText("立式冰柜");
        typed.findViewById(R.id.search_btn).performClick();
        waitFor(typed::isFinishing);
        // The toast is the failure message, so a refused search shows the server's reason.
        assertEquals(toast(), "立式冰柜", shadowOf(typed).getResultIntent().getStringExtra("result"));
        // a page of groups at a time: each load-more brings the next page, none twice, till the last
        int limit = Constants.LIST_LIMIT;
        // LIST_LIMIT is a shared static page size. Setting it to one group per page makes each
        // load-more fetch a single group, and the finally block restores it even when an assert
        // fails.
        Constants.LIST_LIMIT = 1;
        try {
            IdentificationChooseProductActivity paged = open(IdentificationChooseProductActivity.class, pick);
            SmartRefreshLayout refresh = paged.findViewById(R.id.refresh);
            waitFor(() -> findText(paged.getWindow().getDecorView(), "望京店") != null);
            // autoLoadMore returns whether it started a load. The loop stops when it refuses or
            // after five loads, and each load must finish, with the loading label gone, before the
            // next one.
            for (int i = 0; i < 5 && refresh.autoLoadMore(); i++) {
                waitFor(() -> findText(paged.getWindow().getDecorView(), "正在加载...") == null);
            }
            // Exact lines are counted, so a page appended twice would show its store twice.
            List<String> groups = Arrays.asList(screen(paged).split("\n"));
            assertEquals(screen(paged), 1, Collections.frequency(groups, "望京店"));
            assertEquals(screen(paged), 1, Collections.frequency(groups, "酒仙桥店"));
            // Once the last page is in, no further load is started.
            assertFalse(refresh.autoLoadMore());
        } finally {
            Constants.LIST_LIMIT = limit;
        }
        // At the normal page size, a new chooser shows both the newly added model and the other
        // store.
        IdentificationChooseProductActivity choose = open(IdentificationChooseProductActivity.class, pick);
        waitFor(() -> findText(choose.getWindow().getDecorView(), "立式冰柜") != null);
        waitFor(() -> findText(choose.getWindow().getDecorView(), "酒仙桥店") != null);
        ((EditText) choose.findViewById(R.id.search_et)).setText("望京店");
        // No button is pressed: the typed text alone filters the other store out.
        waitFor(() -> findText(choose.getWindow().getDecorView(), "酒仙桥店") == null);
        assertTrue(screen(choose), findText(choose.getWindow().getDecorView(), "酒仙桥店") == null);
        View tag = (View) findText(choose.getWindow().getDecorView(), "冷柜").getParent();
        // The tap goes through the container's own touch handling at the tag's centre, rather than
        // a performClick on the tag.
        touch((View) tag.getParent(), tag);
        // Picking a tag closes the chooser at once.
        assertTrue(choose.isFinishing());
        // Robolectric does not pass results back by itself, so the chooser's result intent is
        // handed to the done screen against the captured request.
        shadowOf(done).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("冷柜", ((TextView) done.findViewById(R.id.tv_product_value)).getText().toString());

        done.findViewById(R.id.ll_identify_result).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需维修") != null);
        View results = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) findText(results, "需维修").getParent()).performClick();
        clickText(results, "确定");
        assertEquals("需维修", ((TextView) done.findViewById(R.id.tv_identify_result_value)).getText().toString());

        done.findViewById(R.id.tv_close).performClick();
        // The close action asks for confirmation, and 确认结束 ends the order, which finishes the
        // screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认结束");
        waitFor(done::isFinishing);
        assertEquals("完工成功！", toast());
        IdentificationDetailActivity again = open(IdentificationDetailActivity.class,
                new Intent().putExtra("project_order_id", 3003L));
        // The reloaded detail must show the progress 2/4. The wait comes first because loading is
        // asynchronous, and the assert then reports the screen if it is missing.
        waitFor(() -> screen(again).contains("2/4"));
        assertTrue(screen(again), screen(again).contains("2/4"));
    }

    // ---- J32 appraisal orders of the appraise service

    @Test
    public void appraisalOrderIsAcceptedAppraisedAndCompleted() throws Exception {
        logIn();
        IdentifyOrderListActivity list = open(IdentifyOrderListActivity.class);
        waitFor(() -> rows(list) > 1);
        tapRow(list, rowWith(list, "JDD2020061501"));
        Intent next = shadowOf(list).getNextStartedActivity();
        // The row's intent carries the order id as a string under the extra id.
        assertEquals("5001", next.getStringExtra("id"));
        // the row's 鉴定 button opens the same order
        ((RecyclerView) list.findViewById(R.id.recycler_list)).findViewHolderForAdapterPosition(rowWith(list, "JDD2020061501"))
                .itemView.findViewById(R.id.tv_operate_one).performClick();
        // The row's own action button must start the same order as tapping the row.
        assertEquals("5001", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
        IdentifyActivityOld order = open(IdentifyActivityOld.class, next);
        waitFor(() -> screen(order).contains("工单号：JDD2020061501"));
        assertTrue(screen(order).contains("目前进度：尚未开始"));
        // Taking the order asks for confirmation. The success toast then precedes the start action
        // becoming visible.
        order.findViewById(R.id.order_taking).performClick();
        confirm();
        waitFor(() -> toast().equals("接单成功"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.order_start).getVisibility());

        order.findViewById(R.id.order_start).performClick();
        IdentifyDetailActivity appraise = open(IdentifyDetailActivity.class, shadowOf(order).getNextStartedActivity());
        // the code typed by hand on the scan screen comes back as this broadcast
        appraise.sendBroadcast(new Intent("update_identify_edit").putExtra("coding", "SN100001"));
        shadowOf(Looper.getMainLooper()).idle();
        // The search fills in the model for the code, as read from the server.
        appraise.findViewById(R.id.find_identify_btn).performClick();
        TextView model = appraise.findViewById(R.id.model_tv);
        waitFor(() -> model.getText().length() > 0);
        assertEquals("KFR-35GW", model.getText().toString());
        // The photo action starts a picker. The test answers it with a 40×40 bitmap saved in the
        // cache and result code 1, which is Activity.RESULT_FIRST_USER.
        appraise.findViewById(R.id.image_iv1).performClick(); // the picker answers with a photo
        File photo = new File(appraise.getCacheDir(), "photo.png");
        save(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), photo);
        shadowOf(appraise).receiveResult(shadowOf(appraise).getNextStartedActivity(), 1, new Intent().setData(Uri.fromFile(photo)));
        appraise.findViewById(R.id.order_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && screen(appraise) != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成1单,是否进行下一单？") != null);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成1单,是否进行下一单？"));
        // matched again, the record's photo comes from the server; submitting without re-picking keeps it
        Dialog done = ShadowDialog.getLatestDialog();
        appraise.findViewById(R.id.find_identify_btn).performClick();
        waitFor(() -> model.getText().length() > 0);
        appraise.findViewById(R.id.order_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != done && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已完成1单,是否进行下一单？") != null);
        // The record is read straight from the server, and its first image must still be a stored
        // path under /upload/ after a submit with no new pick.
        assertTrue(GetData.getIdentifyDetailBussnise(UserManager.getToken(), "SN100001", "5001").getAppraiseImage1().startsWith("/upload/"));

        // The same intent reopens the order, which now counts one finished unit.
        IdentifyActivityOld again = open(IdentifyActivityOld.class, next);
        waitFor(() -> screen(again).contains("已完成1台"));
        // Finishing the whole order asks for confirmation, and the finish action is hidden
        // afterwards.
        again.findViewById(R.id.order_done).performClick();
        confirm();
        waitFor(() -> toast().equals("鉴定完成"));
        assertEquals(View.GONE, again.findViewById(R.id.order_done).getVisibility());
    }

    static int rowWith(Activity a, String text) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.recycler_list);
        // The scan starts once the list has laid out at least one child.
        waitFor(() -> rv.getChildCount() > 0);
        for (int i = 0; i < rows(a); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Positions without a laid-out holder are skipped, and the first row whose visible
            // text contains the text wins.
            if (h != null && texts(h.itemView).contains(text)) return i;
        }
        // When no row matches, the failure lists everything visible on the screen.
        throw new AssertionError("no row with " + text + ": " + screen(a));
    }

    static TextView findText(View v, String text) {
        // The text must match exactly. Unlike texts, visibility is not checked.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        // The search is depth-first, and the first match found is returned.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static void clickText(View root, String text) {
        TextView t = findText(root, text);
        // The failure message lists every visible text under root.
        if (t == null) throw new AssertionError("no " + text + " in " + texts(root));
        t.performClick();
        // Idling lets the click's posted work run, such as a dialog closing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the latest confirmation dialog. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Both the AndroidX and the framework AlertDialog are handled, and any other kind of
        // dialog fails with a ClassCastException.
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on child, inside parent. */
    static void touch(View parent, View child) {
        // getLeft and getTop are in the parent's coordinates, which is where the parent's dispatch
        // expects the event. For a child at 100,20 that is 60 wide and 30 high, the tap lands at
        // 130,35.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point, so it reads as a tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
