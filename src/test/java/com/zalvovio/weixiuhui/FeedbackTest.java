package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvovio.weixiuhui.OrdersTest.row;
import static com.zalvovio.weixiuhui.OrdersTest.text;
import static com.zalvovio.weixiuhui.OrdersTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvovio.weixiuhui.ui.activity.ApplyMoneyChoiceActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderDetailActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderFeedBackActivity;
import com.zalvovio.weixiuhui.ui.fragment.OrderItemFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** J18: order feedback (OrderFeedBackActivity's tabs): progress feedback, refusal back to the site, special fees. */
public class FeedbackTest extends AppTestBase {

    static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The order detail as OrderDetailActivity.forward opens it, once its record has loaded. */
    static OrderDetailActivity detail(long orderId) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderDetailActivity.Companion.forward(host, orderId);
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, next(host, OrderDetailActivity.class)).setup().get();
        waitFor(() -> d.findViewById(R.id.message_lv).isShown());
        return d;
    }

    /** The feedback screen as a tool of the order detail opens it; the view of the tab's fragment. */
    static View feedbackTab(OrderDetailActivity d, int tool, int tab) throws InterruptedException {
        d.findViewById(tool).performClick();
        OrderFeedBackActivity a = Robolectric.buildActivity(OrderFeedBackActivity.class, next(d, OrderFeedBackActivity.class)).setup().get();
        if (tab == 2) a.findViewById(R.id.tv_three).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100); // past the double-tap guard that the tool's tap started
        return a.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** Opens a tab's reason sheet (its bottom dialog) by the row; returns the sheet's view. */
    static View sheet(View tab, int reasonRow) throws InterruptedException {
        tab.findViewById(reasonRow).performClick();
        Fragment f = androidx.fragment.app.FragmentManager.findFragment(tab);
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("bottom") != null);
        return ((DialogFragment) f.getChildFragmentManager().findFragmentByTag("bottom")).getDialog().getWindow().getDecorView();
    }

    /** Taps the row with the text in a list of a sheet, once it is loaded. */
    static void pick(View sheet, int list, String text) throws InterruptedException {
        RecyclerView rv = sheet.findViewById(list);
        waitFor(() -> row(rv, text) != null);
        row(rv, text).performClick();
    }

    /** Progress feedback: a reason from the three-level sheet and a remark; the order's record then shows it. */
    @Test
    public void progressFeedbackIsRecordedOnTheOrder() throws Exception {
        logIn();
        View tab = feedbackTab(detail(20004L), R.id.tv_tool_one, 0);
        tab.findViewById(R.id.btn_save_feedback).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        View sheet = sheet(tab, R.id.ll_feedback);
        pick(sheet, R.id.rv_1, "预约");
        pick(sheet, R.id.rv_2, "客户原因");
        pick(sheet, R.id.rv_3, "客户不在家");
        sheet.findViewById(R.id.tv_submit).performClick();
        assertEquals("客户不在家", text(tab, R.id.tv_feedback));
        ((EditText) tab.findViewById(R.id.et_content)).setText("客户出差，下周再约");
        Thread.sleep(1100); // past the save button's double-tap guard
        tab.findViewById(R.id.btn_save_feedback).performClick();
        toast("保存成功");
        assertTrue(((Activity) tab.getContext()).isFinishing());
        View records = detail(20004L).findViewById(R.id.message_lv);
        waitFor(() -> texts(records).contains("延期原因：客户不在家；客户出差，下周再约"));
        assertTrue(texts(records).toString(), texts(records).contains("延期原因：客户不在家；客户出差，下周再约"));
    }

    /** Special fees: items chosen in ApplyMoneyChoiceActivity are applied; the tab reloads them as awaiting review. */
    @Test
    public void extraFeeIsAppliedAndShownForReview() throws Exception {
        logIn();
        View tab = feedbackTab(detail(20005L), R.id.tv_tool_two, 1);
        FragmentActivity a = (FragmentActivity) tab.getContext();
        waitFor(() -> tab.findViewById(R.id.tv_done).isShown());
        tab.findViewById(R.id.tv_done).performClick();
        toast("请选择费用！");
        tab.findViewById(R.id.tv_apply_money_title).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ApplyMoneyChoiceActivity c = Robolectric.buildActivity(ApplyMoneyChoiceActivity.class, pick).setup().get();
        RecyclerView rv = c.findViewById(R.id.rv_list);
        waitFor(() -> row(rv, "高空作业费") != null);
        ((EditText) row(rv, "远程上门费").findViewById(R.id.et_value)).setText("35");
        row(rv, "二次上门").findViewById(R.id.cb_button).performClick();
        // folding a group away binds the rows below it into other rows' views; what was entered stays
        row(rv, "远程费").performClick();
        waitFor(() -> row(rv, "远程上门费") == null);
        c.findViewById(R.id.tv_save).performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        ((EditText) tab.findViewById(R.id.et_content)).setText("山区路远");
        tab.findViewById(R.id.tv_done).performClick();
        toast("提交成功，等待审核");
        waitFor(() -> tab.findViewById(R.id.tv_status).isShown());
        assertEquals("待审核", text(tab, R.id.tv_status));
        assertEquals("山区路远", text(tab, R.id.tv_content));
        assertEquals("[远程上门费, ￥35.00, 二次上门, --]", texts(tab.findViewById(R.id.ll_fare_money)).toString());
        assertFalse(tab.findViewById(R.id.tv_done).isShown());
    }

    /** Refusal from the grab list's 退单: only the refund tab shows; the order goes back to the site and leaves the list. */
    @Test
    public void refusalSendsTheOrderBackToTheSite() throws Exception {
        logIn();
        OrderActivity home = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = grabList(home);
        row(list, "海尔 洗衣机").findViewById(R.id.tv_operate_one).performClick();
        OrderFeedBackActivity a = Robolectric.buildActivity(OrderFeedBackActivity.class, next(home, OrderFeedBackActivity.class)).setup().get();
        assertEquals("[退单]", texts((View) a.findViewById(R.id.tv_one).getParent()).toString());
        View tab = a.getSupportFragmentManager().getFragments().get(2).getView();
        tab.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        View sheet = sheet(tab, R.id.ll_reason);
        pick(sheet, R.id.rv_1, "无法联系客户");
        sheet.findViewById(R.id.tv_submit).performClick();
        assertEquals("无法联系客户", text(tab, R.id.tv_reason));
        ((EditText) tab.findViewById(R.id.et_content)).setText("电话三天未接");
        Thread.sleep(1100); // past the save button's double-tap guard
        tab.findViewById(R.id.tv_save).performClick();
        toast("工单已退回网点");
        assertTrue(a.isFinishing());
        waitFor(() -> row(list, "海尔 洗衣机") == null);
        assertNull(row(list, "海尔 洗衣机"));
    }

    /** A refusal the server refuses (the order is already awaiting acceptance): its message shows, the screen stays. */
    @Test
    public void refusalOfAFinishedServiceIsRefused() throws Exception {
        logIn();
        View tab = feedbackTab(detail(20006L), R.id.tv_tool_one, 2);
        View sheet = sheet(tab, R.id.ll_reason);
        pick(sheet, R.id.rv_1, "技能不符");
        sheet.findViewById(R.id.tv_submit).performClick();
        Thread.sleep(1100); // past the save button's double-tap guard
        tab.findViewById(R.id.tv_save).performClick();
        toast("工单当前状态（待验收）不能进行此操作");
        assertFalse(((Activity) tab.getContext()).isFinishing());
    }

    /** The grab tab's list of the orders home, once it shows the order to refuse. */
    static RecyclerView grabList(OrderActivity home) throws InterruptedException {
        TabLayout tabs = home.findViewById(R.id.tablayout);
        waitFor(() -> !"-".equals(((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).getText().toString()));
        tabs.getTabAt(0).select();
        ViewPager pager = home.findViewById(R.id.fragmentViewpager);
        RecyclerView list = null;
        for (Fragment f : home.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_host).getChildFragmentManager().getFragments()) {
            if (f instanceof OrderItemFragment && ((OrderItemFragment) f).getType().equals("0")) list = f.getView().findViewById(R.id.recycleview);
        }
        RecyclerView l = list;
        waitFor(() -> {
            pager.computeScroll(); // the pager scrolls to the page as it is drawn
            return row(l, "海尔 洗衣机") != null;
        });
        return l;
    }
}
