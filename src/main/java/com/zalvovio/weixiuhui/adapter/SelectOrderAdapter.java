/*
 * Binds OrderBean records into the rows of a list used to pick an order, on top of the
 * CommonAbsListView adapter base, which calls oncreateViewHolder to build a row and onBinderItem
 * to fill it. Each bind loads the category logo and shows or hides a flag based on the
 * self-management field. It then writes labelled text for order number, category and brand, time,
 * contact, model, description and address, and sets a badge for the service type.
 */
package com.zalvovio.weixiuhui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.library.adapter.CommonAbsListView;
import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.common.constant.CommonData;
import com.zalvovio.weixiuhui.http.bean.OrderBean;
import com.zalvovio.weixiuhui.util.PicassoHelper;

public class SelectOrderAdapter extends CommonAbsListView.Adapter<OrderBean,SelectOrderAdapter.ViewHolder> {


    /**
     * Inflates against viewGroup without attaching, so the row gets the parent's layout params;
     * the new ViewHolder finds its child views once here rather than on every bind.
     */
    @Override
    public ViewHolder oncreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.lvitem_selectorder, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBinderItem(ViewHolder holder, OrderBean orderBean, int position) {

        holder.ivwxhFlag.setVisibility(View.GONE);
        String category_logo = orderBean.getCategory_logo();
        // The logo path from the bean is appended to CommonData.PARTURL, and the result goes to
        // PicassoHelper together with the inherited context and the row's image view.
        PicassoHelper.load(context, CommonData.PARTURL+category_logo, holder.ivOrderType);
        // The flag is hidden only when the field is exactly "Y" and shown for any other value,
        // including null, because the literal sits on the left of equals.
        if ("Y".equals(orderBean.getOrder_site_self_management())) {

            holder.ivwxhFlag.setVisibility(View.GONE);
        } else {

            holder.ivwxhFlag.setVisibility(View.VISIBLE);
        }

        String order_number = orderBean.getOrder_number();
        String lianbao_brand_name = orderBean.getLianbao_brand_name();
        String category_name = orderBean.getCategory_name();
        String create_datetime = orderBean.getCreate_datetime();
        String order_contact_name = orderBean.getOrder_contact_name();
        String order_contact_phone = orderBean.getOrder_contact_phone();
        String lianbao_product_model = orderBean.getLianbao_product_model();
        String order_contact_address_detail = orderBean.getOrder_contact_address_detail();
        String service_content = orderBean.getService_content();
        String order_service_type = orderBean.getOrder_service_type();

        // Each label is joined to the raw bean value, so a null field shows as the text "null";
        // for example, a missing model reads "型号：null".
        holder.tvOrderNum.setText("单号："+order_number);
        // The category name comes first and the brand second, separated by one space.
        holder.tvBrandType.setText("品类："+category_name+" "+lianbao_brand_name);
        holder.tvCreateTime.setText(create_datetime);
        holder.tvCustom.setText("用户："+order_contact_name+" "+order_contact_phone);
        holder.tvMode.setText("型号："+lianbao_product_model);
        holder.tvDesc.setText("描述："+service_content);
        holder.tvAddress.setText("地址："+ order_contact_address_detail);

        // Install, repair, cleaning, relocation and maintenance each map to their own badge
        // drawable, which is set as the background.
        if("安装".equals(order_service_type)){//安装
            holder.order_flag_iv.setBackgroundResource(R.mipmap.install_flag);
        }else if("维修".equals(order_service_type)){//维修
            holder.order_flag_iv.setBackgroundResource(R.mipmap.maintain_flag);
        }else if("清洗".equals(order_service_type)) {//清洗
            holder.order_flag_iv.setBackgroundResource(R.mipmap.clean_flag);
        }else if("移机".equals(order_service_type))  {//移机
            holder.order_flag_iv.setBackgroundResource(R.mipmap.move_flag);
        }else if("保养".equals(order_service_type))  {//保养
            holder.order_flag_iv.setBackgroundResource(R.mipmap.care_flag);
        }else {
            // Any other type clears the background with 0, so a recycled row does not keep the
            // previous order's badge.
            holder.order_flag_iv.setBackgroundResource(0);
        }

    }

    /**
     * Holds the row's child views, which the constructor finds by id once so that each bind only
     * sets their content.
     */
    class ViewHolder extends CommonAbsListView.ViewHolder {
        TextView tvOrderNum;
        ImageView ivOrderType;
        ImageView order_flag_iv;//标志
        ImageView ivwxhFlag;//新维修会标记
        TextView tvBrandType;
        TextView tvCreateTime;
        TextView tvCustom;
        TextView tvMode;
        TextView tvDesc;
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);

            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_ordernum);
            ivOrderType = (ImageView) itemView.findViewById(R.id.order_type_iv);
            order_flag_iv = (ImageView) itemView.findViewById(R.id.order_flag_iv);
            ivwxhFlag = (ImageView) itemView.findViewById(R.id.newwxh_flag_rt);
            tvBrandType = (TextView) itemView.findViewById(R.id.tv_brandtype);
            tvCustom = (TextView) itemView.findViewById(R.id.tv_custom_name_phone);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_order_createtime);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_custom_address);
            tvMode = (TextView) itemView.findViewById(R.id.tv_order_mode);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_order_desc);

        }
    }
}
