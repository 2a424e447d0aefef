/*
 * Read-only image grid for server-hosted pictures. Each path is loaded with the CommonData.HOST
 * prefix, the delete button is hidden, and tapping a thumbnail opens ShowPicture. The viewer
 * receives the tapped index, the thumbnail's screen position and size, the host prefix and the
 * whole path list.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.squareup.picasso.Picasso;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.ui.common.ShowPicture;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends CommonAbsListView.Adapter<String, GridImageAdapter.ViewHolder> {


	/**
	 * Copies the given paths into a fresh list, so later changes to the caller's list do not reach
	 * the grid; a null list throws here.
	 */
	public GridImageAdapter(List<String> list){
		this.dataList = new ArrayList<>();
		this.dataList.addAll(list);
	}

	@Override
	public ViewHolder oncreateViewHolder(LayoutInflater mInflater, ViewGroup parent) {
		return new ViewHolder(mInflater.inflate(R.layout.rvitem_imageselector, parent, false));
	}

	@Override
	public void onBinderItem(ViewHolder holder, String url
			, final int position) {
		// An empty or null path loads nothing into the cell.
		if(EmptyUtils.isNotEmpty(url)){
			Picasso.with(context).load(CommonData.HOST + url).into(holder.ivSelector);
		}

		holder.ivSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickPic((ImageView) view, position);
			}
		});
	}

	class ViewHolder extends CommonAbsListView.ViewHolder {

		ImageView ivSelector;
		TextView tvDelect;

		public ViewHolder(View itemView) {
			super(itemView);
			ivSelector = itemView.findViewById(R.id.iv_image);
			tvDelect = itemView.findViewById(R.id.tv_delete);
			tvDelect.setVisibility(View.GONE);
			Typeface mTypeFace = Typeface.createFromAsset(context.getAssets(), CommonData.ICON_URL);
			tvDelect.setTypeface(mTypeFace);
		}
	}

	private void clickPic(ImageView imageView, int position) {
		Intent intent = new Intent(context, ShowPicture.class);
		int[] location = new int[2];
		// Fills location with the thumbnail's x and y on screen, sent as locationX and locationY.
		imageView.getLocationOnScreen(location);
		intent.putExtra("position", position);
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);
		intent.putExtra("width", imageView.getWidth());
		intent.putExtra("height", imageView.getHeight());
		intent.putExtra("header", CommonData.HOST);
		Bundle bundle = new Bundle();
		// toArray gives an Object array, which can be stored as a Serializable.
		bundle.putSerializable("imgArray", (dataList.toArray()));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
