/*
 * Lists the alternative routes from a Baidu map route search, one row per RouteLine, showing a
 * numbered label, estimated duration and distance. The Type chosen at construction decides the
 * label wording and whether distance may switch to kilometres. Child views are looked up once when
 * a row is inflated and stored as the row's tag for reuse.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.zalvovio.weixiuhui.R;

import java.util.List;

/**
 * 公共交通导航、驾车导航节点列表Adapter
 */
public class RouteLineAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Fixed at construction. It selects which branch getView renders; any value outside the two
     * cases leaves the row's texts as they were.
     */
    private Type mtype;

    public enum Type {
        TRANSIT_ROUTE, DRIVING_ROUTE
    }

    /**
     * Must not be null, since getCount reads its size directly.
     */
    private List<? extends RouteLine> routeLines;

    public RouteLineAdapter(Context context, List<? extends RouteLine> routeLines, Type type) {
        this.routeLines = routeLines;
        layoutInflater = LayoutInflater.from(context);
        mtype = type;
    }

    @Override
    public int getCount() {
        return routeLines.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NodeViewHolder holder = null;
        // New rows are inflated and their TextViews stored in a NodeViewHolder tag. Recycled rows
        // fetch that holder back, skipping findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_transit_item, null);
            holder = new NodeViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.transitName);
            holder.lightNum = (TextView) convertView.findViewById(R.id.lightNum);
            holder.dis = (TextView) convertView.findViewById(R.id.dis);
            convertView.setTag(holder);
        } else {
            holder = (NodeViewHolder) convertView.getTag();
        }
        int time;
        int dis;
        switch (mtype) {
            case TRANSIT_ROUTE:
                holder.name.setText("路线" + (position + 1));
                // Duration is split as seconds. 1500 gives hour 0 and 25 minutes. 3725 gives hour
                // 1 and (3725 % 3600) / 60 = 2 minutes. Integer division drops the leftover
                // seconds.
                time = routeLines.get(position).getDuration();
                int hour = time / 3600;
                if (hour == 0) {
                    holder.lightNum.setText("大约需要：" + time / 60 + "分钟");
                } else {
                    holder.lightNum.setText("大约需要：" + hour + "小时" + (time % 3600) / 60 + "分钟");
                }
                dis = routeLines.get(position).getDistance();
                // Transit distances are always shown in metres, whatever their size.
                holder.dis.setText("距离大约是：" + dis + "m");
                break;
            case DRIVING_ROUTE:

                DrivingRouteLine routeLine = (DrivingRouteLine) routeLines.get(position);
                holder.name.setText("线路" + (position + 1));
                time = routeLines.get(position).getDuration();
                hour = time / 3600;
                if (hour == 0) {
                    holder.lightNum.setText("大约需要：" + time / 60 + "分钟");
                } else {
                    holder.lightNum.setText("大约需要：" + hour + "小时" + (time % 3600) / 60 + "分钟");
                }
                dis = routeLines.get(position).getDistance();
                // Below 1000 the distance stays in metres. From 1000 up it is rounded to one
                // decimal in km: for example, 12345 gives Math.round(123.45) = 123, shown as
                // 12.3Km.
                if (dis / 1000 == 0) {
                    holder.dis.setText("距离大约是：" + dis + "m");
                } else {
                    holder.dis.setText("距离大约是：" + Math.round(dis / 100.0) / 10.0 + "Km");
                }
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * The cached child views of one row, stored as that row's tag.
     */
    private class NodeViewHolder {
        private TextView name;
        private TextView lightNum;
        private TextView dis;
    }


}
