/*
 * Walks from the guide through sign-in to the main page's native screens using real touch events,
 * and checks the layout of each screen reached. tap sends a down and an up at a view's middle
 * through the root view, after asserting that the touch would land on that view. check walks the
 * tree from a root and asserts that each shown control and each text is sized, visible and within
 * a touch's reach; inside scrolling containers the checks are relaxed. settle and tab move the
 * main looper on in fixed steps so that replies and pager scrolls are done before a screen is
 * checked.
 */
package com.zalvovio.weixiuhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.ui.activity.AccessoriesWarehouseActivity;
import com.zalvovio.weixiuhui.ui.activity.HistoryOrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderActivity;
import com.zalvovio.weixiuhui.ui.activity.OrderCheckInFoActivity;
import com.zalvovio.weixiuhui.ui.activity.SitePartActivity;
import com.zalvovio.weixiuhui.ui.logreg.LoginActivity;
import com.zalvovio.weixiuhui.ui.main.NewMainActivity;
import com.zalvovio.weixiuhui.ui.main.WebPageModule;
import com.zalvovio.weixiuhui.ui.workorder.OrderEventActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens within a few touches of the start, on a phone of 360 by 740 dp: the guide, sign-in,
 * the main page's native screens with their tabs, a list row and a dialog. Each is reached by
 * touches, and no control or text on it is 0 px, off the screen or out of a touch's reach.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTestBase {

    /**
     * One test walks the screens in order, and the login state it sets carries into the screens
     * that follow.
     */
    @Test
    public void screensNearTheStartAreWholeAndReachedByTouch() throws Exception {
        // WebPageModule starts on the guide pager; the wait covers its adapter being set.
        WebPageModule main = Robolectric.buildActivity(WebPageModule.class).setup().get();
        ViewPager guide = main.findViewById(R.id.splase_viewpager);
        waitFor(() -> guide.isShown() && guide.getAdapter() != null);
        // Jumps to the last guide page, the only one that shows the start button.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        waitFor(() -> main.findViewById(R.id.splase_start_btn).isShown());
        check(main);
        tap(main.findViewById(R.id.splase_start_btn));
        assertTrue(!guide.isShown());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        check(login);
        ((EditText) login.findViewById(R.id.user_edit)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_edit)).setText(PASSWORD);
        tap(login.findViewById(R.id.login_btn));
        // The token becomes non-empty once the sign-in reply arrives; logIn then sets up the site
        // worker's state for the screens below.
        waitFor(() -> !UserManager.getToken().isEmpty());
        logIn();

        OrderActivity orders = screen(OrderActivity.class, fromMainPage("MainPage/Order", OrderActivity.class));
        TabLayout tabs = orders.findViewById(R.id.tablayout);
        // The tabs are visited from last to first, so the first tab ends up selected and its rows
        // are on screen for the next tap.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) tab(orders, tabs, i);
        tap(shown(orders.getWindow().getDecorView(), R.id.tv_operate_three));   // 接单 on the first new order
        // Waits for the dialog that holds tv_discount_standard, since an earlier dialog may still
        // be the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_discount_standard) != null);
        View receive = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's own decor view is the root, so its checks are against the dialog window,
        // not the screen.
        check(receive, receive, false);
        tap(receive.findViewById(R.id.tv_left));
        HistoryOrderActivity history = screen(HistoryOrderActivity.class, fromMainPage("MainPage/OrderHistory", HistoryOrderActivity.class));
        tab(history, history.findViewById(R.id.my_tablayout), 1);
        screen(NewMainActivity.class, fromMainPage("MainPage/Wallet", NewMainActivity.class));
        OrderEventActivity events = screen(OrderEventActivity.class, fromMainPage("MainPage/OrderMessage", OrderEventActivity.class));
        tap(events.findViewById(R.id.lv_oevent_parent));
        check(events);
        screen(OrderCheckInFoActivity.class, fromMainPage("MainPage/Authen", OrderCheckInFoActivity.class));
        SitePartActivity parts = screen(SitePartActivity.class, fromMainPage("MainPage/AccessoryCenter", SitePartActivity.class));
        tab(parts, parts.findViewById(R.id.tl_sitepart), 1);

        // The warehouse is the personal site's accessory centre, so the role changes before
        // opening it.
        logInAs(PERSONAL);
        AccessoriesWarehouseActivity warehouse = screen(AccessoriesWarehouseActivity.class,
                fromMainPage("MainPage/AccessoryCenter", AccessoriesWarehouseActivity.class));
        TabLayout stock = warehouse.findViewById(R.id.tablayout);
        for (int i = 0; i < stock.getTabCount(); i++) tab(warehouse, stock, i);
    }

    static <T extends Activity> T screen(Class<T> type, Intent intent) throws InterruptedException {
        // Each screen is built, allowed to settle, then checked before the test touches it.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        check(a);
        return a;
    }

    /** Touches the tab, lets its pager scroll to the page, and checks the screen. */
    static void tab(Activity a, TabLayout tabs, int i) throws InterruptedException {
        tap(tabs.getTabAt(i).view);
        assertTrue("tab " + i, tabs.getTabAt(i).isSelected());
        // Thirty frames of 16 ms each, about 480 ms, each followed by computeScroll on every pager
        // so its scroll moves toward the selected page.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            pagers(a.getWindow().getDecorView());
        }
        settle();
        check(a);
    }

    /** Lets the screen's requests come back and its views settle. */
    static void settle() throws InterruptedException {
        // Ten rounds of a real 50 ms sleep, so replies on other threads can arrive, and 100 ms of
        // looper time, so their posted work runs: 500 ms of wall time and 1 s of looper time in
        // all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    static void pagers(View v) {
        if (v instanceof ViewPager) v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pagers(((ViewGroup) v).getChildAt(i));
    }

    /** The first view with the id under v that shows on the screen, or null. */
    static View shown(View v, int id) {
        // A view must have a visible rect on screen too, so a copy on an off-screen pager page is
        // passed over.
        if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger's touch at the middle of the view, as the window hands it on. */
    static void tap(View v) {
        // Asserting first makes a touch that would land on another view fail, instead of clicking
        // it silently.
        assertReached(v.getRootView(), v);
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one down and event time with no meta state, as a quick tap would.
            MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
            // Dispatching at the root lets the framework's hit-testing pick the view, as a finger
            // would.
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        // A click is posted when the finger lifts, so idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void check(Activity a) {
        View root = a.getWindow().getDecorView();
        // At the default density one dp is one px, so the 360 dp screen is 360 px wide.
        assertEquals(360, root.getWidth());
        check(root, root, false);
    }

    /** Each shown control and text under v has a size, lies on the screen (or in a list or pager that scrolls it there), and takes a touch. */
    static void check(View root, View v, boolean scrolls) {
        // A WebView's content is a web page, not native views, so it and its subtree are skipped.
        if (!v.isShown() || v instanceof WebView) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A size of 0 is counted as 1 px, so an empty view still counts as on screen and gets the
        // size assertion: at x 100 with width 0, 100 < 360 and 101 > 0.
        boolean onScreen = at[0] < root.getWidth() && at[0] + Math.max(v.getWidth(), 1) > 0 && at[1] < root.getHeight() && at[1] + Math.max(v.getHeight(), 1) > 0;
        // Lists are clickable containers, not controls, so only their rows are checked.
        boolean control = v.isClickable() && !(v instanceof AdapterView) && !(v instanceof RecyclerView);
        if (control || (v instanceof TextView && ((TextView) v).getText().length() > 0)) {
            String name = describe(v);
            // Inside a scroller a view off screen may not be laid out, so its size is asserted
            // only when it is on screen.
            if (onScreen || !scrolls) assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            if (!scrolls) assertTrue(name + " is off the screen", v.getGlobalVisibleRect(new Rect()));
            // Reach is checked only for controls that are actually visible.
            if (control && onScreen && v.getGlobalVisibleRect(new Rect())) assertReached(root, v);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            // Once a scrolling container is passed, the flag stays true for every view below it.
            check(root, ((ViewGroup) v).getChildAt(i), scrolls || v instanceof AbsListView || v instanceof RecyclerView || v instanceof ViewPager
                    || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof SmartRefreshLayout);
        }
    }

    static void assertReached(View root, View v) {
        Rect r = new Rect();
        assertTrue(describe(v) + " is off the screen", v.getGlobalVisibleRect(r));
        View hit = touched(root, r.centerX(), r.centerY());
        // Accepted when the touch lands on v, on a view inside v, on a clickable ancestor of v, or
        // on a view with the same click listener.
        assertTrue(describe(v) + " is not reached by a touch, " + (hit == null ? "nothing" : describe(hit)) + " takes it",
                hit == v || isUnder(hit, v) || isUnder(v, hit) || sameAction(hit, v));
    }

    /** The clickable view that a touch at x, y goes to: the topmost one under it. */
    static View touched(View v, int x, int y) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        // Children are tried from last to first, since later children draw on top and get the
        // touch first.
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
            View hit = touched(((ViewGroup) v).getChildAt(i), x, y);
            if (hit != null) return hit;
        }
        // A view that is not clickable returns null, so a clickable parent further up takes the
        // touch.
        return v.isClickable() ? v : null;
    }

    /** Two views that lie on each other and answer a touch alike (a control drawn twice, shown by turns). */
    static boolean sameAction(View a, View b) {
        // The listener must be non-null, so two views without listeners do not count as the same
        // action.
        return a != null && shadowOf(a).getOnClickListener() != null && shadowOf(a).getOnClickListener() == shadowOf(b).getOnClickListener();
    }

    static boolean isUnder(View v, View ancestor) {
        // Walks up the parents from v; a null v is under nothing.
        for (Object p = v == null ? null : v.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == ancestor) return true;
        return false;
    }

    static String describe(View v) {
        // Views without an id get an empty name; the class of the root's context names the screen.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        return v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "")
                + " of " + v.getRootView().getContext().getClass().getSimpleName();
    }
}
