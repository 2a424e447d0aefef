/*
 * Lists ServiceBean options, each with a price, a name, a collapsible description and a checkbox,
 * for picking one service. The price shown depends on the service type and order_type passed to
 * the constructor. Which box is checked comes only from selectIndex, set through SelectIndex; a
 * tap on a box hands the row position to CheckedListener. The arrow toggles the description
 * through ClickListener, and the description's tag records the position the row was last bound to,
 * so a recycled row resets while a rebind of the same row stays open.
 */
package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.http.bean.ServiceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SelectServiceAdapter extends BaseAdapter {
    private LayoutInflater li;
    private ArrayList<ServiceBean> serviceBeans;
    private Context context;
    /**
     * Maps a checkbox tag to its position; it is written, along with states, only inside
     * addListener.
     */
    private HashMap<Integer, Integer> selected;
    /**
     * Positions recorded as chosen; setSelect_position replaces the contents with one entry, while
     * addListener appends and removes entries.
     */
    private ArrayList<Integer> select_position;
    private String order_type;
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private String orderServiceType;
    private CheckedListener checkedListener;
    /**
     * Index of the row whose checkbox is shown checked; -1 means no row is checked.
     */
    private int selectIndex = -1;


    public SelectServiceAdapter(Context context, ArrayList<ServiceBean> serviceBeans, String order_type, String orderServiceType, CheckedListener checkedListener) {
        this.serviceBeans = serviceBeans;
        this.context = context;
        li = LayoutInflater.from(this.context);
        selected = new HashMap<Integer, Integer>();
        select_position = new ArrayList<Integer>();
        this.order_type = order_type;
        this.orderServiceType = orderServiceType;
        this.checkedListener = checkedListener;
    }

    public ArrayList<Integer> getSelect_position() {
        return select_position;
    }

    /**
     * Clears the list before adding, so afterwards it holds exactly the given position.
     */
    public void setSelect_position(int pos) {
        this.select_position.clear();
        this.select_position.add(pos);
    }

    @Override
    public int getCount() {
        return serviceBeans == null ? 0 : serviceBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Only stores the index; rows read it when getView next runs, so the list has to be redrawn
     * before the change shows.
     */
    public void SelectIndex(int i) {
        this.selectIndex = i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = li.inflate(R.layout.select_service_item, null);
        }

        //initView
        TextView servicePrice = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.service_price);
        TextView serviceDescription = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.service_description);
        TextView serviceNameTv = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.service_name_tv);
        ImageView openImage = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.detail_open_image);
        CheckBox service_cb = com.zalvovio.weixiuhui.util.ViewHolder.get(convertView, R.id.service_cb);

        // For cleaning orders the price appears only when order_type is "N", using the
        // out-of-guarantee price, and is blank otherwise. For every other service type, "Y"
        // selects the in-guarantee price and any other value the out-of-guarantee price. Example:
        // type "维修" with order_type "Y" shows "¥" followed by getIn_guarantee_price().
        if ("清洗".equals(orderServiceType)) {
            if ("N".equals(order_type)) {
                servicePrice.setText("¥" + serviceBeans.get(position).getOut_guarantee_price());
            } else {
                servicePrice.setText("");
            }
        } else {
            if ("Y".equals(order_type)) {

                servicePrice.setText("¥" + serviceBeans.get(position).getIn_guarantee_price());
            } else {

                servicePrice.setText("¥" + serviceBeans.get(position).getOut_guarantee_price());
            }

        }
        serviceDescription.setText(serviceBeans.get(position).getService_type_content());
        serviceNameTv.setText(serviceBeans.get(position).getService_type_name());
        // A row reused for another service starts collapsed; a rebind of the same position (as
        // the legacy picker's row tap does) keeps its open state.
        if (!Integer.valueOf(position).equals(serviceDescription.getTag())) {
            serviceDescription.setTag(position);
            serviceDescription.setVisibility(View.GONE);
            Picasso.with(context).load(R.drawable.update_detail_down).into(openImage);
        }

        // Every bind sets the checkbox explicitly, so a recycled row never keeps a check from the
        // position it showed before.
        if (selectIndex != -1 && selectIndex == position) {
            service_cb.setChecked(true);
        } else {
            service_cb.setChecked(false);
        }

        // New listeners are set on each bind, so the recycled row's arrow and checkbox act on the
        // current position rather than the one the view was first created for.
        ClickListener listener = new ClickListener(position, serviceDescription);
        openImage.setOnClickListener(listener);
        service_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not change selectIndex here; what the box shows after the next
                // bind depends on what the listener does with the position.
                checkedListener.CheckListener(position);
            }
        });
        return convertView;
    }

    /**
     * On check, every entry in states is set to false and this position to true, then the list is
     * refreshed, the position is appended to select_position, and the tag is mapped in selected if
     * it was not already present.
     */
    private void addListener(CheckBox cb, final int position) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    for (String key : states.keySet()) {
                        states.put(key, false);
                    }
                    states.put(String.valueOf(position), isChecked);
                    SelectServiceAdapter.this.notifyDataSetChanged();
                    select_position.add(position);
                    if (!selected.containsKey(buttonView.getTag()))
                        selected.put((Integer) buttonView.getTag(), position);
                } else {
                    // On uncheck, every occurrence of the position is removed through the
                    // iterator, which allows removal during the loop without a
                    // ConcurrentModificationException.
                    Iterator<Integer> its = select_position.iterator();
                    while (its.hasNext()) {
                        int business_id = its.next();
                        if (business_id == position) {
                            its.remove();
                        }
                    }
                    selected.remove(buttonView.getTag());

                }

            }
        });
    }

    /**
     * Toggles the row's description and swaps the arrow icon.
     */
    class ClickListener implements View.OnClickListener {
        /**
         * The description view of the row as bound, paired with that row's arrow.
         */
        TextView service_description;
        int position;

        public ClickListener(int position, TextView service_description) {
            this.position = position;
            this.service_description = service_description;
        }

        @Override
        public void onClick(View v) {
            // Casting v to ImageView holds because getView attaches this listener only to the
            // arrow image.
            if (service_description.getVisibility() == View.GONE) {
                service_description.setVisibility(View.VISIBLE);
                Picasso.with(context).load(R.drawable.update_detail_up)
                        .into((ImageView) v);
            } else {
                service_description.setVisibility(View.GONE);
                Picasso.with(context).load(R.drawable.update_detail_down)
                        .into((ImageView) v);
            }
        }
    }

    /**
     * Callback that receives the position of the row whose checkbox was tapped.
     */
    public interface CheckedListener {
        void CheckListener(int i);
    }
}
