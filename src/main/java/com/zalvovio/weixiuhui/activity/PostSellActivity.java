/*
 * Collects an after-sales record for the order passed in as "orderInfo": chosen services, three
 * kinds of parts (self-supplied, to be applied for, from the depot), up to three pictures and an
 * explanation, while keeping a running parts total and a running services total on screen.
 * onCreate must run initData before initViews, because the adapters built in initViews wrap the
 * lists that initData creates. Picker screens report back through onActivityResult, which merges
 * or replaces the selected lists and recomputes the totals. Saving runs initMap and then
 * SubmitPostSellTask. On an HTTP 200 that task starts UploadPictrueTask with the returned
 * maintain_id and closes the screen.
 */
package com.zalvovio.weixiuhui.activity;

import com.zalvovio.weixiuhui.ui.workorder.SelectServiceActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.PostSellListAdapter;
import com.zalvovio.weixiuhui.adapter.ServiceListAdapter;
import com.zalvovio.weixiuhui.bean.FileBean;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.http.bean.PartItemBean;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.PictureUtil;
import com.zalvovio.weixiuhui.widget.ListViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/***
 * 
 * className：PostSellActivity
 *
 * function：填写并提交售后记录
 *
 * 
 */
public class PostSellActivity extends BaseActivity{
	
	/**
	 * Request codes passed to startActivityForResult in onClick; onActivityResult switches on them
	 * to tell which picker is answering.
	 */
	private static final int PART_CODE = 1;
	private static final int SERVICE_CODE = 2;
	private static final int IMAGE1_CODE = 3;
	private static final int IMAGE2_CODE = 4;
	private static final int IMAGE3_CODE = 5;
	/**
	 * Order received through the "orderInfo" extra. Its in-guarantee flag ("Y" or anything else)
	 * chooses in-guarantee or out-of-guarantee prices everywhere below.
	 */
	private OrderBean orderBean; 
	private ListViewForScrollView service_lv,self_accseeory_lv,apply_accseeory_lv,depot_accseeory_lv;
	private LinearLayout select_service_ll,select_accessory_ll,accessory_top_ll,accessory_bottom_ll,postsell_tip_ll;
	private TextView part_all_count,service_all_count,add_count_tv,service_top_tip,fa_exclamation_circle,accseeory_top_icon,
		self_part_type_tv,apply_part_type_tv,depot_part_type_tv,service_top_icon,fa_wrench,fa_headphones,fa_times;
	/**
	 * Running total of selected services. It is rebuilt from scratch on each service result and
	 * lowered by each service delete.
	 */
	private double all_count2 = 0;
	/**
	 * Running total of selected parts, priced as unit price times part count. The grand total
	 * shown in add_count_tv is all_count1 + all_count2.
	 */
	private double all_count1 = 0;
	/**
	 * Scratch list rebuilt on each part result: self, then apply, then depot entries, in that
	 * order, so all_count1 can be summed in one loop.
	 */
	private ArrayList<PartItemBean> all_part_list;
	/**
	 * Extra request fields for the submit call; initMap stores the explanation text under
	 * "maintain_explain".
	 */
	private HashMap<String, String> post_sell_map;
	private ArrayList<ServiceBean> select_service_list;
	/**
	 * Selected parts per kind, bound to the three PostSellListAdapter instances. They are only
	 * changed in place (add, addAll, clear), so the adapters keep seeing the same list objects.
	 */
	private ArrayList<PartItemBean> select_self_part_list,select_apply_part_list,select_depot_part_list;
	private ServiceListAdapter service_adapter;
	/**
	 * Lists most recently returned by the part picker, before they are merged into the matching
	 * select_ lists.
	 */
	private ArrayList<PartItemBean> data_self_part_list,data_apply_part_list,data_depot_part_list;
	private PostSellListAdapter self_accseeory_adapter,apply_accseeory_adapter,depot_accseeory_adapter;
	/**
	 * One map per row to submit, rebuilt by initMap on every save.
	 */
	private ArrayList<HashMap<String, String>> data_map_list;
	private View service_foot_view,service_top_view,self_part_type_top,apply_part_type_top,depot_part_type_top;
	private boolean isGuarantee = false;
	private ImageView image_iv1,image_iv2,image_iv3;
	/**
	 * Three picture slots, indexed 0 to 2 to match image_iv1 to image_iv3. A null slot means no
	 * picture was chosen.
	 */
	private String[] imagePath;
	private ArrayList<FileBean> fileBeans;
	/**
	 * Record id returned by the submit call and needed by the picture upload, so the upload can
	 * only start after the submit has finished.
	 */
	private String maintain_id;
	private EditText post_sell_explain;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.post_sell_layout);
		initData();
		initViews();
		initMonitor();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {	
		
		case R.id.select_accessory_ll://选择库存配件
			// The part picker gets the whole order, so it can read whatever it needs from it.
			intent = new Intent(PostSellActivity.this,PartOriginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", orderBean);
			intent.putExtras(bundle);
			startActivityForResult(intent, PART_CODE);
			break;
			
		case R.id.select_service_ll://选择服务
			// The service picker gets the device category, the brand and the guarantee flag. That
			// flag is what decides which price set its services carry back.
			intent = new Intent(PostSellActivity.this,SelectServiceActivity.class);
			intent.putExtra("categoryid", orderBean.getCategory_id());//设备类型
			intent.putExtra("brandid", orderBean.getLianbao_brand_id());//品牌编号
			intent.putExtra("order_type", orderBean.getIn_guarantee_period());
			startActivityForResult(intent, SERVICE_CODE);
			break;
			
		case R.id.image_iv1:
			// Each picture slot opens the same picker under its own request code, so the result
			// lands in the matching imagePath slot.
			startActivityForResult(new Intent(PostSellActivity.this, SelectPicPopupWindow.class), IMAGE1_CODE);
			break;
			
		case R.id.image_iv2:
			startActivityForResult(new Intent(PostSellActivity.this, SelectPicPopupWindow.class), IMAGE2_CODE);
			break;
			
		case R.id.image_iv3:
			startActivityForResult(new Intent(PostSellActivity.this, SelectPicPopupWindow.class), IMAGE3_CODE);
			break;
		
		case R.id.fa_times://隐藏提交错误提示框
			postsell_tip_ll.setVisibility(View.GONE);
			break;
		
		case R.id.title_left_clk:// 返回功能
			finish();
			break;
			
		case R.id.title_right_clk:// 保存工单审核后提交到服务器
			// initMap has to fill data_map_list and post_sell_map before the task starts, since
			// doInBackground reads both directly.
			initMap();
			new SubmitPostSellTask().execute();
			break;
			
		default:
			break;
		}
	}
	
	private void initMap() {	
		// Clearing first keeps a second save from sending the earlier rows twice. Rows are then
		// added depot parts first, then parts to apply for, then self-supplied parts, then
		// services, each kind under its own key prefix.
		data_map_list.clear();
		//仓库配件
		for (int i = 0; i < select_depot_part_list.size(); i++) {
			HashMap<String, String> data_map = new HashMap<String, String>();
			data_map.put("site_storage_id", select_depot_part_list.get(i).getAccessory_id()+"");				
			data_map.put("use_storage_accessory_name", select_depot_part_list.get(i).getAccessory_name());	
			// The price column follows isGuarantee. For example, a depot part with in-guarantee
			// price 12.5 and out-of-guarantee price 20 is sent as "12.5" when the order flag is
			// "Y".
			if (isGuarantee) {//保内
				data_map.put("use_storage_accessory_price", select_depot_part_list.get(i).getIn_guarantee_price()+"");	
			} else {//保外
				data_map.put("use_storage_accessory_price", select_depot_part_list.get(i).getOut_guarantee_price()+"");	
			}			
			
			data_map.put("use_storage_accessory_count", select_depot_part_list.get(i).getPart_number()+"");	
			// Any guarantee value other than exactly "Y", including null, is sent as "N".
			data_map.put("use_storage_accessory_guarantee",  "Y".equals(orderBean.getIn_guarantee_period())?"Y":"N");	
			data_map_list.add(data_map);
		}
		
		//需申请配件
		for (int i = 0; i < select_apply_part_list.size(); i++) {
			// Parts to apply for carry no storage id, only name, price, count and guarantee.
			HashMap<String, String> data_map = new HashMap<String, String>();
			data_map.put("need_apply_accessory_name", select_apply_part_list.get(i).getAccessory_name());	
			if (isGuarantee) {//保内
				data_map.put("need_apply_accessory_price", select_apply_part_list.get(i).getIn_guarantee_price());	
			} else {//保外
				data_map.put("need_apply_accessory_price", select_apply_part_list.get(i).getOut_guarantee_price());	
			}			
			
			data_map.put("need_apply_accessory_count", select_apply_part_list.get(i).getPart_number()+"");	
			data_map.put("need_apply_accessory_guarantee",  "Y".equals(orderBean.getIn_guarantee_period())?"Y":"N");	
			data_map_list.add(data_map);
		}
		
		//维修员自备配件
		for (int i = 0; i < select_self_part_list.size(); i++) {
			HashMap<String, String> data_map = new HashMap<String, String>();
			data_map.put("worker_own_accessory_name", select_self_part_list.get(i).getAccessory_name());	
			if (isGuarantee) {//保内
				data_map.put("worker_own_accessory_price", select_self_part_list.get(i).getIn_guarantee_price());
			} else {//保外
				data_map.put("worker_own_accessory_price", select_self_part_list.get(i).getOut_guarantee_price());	
			}					
			data_map.put("worker_own_accessory_count", select_self_part_list.get(i).getPart_number()+"");	
			data_map.put("worker_own_accessory_guarantee",  "Y".equals(orderBean.getIn_guarantee_period())?"Y":"N");	
			data_map_list.add(data_map);
		}
		
		//服务费用
		for (int i = 0; i < select_service_list.size(); i++) {
			// Services have no quantity in this screen, so each one is sent with count "1".
			HashMap<String, String> data_map = new HashMap<String, String>();
			data_map.put("maintain_service_name", select_service_list.get(i).getService_type_name());
			if (isGuarantee) {//保内
				data_map.put("maintain_service_price", select_service_list.get(i).getIn_guarantee_price()+"");
			} else {//保外
				data_map.put("maintain_service_price", select_service_list.get(i).getOut_guarantee_price()+"");
			}
			data_map.put("maintain_service_count", "1");	
			data_map.put("maintain_service_guarantee", "Y".equals(orderBean.getIn_guarantee_period())?"Y":"N");	
			data_map_list.add(data_map);
		}
		
		// The explanation is read at save time, so edits made after earlier saves are still picked
		// up.
		post_sell_map.put("maintain_explain", post_sell_explain.getText().toString());
	}

	@Override
	protected void initData() {		
		// Reads the order and the session token, which BaseActivity exposes through intent and
		// user_sp.
		intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");		
		token = user_sp.getString("token", "");	
		select_self_part_list = new ArrayList<PartItemBean>();
		select_apply_part_list = new ArrayList<PartItemBean>();
		select_depot_part_list = new ArrayList<PartItemBean>();
		all_part_list = new ArrayList<PartItemBean>();
		post_sell_map = new HashMap<String, String>();
		select_service_list = new ArrayList<ServiceBean>();
		data_map_list = new ArrayList<HashMap<String, String>>();
		fileBeans = new ArrayList<FileBean>();
		imagePath = new String[3];
		// Derived once here. The price lookups elsewhere recompute the same test on orderBean
		// inline.
		isGuarantee = "Y".equals(orderBean.getIn_guarantee_period())?true:false;
	}

	@Override
	protected void initViews() {
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);		
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);	
		title_right_icon = (TextView) findViewById(R.id.title_right_icon);
		title_right_background = (LinearLayout) findViewById(R.id.title_right_background);
		title_middle_tv.setText("售后记录");
		title_right_tv.setText("保存");
		accessory_top_ll = (LinearLayout) findViewById(R.id.accessory_top_ll);		
		postsell_tip_ll = (LinearLayout) findViewById(R.id.postsell_tip_ll);
		
		// The service list's footer (total) and header (empty hint) are swapped against each
		// other. The header shows while no service is chosen and the footer while at least one is.
		service_foot_view = getLayoutInflater().inflate(R.layout.post_sell_bottom, null);
		service_top_view = getLayoutInflater().inflate(R.layout.post_sell_top_layout, null);//服务列表提示
		
		// Each part list gets its own header instance from the same layout, since one View can
		// only sit in one parent list.
		self_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		apply_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		depot_part_type_top = getLayoutInflater().inflate(R.layout.part_type_top, null);
		
		self_part_type_tv = (TextView) self_part_type_top.findViewById(R.id.part_type_tv);
		apply_part_type_tv = (TextView) apply_part_type_top.findViewById(R.id.part_type_tv);
		depot_part_type_tv = (TextView) depot_part_type_top.findViewById(R.id.part_type_tv);
		service_top_icon = (TextView) service_top_view.findViewById(R.id.list_top_icon);
		// Same id as service_top_icon but looked up in the activity layout, so it finds the icon
		// in the parts empty hint rather than the one in the inflated service header.
		accseeory_top_icon = (TextView) findViewById(R.id.list_top_icon);
		add_count_tv = (TextView) findViewById(R.id.add_count_tv);
		service_lv = (ListViewForScrollView) findViewById(R.id.service_lv);
		self_accseeory_lv = (ListViewForScrollView) findViewById(R.id.self_accseeory_lv);
		apply_accseeory_lv = (ListViewForScrollView) findViewById(R.id.apply_accseeory_lv);
		depot_accseeory_lv = (ListViewForScrollView) findViewById(R.id.depot_accseeory_lv);
		image_iv1 = (ImageView) findViewById(R.id.image_iv1);
		image_iv2 = (ImageView) findViewById(R.id.image_iv2);	
		image_iv3 = (ImageView) findViewById(R.id.image_iv3);
		fa_exclamation_circle = (TextView) findViewById(R.id.fa_exclamation_circle);
		fa_times = (TextView) findViewById(R.id.fa_times);
		
		post_sell_explain = (EditText) findViewById(R.id.post_sell_explain);
		
		// The empty-hint header goes on before setAdapter, so the list starts out showing
		// "暂未选择服务".
		service_lv.addHeaderView(service_top_view);
		service_adapter = new ServiceListAdapter(PostSellActivity.this, select_service_list, new ServiceListAdapter.OnServiceDetelelClick() {
			
			@Override
			public void ondelete(ArrayList<ServiceBean> service_list, int position) {
				// With more than one service left, only the totals change. For example, with
				// all_count2 = 80 and a deleted service priced 30, the services total shows ¥50.0
				// and the grand total becomes all_count1 + 50.
				if(service_list.size()>1){
					all_count2 = all_count2 - Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?
						select_service_list.get(position).getIn_guarantee_price():
						select_service_list.get(position).getOut_guarantee_price());
					service_all_count.setText("¥"+all_count2);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
				}else{
					// Removing the last service resets the services total to 0 and swaps the total
					// footer back for the empty-hint header.
					all_count2 = 0;
					service_lv.removeFooterView(service_foot_view);
					service_lv.addHeaderView(service_top_view);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
				}
				
			}
		});
		service_lv.setAdapter(service_adapter);
		// The parts empty hint is visible at start. It is hidden once any part list has items and
		// shown again when all three are empty.
		accessory_top_ll.setVisibility(View.VISIBLE);//配件列表为空时显示
		
		//自备配件
		self_accseeory_adapter = new PostSellListAdapter(PostSellActivity.this, select_self_part_list, new PostSellListAdapter.OnDetelelClick() {
			
			// Each of the three part delete callbacks subtracts unit price times count from
			// all_count1. For example, price "12.5" with count 2 lowers the parts total by 25.0.
			@Override
			public void ondelete(List<PartItemBean> select_part_list, int position) {
				if(select_part_list.size()>1){//自备配件列表多于一项时只更新总价
					all_count1 = all_count1 - Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?
							select_part_list.get(position).getIn_guarantee_price():
							select_part_list.get(position).getOut_guarantee_price())*Double.valueOf(select_part_list.get(position).getPart_number());
					part_all_count.setText("¥"+all_count1);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
					
				}else{//删除自备配件最后一项时移除列表头部条目
					// On the last item of a kind, the kind's header is removed. getSelfPart then
					// adds it back, and sets the adapter again, on the next result.
					if(self_accseeory_lv.getHeaderViewsCount()>0)//先判断有无列表头部
						self_accseeory_lv.removeHeaderView(self_part_type_top);
					all_count1 = all_count1 - Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?
							select_part_list.get(position).getIn_guarantee_price():
							select_part_list.get(position).getOut_guarantee_price())
							*Double.valueOf(select_part_list.get(position).getPart_number());
					// The empty hint comes back only when the two other kinds are empty as well.
					if(select_apply_part_list.size()+select_depot_part_list.size()==0){//如果其他配件都为空则显示			
						accessory_top_ll.setVisibility(View.VISIBLE);
						accessory_bottom_ll.setVisibility(View.GONE);
					}
					part_all_count.setText("¥"+all_count1);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
				}
				
			}
		});
		
		//需申请配件
		apply_accseeory_adapter = new PostSellListAdapter(PostSellActivity.this, select_apply_part_list, new PostSellListAdapter.OnDetelelClick() {
			
			// Same rules as the self-supplied callback, applied to the parts to apply for.
			@Override
			public void ondelete(List<PartItemBean> select_part_list, int position) {
				if(select_part_list.size()>1){//申请列表多于一项时只更新总价
					all_count1 = all_count1 - Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?
							select_part_list.get(position).getIn_guarantee_price():
							select_part_list.get(position).getOut_guarantee_price())*Double.valueOf(select_part_list.get(position).getPart_number());
					part_all_count.setText("¥"+all_count1);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
				}else{//删除申请列表最后一项时移除列表头部条目
					if(apply_accseeory_lv.getHeaderViewsCount()>0)//先判断有无列表头部
						apply_accseeory_lv.removeHeaderView(apply_part_type_top);
					all_count1 = all_count1 - Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?
							select_part_list.get(position).getIn_guarantee_price():
							select_part_list.get(position).getOut_guarantee_price())*Double.valueOf(select_part_list.get(position).getPart_number());
					if(select_self_part_list.size()+select_depot_part_list.size()==0){//如果其他配件都为空则显示		
						accessory_top_ll.setVisibility(View.VISIBLE);
						accessory_bottom_ll.setVisibility(View.GONE);
					}
					part_all_count.setText("¥"+all_count1);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
				}
				
			}
		});
		
		//仓库配件
		depot_accseeory_adapter = new PostSellListAdapter(PostSellActivity.this, select_depot_part_list, new PostSellListAdapter.OnDetelelClick() {
			
			// Same rules again, applied to depot parts.
			@Override
			public void ondelete(List<PartItemBean> select_part_list, int position) {
				if(select_part_list.size()>1){//仓库配件列表多于一项时只更新总价
					all_count1 = all_count1 - Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?
							select_part_list.get(position).getIn_guarantee_price():
							select_part_list.get(position).getOut_guarantee_price())*Double.valueOf(select_part_list.get(position).getPart_number());
					part_all_count.setText("¥"+all_count1);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
				}else{//删除仓库配件最后一项时移除列表头部条目
					if(depot_accseeory_lv.getHeaderViewsCount()>0)//先判断有无列表头部
						depot_accseeory_lv.removeHeaderView(depot_part_type_top);
					all_count1 = all_count1 - Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?
							select_part_list.get(position).getIn_guarantee_price():
							select_part_list.get(position).getOut_guarantee_price())*Double.valueOf(select_part_list.get(position).getPart_number());
					if(select_self_part_list.size()+select_apply_part_list.size()==0){//如果其他配件都为空则显示		
						accessory_top_ll.setVisibility(View.VISIBLE);
						accessory_bottom_ll.setVisibility(View.GONE);
					}
					part_all_count.setText("¥"+all_count1);
					add_count_tv.setText("¥"+(all_count1 + all_count2));
				}
				
			}
		});
		
		// These rows and total views live in the activity layout, except service_all_count, which
		// lives in the service footer.
		select_service_ll = (LinearLayout) findViewById(R.id.select_service_ll);
		select_accessory_ll = (LinearLayout) findViewById(R.id.select_accessory_ll);
		accessory_bottom_ll = (LinearLayout) findViewById(R.id.accessory_bottom_ll);
		part_all_count = (TextView) findViewById(R.id.all_count);
		service_all_count = (TextView) service_foot_view.findViewById(R.id.all_count);
		service_top_tip = (TextView) service_top_view.findViewById(R.id.post_top_tip);
		fa_wrench = (TextView) findViewById(R.id.fa_wrench);
		fa_headphones = (TextView) findViewById(R.id.fa_headphones);
		
		service_top_tip.setText("暂未选择服务");//提示维修员选择服务
		add_count_tv.setText("¥0.0");//显示总费用	
		title_right_icon.setText(getResources().getString(R.string.fa_floppy_o));
		title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));//设置文字边框
		
		// One icon font from the assets path in CommonData.ICON_URL is applied to every icon
		// TextView so their glyph strings draw as icons.
		Typeface typeface = Typeface.createFromAsset(getAssets(), CommonData.ICON_URL);
		fa_exclamation_circle.setTypeface(typeface);
		fa_times.setTypeface(typeface);
		service_top_icon.setTypeface(typeface);
		accseeory_top_icon.setTypeface(typeface);
		fa_wrench.setTypeface(typeface);	
		title_right_icon.setTypeface(typeface);	//保存图标	
		fa_headphones.setTypeface(typeface);
	}

	@Override
	protected void initMonitor() {
		// Every click is routed to onClick, which switches on the view id.
		title_left_clk.setOnClickListener(this);
		title_right_clk.setOnClickListener(this);
		select_service_ll.setOnClickListener(this);
		select_accessory_ll.setOnClickListener(this);
		image_iv1.setOnClickListener(this);
		image_iv2.setOnClickListener(this);
		image_iv3.setOnClickListener(this);
		fa_times.setOnClickListener(this);
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the request code. The part and service branches treat an extra "data" of
		// exactly "" as nothing chosen, and a missing extra (null) counts as not empty.
		super.onActivityResult(requestCode, resultCode, data);
		Uri mImageCaptureUri;
		switch (requestCode) {
		case PART_CODE://选择配件
			if (!"".equals(data.getStringExtra("data"))) {
				// The scratch list and all_count1 are rebuilt from the three select_ lists each
				// time, instead of being adjusted, so the shown total matches the lists after
				// merging.
				all_part_list.clear();//清空配件列表
				data_self_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("self_part_list");
				if(data_self_part_list!=null){
					getSelfPart();
					self_accseeory_adapter.notifyDataSetChanged();
				}
				// A kind with no returned list (null) keeps its current selection, which is still
				// added here.
				all_part_list.addAll(select_self_part_list);//先后添加，让各自配件列表位于总配件列表的顺序
				
				data_apply_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("apply_part_list");
				if(data_apply_part_list!=null){
					getApplyPart();
					apply_accseeory_adapter.notifyDataSetChanged();
				}
				all_part_list.addAll(select_apply_part_list);
				
				data_depot_part_list = (ArrayList<PartItemBean>) data.getSerializableExtra("depot_part_list");
				if(data_depot_part_list!=null){
					getDepotPart();
					depot_accseeory_adapter.notifyDataSetChanged();
				}
				all_part_list.addAll(select_depot_part_list);
				
				// For example, self part 12.5×2 and depot part 40×1 with a "Y" order give
				// all_count1 = 25.0 + 40.0 = 65.0, shown as ¥65.0.
				all_count1 = 0;
				if (all_part_list.size() != 0) {
					accessory_top_ll.setVisibility(View.GONE);
					accessory_bottom_ll.setVisibility(View.VISIBLE);
					for (int i = 0; i < all_part_list.size(); i++) {
						all_count1 =all_count1+ 
								(Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?all_part_list.get(i).getIn_guarantee_price():
									all_part_list.get(i).getOut_guarantee_price()))*all_part_list.get(i).getPart_number();
					}			
				}else{
					accessory_top_ll.setVisibility(View.VISIBLE);
					accessory_bottom_ll.setVisibility(View.GONE);
				}
				
				part_all_count.setText("¥"+all_count1);
				add_count_tv.setText("¥"+(all_count1 + all_count2));	
				
			}

			break;

		case SERVICE_CODE://选择服务
			if (!"".equals(data.getStringExtra("data"))) {				
				// The service selection is replaced, not merged. It is refilled in place so
				// service_adapter keeps its list reference.
				select_service_list.clear();//清空服务列表
				select_service_list.addAll((ArrayList<ServiceBean>) data.getSerializableExtra("service_list"));
				service_adapter.notifyDataSetChanged();//数据绑定到适配器
				all_count2 = 0;
				if (select_service_list.size() != 0) {
					// Checking the counts before adding or removing keeps the footer and the
					// header each attached at most once.
					if(service_lv.getFooterViewsCount()<=0)
						service_lv.addFooterView(service_foot_view);
					if (service_lv.getHeaderViewsCount() > 0)//先判断有无列表头部
						service_lv.removeHeaderView(service_top_view);	
					
					// Services are counted once each. For example, prices 30 and 50 give
					// all_count2 = 80.0.
					for (int i = 0; i < select_service_list.size(); i++) {//添加服务列表后获取服务总价
						all_count2 =all_count2+ 
								(Double.valueOf("Y".equals(orderBean.getIn_guarantee_period())?select_service_list.get(i).getIn_guarantee_price():
									select_service_list.get(i).getOut_guarantee_price()));
					}
				}else{//清空服务列表后
					if(service_lv.getFooterViewsCount()>0)
						service_lv.removeFooterView(service_foot_view);
					if (service_lv.getHeaderViewsCount() <= 0)//先判断有无列表头部
						service_lv.addHeaderView(service_top_view);
				}
				
				service_all_count.setText("¥"+all_count2); //显示服务总费用
				add_count_tv.setText("¥"+(all_count1 + all_count2));	//显示总费用
			}
			break;
			
		case IMAGE1_CODE://选择图片
			if (data != null) {
				// A result Uri is resolved to a file. Otherwise the picker's "imagePath" extra is
				// used and that file is registered with the gallery first.
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					File file = FileUtils.getFileByUri(mImageCaptureUri, this);
					imagePath[0] = file.getAbsolutePath();
					if (imagePath[0] != null) {
						image_iv1.setImageBitmap(PictureUtil.getSmallBitmap(imagePath[0]));
						// The slot keeps the path returned by PictureUtil.saveSmallPictrue, and
						// that is the file UploadPictrueTask later sends.
						imagePath[0] = PictureUtil.saveSmallPictrue(imagePath[0]);
					}
				} else {
					imagePath[0] = data.getStringExtra("imagePath");
					if (imagePath[0] != null) {
						PictureUtil.galleryAddPic(this, imagePath[0]);
						image_iv1.setImageBitmap(PictureUtil.getSmallBitmap(imagePath[0]));
						imagePath[0] = PictureUtil.saveSmallPictrue(imagePath[0]);
					}
				}
			}
			break;

		case IMAGE2_CODE:			
			if (data != null) {
				// Same handling as the first slot, writing slot 1 and image_iv2.
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					File file = FileUtils.getFileByUri(mImageCaptureUri, this);
					imagePath[1] = file.getAbsolutePath();
					if (imagePath[1] != null) {
						image_iv2.setImageBitmap(PictureUtil.getSmallBitmap(imagePath[1]));
						imagePath[1] = PictureUtil.saveSmallPictrue(imagePath[1]);
					}
				} else {
					imagePath[1] = data.getStringExtra("imagePath");
					if (imagePath[1] != null) {
						PictureUtil.galleryAddPic(this, imagePath[1]);
						image_iv2.setImageBitmap(PictureUtil.getSmallBitmap(imagePath[1]));
						imagePath[1] = PictureUtil.saveSmallPictrue(imagePath[1]);
					}
				}
			}
			break;
			
		case IMAGE3_CODE:			
			if (data != null) {
				// Same handling as the first slot, writing slot 2 and image_iv3.
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					File file = FileUtils.getFileByUri(mImageCaptureUri, this);
					imagePath[2] = file.getAbsolutePath();
					if (imagePath[2] != null) {
						image_iv3.setImageBitmap(PictureUtil.getSmallBitmap(imagePath[2]));
						imagePath[2] = PictureUtil.saveSmallPictrue(imagePath[2]);
					}
				} else {
					imagePath[2] = data.getStringExtra("imagePath");
					if (imagePath[2] != null) {
						PictureUtil.galleryAddPic(this, imagePath[2]);
						image_iv3.setImageBitmap(PictureUtil.getSmallBitmap(imagePath[2]));
						imagePath[2] = PictureUtil.saveSmallPictrue(imagePath[2]);
					}
				}
			}
			break;
			
		default:
			break;
		}
	}

	//自备配件返回数据处理
	private void getSelfPart() {
		// The header and adapter are attached together only when no header is present. That
		// happens on first use or after the last self-supplied part was deleted.
		if (self_accseeory_lv.getHeaderViewsCount() <= 0){
			self_accseeory_lv.addHeaderView(self_part_type_top);//自备配件首次添加配件时添加头部条目
			self_accseeory_lv.setAdapter(self_accseeory_adapter);
		}
		// Incoming parts whose name matches a selected one are merged by adding counts and dropped
		// from the incoming list. For example, selected [A×2] and incoming [A×1, B×3] become [A×3,
		// B×3].
		if (select_self_part_list.size() != 0) {//自备配件列表之前已有数据时
			for (int i = 0; i < select_self_part_list.size(); i++) {
				Iterator<PartItemBean> iterator = data_self_part_list.iterator();  
		        while (iterator.hasNext()) {  
		        	PartItemBean next_item = iterator.next();//获取List中的每一个对象
		        	// Names are compared with equals on the selected item, so names must be
		        	// non-null there.
		        	if(select_self_part_list.get(i).getAccessory_name().equals(next_item.getAccessory_name())){
		        		long add_number = select_self_part_list.get(i).getPart_number()+next_item.getPart_number();
		        		select_self_part_list.get(i).setPart_number(add_number);
		        		iterator.remove();  //防止日志报ConcurrentModificationException异常
		        	}
		        }
			}
		}
		// Only the unmatched incoming parts remain to be appended.
		select_self_part_list.addAll(data_self_part_list);//添加数组
	}
	
	//需申请返回数据处理
	private void getApplyPart() {
		// The header label and its colour are set on first attach only. The colour is ARGB, fully
		// opaque.
		if (apply_accseeory_lv.getHeaderViewsCount() <= 0){
			apply_accseeory_lv.addHeaderView(apply_part_type_top);
			apply_part_type_tv.setText("需申请");//需申请配件提示			
			apply_part_type_tv.setTextColor(0xffe9685b);
			apply_accseeory_lv.setAdapter(apply_accseeory_adapter);
		}
		// Merges by name exactly as getSelfPart does.
		if (select_apply_part_list.size() != 0) {//需申请配件列表之前已有数据时
			for (int i = 0; i < select_apply_part_list.size(); i++) {
				Iterator<PartItemBean> iterator = data_apply_part_list.iterator();  
		        while (iterator.hasNext()) {  
		        	PartItemBean next_item = iterator.next();//获取List中的每一个对象
		        	if(select_apply_part_list.get(i).getAccessory_name().equals(next_item.getAccessory_name())){
		        		long add_number = select_apply_part_list.get(i).getPart_number()+next_item.getPart_number();
		        		select_apply_part_list.get(i).setPart_number(add_number);
		        		iterator.remove();  //防止日志报ConcurrentModificationException异常
		        	}
		        }
			}
		}
		select_apply_part_list.addAll(data_apply_part_list);//添加数组
	}
	
	//仓库返回数据处理
	private void getDepotPart() {
		// Attaches the header, label, colour and adapter on first use, like getApplyPart.
		if (depot_accseeory_lv.getHeaderViewsCount() <= 0){
			depot_accseeory_lv.addHeaderView(depot_part_type_top);
			depot_part_type_tv.setText("仓库件");//仓库配件提示			
			depot_part_type_tv.setTextColor(0xff2980b9);
			depot_accseeory_lv.setAdapter(depot_accseeory_adapter);
		}
		// Depot parts are replaced wholesale rather than merged, so the returned list is the full
		// depot selection.
		select_depot_part_list.clear();//清空数据
		select_depot_part_list.addAll(data_depot_part_list);		
	}
	
	/**
	 * 
	*className：SubmitPostSellTask
	*
	*function：提交售后记录到服务器
	*
	*
	 */
	public class SubmitPostSellTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			// The loading dialog covers the network call and is dismissed in onPostExecute on both
			// outcomes.
			showLoadingProgressDialog(default_load_string);
		}
		@Override
		protected Void doInBackground(Void... params) {			
			// Runs off the main thread. The outcome is read afterwards from HttpUtil's shared
			// status code and error text, not from a return value.
			maintain_id = GetData.SubmitPostSellBussnise(post_sell_map,orderBean.getOrder_id(), 
					token, data_map_list);//提交售后记录，获取售后ID	
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {			
			super.onPostExecute(result);
			// Only 200 counts as success.
			switch (HttpUtil.httpStatusCode) {
			case 200://提交成功
				// The upload starts before finish(), so it keeps running after the screen closes.
				// It reads maintain_id, token and imagePath from this activity.
				new UploadPictrueTask().execute();//上传图片
				finish();
				break;

			default:
				// On failure the screen stays open with its selections, so the user can save
				// again.
				Toast.makeText(PostSellActivity.this, HttpUtil.error_tip, Toast.LENGTH_SHORT).show();
				break;
			}
			dismissProgressDialog();
		}
	} 
	
	
	/**
	 * 
	*className：UploadPictrueTask.java
	*
	*function：上传图片到服务器
	*
	*
	 */
	public class UploadPictrueTask extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();
			// Only non-empty slots become FileBeans. Each key comes from the slot position, so
			// pictures in slots 1 and 3 are sent as image1 and image3.
			fileBeans.clear();
			for(int i=0;i<imagePath.length;i++){
				if(!"".equals(imagePath[i])&& imagePath[i]!=null){
					FileBean fileBean =new FileBean();
					fileBean.setFile_path(imagePath[i]);
					fileBean.setKey_name("image"+(i+1));
					fileBean.setFile_name(new File(imagePath[i]).getName());
					fileBeans.add(fileBean);
					Log.e("imagePath"+i,imagePath[i]);
				}
				
			}
		}
		/**
		 * The result is true when nothing was queued, or whatever postSellIamgeBussnise reports
		 * otherwise.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {	
			// With no picture picked there is nothing to send, and nothing has failed.
			return fileBeans.isEmpty() || GetData.postSellIamgeBussnise(orderBean.getOrder_id(),token,maintain_id,fileBeans);//提交售后图片	
		}
		
		@Override
		protected void onPostExecute(Boolean result) {			
			// Nothing is shown on success. Only a false result produces the failure toast.
			super.onPostExecute(result);
			// The screen has closed by now, so the application context carries the toast.
			if (!result) {
				Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
			}
		}	
	}

}
