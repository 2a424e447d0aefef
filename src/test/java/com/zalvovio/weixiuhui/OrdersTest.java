package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvovio.weixiuhui.ui.activity.OrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderCheckInActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.RoutePlanActivity;
import com.zalvovio.weixiuhui.ui.activity.ScheduleActivity;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.ui.fragment.OrderItemFragment;
import com.zalvovio.weixiuhui.ui.postsell.sass.PostSellDoneActivty;
import com.zalvovio.weixiuhui.ui.workorder.OrderOperationListenerImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Work orders: the orders home and its lists, accept, appointment, schedule, search, detail, check-in, feedback. */
public class OrdersTest extends AppTestBase {

    /** The texts shown under a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The child of a list whose texts contain the text, or null. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", texts(list.getChildAt(i))).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The orders home as the main web page's goToPage("Order") opens it. */
    static OrderActivity ordersHome() throws InterruptedException {
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tablayout);
        waitFor(() -> !"-".equals(tabCount(tabs, 0)));
        return a;
    }

    /** Logs the seed worker in and forgets the screens the login started. */
    static void login() throws InterruptedException {
        logIn();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    static String tabCount(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString();
    }

    /** Selects an order tab (0 grab .. 2 en route) and returns its list once it holds a row with the text. */
    static RecyclerView tab(OrderActivity a, int i, String text) throws InterruptedException {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(i).select();
        ViewPager pager = a.findViewById(R.id.fragmentViewpager);
        RecyclerView list = null;
        for (Fragment f : a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_host).getChildFragmentManager().getFragments()) {
            if (f instanceof OrderItemFragment && ((OrderItemFragment) f).getType().equals(String.valueOf(i))) {
                list = f.getView().findViewById(R.id.recycleview);
            }
        }
        RecyclerView l = list;
        // the pager scrolls to the page as it is drawn
        waitFor(() -> {
            pager.computeScroll();
            return text == null ? l.getChildCount() > 0 : row(l, text) != null;
        });
        return l;
    }

    static void toast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
        String shown = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(shown, shown.contains(text));
    }

    /** J12: the orders home shows, on each order tab, the count of the rows its list then holds. */
    @Test
    public void ordersHomeShowsCountsAndLists() throws Exception {
        login();
        OrderActivity a = ordersHome();
        TabLayout tabs = a.findViewById(R.id.tablayout);
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_count).matches("共\\d+条"));
        for (int i = 0; i < 3; i++) {
            RecyclerView list = tab(a, i, null);
            assertEquals(tabCount(tabs, i), String.valueOf(list.getAdapter().getItemCount()));
        }
        // on to 未完工, a page of another kind, frame by frame as the pager scrolls to it
        tabs.getTabAt(3).select();
        ViewPager pager = a.findViewById(R.id.fragmentViewpager);
        for (int frame = 0; frame < 20; frame++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(3, pager.getCurrentItem());
    }

    /** J13: accepting an order from the grab list moves it on and opens its detail. */
    @Test
    public void acceptOrderFromGrabList() throws Exception {
        login();
        OrderActivity a = ordersHome();
        View row = row(tab(a, 0, "海尔 洗衣机"), "海尔 洗衣机");
        row.findViewById(R.id.tv_operate_three).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_center) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_discount_standard).length() > 2);
        d.findViewById(R.id.tv_center).performClick();
        toast("接单成功");
        Intent detail = next(a, OrderDetailActivity.class);
        assertEquals(20002L, detail.getLongExtra("order_id", -1));
    }

    /** J13: a pool order grabbed in the done screen (the order actions' 抢单) opens its detail. */
    @Test
    public void grabOrderOpensDetail() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderBean pooled = new OrderBean();
        pooled.setOrder_id(20012L);
        pooled.setCreate_datetime("2020-06-14 09:00:00");
        new OrderOperationListenerImpl().OrderReceiveClick(host, 20012L, new String[]{"workerAccept"}, "抢单", pooled, 0);
        PostSellDoneActivty done = Robolectric.buildActivity(PostSellDoneActivty.class, next(host, PostSellDoneActivty.class)).setup().get();
        done.findViewById(R.id.postsell_confirm_btn).performClick();
        toast("抢单成功");
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, next(done, OrderDetailActivity.class)).setup().get();
        assertTrue(!d.isFinishing());
        assertTrue(text(d.getWindow().getDecorView(), R.id.tv_person_name).startsWith("卫先生"));
    }

    /** J14: an order without an appointment gets one through the date and time pickers. */
    @Test
    public void makeAppointmentFromList() throws Exception {
        login();
        OrderActivity a = ordersHome();
        RecyclerView list = tab(a, 1, "美的 空调");
        row(list, "美的 空调").findViewById(R.id.tv_operate_three).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("预约成功");
        waitFor(() -> row(list, "美的 空调") == null);
        assertNull(row(list, "美的 空调"));
    }

    /** J15: the schedule lists today's to-dos; a visit opens its order. */
    @Test
    public void scheduleListsTodaysTodos() throws Exception {
        login();
        ScheduleActivity s = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        ViewGroup items = s.findViewById(R.id.ll_schedule_content_layout);
        waitFor(() -> row(items, "上门") != null);
        row(items, "上门").performClick();
        Intent detail = next(s, OrderDetailActivity.class);
        assertEquals(20004L, detail.getLongExtra("order_id", -1));
    }

    static OrderDetailActivity openDetail(long orderId) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderDetailActivity.Companion.forward(host, orderId);
        Intent i = next(host, OrderDetailActivity.class);
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.brand_settlement_tip).startsWith("完工要求"));
        return d;
    }

    /** J16: the order detail shows the customer, the standard and the record; the address opens the route plan. */
    @Test
    public void orderDetailShowsOrderAndRoutePlan() throws Exception {
        login();
        OrderDetailActivity d = openDetail(20004L);
        assertTrue(text(d.getWindow().getDecorView(), R.id.tv_person_name).startsWith("钱先生"));
        d.findViewById(R.id.tv_address).performClick();
        Intent route = next(d, RoutePlanActivity.class);
        RoutePlanActivity r = Robolectric.buildActivity(RoutePlanActivity.class, route).setup().get();
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.tv_route_distance).startsWith("距离客户约"));
        assertTrue(text(r.getWindow().getDecorView(), R.id.tv_route_distance).contains("公里"));
    }

    /** J16: an order not yet accepted (one of the site's pool) doesn't open. */
    @Test
    public void orderNotAcceptedDoesNotOpen() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderDetailActivity.Companion.forward(host, 20011L);
        toast("还未接单");
        for (Intent i; (i = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(OrderDetailActivity.class.getName()));
        }
    }

    /** J17: from the orders home, check-in is refused farther than 1000 m from the customer's address (geocoded) and done within it. */
    @Test
    public void checkInOnlyNearTheCustomer() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OrderActivity a = ordersHome();
        row(tab(a, 2, "海尔 热水器"), "海尔 热水器").performClick();
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, next(a, OrderDetailActivity.class)).setup().get();
        waitFor(() -> "签到".equals(text(d.getWindow().getDecorView(), R.id.tv_go_done)));
        d.findViewById(R.id.tv_go_done).performClick();
        Intent i = next(d, OrderCheckInActivity.class);
        try {
            OrderCheckInActivity c = Robolectric.buildActivity(OrderCheckInActivity.class, i).setup().get();
            TextView button = c.findViewById(R.id.arriver_bt);
            waitFor(() -> button.getText().toString().equals("未到签到范围"));
            button.performClick();
            toast("不在签到范围内");
            System.setProperty("wxh.location.lat", "39.9502");
            System.setProperty("wxh.location.lng", "116.4901");
            c.findViewById(R.id.tv_re_location).performClick();
            waitFor(() -> button.getText().toString().equals("立即签到"));
            button.performClick();
            toast("签到成功");
            assertTrue(c.isFinishing());
            // the position goes as latitude and longitude, apart
            assertEquals("39.9502,116.4901", stored("byId", "orders", "order_id", 20004L, "").get("checkin_coordinate").getAsString());
        } finally {
            for (String k : new String[]{"wxh.location.lat", "wxh.location.lng"}) System.clearProperty(k);
        }
        assertEquals("去完工", text(openDetail(20004L).getWindow().getDecorView(), R.id.tv_go_done));
    }

}
