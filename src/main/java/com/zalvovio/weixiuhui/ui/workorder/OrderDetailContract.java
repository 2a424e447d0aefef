/*
 * Pairs a presenter and a view for an order detail screen. Each presenter query takes an order id,
 * and its result comes back through the view callback for the same topic: interaction records,
 * service standards, special fee data and reminders. The isLoadMore flag appears in both the
 * records query and its callback.
 */
package com.zalvovio.weixiuhui.ui.workorder;

import com.zalvovio.weixiuhui.http.bean.ComplaintAndRemindList;
import com.zalvovio.weixiuhui.http.bean.ListOrderRecordBean;
import com.zalvovio.weixiuhui.http.bean.ServiceStandardsBean;
import com.zalvovio.weixiuhui.http.bean.SpecialfeeInitBeanData;
import com.zalvovio.weixiuhui.ui.base.BasePresenter;
import com.zalvovio.weixiuhui.ui.base.BaseView;

import java.util.List;

public interface OrderDetailContract {
  interface OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    void queryInteractiveItemBeans(boolean isLoadMore, long orderId);

    void queryServiceStandards(long orderId);

    void querySpecialfeeInit(long orderId);

    void queryRemind(long orderId);
  }

  interface OrderDetailView extends BaseView {

    void onQueryOrderInteractiveResult(boolean isLoadMore, List<ListOrderRecordBean> items);

    void onQueryServiceResult(ServiceStandardsBean serviceStandardsBean);

    void onQuerySpecialfeeInit(SpecialfeeInitBeanData specialfeeInitBeanData);

    void onQueryRemind(List<ComplaintAndRemindList> complaintAndRemindList);
  }
}
