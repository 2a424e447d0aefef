/*
 * Fills a grid with MainEnum entries, each cell showing the image MainEnum.getAccountEnumImage
 * picks for it and the entry's own text. When the adapter is built with isHighlight, five named
 * entries also get a green stroke background behind their icon. Other entries, and every entry in
 * a grid built without isHighlight, get none.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.bean.MainEnum;
import com.zalvovio.weixiuhui.util.ViewHolder;

import java.util.List;

public class PageGridAdapter extends BaseAdapter {
	private List<MainEnum> enums;
	private LayoutInflater inflater;
	private Context context;
	private boolean isHighlight = false;
	SharedPreferences sp;

	public PageGridAdapter(Context context, List<MainEnum> enums, boolean isHighlight) {
		this.inflater = LayoutInflater.from(context);
		this.enums = enums;
		this.context = context;
		this.isHighlight = isHighlight;
	}

	@Override
	public int getCount() {
		return enums == null ? 0 : enums.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the MainEnum entry at position.
		return enums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so a highlight
		// background never carries over to an entry outside the switch.
		View gridView = inflater.inflate(R.layout.base_grid_inflate, null);
		ImageView grid_icon = (ImageView) ViewHolder.get(gridView, R.id.grid_icon);
		TextView grid_name = (TextView) ViewHolder.get(gridView, R.id.grid_name);

		if (isHighlight) {
			// Entries not listed in the switch pass through it with no background change.
			switch (enums.get(position)) {
			case 立即接单:
				grid_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_stroke_tip));
				break;
			case 预约时间:
				grid_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_stroke_tip));
				break;
			case 完成服务:
				grid_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_stroke_tip));
				break;
			case 售后记录:
				grid_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_stroke_tip));
				break;
			case 质保信息:
				grid_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_stroke_tip));
				break;
			}
		}
		
		grid_icon.setImageResource(MainEnum.getAccountEnumImage(enums.get(position)));
		grid_name.setText(enums.get(position).toString());
		return gridView;
	}

}
