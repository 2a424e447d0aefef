/*
 * Title and layout come from setTitle and setContentView; initView wires the adapter's two
 * callbacks to markRead and showReplyDialog, and initData and onRefresh both go through
 * loadEvents. A successful reply reloads the whole list rather than patching the row. The network
 * callbacks check isFinishing before touching views, and no subscription is kept, so an answer
 * that arrives after the screen closes is dropped there.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.OrderEventAdapter;
import com.zalvovio.weixiuhui.app.UserManager;
import com.zalvovio.weixiuhui.http.bean.OrderEvent;
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1;
import com.zalvovio.weixiuhui.http.bussnise.RestApi;
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity;
import com.zalvovio.weixiuhui.util.ExceptionUtils;
import com.zalvovio.weixiuhui.util.Logger;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 工单消息：the worker's order events (complaints about his orders). Expanding an unread event marks
 * it read on the server; 回复/修改 sends the worker's reply and reloads the list. Pulling down
 * reloads it as well.
 */
public class OrderEventActivity extends BaseHasTitleActivity implements XListView.IXListViewListener {

    private XListView mListView;
    private TextView mEmptyView;
    /**
     * Holds whatever list the last successful load bound; it is replaced wholesale on each reload.
     */
    private OrderEventAdapter mAdapter;

    @Override
    public String setTitle() {
        return "工单消息";
    }

    @Override
    public int setContentView() {
        return R.layout.activity_order_event;
    }

    @Override
    public void initView() {
        super.initView();
        mListView = findViewById(R.id.lv_order_event);
        mEmptyView = findViewById(R.id.tv_order_event_empty);
        mAdapter = new OrderEventAdapter();
        mAdapter.setItemClickListener(new OrderEventAdapter.ItemClickListener() {
            @Override
            public void click(OrderEvent orderEvent) {
                markRead(orderEvent);
            }

            @Override
            public void replyContent(OrderEvent orderEvent) {
                showReplyDialog(orderEvent);
            }
        });
        // Pull-to-refresh is on and load-more is off, matching onLoadMore, which does nothing.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        loadEvents();
    }

    @Override
    public void onRefresh() {
        loadEvents();
    }

    @Override
    public void onLoadMore() {
        // The server sends all events at once, so there is no next page.
    }

    private void loadEvents() {
        RestApi.getGsonService().getOrderEvents(UserManager.getToken())
                .map(new HttpFunc1<List<OrderEvent>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<OrderEvent>>() {
                    @Override
                    public void call(List<OrderEvent> orderEvents) {
                        // An answer may arrive after the user has left; returning here keeps a
                        // closing screen from being updated.
                        if (isFinishing()) return;
                        // Called on both outcomes so the pull header never keeps spinning; on the
                        // first load it is called even though no refresh is showing.
                        mListView.stopRefresh();
                        // A null list is passed to the adapter as is; the empty label below is
                        // shown for null and for an empty list alike.
                        mAdapter.bind(orderEvents);
                        boolean empty = orderEvents == null || orderEvents.isEmpty();
                        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isFinishing()) return;
                        mListView.stopRefresh();
                        // On failure the previous rows and empty-label state stay untouched; only
                        // a toast reports it.
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "获取工单消息失败");
                    }
                });
    }

    /**
     * The adapter has already shown the event as read; a failure is only logged.
     */
    private void markRead(OrderEvent orderEvent) {
        // Keyed by the event's complaint id; the answer text is ignored.
        RestApi.getStringService().updateOrderEventReadFlag(UserManager.getToken(), orderEvent.getComplaint_id())
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                });
    }

    /**
     * Opens with the earlier reply, if any, so that it can be changed.
     */
    private void showReplyDialog(final OrderEvent orderEvent) {
        final EditText editText = new EditText(this);
        editText.setHint("请输入回复内容");
        editText.setMinLines(3);
        // Prefilling the earlier reply is what makes this same dialog serve as 修改.
        if (!TextUtils.isEmpty(orderEvent.getRespone_content())) {
            editText.setText(orderEvent.getRespone_content());
        }
        new AlertDialog.Builder(this)
                .setTitle("回复")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text that is empty after trimming is rejected with a toast, but the
                        // dialog still closes, as AlertDialog buttons do, so the user must open it
                        // again.
                        String content = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.INSTANCE.show("请输入回复内容");
                            return;
                        }
                        reply(orderEvent, content);
                    }
                })
                .show();
    }

    private void reply(OrderEvent orderEvent, String content) {
        // Shown before the request and dismissed in both callbacks, unless the screen is already
        // finishing.
        showLoadingDialog("提交中...");
        // Sends the complaint id, the reply text and the order id the event belongs to.
        RestApi.getStringService().workerReplyContent(UserManager.getToken(),
                orderEvent.getComplaint_id(), content, orderEvent.getOrder_id())
                .map(new HttpFunc1<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (isFinishing()) return;
                        dismissProgressDialog();
                        ToastUtil.INSTANCE.show("回复成功");
                        // Reloading fetches the saved reply from the server instead of editing the
                        // row locally.
                        loadEvents();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isFinishing()) return;
                        dismissProgressDialog();
                        ExceptionUtils.showToastAccessNetWorkException(throwable, "回复失败");
                    }
                });
    }
}
