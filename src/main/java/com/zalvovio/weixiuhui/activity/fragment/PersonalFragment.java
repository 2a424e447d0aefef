/*
 * First registration step: the user sets a password, types a detailed address and picks province,
 * city and county from three cascading spinners. GetAddressTask loads each level, and the chosen
 * ids are written to the register_sp preferences as they change. Choosing a province loads its
 * cities, and choosing a city loads its counties. Once validateNext passes, pressing next stores
 * the password and address in the same preferences, hides this fragment and shows the net point
 * fragment, which reads them back.
 */
package com.zalvovio.weixiuhui.activity.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.activity.RegisterFillOutActivity;
import com.zalvovio.weixiuhui.bean.AddressBean;
import com.zalvovio.weixiuhui.bussnise.GetData;
import com.zalvovio.weixiuhui.util.HttpUtil;

import java.util.ArrayList;

/**
 * 注册第一步填写信息
 * 
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Level flags passed to GetAddressTask to choose which list to fetch and which spinner to
	 * fill.
	 */
	private final int PROVINCE_SP = 1;
	private final int CITY_SP = 2;
	private final int COUNTY_SP = 3;
	private Button next_btn;

	/**
	 * Ids of the current choices. 0 means nothing is chosen at that level, and a countyId of 0
	 * blocks validation.
	 */
	private long provinceId, cityId, countyId;
	private Spinner province_spinner, city_spinner, county_spinner;
	private ArrayList<AddressBean> province_list;
	private ArrayList<AddressBean> city_list;
	private ArrayList<AddressBean> county_list;

	private FragmentManager fragmentManager;
	private NetPointFragment netPointFragment;
	private RegisterFillOutActivity.ChangeCallback changeCallback;
	private EditText set_password;
	private EditText detail_address;

	private SharedPreferences register_sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personal_layout, container, false);
		initData();
		initViews(view);
		initMonitor();
		// Only provinces are loaded here; city and county loads are started by the spinner
		// listeners.
		new GetAddressTask(PROVINCE_SP).execute();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			if (validateNext()) {
				// The region ids are already in register_sp from the listeners. These two values
				// are written only when leaving the step.
				register_sp.edit().putString("password", set_password.getText().toString()).commit();
				register_sp.edit().putString("detail_address", detail_address.getText().toString()).commit();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.hide(PersonalFragment.this);
				// Index 1 of the activity's list. The isAdded check keeps repeated presses from
				// adding it twice; after the first add it is only shown.
				if (!netPointFragment.isAdded()) {
					transaction.add(R.id.content_frame, netPointFragment);
				}
				transaction.show(netPointFragment).commit();
				changeCallback.ChangeIv(2);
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
		if (validateEmpty(set_password.getText().toString(), "密码")) {
			if (validateEmpty(detail_address.getText().toString(), "详细地址")) {
				// countyId goes back to 0 whenever the province or city changes. So pressing next
				// before the new county list arrives, or when that list is empty, ends here.
				if(countyId==0){// 无小区
					Toast.makeText(getActivity(), "请选择正确的地址", Toast.LENGTH_LONG).show();
				}else{
					valid = true;
				}
			} else {
				valid = false;
			}
		} else {
			valid = false;
		}
		return valid;
	}

	/**
	 * 初始化数据的方法
	 */
	protected void initData() {
		register_sp = getActivity().getSharedPreferences("register_sp", Context.MODE_PRIVATE);
	}

	/**
	 * 初始化监听的方法
	 */
	protected void initMonitor() {
		next_btn.setOnClickListener(this);
		province_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes province_list, which matches the adapter built from it in
				// onPostExecute. Setting a non-empty adapter makes the spinner select position 0
				// and fire this listener, so each load cascades into the next level.
				provinceId = province_list.get(position).getId();
				// Clearing both lower ids keeps an old choice from passing validation. For
				// example, picking another province after a county was chosen sets countyId to 0
				// until the new county list reports a selection.
				cityId = 0;
				countyId = 0;
				register_sp.edit().putString("provinceId", provinceId + "").commit();
				new GetAddressTask(CITY_SP).execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Until the new county list arrives, countyId stays 0 so no county counts as
				// chosen.
				cityId = city_list.get(position).getId();
				countyId = 0;
				register_sp.edit().putString("cityId", cityId + "").commit();
				new GetAddressTask(COUNTY_SP).execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		county_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only this listener sets a nonzero countyId.
				countyId = county_list.get(position).getId();
				register_sp.edit().putString("countyId", countyId + "").commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 初始化布局的方法
	 * 
	 * @param view
	 */
	protected void initViews(View view) {
		next_btn = (Button) view.findViewById(R.id.next_btn);
		province_spinner = (Spinner) view.findViewById(R.id.province_sp);
		city_spinner = (Spinner) view.findViewById(R.id.city_sp);
		county_spinner = (Spinner) view.findViewById(R.id.county_sp);
		set_password = (EditText) view.findViewById(R.id.set_password);
		detail_address = (EditText) view.findViewById(R.id.detail_address);
		fragmentManager = getActivity().getSupportFragmentManager();
		RegisterFillOutActivity registerFillOutActivity = (RegisterFillOutActivity) getActivity();
		netPointFragment = (NetPointFragment) registerFillOutActivity.fragment_list.get(1);
		changeCallback = registerFillOutActivity.changeCallback;
	}

	class GetAddressTask extends AsyncTask<Void, Void, Void> {
		private int address_flag;
		private ArrayList<AddressBean> result_list;
		private int status_code;

		public GetAddressTask(int address_flag) {
			this.address_flag = address_flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Results are held here and moved into the shared list fields in onPostExecute,
			// together with the adapter that the listeners read by spinner position.
			switch (address_flag) {
			case PROVINCE_SP:
				result_list = GetData.getAddressBussnise();
				break;
			case CITY_SP:
				result_list = GetData.getAddressBussnise(provinceId);
				break;
			case COUNTY_SP:
				// Counties are fetched by cityId through the two-argument overload, called with 0.
				result_list = GetData.getAddressBussnise(cityId, 0);
				break;
			default:
				break;
			}
			// Copied right after the request, so onPostExecute checks the code seen at this moment
			// and not what the shared static holds after a later request.
			status_code = HttpUtil.httpStatusCode;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On any code other than 200, the list fields and spinners keep their earlier contents
			// and only HttpUtil.error_tip is shown.
			switch (status_code) {
			case 200:
				switch (address_flag) {
				case PROVINCE_SP:
					province_list = result_list;
					// Names are copied in list order, so spinner position i maps back to list
					// index i in the listeners.
					String[] province_strs = new String[province_list.size()];
					for (int i = 0; i < province_list.size(); i++) {
						province_strs[i] = province_list.get(i).getName();
					}
					province_spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, province_strs));
					break;
				case CITY_SP:
					city_list = result_list;
					String[] city_strs = new String[city_list.size()];
					for (int i = 0; i < city_list.size(); i++) {
						city_strs[i] = city_list.get(i).getName();
					}
					city_spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, city_strs));

					break;
				case COUNTY_SP:
					county_list = result_list;
					String[] area_strs = new String[county_list.size()];
					for (int i = 0; i < county_list.size(); i++) {
						area_strs[i] = county_list.get(i).getName();
					}
					county_spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, area_strs));
					break;

				default:
					break;
				}
				break;
			default:
				Toast.makeText(getActivity(), HttpUtil.error_tip, 0).show();
				break;
			}
		}
	}

}
