package com.zalvovio.weixiuhui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One holder per inflated row. It is stored as the row's tag and caches child views by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews;//存储ListView 中的View
    private View mConvertView;

    /**
     * 构造方法
     *
     * @param context
     * @param parent
     * @param layoutId
     * @param position
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {

        this.mViews = new SparseArray<View>();
        // attachToRoot is false, so the caller's adapter returns the view and the list attaches
        // it.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets get() recover this holder when the list hands the row back as convertView.
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {

        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // convertView must have been created by this class. Any other tag type makes this cast
        // throw.
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A found view is cached for later calls. An id that is not found caches null and is
        // searched again next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast. Asking for the wrong type throws ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 设置文本
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        // The setters return this so that calls can be chained.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param resId
     * @return
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param bitmap
     * @return
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

}
