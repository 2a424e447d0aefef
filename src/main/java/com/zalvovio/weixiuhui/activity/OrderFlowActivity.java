/*
 * Shows one work order's flow screen: a header with order details above a list of interactive
 * messages, and a ViewPager of one or two action-button grids at the bottom. onCreate wires the
 * views and starts a reason-type fetch, and onResume starts GetStatusTask, which reloads the
 * order, rebuilds the action list from the order's operable type strings and splits it across the
 * grid pages. A tapped grid cell's label is mapped through MainEnum.valueOf to a type id. That id
 * either opens a dialog whose callback fills a shared map and starts a submit task, or starts
 * another activity carrying the order info. The tasks share the activity's fields (token,
 * order_id, interactiveBean, orderBean, type and the maps) and read their outcome from
 * HttpUtil.httpStatusCode; most successful actions end by running GetStatusTask again.
 */
package com.zalvovio.weixiuhui.activity;

import com.zalvovio.weixiuhui.ui.workorder.ConfirmFinishActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.MessageListAdapter;
import com.zalvovio.weixiuhui.adapter.PageGridAdapter;
import com.zalvovio.weixiuhui.http.bean.InteractiveBean;
import com.zalvovio.weixiuhui.bean.MainEnum;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.ReasonTypeBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.BitmapUtil;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.StringUtils;
import com.zalvovio.weixiuhui.util.ToastUtil;
import com.zalvovio.weixiuhui.view.DateDialog;
import com.zalvovio.weixiuhui.view.RefundDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends BaseActivity, from which token, intent, user_sp, width, imageLoader, the title views and
 * the progress-dialog helpers are used.
 */
public class OrderFlowActivity extends BaseActivity {
	private LinearLayout order_detail_ll;
	private ImageView wechat_icon, category_logo;
	private GridView action_gridview1, action_gridview2;
	private TextView order_id_tv, order_type, order_brand,
	order_service, order_note, create_time;
	private ListView message_lv;
	private View flow_header_view, grid_layout1, grid_layout2;
	private ViewPager view_paper;
	private FlowAdapter flowAdaper;
	/**
	 * Pages of the bottom ViewPager; grid_layout1 is always present, and grid_layout2 stays only
	 * while there are more than four actions.
	 */
	private ArrayList<View> ButtomViews;

	/**取消预约 */
	private HashMap<String, String> cancel_date_map;
	/**
	 * Filled with "rejectReason" by the refund dialog callback and posted by RefundTask.
	 */
	private HashMap<String, String> refund_map;
	/**
	 * Holds the three appointment keys; the dialogs for type ids 3, 5 and 9 all write here and all
	 * submit through SubmitDateTask.
	 */
	private HashMap<String, String> date_map;
	private MessageListAdapter messageListAdapter;
	private InteractiveBean interactiveBean;
	private OrderBean orderBean;
	/***预约时间选项*/
	private ArrayList<ReasonTypeBean> reasonTypeBeans;
	/**
	 * Labels offered in the refund dialog, rebuilt on each status load by initActionBar.
	 */
	private ArrayList<String> refundTypeBeans;
	/**
	 * enums is the full ordered action list; enums_grid1 receives its first four entries and
	 * enums_grid2 the rest, and both are the list instances the grid adapters were built on.
	 */
	private ArrayList<MainEnum> enums, enums_grid1, enums_grid2;
	/**
	 * QR code bitmap downloaded by GetNetPictrueTask and recycled in onDestroy.
	 */
	private Bitmap bitmap;
	/**
	 * type is the accept path suffix ("/receive" or "/accept") chosen in initActionBar and sent by
	 * AcceptTask.
	 */
	private String Qrcode, type;
	/**
	 * Taken from the "order_id" intent extra, defaulting to 0 when the extra is absent.
	 */
	private Long order_id;
	private PageGridAdapter pageGridAdapter1, pageGridAdapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_flow_layout);
		setImageLoader();
		initData();
		initViews();
		initMonitor();
		// Loads reasonTypeBeans for the reschedule dialogs; the order itself is loaded from
		// onResume, which runs right after onCreate.
		new GetParamsTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the QR bitmap's pixel memory; the field is nulled so nothing keeps using the
		// recycled bitmap.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the order every time the screen returns to the foreground, so changes made in
		// the activities started from here show up.
		new GetStatusTask().execute();
	}

	@Override
	protected void initData() {
		enums = new ArrayList<MainEnum>();
		enums_grid1 = new ArrayList<MainEnum>();
		enums_grid2 = new ArrayList<MainEnum>();
		date_map = new HashMap<String, String>();
		cancel_date_map = new HashMap<String, String>();
		refund_map = new HashMap<String, String>();
		refundTypeBeans = new ArrayList<String>();
		// The session token stored in user_sp under "token"; every request task sends it.
		token = this.user_sp.getString("token", "");
		intent = getIntent();
		order_id = intent.getLongExtra("order_id", 0);
		ButtomViews = new ArrayList<View>();
		// Both grid pages are inflated once here and reused as pager pages for the life of the
		// activity.
		grid_layout1 = getLayoutInflater().inflate(
				R.layout.action_gridview1, null);
		grid_layout2 = getLayoutInflater().inflate(
				R.layout.action_gridview2, null);
		action_gridview1 = (GridView) grid_layout1
				.findViewById(R.id.action_gridview1);
		action_gridview2 = (GridView) grid_layout2
				.findViewById(R.id.action_gridview2);

		// The adapters keep references to enums_grid1 and enums_grid2, so GetStatusTask refills
		// those same lists instead of assigning new ones.
		pageGridAdapter1 = new PageGridAdapter(this, enums_grid1,
				true);
		action_gridview1.setAdapter(pageGridAdapter1);
		pageGridAdapter2 = new PageGridAdapter(this, enums_grid2,
				false);
		action_gridview2.setAdapter(pageGridAdapter2);
		// Both pages start in the pager; GetStatusTask removes the second when four or fewer
		// actions exist.
		ButtomViews.add(grid_layout1);
		ButtomViews.add(grid_layout2);
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_middle_tv.setText("工单流转");
		message_lv = (ListView) findViewById(R.id.message_lv);
		flow_header_view = getLayoutInflater()
				.inflate(R.layout.flow_lv_header, null);
		order_detail_ll = (LinearLayout) flow_header_view
				.findViewById(R.id.order_detail_ll);
		wechat_icon = (ImageView) flow_header_view
				.findViewById(R.id.wechat_icon);
		category_logo = (ImageView) flow_header_view
				.findViewById(R.id.category_logo);
		order_id_tv = (TextView) flow_header_view.findViewById(R.id.order_id);
		order_type = (TextView) flow_header_view
				.findViewById(R.id.order_type);
		order_brand = (TextView) flow_header_view
				.findViewById(R.id.order_brand);
		order_service = (TextView) flow_header_view
				.findViewById(R.id.order_service);
		order_note = (TextView) flow_header_view
				.findViewById(R.id.order_note);
		create_time = (TextView) flow_header_view
				.findViewById(R.id.create_time);
		view_paper = (ViewPager) findViewById(R.id.view_paper);
		flowAdaper = new FlowAdapter();
		// Passing false as isSelectable makes the order header a non-clickable row that scrolls
		// with the messages; the list's adapter is set later, in GetStatusTask.
		message_lv.addHeaderView(flow_header_view, null, false);
		view_paper.setAdapter(flowAdaper);
		
	}

	@Override
	protected void initMonitor() {
		title_left_clk.setOnClickListener(this);
		order_detail_ll.setOnClickListener(this);
		action_gridview1
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private DateDialog dateDialog;
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The cell is found by child index and its label is read back; valueOf needs the
				// label to be exactly a MainEnum constant name, or it throws
				// IllegalArgumentException.
				View position_view = action_gridview1.getChildAt(position);
				pageGridAdapter1.getView(position,
						position_view, (GridView) action_gridview1);
				TextView grid_name = (TextView) position_view
						.findViewById(R.id.grid_name);
				int typeId = MainEnum.valueOf(
						grid_name.getText().toString()).getTypeId();
				// typeId values are defined by MainEnum
				switch (typeId) {
				// The refund callback stores the reason, then passes the chosen label to
				// RefundTask, which picks the endpoint from it.
				case 4:
					RefundDialog refundDialog = new RefundDialog(
							OrderFlowActivity.this,
							new RefundDialog.OnRefundNegativeListener() {
								@Override
								public void onNegativeClick(String type,
										String rejectReason) {
									refund_map.put("rejectReason",
											rejectReason);
									new RefundTask(type).execute();
								}
							});
					refundDialog.setRefundTypeBeans(
							refundTypeBeans);
					refundDialog.show();
					// Window attributes are changed after show() so the dialog's window exists;
					// width comes from BaseActivity.
					WindowManager.LayoutParams params5 = refundDialog.getWindow()
							.getAttributes();
					params5.width = width;
					refundDialog.getWindow().setAttributes(params5);
					break;
				// Accepts the order with whatever type suffix the last initActionBar run set.
				case 1:
					new AcceptTask().execute();
					break;
				// The type ids 3, 5 and 9 build the same DateDialog and callback, and differ only
				// in the three boolean arguments and in whether reasonTypeBeans is passed.
				case 3:
					dateDialog = new DateDialog(
							OrderFlowActivity.this,
							new DateDialog.OnNegativeListener() {
								@Override
								public void onNegativeClick(
										String appointment_datetime,
										String appointment_reason_type,
										String appointment_reason) {
									date_map.put("appointment_datetime",
											appointment_datetime);
									date_map.put("appointment_reason_type",
											appointment_reason_type);
									date_map.put("appointment_reason",
											appointment_reason);
									new SubmitDateTask().execute();
								}
							}, false, false, false);
					dateDialog.show();
					WindowManager.LayoutParams params1 = dateDialog
							.getWindow().getAttributes();
					params1.width = width;
					dateDialog.getWindow().setAttributes(params1);
					break;
				case 2:
					// ACTION_DIAL only opens the dialer with the contact number filled in; it
					// places no call by itself.
					intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:"
									+ interactiveBean
									.getOrderInfo()
									.getOrder_contact_phone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				case 5:
					dateDialog = new DateDialog(
							OrderFlowActivity.this,
							new DateDialog.OnNegativeListener() {
								@Override
								public void onNegativeClick(
										String appointment_datetime,
										String appointment_reason_type,
										String appointment_reason) {
									date_map.put("appointment_datetime",
											appointment_datetime);
									date_map.put("appointment_reason_type",
											appointment_reason_type);
									date_map.put("appointment_reason",
											appointment_reason);
									new SubmitDateTask().execute();
								}
							}, true, false, false);
					dateDialog.setReasonTypeBeans(reasonTypeBeans);
					dateDialog.show();
					WindowManager.LayoutParams params3 = dateDialog
							.getWindow().getAttributes();
					params3.width = width;
					dateDialog.getWindow().setAttributes(params3);
					break;
				case 9:
					dateDialog = new DateDialog(
							OrderFlowActivity.this,
							new DateDialog.OnNegativeListener() {
								@Override
								public void onNegativeClick(
										String appointment_datetime,
										String appointment_reason_type,
										String appointment_reason) {
									date_map.put("appointment_datetime",
											appointment_datetime);
									date_map.put("appointment_reason_type",
											appointment_reason_type);
									date_map.put("appointment_reason",
											appointment_reason);
									new SubmitDateTask().execute();
								}
							}, false, false, true);
					dateDialog.setReasonTypeBeans(reasonTypeBeans);
					dateDialog.show();
					WindowManager.LayoutParams params4 = dateDialog
							.getWindow().getAttributes();
					params4.width = width;
					dateDialog.getWindow().setAttributes(params4);
					break;
				// For cancelling, only appointment_reason is kept, as "appointment_cancel_reason";
				// the date and reason type from the dialog are ignored.
				case 6:
					dateDialog = new DateDialog(
							OrderFlowActivity.this,
							new DateDialog.OnNegativeListener() {

								@Override
								public void onNegativeClick(
										String appointment_datetime,
										String appointment_reason_type,
										String appointment_reason) {
									cancel_date_map.put(
											"appointment_cancel_reason",
											appointment_reason);
									new CancelDateTask().execute();
								}
							}, false, true, false);
					dateDialog.show();
					WindowManager.LayoutParams params2 = dateDialog
							.getWindow().getAttributes();
					params2.width = width;
					dateDialog.getWindow().setAttributes(params2);
					break;
				// Type ids 0, 7, 8, 11 and 12 all open another screen, passing the current order
				// info as the serializable extra "orderInfo".
				case 0:
					intent = new Intent(OrderFlowActivity.this,
							OrderDetailActivty.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderInfo", interactiveBean.getOrderInfo());
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 8:
					intent = new Intent(
							OrderFlowActivity.this,
							PostSellActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("orderInfo",interactiveBean.getOrderInfo());
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 11:
					intent = new Intent(
							OrderFlowActivity.this,
							ConfirmPayActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("orderInfo",interactiveBean.getOrderInfo());
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 7:
					intent = new Intent(
							OrderFlowActivity.this,
							QualityActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("orderInfo", interactiveBean.getOrderInfo());
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 12:
					intent = new Intent(
							OrderFlowActivity.this,
							ConfirmFinishActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("orderInfo", interactiveBean.getOrderInfo());
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 10:
					// The negative button does nothing; only the positive button starts
					// ConfirmServiceTask.
					AlertDialog alertDialogReceive = new AlertDialog.Builder(
							OrderFlowActivity.this)
					.setTitle("提示")
					.setMessage(
							"您是否确定完成服务？")
							.setNegativeButton(
									"取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
										}
									})
									.setPositiveButton(
											"确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													new ConfirmServiceTask().execute();
												}
											}).create();
					alertDialogReceive.show();
					break;

				default:
					break;
				}
			}
		});
		// The second page reacts only to type ids 4, 6 and 7; any other label landing on it is
		// ignored.
		action_gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				View position_view = action_gridview2.getChildAt(position);
				pageGridAdapter2.getView(position,
						position_view, (GridView) action_gridview2);
				TextView grid_name = (TextView) position_view
						.findViewById(R.id.grid_name);
				int typeId = MainEnum.valueOf(
						grid_name.getText().toString()).getTypeId();
				switch (typeId) {
				case 4:
					RefundDialog refundDialog = new RefundDialog(
							OrderFlowActivity.this,
							new RefundDialog.OnRefundNegativeListener() {
								@Override
								public void onNegativeClick(String type,
										String rejectReason) {
									refund_map.put("rejectReason",
											rejectReason);
									new RefundTask(type).execute();
								}
							});
					refundDialog.setRefundTypeBeans(
							refundTypeBeans);
					refundDialog.show();
					WindowManager.LayoutParams params = refundDialog.getWindow()
							.getAttributes();
					params.width = width;
					refundDialog.getWindow().setAttributes(params);
					break;
				case 6:
					DateDialog dateDialog = new DateDialog(
							OrderFlowActivity.this,
							new DateDialog.OnNegativeListener() {
								@Override
								public void onNegativeClick(
										String appointment_datetime,
										String appointment_reason_type,
										String appointment_reason) {
									cancel_date_map.put(
											"appointment_cancel_reason",
											appointment_reason);
									new CancelDateTask().execute();
								}
							}, false, true, false);
					dateDialog.show();
					WindowManager.LayoutParams params2 = dateDialog
							.getWindow().getAttributes();
					params2.width = width;
					dateDialog.getWindow().setAttributes(params2);
					break;
				case 7:
					intent = new Intent(
							OrderFlowActivity.this,
							QualityActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderInfo", interactiveBean.getOrderInfo());
					intent.putExtras(bundle);
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The header row opens the same detail screen as the 工单详细 grid action.
		switch (v.getId()) {
		case R.id.order_detail_ll:
			intent = new Intent(OrderFlowActivity.this,
					OrderDetailActivty.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", interactiveBean.getOrderInfo());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.title_left_clk:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the views in ButtomViews as pager pages; the list grows or shrinks in GetStatusTask,
	 * which then calls notifyDataSetChanged.
	 */
	private class FlowAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return ButtomViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = ButtomViews.get(position);

			// A View can have only one parent, so a page still attached to an earlier container is
			// detached first; otherwise addView throws IllegalStateException.
			ViewGroup parent = (ViewGroup) v.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			container.addView(v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are returned as their own key objects, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so the pager keeps no page state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * Removes the page object the pager passes in, so position need not index into the list.
		 */
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}
	}

	/**
	 * 功能描述：用于流程页面的获取数据
	 */
	class GetStatusTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Copied from HttpUtil.httpStatusCode on the background thread right after the request.
		 */
		private int status_code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			interactiveBean = GetData.getOrderStatusBussnise(token, order_id);
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The outcome is read from HttpUtil.httpStatusCode right after the call, in
			// doInBackground, not from the task result. interactiveBean is only used on 200.
			switch (status_code) {
			case 200:
				// orderBean must be set before initActionBar, which reads
				// getPerson_maintain_site() from it; the QR and confirm-service tasks use it too.
				orderBean = interactiveBean.getOrderInfo();

				// A new adapter is built on each refresh from the reloaded interactive items.
				messageListAdapter = new MessageListAdapter(OrderFlowActivity.this,
						interactiveBean.getInteractiveItems(), interactiveBean.getOrderInfo());
				message_lv.setAdapter(messageListAdapter);
				// The count includes the header row, so count - 1 is the last message, or the
				// header when there are no messages.
				message_lv.setSelection(message_lv.getAdapter().getCount() - 1);

				// The list is rebuilt from scratch with 工单详细 always at index 0, so the later
				// inserts at indexes 1 and 2 land right after it.
				if (enums.size() != 0)
					enums.clear();
				enums.add(MainEnum.工单详细);
				initActionBar();
				fillingView();

				// Example: six actions give grid1 indexes 0 to 3 and grid2 indexes 4 and 5; with
				// four or fewer, grid1 gets them all and the second page is dropped.
				if (enums.size() > 4) {
					if (!ButtomViews.contains(grid_layout2)) {
						ButtomViews.add(grid_layout2);
						flowAdaper.notifyDataSetChanged();
					}
					enums_grid1.clear();
					enums_grid1.addAll(enums.subList(0, 4));
					pageGridAdapter1.notifyDataSetChanged();
					enums_grid2.clear();
					enums_grid2.addAll(enums.subList(4, enums.size()));
					pageGridAdapter2.notifyDataSetChanged();
				} else {
					enums_grid1.clear();
					enums_grid1.addAll(enums);
					pageGridAdapter1.notifyDataSetChanged();
					if (ButtomViews.contains(grid_layout2)) {
						ButtomViews.remove(grid_layout2);
					}
					flowAdaper.notifyDataSetChanged();
				}
				// Starts the QR chain: getQrCodeTask fetches the code, then GetNetPictrueTask
				// downloads the image.
				new getQrCodeTask().execute();
				dismissProgressDialog();
				break;
			// Every branch dismisses the progress dialog, which the action tasks leave open on
			// success so that this refresh closes it.
			case 401:
				dismissProgressDialog();
				break;
			// On 403 the screen closes and HttpUtil.error_tip is shown.
			case 403:
				dismissProgressDialog();
				finish();
				ToastUtil.show(OrderFlowActivity.this, HttpUtil.error_tip);
				break;
			default:
				dismissProgressDialog();
				break;
			}
		}

		/**
		 * Fills the header texts and starts two image loads; the images appear only once their
		 * callbacks fire.
		 */
		private void fillingView() {
			order_id_tv.setText("单号："
					+ interactiveBean.getOrderInfo().getOrder_number());
			order_type.setText("品类："
					+ interactiveBean.getOrderInfo().getCategory_name());
			order_brand.setText("品牌："
					+ interactiveBean.getOrderInfo().getLianbao_brand_name());
			order_service.setText("服务："
					+ interactiveBean.getOrderInfo().getOrder_service_type());
			order_note.setText("备注："
					+ interactiveBean.getOrderInfo().getService_content());
			create_time.setText(interactiveBean.getOrderInfo()
					.getCreate_datetime());
			imageLoader.loadImage(interactiveBean.getOrderInfo()
					.getCustomer_headimgurl(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					wechat_icon.setImageBitmap(loadedImage);
				}
			});

			// The category logo path is relative and is prefixed with CommonData.PARTURL.
			imageLoader.loadImage(CommonData.PARTURL
					+ interactiveBean.getOrderInfo().getCategory_logo(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							category_logo.setImageBitmap(loadedImage);
						}
					});
		}

		/**
		 * Example: {"makeAppointment","cancelAppointment"} turns [工单详细] into [工单详细, 一键Call, 预约时间],
		 * then inserts 取消预约 at min(4, 3) = 3, the end. Math.min keeps every index within size, so
		 * add never throws IndexOutOfBoundsException.
		 */
		private void initActionBar() {
			boolean isCreateMaintain = false;
			refundTypeBeans.clear();
			String[] action_str = interactiveBean.getOrderInfo()
					.getCanOperateTypes();
			for (int i = 0; i < action_str.length; i++) {
				// When both accept strings appear, the later one in the array decides type.
				if (StringUtils.equal("workerReceive", action_str[i])) {
					type = "/receive";
					enums.add(MainEnum.立即接单);
				} 
				else if(StringUtils.equal("workerAccept",action_str[i])) {
					type = "/accept";
					enums.add(MainEnum.立即接单);
				}else if (StringUtils.equal("makeAppointment", action_str[i])) {
					// Inserting at 1 and 2 needs at least one element, which the 工单详细 added before
					// this call provides.
					enums.add(1, MainEnum.一键Call);
					enums.add(2, MainEnum.预约时间);
				} else if (StringUtils.equal("updateAppointment", action_str[i])) {
					enums.add(1, MainEnum.一键Call);
					enums.add(2, MainEnum.修改预约);
				} else if (StringUtils.equal("againAppointment", action_str[i])) {
					enums.add(1, MainEnum.一键Call);
					enums.add(2, MainEnum.再次预约);
				} else if (StringUtils.equal("editGuaranteeInfo", action_str[i])) {
					// isCreateMaintain is true only if createMaintain or maintainFinish came
					// earlier in action_str, so the position of 质保信息 depends on the array order.
					if(isCreateMaintain)
						enums.add(Math.min(4, enums.size()), MainEnum.质保信息);
					else
						enums.add(Math.min(3, enums.size()),MainEnum.质保信息);
				} else if (StringUtils.equal("cancelAppointment", action_str[i])) {
					enums.add(Math.min(4, enums.size()), MainEnum.取消预约);
				} else if (StringUtils.equal("orderPayedConfirm", action_str[i])) {
					enums.add(1, MainEnum.一键Call);
					enums.add(2, MainEnum.确认收款);
				} else if (StringUtils.equal("workerRejectToMaintainSite", action_str[i])
						|| StringUtils.equal("workerRejectToServicePerson", action_str[i])) {
					// refundTypeBeans is cleared at the start of each refresh, and the contains
					// checks stop repeats. 退回网点 is offered only when getPerson_maintain_site() is
					// "N".
					if (StringUtils.equal("workerRejectToMaintainSite", action_str[i])
							&& "N".equals(orderBean.getPerson_maintain_site())
							&& !refundTypeBeans.contains("退回网点")) {
						refundTypeBeans.add("退回网点");
					}
					if (StringUtils.equal("workerRejectToServicePerson", action_str[i])
							&& !refundTypeBeans.contains("退回客服")) {
						refundTypeBeans.add("退回客服");
					}
					if (!enums.contains(MainEnum.我要退单))
						enums.add(MainEnum.我要退单);
				} else if (StringUtils.equal("createMaintain", action_str[i])){
					isCreateMaintain = true;
					enums.add(Math.min(3, enums.size()), MainEnum.售后记录);
				}
				// This check and the next are separate ifs outside the else-if chain, so they are
				// tested for every entry.
				if (StringUtils.equal("maintainFinish", action_str[i])){
					enums.add(Math.min(3, enums.size()), MainEnum.完成服务);
					isCreateMaintain = true;
				}
				if (StringUtils.equal("orderFinishedConfirm", action_str[i])) {
					enums.add(1, MainEnum.一键Call);
					enums.add(2, MainEnum.确认完工);
				} 
			}
			// An empty array still yields two actions, 工单详细 and 一键Call.
			if (action_str.length == 0) {
				enums.add(MainEnum.一键Call);
			}
		}

	}

	/**
	 * Loads the reschedule reason types into reasonTypeBeans; the status switch does nothing in
	 * either branch.
	 */
	class GetParamsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			reasonTypeBeans = GetData.getParamsBussnise();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 功能描述：用于取消预约的异步线程类
	 */
	class CancelDateTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Server message shown as a toast on success.
		 */
		private String reason_str;

		@Override
		protected void onPreExecute() {
			showLoadingProgressDialog(getResources().getString(
					R.string.default_loading));
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			reason_str = GetData.cancelAppointmentBussnise(cancel_date_map,
					token, order_id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			switch (HttpUtil.httpStatusCode) {
			// On success the loading dialog stays up until the GetStatusTask started here
			// dismisses it.
			case 200:
				ToastUtil.show(OrderFlowActivity.this, reason_str);
				new GetStatusTask().execute();
				break;
			default:
				ToastUtil.show(OrderFlowActivity.this, HttpUtil.error_tip);
				dismissProgressDialog();
				break;
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Posts date_map, as last filled by one of the date dialogs, and then refreshes like
	 * CancelDateTask.
	 */
	class SubmitDateTask extends AsyncTask<Void, Void, Void> {
		private String reason_str;

		@Override
		protected void onPreExecute() {
			showLoadingProgressDialog(getResources().getString(
					R.string.default_loading));
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			reason_str = GetData.appointmentBussnise(date_map, token, order_id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Same outcome handling as CancelDateTask: on success toast and refresh, otherwise
			// show error_tip and dismiss.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				ToastUtil.show(OrderFlowActivity.this, reason_str);
				new GetStatusTask().execute();
				break;
			default:
				ToastUtil.show(OrderFlowActivity.this, HttpUtil.error_tip);
				dismissProgressDialog();
				break;
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * 功能描述：退单信息提交异步类
	 */
	class RefundTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This type is the refund label picked in the dialog and shadows the activity's type
		 * field.
		 */
		private String reason_str, type;

		public RefundTask(String type) {
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			showLoadingProgressDialog(getResources().getString(
					R.string.default_loading));
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// "退回网点" selects /rejectToMaintainSite, and any other label, including "退回客服", selects
			// /rejectToServicePerson.
			reason_str = GetData
					.refundBussnise(
							refund_map,
							token,
							order_id,
							"退回网点".equals(type) ? "/rejectToMaintainSite"
									: "/rejectToServicePerson");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			switch (HttpUtil.httpStatusCode) {
			case 200:
				ToastUtil.show(OrderFlowActivity.this, reason_str);
				// A successful refund closes the screen; the dismiss below runs on both paths.
				finish();
				break;
			default:
				ToastUtil.show(OrderFlowActivity.this, HttpUtil.error_tip);
				break;
			}
			dismissProgressDialog();
			super.onPostExecute(result);
		}

	}

	/**
	 * 功能描述：用于订单接单的异步线程
	 */
	class AcceptTask extends AsyncTask<Void, Void, Void> {
		private String result_str;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgressDialog(getResources().getString(
					R.string.default_loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Sends an empty form with the type suffix set by initActionBar.
			result_str = GetData.acceptOrderBussnise(
					new HashMap<String, String>(), token, order_id, type);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// The refresh started here dismisses the loading dialog.
				new GetStatusTask().execute();
				ToastUtil.show(OrderFlowActivity.this, result_str);
				break;
			default:
				dismissProgressDialog();
				ToastUtil.show(OrderFlowActivity.this, HttpUtil.error_tip);
				break;
			}
		}
	}

	/**
	 * 用于获取二维码的异步线程
	 */
	class getQrCodeTask extends AsyncTask<Void, Void, Void> {
		private String result_data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Uses the id from the loaded orderBean, so this task must start after a successful
			// status load has set orderBean.
			result_data = GetData.getQrCodeBussnise(
					new HashMap<String, String>(), token, orderBean.getOrder_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// The stored QR URL is CommonData.WECHAT_URL followed by the returned data.
				orderBean.setQrcode_url(CommonData.WECHAT_URL + result_data);

				new GetNetPictrueTask().execute();

				break;

			default:
				break;
			}
		}

	}

	// 下载网络图片
	class GetNetPictrueTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Kept in the field so onDestroy can recycle it.
			bitmap = BitmapUtil.getBitmapFast(orderBean.getQrcode_url(), OrderFlowActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The bitmap goes to the adapter from the latest status load, and only when the
			// download returned one.
			if (bitmap != null) {
				messageListAdapter.setQr_bitmap(bitmap);
			}

		}

	}

	class ConfirmServiceTask extends AsyncTask<Void, Void, Void>{
		private String result_str;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgressDialog(getResources().getString(R.string.default_loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Sends an empty form for the current order_id.
			result_str = GetData.confrimServiceBussnise(new HashMap<String, String>(), token, order_id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// A positive out-of-guarantee fee opens ConfirmPayActivity, and the loading dialog
				// stays until the GetStatusTask from onResume dismisses it on return. Otherwise
				// the screen refreshes at once.
				if(orderBean.getOut_guarantee_period_fee() > 0){
					intent = new Intent(OrderFlowActivity.this, ConfirmPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderInfo", interactiveBean.getOrderInfo());
					intent.putExtras(bundle);
					startActivity(intent); 
				} else{
					new GetStatusTask().execute();
				}
				break;
			default:
				dismissProgressDialog();
				ToastUtil.show(OrderFlowActivity.this, HttpUtil.error_tip);
				break;
			}
		}
		
	}

}
