/*
 * Second registration step: the user picks individual or company, fills one or two fields and
 * picks a photo, then the code registers and uploads that photo. initData seeds submit_data from
 * the register_sp preferences that the first step writes, validateNext adds the typed fields, and
 * onActivityResult sets imagePath. Pressing next runs SubmitRegister; its success clears
 * register_sp, shows the activity's success fragment and starts UploadPictrueTask with the string
 * that registration returned. The type field, set by the two toggle buttons, chooses the inputs,
 * the registration kind and the upload field name.
 */
package com.zalvovio.weixiuhui.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.activity.RegisterFillOutActivity;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.widget.SelectPicPopupWindow;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.HttpUtil;
import com.zalvovio.weixiuhui.util.IdCardValidate;
import com.zalvovio.weixiuhui.util.PictureUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 网点第一步
 * 
 */
public class NetPointFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Values of type. validateNext matches the company case with the literal 2, so COMPANY_POINT
	 * must stay 2.
	 */
	private static final int PERSON_POINT = 1;
	private static final int COMPANY_POINT = 2;
	/**
	 * Request code set by onClick when opening the picture picker and matched in onActivityResult.
	 */
	private static final int GET_IMAGE_CODE = 1;
	private EditText netpointEt1, netpointEt2;
	private TextView personal_btn, netpoint_btn, netpointTitleTv, netpointContent;
	private ImageView netpointPictrue;
	private Button next_btn;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private SusscesFragment susscesFragment;
	private RegisterFillOutActivity.ChangeCallback changeCallback;
	/**
	 * Chooses which inputs are shown, which fields validateNext stores, and the registration kind
	 * and upload field name used by both tasks.
	 */
	private int type = PERSON_POINT;
	/**
	 * Empty until a photo is picked, and onClick refuses to submit while it is empty. After a pick
	 * it holds the path of the reduced copy, not the original file.
	 */
	private String imagePath = "";
	private SharedPreferences register_sp;
	private SharedPreferences user_sp;
	/**
	 * Request body built by initData and validateNext, then sent by SubmitRegister.
	 */
	private HashMap<String, String> submit_data;
	/**
	 * Written by SubmitRegister on its worker thread and read by UploadPictrueTask, which only
	 * starts from the registration's onPostExecute.
	 */
	private String result_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.netpoint_layout, container, false);
		initData();
		initViews(view);
		initMonitor();
		return view;
	}

	@Override
	protected void initData() {
		// The first step's values are copied once here, when this view is created.
		submit_data = new HashMap<String, String>();
		register_sp = getActivity().getSharedPreferences("register_sp", Context.MODE_PRIVATE);
		user_sp = getSp();
		submit_data.put("password", register_sp.getString("password", ""));
		submit_data.put("maintain_site_province", register_sp.getString("provinceId", ""));
		submit_data.put("maintain_site_city", register_sp.getString("cityId", ""));
		submit_data.put("maintain_site_community", register_sp.getString("countyId", ""));
		submit_data.put("maintain_site_address", register_sp.getString("detail_address", ""));
		submit_data.put("mobile", register_sp.getString("mobile", "13800000000"));

	}

	@Override
	protected void initViews(View view) {
		fragmentManager = getActivity().getSupportFragmentManager();
		RegisterFillOutActivity registerFillOutActivity = (RegisterFillOutActivity) getActivity();
		changeCallback = registerFillOutActivity.changeCallback;
		next_btn = (Button) view.findViewById(R.id.next_btn);
		personal_btn = (TextView) view.findViewById(R.id.personal_btn);
		netpoint_btn = (TextView) view.findViewById(R.id.netpoint_btn);
		netpointTitleTv = (TextView) view.findViewById(R.id.netpoint_title_tv);
		netpointEt1 = (EditText) view.findViewById(R.id.netpoint_et_1);
		netpointEt2 = (EditText) view.findViewById(R.id.netpoint_et_2);
		netpointContent = (TextView) view.findViewById(R.id.netpoint_content);
		netpointPictrue = (ImageView) view.findViewById(R.id.netpoint_pictrue);
		setViewContent(type);
		// Index 2 of the activity's fragment list is cast to SusscesFragment, so the activity must
		// keep that order.
		susscesFragment = (SusscesFragment) registerFillOutActivity.fragment_list.get(2);

	}

	/**
	 * Each switch clears the typed text, so input is lost when toggling. The company layout hides
	 * the second field, so only the first is read for companies.
	 */
	private void setViewContent(int content_type) {

		if (content_type == PERSON_POINT) {// 个人
			personal_btn.setBackgroundColor(getActivity().getResources().getColor(R.color.button_greencolor));
			netpoint_btn.setBackgroundColor(getActivity().getResources().getColor(R.color.netpoint_color));
			netpointTitleTv.setText("完善个人信息，以便我们了解您的情况:");
			netpointEt1.setHint(getActivity().getResources().getString(R.string.name_hint));
			netpointEt2.setHint(getActivity().getResources().getString(R.string.idcard_hint));
			netpointEt2.setVisibility(View.VISIBLE);
			netpointEt1.setText("");
			netpointEt2.setText("");
			netpointEt2.setMaxHeight(18);
			netpointContent.setText("身份证正面照");
		} else if (content_type == COMPANY_POINT) {// 企业
			personal_btn.setBackgroundColor(getActivity().getResources().getColor(R.color.netpoint_color));
			netpoint_btn.setBackgroundColor(getActivity().getResources().getColor(R.color.button_greencolor));
			netpointTitleTv.setText("完善网点信息，以便我们了解您的情况:");
			netpointEt1.setHint(getActivity().getResources().getString(R.string.net_name_hint));
			netpointEt2.setVisibility(View.GONE);
			netpointEt1.setText("");
			netpointContent.setText("营业执照正面照");
		}

	}

	@Override
	protected void initMonitor() {
		next_btn.setOnClickListener(this);
		personal_btn.setOnClickListener(this);
		netpoint_btn.setOnClickListener(this);
		netpointPictrue.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_btn:
			type = PERSON_POINT;
			setViewContent(type);
			break;
		case R.id.netpoint_btn:
			type = COMPANY_POINT;
			setViewContent(type);
			break;
		case R.id.netpoint_pictrue:
			Intent intent = new Intent(getActivity(), SelectPicPopupWindow.class);
			startActivityForResult(intent, GET_IMAGE_CODE);
			break;
		case R.id.next_btn:
			// Validation also stores the typed values in submit_data, so it must pass before the
			// task reads the map.
			if (validateNext()) {
				if (!"".equals(imagePath)) {
					new SubmitRegister().execute();
				} else {
					Toast.makeText(getActivity(), "请选择相应图片!", Toast.LENGTH_LONG).show();
				}

			}
			break;

		default:
			break;
		}

	}

	/**
	 * 验证
	 */
	private boolean validateNext() {
		boolean valid = false;
		switch (type) {
		case PERSON_POINT:
			if (validateEmpty(netpointEt1.getText().toString(), "姓名")) {
				if (validateEmpty(netpointEt2.getText().toString(), "身份证")) {
					// The name and ID number go into submit_data only when IDCardValidate returns
					// an empty string; any other return fails validation.
					if ("".equals(IdCardValidate.IDCardValidate(netpointEt2.getText().toString()))) {
						submit_data.put("maintain_site_contact", netpointEt1.getText().toString());
						submit_data.put("contact_identification", netpointEt2.getText().toString());
						valid = true;
					} else {
						valid = false;
					}
				} else {
					valid = false;
				}
			} else {
				valid = false;
			}
			break;
		// Same value as COMPANY_POINT; only the site name is stored.
		case 2:
			if (validateEmpty(netpointEt1.getText().toString(), "网点名")) {
				submit_data.put("maintain_site_name", netpointEt1.getText().toString());
				valid = true;
			} else {
				valid = false;
			}
			break;

		default:
			break;
		}
		return valid;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GET_IMAGE_CODE:// 拍照或者从相册选择返回
			// A result comes back either as a data Uri from the gallery or as an "imagePath" extra
			// from the camera. With no data, imagePath keeps its earlier value.
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {// 返回为相册选择
					File file = FileUtils.getFileByUri(mImageCaptureUri, getActivity());
					imagePath = file.getAbsolutePath();
					if (imagePath != null) {
						/* 返回相册后缩放图片 */
						netpointPictrue.setImageBitmap(PictureUtil.getSmallBitmap(imagePath));
						imagePath = PictureUtil.saveSmallPictrue(imagePath);
					}
				} else {
					imagePath = data.getStringExtra("imagePath");
					if (imagePath != null) {
						/* 提交图库 */
						PictureUtil.galleryAddPic(getActivity(), imagePath);
						/* 返回相机后缩放图片 */
						netpointPictrue.setImageBitmap(PictureUtil.getSmallBitmap(imagePath));
						String zoom_img_path = PictureUtil.saveSmallPictrue(imagePath);
						imagePath = zoom_img_path;

					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 提交注册
	 * 
	 */
	public class SubmitRegister extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On success this dialog stays open through the picture upload. Only the failure
			// branch of onPostExecute closes it here.
			showLoadingProgressDialog(default_load_string);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// For any other type, result_back keeps its earlier value and no request is made.
			if (type == PERSON_POINT) {
				result_back = GetData.RegisterSubmitBussnise(submit_data, "person");
			} else if (type == COMPANY_POINT) {
				result_back = GetData.RegisterSubmitBussnise(submit_data, "company");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The static code left by the request in doInBackground is read here; only 200 counts
			// as success.
			switch (HttpUtil.httpStatusCode) {
			case 200:
				// The first step's password, address and region ids are dropped once registration
				// succeeds.
				register_sp.edit().clear().commit();
				transaction = fragmentManager.beginTransaction();
				transaction.hide(NetPointFragment.this);
				// The isAdded check keeps a second success from adding the fragment again, which
				// FragmentManager rejects; later runs only show it.
				if (!susscesFragment.isAdded()) {
					transaction.add(R.id.content_frame, susscesFragment);
				}
				transaction.show(susscesFragment).commit();
				changeCallback.ChangeIv(3);
				// The upload starts after the screen switch, and UploadPictrueTask.onPostExecute
				// closes the dialog opened in onPreExecute.
				new UploadPictrueTask().execute();
				break;
			default:
				dismissProgressDialog();
				Toast.makeText(getActivity(), HttpUtil.error_tip, 0).show();
				break;
			}
		}
	}

	/**
	 * 上传图片
	 * 
	 * 
	 */
	public class UploadPictrueTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Uploads imagePath as contact_id_photo for individuals or maintain_site_license for
			// companies, together with the registration's result_back. A type that matches neither
			// reports success.
			if (type == PERSON_POINT) {
				return GetData.SubmitIamgeBussnise(result_back, imagePath, "contact_id_photo");
			} else if (type == COMPANY_POINT) {
				return GetData.SubmitIamgeBussnise(result_back, imagePath, "maintain_site_license");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// A failed upload only shows a toast, and the screen stays on the success fragment.
			if (!result) {
				Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
