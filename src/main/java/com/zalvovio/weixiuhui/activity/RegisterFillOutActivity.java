/*
 * Hosts a three-step fill-out flow of fragments under three tab labels, and slides an indicator
 * image beneath the current tab by changing its left margin. The personal fragment is shown first.
 * changeCallback moves the indicator for page 1, 2 or 3, and for pages 1 and 2 it sets
 * currentIndex to the opposite page, so the swap that follows in onClick hides one fragment and
 * shows the other. The tab labels get click listeners only once page 2 is reached through
 * ChangeIv, and page 3 removes them again.
 */
package com.zalvovio.weixiuhui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.activity.fragment.NetPointFragment;
import com.zalvovio.weixiuhui.activity.fragment.PersonalFragment;
import com.zalvovio.weixiuhui.activity.fragment.SusscesFragment;

import java.util.ArrayList;

/********函数功能：信息填写********/
public class RegisterFillOutActivity extends FragmentActivity implements
		 View.OnClickListener {
	/**
	 * Indicator image width in pixels, used to centre it under a tab.
	 */
	private int iv_width = 11;
	private ImageView register_bottom;
	private FragmentManager fragmentManager;
	private PersonalFragment personalFragment = new PersonalFragment();
	private NetPointFragment netPointFragment = new NetPointFragment();
	private SusscesFragment susscesFragment = new SusscesFragment();
	private TextView register_count_if, register_count_data, register_succses;
	/**
	 * tv_width is one third of the screen width after 30 px are subtracted.
	 */
	private int width, height, tv_width;
	private int index = 0;
	/**
	 * Index into fragment_list of the fragment currently shown.
	 */
	private int currentIndex = 0;
	public ArrayList<Fragment> fragment_list;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fillout_layout);
		initData();
		initViews();
		initMonitor();
	}

	private void initMonitor() {

	}

	private void initData() {
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// For example, on a 1080 px wide screen tv_width = (1080 - 30) / 3 = 350.
		tv_width = (width - 30) / 3;
		fragment_list = new ArrayList<Fragment>();
		fragment_list.add(personalFragment);
		fragment_list.add(netPointFragment);
		fragment_list.add(susscesFragment);
	}

	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, personalFragment).commit();
		register_bottom = (ImageView) findViewById(R.id.register_bottom);
		register_count_if = (TextView) findViewById(R.id.register_count_if);
		register_count_data = (TextView) findViewById(R.id.register_count_data);
		register_succses = (TextView) findViewById(R.id.register_succses);

		// Centres the indicator under the first tab: (350 - 11) / 2 = 169 px with the example
		// width.
		setMargins(register_bottom, (tv_width - iv_width) / 2, 0, 0, 0);
	}

	// 函数功能：控制下方移动的图片显示
	public void setMargins(View v, int l, int t, int r, int b) {
		// Margins can be set only on margin-aware layout params; with any other kind nothing
		// changes.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}
	

	// 函数功能：实现滑动效果下划线效果
	public interface ChangeCallback {
		public void ChangeIv(int page_No);
	}

	public ChangeCallback changeCallback = new ChangeCallback() {

		@Override
		public void ChangeIv(int page_No) {
			switch (page_No) {
			case 1:
				// Set to the other page so that onClick, which then sets index to 0, sees a
				// difference and swaps the fragments.
				currentIndex = 1;
				setMargins(register_bottom,
						(tv_width - iv_width) / 2, 0, 0, 0);

				break;
			case 2:
				currentIndex = 0;
				register_count_if.setOnClickListener(RegisterFillOutActivity.this);
				register_count_data
						.setOnClickListener(RegisterFillOutActivity.this);
				// Centres the indicator on the screen: (1080 - 11) / 2 = 534 px.
				setMargins(register_bottom, (width - iv_width) / 2, 0, 0, 0);
				break;
			case 3:
				setMargins(register_bottom,
						width - (tv_width + iv_width) / 2, 0, 0, 0);
				register_count_if.setOnClickListener(null);
				register_count_data.setOnClickListener(null);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_count_if:
			changeCallback.ChangeIv(1);

			index = 0;
			break;
		case R.id.register_count_data:
			changeCallback.ChangeIv(2);
			index = 1;
			break;
		default:
			break;
		}
		// Swaps by hide and show so fragments keep their state; the target is added the first time
		// it is shown.
		if (currentIndex != index) {
				FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
				transaction.hide(fragment_list.get(currentIndex));
				if (!fragment_list.get(index).isAdded()) {
					transaction.add(R.id.content_frame,
							 fragment_list.get(index));
				}
				transaction.show(fragment_list.get(index)).commit();
				currentIndex = index;
		
			}
	}
}
