/*
 * Edits the warranty details of a repair order: product model, serial number, sale and production
 * dates, the in-warranty or out-of-warranty choice, a note and up to three photos. onCreate reads
 * the order from the intent and fills the form through setContent, and every click is handled in
 * onClick. Saving copies the form into quality_map and runs SubmitQuality in the background. When
 * the server accepts, that task starts UploadPictrueTask for newly chosen photos and closes the
 * screen; when it refuses, the user can resend with forcible_update set. Scanned serials and
 * chosen photos return through onActivityResult, and a model stored under tvProductModel in the
 * "model" preferences is picked up in onStart.
 */
package com.zalvovio.weixiuhui.activity;

import com.zalvovio.weixiuhui.ui.activity.ProductModelActivity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.bean.FileBean;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.bean.QualityMessageBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.ui.common.MipcaActivityCapture;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.PictureUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class QualityActivity extends BaseActivity {
	
	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to tell the scanner
	 * apart from each of the three photo slots, so every image view needs its own code.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private static final int IMAGE1_CODE = 3;
	private static final int IMAGE2_CODE = 4;
	private static final int IMAGE3_CODE = 5;
	
	private LinearLayout quality_search_ll;
	private LinearLayout product_sell_ll;
	private LinearLayout product_produce_ll;
	private LinearLayout quality_tip_ll;
	private RadioButton type_radio_in;
	private RadioButton type_radio_out;
	private Button product_number_btn;
	private AlertDialog.Builder prompt_dialog;
	
	private EditText product_number_et;
	private EditText quality_note;
	
	private ImageView image_iv1;
	private ImageView image_iv2;
	private ImageView image_iv3;
	
	private TextView fa_exclamation_circle;
	private TextView fa_times;
	private TextView fa_calendar1;
	private TextView fa_calendar2;
	private TextView product_model_tv;
	private TextView product_model_type_tv;
	
	private TextView quality_tip;
	private TextView product_number_tip;
	private TextView product_produce_tip;
	private TextView product_model_tip;
	private TextView product_sell_tip;
	
	private TextView product_sell_tv;
	private TextView product_produce_tv;
	
	/**
	 * The order being edited, read from the "orderInfo" extra. Its order id keys both the warranty
	 * submit and the photo upload.
	 */
	private OrderBean orderBean;
	/**
	 * Holds "Y", "N" or "". It stays "" until a radio button is clicked or setContent checks one
	 * from the order, and initTip is the only place that sets it. Saving compares it with the
	 * order's stored value to decide whether to warn first.
	 */
	private String in_guarantee_period = "";
	/**
	 * Local paths of the photos chosen on this screen, each replaced by the scaled copy from
	 * PictureUtil.saveSmallPictrue. "" means the slot has no new photo, and UploadPictrueTask then
	 * skips it.
	 */
	private String imagePath1 = "";
	private String imagePath2 = "";
	private String imagePath3 = "";
	private int iv_flag = 0;
	
	/**
	 * Form values sent by SubmitQuality. The date, model, serial and note keys are overwritten on
	 * every save. in_guarantee_period comes from initData and initTip. forcible_update is added
	 * once the user confirms a refused submit and stays for later submits from this screen.
	 */
	private HashMap<String, String> quality_map;
	/**
	 * Rebuilt by UploadPictrueTask.onPreExecute before every upload.
	 */
	private ArrayList<FileBean> fileBeans;
	/**
	 * Preferences file "model", through which a chosen product model reaches onStart.
	 */
	private SharedPreferences model_sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_layout);
		// initData must run before initViews, because initViews calls setContent, which reads
		// orderBean. initMonitor runs last because it attaches listeners to the views that
		// initViews looks up.
		initData();
		initViews();
		initMonitor();
	}

	@Override
	public void onClick(View v) {
		// Taken on every click, so both date pickers open on the current date.
		final Calendar calendar = Calendar.getInstance();
		switch (v.getId()) {
		case R.id.title_left_clk:
			QualityActivity.this.finish();
			break;

		case R.id.title_right_clk:
			// Every branch copies the same five form fields before submitting; the branches differ
			// only in whether a warning comes first. An order with a null model is sent straight
			// away. Otherwise a choice of "" or "Y" is sent straight away. An "N" that differs
			// from the order's stored value asks for confirmation first. For example, a stored "Y"
			// with the out button clicked gives "N", which differs, so the dialog appears. A
			// stored "N" left as it is falls to the last branch and is sent without a warning.
			if (orderBean.getLianbao_product_model() == null) {
				quality_map.put("product_sell_date", product_sell_tv.getText().toString());
				quality_map.put("product_produce_date", product_produce_tv.getText().toString());
				quality_map.put("lianbao_product_model", product_model_tv.getText().toString());
				quality_map.put("product_serial_no", product_number_et.getText().toString());
				quality_map.put("guarantee_explain", quality_note.getText().toString());
				
				new SubmitQuality().execute();
			}
			else if ("".equals(in_guarantee_period) || "Y".equals(in_guarantee_period)) {
				quality_map.put("product_sell_date", product_sell_tv.getText().toString());
				quality_map.put("product_produce_date", product_produce_tv.getText().toString());
				quality_map.put("lianbao_product_model", product_model_tv.getText().toString());
				quality_map.put("product_serial_no", product_number_et.getText().toString());
				quality_map.put("guarantee_explain", quality_note.getText().toString());
					
				new SubmitQuality().execute();
			}
			else if (!in_guarantee_period.equals(orderBean.getIn_guarantee_period()) && "N".equals(in_guarantee_period)) {
				// The negative button carries the confirm label and submits. The positive button
				// carries the cancel label and does nothing, so the form stays open as it was.
				prompt_dialog = new AlertDialog.Builder(QualityActivity.this)
				.setTitle("提示")
				.setMessage("小V师傅，您选择了保外，厂商将不予结算任何费用，请认真核对哦")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quality_map.put("product_sell_date", product_sell_tv.getText().toString());
						quality_map.put("product_produce_date", product_produce_tv.getText().toString());
						quality_map.put("lianbao_product_model", product_model_tv.getText().toString());
						quality_map.put("product_serial_no", product_number_et.getText().toString());
						quality_map.put("guarantee_explain", quality_note.getText().toString());
						
						new SubmitQuality().execute();
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				
				prompt_dialog.create().show();
			}
			else {
				quality_map.put("product_sell_date", product_sell_tv.getText().toString());
				quality_map.put("product_produce_date", product_produce_tv.getText().toString());
				quality_map.put("lianbao_product_model", product_model_tv.getText().toString());
				quality_map.put("product_serial_no", product_number_et.getText().toString());
				quality_map.put("guarantee_explain", quality_note.getText().toString());
				
				new SubmitQuality().execute();
			}
			break;

		case R.id.quality_search_ll:
			// The whole order is passed on under "orderInfo". No result is awaited here; onStart
			// shows whatever model has been stored in the preferences.
			Intent model_intent = new Intent(QualityActivity.this, ProductModelActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", orderBean);
			model_intent.putExtras(bundle);
			startActivity(model_intent);
			break;

		case R.id.type_radio_in:
			// Both radio buttons call initTip, which reads which one is checked and updates the
			// labels and the warranty flag.
			initTip();
			break;
 
		case R.id.type_radio_out:
			initTip();
			break;

		case R.id.product_number_btn:
			Intent scan_intent = new Intent();
			scan_intent.setClass(QualityActivity.this, MipcaActivityCapture.class);
			scan_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The scanner's answer returns to onActivityResult as the "result" string extra under
			// SCANNIN_GREQUEST_CODE.
			startActivityForResult(scan_intent, SCANNIN_GREQUEST_CODE);
			break;

		case R.id.product_sell_ll:
			DatePickerDialog sell_datePickerDialog = new DatePickerDialog(
					QualityActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months count from 0, hence the +1, and there is no zero
							// padding. monthOfYear 2 with dayOfMonth 5 gives text ending in
							// "-3-5".
							String date_time_str = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
							product_sell_tv.setText(date_time_str);
							// Black marks a chosen value, the same colour setContent uses for
							// values loaded from the order.
							product_sell_tv.setTextColor(Color.BLACK);
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			sell_datePickerDialog.show();
			break;
		
		case R.id.product_produce_ll:
			DatePickerDialog produce_datePickerDialog = new DatePickerDialog(
					QualityActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							String date_time_str = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
							product_produce_tv.setText(date_time_str);
							product_produce_tv.setTextColor(Color.BLACK);
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			produce_datePickerDialog.show();
			break;
			
		case R.id.image_iv1:
			// Each slot opens the same picker with its own request code, so the result is written
			// to the matching image view and path.
			startActivityForResult(new Intent(QualityActivity.this, SelectPicPopupWindow.class), IMAGE1_CODE);
			break;
			
		case R.id.image_iv2:
			startActivityForResult(new Intent(QualityActivity.this, SelectPicPopupWindow.class), IMAGE2_CODE);
			break;
			
		case R.id.image_iv3:
			startActivityForResult(new Intent(QualityActivity.this, SelectPicPopupWindow.class), IMAGE3_CODE);
			break;
			
		case R.id.fa_times:
			// Hides the tip bar; nothing on this screen shows it again.
			quality_tip_ll.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * 初始化提示语
	 */
	private void initTip(){
		// When in-warranty is checked, all five labels get the red asterisk. Otherwise only the
		// warranty and model labels keep it, and the serial and both date labels are reset to
		// plain text. Either way the flag is written to the field and to quality_map together, so
		// the two match after any click.
		if (type_radio_in.isChecked()) {
			quality_tip.setText(Html.fromHtml("质保信息：<font color=\"#EA6356\">*</font>"));
			product_model_tip.setText(Html.fromHtml("产品型号：<font color=\"#EA6356\">*</font>"));
			product_number_tip.setText(Html.fromHtml("机身编码：<font color=\"#EA6356\">*</font>"));
			product_sell_tip.setText(Html.fromHtml("销售日期：<font color=\"#EA6356\">*</font>"));
			product_produce_tip.setText(Html.fromHtml("生产日期：<font color=\"#EA6356\">*</font>"));
			in_guarantee_period = "Y";
			quality_map.put("in_guarantee_period", in_guarantee_period);
		}
		else {
			quality_tip.setText(Html.fromHtml("质保信息：<font color=\"#EA6356\">*</font>"));
			product_model_tip.setText(Html.fromHtml("产品型号：<font color=\"#EA6356\">*</font>"));
			product_number_tip.setText("机身编码：");
			product_sell_tip.setText("销售日期：");
			product_produce_tip.setText("生产日期：");
			in_guarantee_period = "N";
			quality_map.put("in_guarantee_period", in_guarantee_period);
		}
	}
	
	
	@Override
	protected void initData() {
		// intent, token and user_sp are inherited from the base class. The order may be absent,
		// and then orderBean is null.
		intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("orderInfo");
		model_sp = getSharedPreferences("model", MODE_PRIVATE);
		
		quality_map = new HashMap<String, String>();
		fileBeans = new ArrayList<FileBean>();
		// Until a radio button is clicked, the map sends "N" even though in_guarantee_period is
		// still "". The empty dates are overwritten from the views on every save.
		quality_map.put("product_produce_date", "");
		quality_map.put("product_sell_date", "");
		quality_map.put("in_guarantee_period", "N");
		
		// Read once here and reused by both background tasks; "" when no token is stored.
		token = user_sp.getString("token", "");
		
	}

	@Override
	protected void initViews() {

		// setImageLoader and the title_* fields come from the base class.
		setImageLoader();
		
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_right_tv = (TextView) findViewById(R.id.title_right_tv);
		title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
		title_right_clk = (LinearLayout) findViewById(R.id.title_right_clk);
		title_right_icon = (TextView) findViewById(R.id.title_right_icon);
		title_right_background = (LinearLayout) findViewById(R.id.title_right_background);

		title_middle_tv.setText("质保信息");
		title_right_tv.setText("保存");
		title_right_icon.setText(getResources().getString(R.string.fa_floppy_o));
		
		quality_search_ll = (LinearLayout) findViewById(R.id.quality_search_ll);
		product_sell_ll = (LinearLayout) findViewById(R.id.product_sell_ll);
		product_produce_ll = (LinearLayout) findViewById(R.id.product_produce_ll);
		quality_tip_ll = (LinearLayout) findViewById(R.id.quality_tip_ll);
		
		image_iv1 = (ImageView) findViewById(R.id.image_iv1);
		image_iv2 = (ImageView) findViewById(R.id.image_iv2);
		image_iv3 = (ImageView) findViewById(R.id.image_iv3);
		
		product_model_tv = (TextView) findViewById(R.id.product_model_tv);
		product_model_type_tv = (TextView) findViewById(R.id.product_model_type_tv);
		product_produce_tv = (TextView) findViewById(R.id.product_produce_tv);
		product_sell_tv = (TextView) findViewById(R.id.product_sell_tv);
		
		fa_exclamation_circle = (TextView) findViewById(R.id.fa_exclamation_circle);
		fa_times = (TextView) findViewById(R.id.fa_times);
		
		fa_calendar1 = (TextView) findViewById(R.id.fa_calendar1);
		fa_calendar2 = (TextView) findViewById(R.id.fa_calendar2);
		
		quality_tip = (TextView) findViewById(R.id.quality_tip);
		product_produce_tip = (TextView) findViewById(R.id.product_produce_tip);
		product_number_tip = (TextView) findViewById(R.id.product_number_tip);
		product_model_tip = (TextView) findViewById(R.id.product_model_tip);
		product_sell_tip = (TextView) findViewById(R.id.product_sell_tip);
		
		// Only these two labels are starred at first; initTip stars the other three when
		// in-warranty is chosen.
		quality_tip.setText(Html.fromHtml("质保信息：<font color=\"#EA6356\">*</font>"));
		product_model_tip.setText(Html.fromHtml("产品型号：<font color=\"#EA6356\">*</font>"));
		
		type_radio_in = (RadioButton) findViewById(R.id.type_radio_in);
		type_radio_out = (RadioButton) findViewById(R.id.type_radio_out);
		
		product_number_et = (EditText) findViewById(R.id.product_number_et);
		quality_note = (EditText) findViewById(R.id.quality_note);
		product_number_btn = (Button) findViewById(R.id.product_number_btn);
		
		// With no order, the form is left empty.
		if (orderBean != null) {
			setContent();
		}
		
		title_right_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_corner_stroke));
		// The asset font at CommonData.ICON_URL is applied to the title icon, the tip icons and
		// both calendar icons.
		Typeface typeface = Typeface.createFromAsset(getAssets(),CommonData.ICON_URL);
		title_right_icon.setTypeface(typeface);
		fa_exclamation_circle.setTypeface(typeface);
		fa_times.setTypeface(typeface);
		fa_calendar1.setTypeface(typeface);
		fa_calendar2.setTypeface(typeface);
	}

	/**
	 * 设置订单搜索结果
	 */
	private void setContent(){
		// Category and brand are shown for every order, joined by a fixed run of spaces.
		product_model_type_tv.setText(orderBean.getCategory_name() + "       " + orderBean.getLianbao_brand_name());
		// The remaining fields are filled only when the order already has a non-empty model. An
		// order without one keeps the empty form and its placeholder colours.
		if (orderBean.getLianbao_product_model() != null && !"".equals(orderBean.getLianbao_product_model())) {
			product_model_tv.setText(orderBean.getLianbao_product_model());
			product_model_tv.setTextColor(Color.BLACK);
			product_number_et.setText(orderBean.getProduct_serial_no());
			product_produce_tv.setText(orderBean.getProduct_produce_date());
			product_produce_tv.setTextColor(Color.BLACK);
			product_sell_tv.setText(orderBean.getProduct_sell_date());
			product_sell_tv.setTextColor(Color.BLACK);
			quality_note.setText(orderBean.getGuarantee_explain());
			
			// A stored "Y" or "N" checks the matching button, and initTip then sets the labels and
			// the flag. Any other value leaves both buttons unchecked and in_guarantee_period at
			// "".
			if ("Y".equals(orderBean.getIn_guarantee_period())) {
				type_radio_in.setChecked(true);
				type_radio_out.setChecked(false);
				initTip();
			}
			else if ("N".equals(orderBean.getIn_guarantee_period())) {
				type_radio_in.setChecked(false);
				type_radio_out.setChecked(true);
				initTip();
			}
			
			// Stored image paths are relative and are prefixed with CommonData.PARTURL before
			// downloading. The downloads only fill the views and leave imagePath1–3 at "", so
			// existing photos are not uploaded again.
			if (orderBean.getGuarantee_image_path1() != null && !"".equals(orderBean.getGuarantee_image_path1())) {
				new GetNetPictrueTask(CommonData.PARTURL + orderBean.getGuarantee_image_path1(), image_iv1).execute();
			}
			if (orderBean.getGuarantee_image_path2() != null && !"".equals(orderBean.getGuarantee_image_path2())) {
				new GetNetPictrueTask(CommonData.PARTURL + orderBean.getGuarantee_image_path2(), image_iv2).execute();
			}
			if (orderBean.getGuarantee_image_path3() != null && !"".equals(orderBean.getGuarantee_image_path3())) {
				new GetNetPictrueTask(CommonData.PARTURL + orderBean.getGuarantee_image_path3(), image_iv3).execute();
			}
		}
	}
	
	@Override
	protected void initMonitor() {
		
		// Every listener is this activity, so each of these views is handled by a case in onClick.
		title_left_clk.setOnClickListener(this);
		title_right_clk.setOnClickListener(this);
		quality_search_ll.setOnClickListener(this);
		type_radio_in.setOnClickListener(this);
		type_radio_out.setOnClickListener(this);
		product_number_btn.setOnClickListener(this);
		product_sell_ll.setOnClickListener(this);
		product_produce_ll.setOnClickListener(this);
		image_iv1.setOnClickListener(this);
		image_iv2.setOnClickListener(this);
		image_iv3.setOnClickListener(this);
		fa_times.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when the user returns from ProductModelActivity. A stored model is
		// shown, and then the whole "model" file is cleared with a synchronous commit, so the
		// value is applied only once.
		if (!"".equals(model_sp.getString("tvProductModel", ""))) {
			product_model_tv.setText(model_sp.getString("tvProductModel", ""));
			product_model_tv.setTextColor(Color.BLACK);
			
			model_sp.edit().clear().commit();
		}
	}
	/**
	 * 产品扫描码及图片选择返回结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Zero is Activity.RESULT_CANCELED. A cancelled scan or pick returns here and leaves the
		// current field and photo unchanged.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				product_number_et.setText(bundle.getString("result"));
				product_number_et.setTextColor(Color.BLACK);
			}
			break;
			
		case IMAGE1_CODE:
			// A result with a data Uri is turned into a file through FileUtils. Without a Uri, the
			// picker's path arrives in the "imagePath" extra and is first added to the gallery. In
			// both cases a scaled bitmap is shown, and the path is replaced by the scaled copy,
			// which is the file that gets uploaded.
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					File img_file = FileUtils.getFileByUri(uri, QualityActivity.this);
					imagePath1 = img_file.getAbsolutePath();
					if (imagePath1 != null) {
						image_iv1.setImageBitmap(PictureUtil.getSmallBitmap(imagePath1));
						imagePath1 = PictureUtil.saveSmallPictrue(imagePath1);
					}
				}
				else {
					imagePath1 = data.getStringExtra("imagePath");
					if (imagePath1 != null) {
						PictureUtil.galleryAddPic(QualityActivity.this, imagePath1);
						image_iv1.setImageBitmap(PictureUtil.getSmallBitmap(imagePath1));
						imagePath1 = PictureUtil.saveSmallPictrue(imagePath1);
					}
				}
			}
			break;
		case IMAGE2_CODE:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					File img_file;
					// In slots two and three any exception from the Uri branch is printed, and the
					// path keeps whatever had been assigned before the exception.
					try {
						img_file = FileUtils.getFileByUri(uri, QualityActivity.this);
						imagePath2 = img_file.getAbsolutePath();
						if (imagePath2 != null) {
							image_iv2.setImageBitmap(PictureUtil.getSmallBitmap(imagePath2));
							imagePath2 = PictureUtil.saveSmallPictrue(imagePath2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					imagePath2 = data.getStringExtra("imagePath");
					if (imagePath2 != null) {
						PictureUtil.galleryAddPic(QualityActivity.this, imagePath2);
						image_iv2.setImageBitmap(PictureUtil.getSmallBitmap(imagePath2));
						imagePath2 = PictureUtil.saveSmallPictrue(imagePath2);
					}
				}
			}
			break;
		case IMAGE3_CODE:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					File img_file;
					try {
						img_file = FileUtils.getFileByUri(uri, QualityActivity.this);
						imagePath3 = img_file.getAbsolutePath();
						if (imagePath3 != null) {
							image_iv3.setImageBitmap(PictureUtil.getSmallBitmap(imagePath3));
							imagePath3 = PictureUtil.saveSmallPictrue(imagePath3);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					imagePath3 = data.getStringExtra("imagePath");
					if (imagePath3 != null) {
						PictureUtil.galleryAddPic(QualityActivity.this, imagePath3);
						image_iv3.setImageBitmap(PictureUtil.getSmallBitmap(imagePath3));
						imagePath3 = PictureUtil.saveSmallPictrue(imagePath3);
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 加载网络图片任务
	 */
	class GetNetPictrueTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Stays null when the response is not 200 or the bytes cannot be decoded, and
		 * onPostExecute then sets a null bitmap on the view.
		 */
		private Bitmap bitmap;
		
		private byte[] picByte;

		String uri;

		ImageView iamgeView;

		public GetNetPictrueTask(String uri, ImageView iamgeView) {
			this.uri = uri;
			this.iamgeView = iamgeView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			URL url;
			HttpURLConnection conn = null;
			InputStream fis = null;
			try {
				url = new URL(uri);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				// Waits at most 10 000 ms between reads of the response.
				conn.setReadTimeout(10000);

				
				// Only a 200 response is read. The body is copied in 1024-byte chunks into memory
				// and decoded from the full byte array.
				if (conn.getResponseCode() == 200) {
					fis = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int len = 0;
					byte[] buffer = new byte[1024];
					while ((len = fis.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
					}
					picByte = bos.toByteArray();
					bitmap = BitmapFactory.decodeByteArray(picByte, 0,
							picByte.length);

					bos.close();
					fis.close();

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed here as well, so it is released when reading fails part
				// way; the connection is dropped in every case.
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, which is why the view is updated here and not
			// in doInBackground.
			iamgeView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * 提交质保信息任务
	 */
	public class SubmitQuality extends AsyncTask<Void, Void, Void>{

		/**
		 * Server answer for the last submit, read in onPostExecute.
		 */
		private QualityMessageBean result_bean;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog uses the base class's default text. onPostExecute dismisses it
			// after any outcome.
			showLoadingProgressDialog(default_load_string);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Sends the shared quality_map as it stands, together with the order id and the token.
			result_bean = GetData.SubmitQualityBussnise(quality_map, orderBean.getOrder_id(), token);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// The outcome is taken from the static HttpUtil.httpStatusCode set by the request. Any
			// code other than 200 shows HttpUtil.error_tip.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				if (result_bean.isResult()) {
					// The upload is started before finish(), so it runs on after this screen has
					// closed.
					new UploadPictrueTask().execute();
					finish();
				}
				else {
					prompt_dialog = new AlertDialog.Builder(QualityActivity.this)
					.setTitle("提示")
					.setMessage(result_bean.getMessage())
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Confirming resends the same form with forcible_update set to "Y". A
							// second refusal shows this dialog again.
							quality_map.put("forcible_update", "Y");
							
							new SubmitQuality().execute();
						}
					})
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					
					prompt_dialog.create().show();
				}
				
				break;

			default:
				Toast.makeText(QualityActivity.this, HttpUtil.error_tip, 0).show();
				break;
			}
			
			dismissProgressDialog();
		}
	}
	
	/**
	 * Uploads the photos chosen on this screen once the warranty data has been accepted.
	 */
	public class UploadPictrueTask extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Cleared first so that running the task again does not send the same files twice.
			// Only non-empty paths are added, under the keys image1, image2 and image3. With no
			// images nothing is sent.
			fileBeans.clear();
			
			
			if (!"".equals(imagePath1)) {
				FileBean fileBean = new FileBean();
				fileBean.setFile_path(imagePath1);
				fileBean.setKey_name("image1");
				fileBean.setFile_name(new File(imagePath1).getName());
				fileBeans.add(fileBean);
				
				Log.e("imagePath1", fileBean.getFile_path());
			}
			
			if (!"".equals(imagePath2)) {
				FileBean fileBean = new FileBean();
				fileBean.setFile_path(imagePath2);
				fileBean.setKey_name("image2");
				fileBean.setFile_name(new File(imagePath2).getName());
				fileBeans.add(fileBean);
				
				Log.e("imagePath2", fileBean.getFile_path());
			}
			
			if (!"".equals(imagePath3)) {
				FileBean fileBean = new FileBean();
				fileBean.setFile_path(imagePath3);
				fileBean.setKey_name("image3");
				fileBean.setFile_name(new File(imagePath3).getName());
				fileBeans.add(fileBean);
				
				Log.e("imagePath3", fileBean.getFile_path());
			}
		
			
		}
		
		/**
		 * An empty list gives true without a request, so a save with no new photos shows no
		 * failure toast. Otherwise the result of QualityIamgeBussnise decides.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			
			// Sends the files under the same order id and token as the submit.
			return fileBeans.isEmpty() || GetData.QualityIamgeBussnise(orderBean.getOrder_id(), token, fileBeans);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The screen has closed by now, so the application context carries the toast.
			if (!result) {
				Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
