/*
 * Editable grid of local image files, where the last cell is usually an add button, marked by the
 * placeholder string in the data list. Tapping any cell opens the RxGalleryFinal multi-picker
 * preselected with mSelectList, and its result rebuilds the list from scratch through addImageNew
 * and setPath. The delete button drops a path and its MediaBean, restoring the add cell when
 * needed. getSelectPathList returns the chosen paths without the placeholder. onActivityResult and
 * addImage put a single returned image into the slot its request code names.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.valrivio.library.adapter.CommonAbsListView;
import com.valrivio.library.utils.EmptyUtils;
import com.squareup.picasso.Picasso;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.util.DisplayUtil;
import com.zalvovio.weixiuhui.util.FileUtils;
import com.zalvovio.weixiuhui.util.PictureUtil;
import com.zalvovio.weixiuhui.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridImageSelectorAdapter extends CommonAbsListView.Adapter<String, GridImageSelectorAdapter.ViewHolder> {


	/**
	 * Sentinel for the add cell; a real path equal to this string would be treated as the add
	 * button.
	 */
	public String placeholder = "img_placeholder";

	private int maxSelectCount = 99;

	public GridImageSelectorAdapter(){
		dataList = new ArrayList<>();
		dataList.add(placeholder);
	}

	@Override
	public ViewHolder oncreateViewHolder(LayoutInflater mInflater, ViewGroup parent) {
		return new ViewHolder(mInflater.inflate(R.layout.rvitem_imageselector, parent, false));
	}

	@Override
	public void onBinderItem(ViewHolder holder, String url
			, final int position) {
		if(EmptyUtils.isNotEmpty(url)){
			if(placeholder.equals(url)){
				holder.ivSelector.setImageResource(R.drawable.ic_add_pic);
				holder.tvDelect.setVisibility(View.GONE);
			} else{
				Picasso.with(context).load(new File(url))
						.resize(DisplayUtil.dip2px(context, 76), DisplayUtil.dip2px(context, 76))
						.into(holder.ivSelector);
				holder.tvDelect.setVisibility(View.VISIBLE);
			}
		}

		holder.ivSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RxGalleryFinal.with(context)
						.image()
						.selected(mSelectList)
						.multiple()
						.maxSize(maxSelectCount)
						.imageLoader(ImageLoaderType.FRESCO).subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
					@Override
					protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
						// The picker result replaces the list: it is reset to one placeholder,
						// then path i is written to slot i, each write pushing the placeholder one
						// slot further.
						mSelectList = imageMultipleResultEvent.getResult();
						dataList.clear();
						dataList.add(placeholder);
						for (int i=0;i<mSelectList.size();i++) {
							addImageNew(mSelectList.get(i).getOriginalPath(),i);
						}
						notifyDataSetChanged();
					}
				}).openGallery();
			}
		});

		holder.tvDelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the tapped cell; if that leaves a real image as the last cell, as when
				// the grid was full, the add cell comes back. With max 3 and [a, b, c], deleting b
				// gives [a, c, placeholder].
				String path = dataList.remove(position);
				if(getCount() > 0){
					String lastOne = dataList.get(dataList.size() - 1);
					if(!placeholder.equals(lastOne)){
						dataList.add(placeholder);
					}
				}else {
					dataList.add(placeholder);
				}


				// The matching MediaBean is dropped so the picker no longer preselects it.
				// Breaking right after the removal avoids the ConcurrentModificationException the
				// for-each loop would throw on its next step.
				for(MediaBean bean:mSelectList){
					if(path.equals(bean.getOriginalPath())){
						mSelectList.remove(bean);
						break;
					}
				}

				notifyDataSetChanged();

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
			Typeface mTypeFace = Typeface.createFromAsset(context.getAssets(), CommonData.ICON_URL);
			tvDelect.setTypeface(mTypeFace);
		}
	}

	public void setPath(int position, String path){

		dataList.set(position, path);

		// Writing into the last slot appends a new placeholder only while under the limit. From
		// [placeholder], setPath(0, a) gives [a, placeholder]; with maxSelectCount 3, setPath(2,
		// c) on [a, b, placeholder] gives [a, b, c] and no add cell.
		if(position == getCount() - 1 && position < maxSelectCount - 1){
			dataList.add(placeholder);
		}
		notifyDataSetChanged();


	}

	/**
	 * 可选的最大数量
	 */
	public void setMaxSelectCount(int maxSelectCount) {
		this.maxSelectCount = maxSelectCount;
	}

	/**
	 * Returns a new list of real paths in grid order, or an immutable empty list when only the
	 * placeholder remains.
	 */
	public List<String> getSelectPathList(){
		// A single cell holding the placeholder means nothing is selected.
		if(getCount() == 1 && placeholder.equals(dataList.get(0))){
			return Collections.emptyList();
		}

		List<String> list = new ArrayList<>();
		for(int i=0; i<getCount(); i++){
			if(!placeholder.equals(dataList.get(i))){
				list.add(dataList.get(i));
			}
		}
		return list;
	}



	private static final int requestCodeUnit = 41110;
	public void onActivityResult(int requestCode, Intent data) {
		// Request code 41110 + i + 1 targets slot i, so 41111 fills slot 0 and 41112 fills slot 1;
		// at most one slot matches.
		for(int i=0; i<dataList.size(); i++){
			if(requestCode == requestCodeUnit + i + 1){
				addImage(data, i);
			}
		}

	}

	/**
	 * 新增图片
	 */
	public void addImage(Intent data, int position){
		// A null result is ignored. Otherwise the data URI is preferred, with the imageUri string
		// extra as the fallback; the image goes through PictureUtil.saveSmallPictrue and the
		// returned path fills the slot.
		if(data == null){
			return;
		}
		Uri imgUri = data.getData();
		String filepath=data.getStringExtra("imageUri");

		File file = null;
		if(imgUri != null){
			file = new File(PictureUtil.saveSmallPictrue(FileUtils.getFileByUri(imgUri, context).getAbsolutePath()));
		} else if(!StringUtils.dealNull(filepath).equals("")) {
			file = new File(PictureUtil.saveSmallPictrue(FileUtils.getFileByUri(Uri.parse(data.getStringExtra("imageUri")), context).getAbsolutePath()));
		}


		if(file != null){
			setPath(position, file.getAbsolutePath());
		}


	}

	List<MediaBean> mSelectList = new ArrayList<>();//保存已选择的图片，点击时要传过去，以便标记已选中的图片
	/**
	 * 新增图片
	 */
	public void addImageNew( String file_path,int position){
		if(file_path != null){
			setPath(position, file_path);
		}
	}
}
