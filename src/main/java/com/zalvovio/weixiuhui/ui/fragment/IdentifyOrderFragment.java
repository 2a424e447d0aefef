/*
 * Lists orders whose status value is "3" in one large page and opens IdentifyActivityOld with the
 * tapped item's id. Once the views exist, every onResume goes through lazyLoad and reloads the
 * list if the fragment is visible; pull-to-refresh reloads it as well. IdentifyOrderTask sends the
 * shared get_identifyorder_map. Its callback either appends or replaces the rows depending on
 * isLoadMore, and shows the no-data footer when a replacing fetch comes back empty.
 */
package com.zalvovio.weixiuhui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.adapter.IdentifyOrderAdapter;
import com.zalvovio.weixiuhui.http.bean.IdentifyBean;
import com.zalvovio.weixiuhui.http.bussnise.GetData;
import com.zalvovio.weixiuhui.ui.base.BaseLazyFragment;
import com.zalvovio.weixiuhui.ui.workorder.IdentifyActivityOld;
import com.zalvovio.weixiuhui.util.DateUtil;
import com.zalvovio.weixiuhui.util.OkHttpManager;
import com.zalvovio.weixiuhui.widget.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class IdentifyOrderFragment extends BaseLazyFragment implements XListView.IXListViewListener {
	private boolean isPrepared;
	private boolean isRefreshing=false;
	private View order_no_list;
	/**
	 * Next page to request on load-more; it starts at 2 because the first request is page 1.
	 */
	private long pageNumber=2;
	private boolean isLoadMore=false;
	private XListView identify_order_listview;  
	private IdentifyOrderAdapter identifyOrderAdapter;
	private ArrayList<IdentifyBean> identify_order_list;
	private HashMap<String, String> get_identifyorder_map;
	protected void initData() {
			identify_order_list=new ArrayList<>();
			get_identifyorder_map=new HashMap<>();	
			get_identifyorder_map.put("pageNumber", "1");
			// A page size of 999 lets one request return the whole list.
			get_identifyorder_map.put("pageSize", "999");
			get_identifyorder_map.put("status", "3");
		
		// The token is read here so it is set before any request is sent.
		token=user_sp.getString("token","");
	}

	protected void initViews(View mView) {
		identify_order_listview=(XListView) mView.findViewById(R.id.identify_order_listview);
		order_no_list = getActivity().getLayoutInflater().inflate(R.layout.no_data_layout, null);
		identifyOrderAdapter=new IdentifyOrderAdapter(getActivity(), identify_order_list);
	    identify_order_listview.addFooterView(order_no_list);
		identify_order_listview.setAdapter(identifyOrderAdapter);
	}

	protected void initEvent() {
		identify_order_listview.setXListViewListener(this);
		// Load-more is off, so only refresh and resume start fetches.
		identify_order_listview.setPullLoadEnable(false);
		identify_order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (identify_order_list.size() == 0) {
					return;
				}
				// Only positions 1 to size map to an item, at index position minus one; any other
				// position does nothing.
				if (position >= 1 && position <= identify_order_list.size()) {
					intent=new Intent(getActivity(), IdentifyActivityOld.class);
					// The id is sent to the next screen as a string.
					intent.putExtra("id", identify_order_list.get(position-1).getId()+"");
					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected void lazyLoad() {
		// onResume calls this every time, so coming back to the screen reloads the list once
		// isPrepared and isVisible hold.
		if (!isPrepared || !isVisible) {
			return;
		} 
			LoadData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.identify_order_fragment, container, false);
		initData();
		initViews(mView);
		initEvent();
		isPrepared = true;
		return mView;
	}
	@Override
	public void onResume() {
		super.onResume();
		lazyLoad();
	}

	public void LoadData(){
			IdentifyOrderTask();
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		LoadData();
	    	
	}

	@Override
	public void onLoadMore() {
		isLoadMore=true;
		// Only records the page in the request map and sets append mode; the next
		// IdentifyOrderTask sends that page and appends its rows.
		get_identifyorder_map.put("pageNumber", pageNumber+"");
		
	}

	private void onLoad() {
		identify_order_listview.stopRefresh();
		identify_order_listview.stopLoadMore();
		identify_order_listview.setRefreshTime(DateUtil.getDate("MM-dd HH:mm"));
	}
	private void  IdentifyOrderTask(){
		// Same 500 ms rule as the comment below; isAdded() makes sure getActivity() is not null
		// before resources are read.
		isRefreshing = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				//500毫秒后如果仍在加载则显示加载框，否则不显示
				if (isRefreshing && isAdded()) {
					showLoadingProgressDialog(getActivity().getResources().getString(R.string.default_loading));
				}
			}
		}, 500);
		GetData.getIdentifyOrderBussnise(getActivity(), token, get_identifyorder_map, new OkHttpManager.ResultCallback<ArrayList<IdentifyBean>>() {
			@Override
			public void onError(Request request, Exception e) {
				// On error only the flag and dialog are cleared; the list keeps its rows.
				isRefreshing = false;
				dismissProgressDialog();
			}

            @Override
            public void onResponse(ArrayList<IdentifyBean> respons, Response response1) {
				isRefreshing = false;
				dismissProgressDialog();
				onLoad();
                    if (response1.isSuccessful()) {
                        if(isLoadMore){
                            isLoadMore=false;
                            if (respons.size()!=0) {
                                // The page advances only when rows came back, so an empty page
                                // leaves pageNumber unchanged.
                                pageNumber=pageNumber+1;
                                identify_order_list.addAll(respons);
                                identifyOrderAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // Replace path: old rows are dropped and the footer is shown only when
                            // the new result is empty.
                            identify_order_list.clear();
                            identify_order_list.addAll(respons);
                            identifyOrderAdapter.notifyDataSetChanged();
                            if (identify_order_list.size()==0) {
                                order_no_list.setVisibility(View.VISIBLE);
                            }else{
                                order_no_list.setVisibility(View.GONE);
                                identifyOrderAdapter.notifyDataSetChanged();
                            }
                        }
                    }

            }

        });
	}

}
