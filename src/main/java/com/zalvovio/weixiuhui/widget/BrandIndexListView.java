/*
 * Vertical strip of labels, one per brand entry, that scrolls an attached ListView to the matching
 * row when touched. attach builds the label array, with the name "partner" shown as a star. It
 * also builds a label-to-position map and adds one TextView per label. onLayout splits the strip's
 * measured height evenly among the labels. onTouch turns the touch y into a label index and
 * scrolls the list, adding the header count as an offset. Touches are consumed but ignored until
 * attach has succeeded. An optional listener receives the selected label and the end of each
 * touch.
 */
package com.zalvovio.weixiuhui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvovio.weixiuhui.http.bean.accessory.siteworker.CategoryBrandBean;

import java.util.HashMap;
import java.util.List;

/**
 * 首字母索引列表
 */

public class BrandIndexListView extends LinearLayout implements View.OnTouchListener {

    private Context mContext;
    private ListView mlistview;
    CharacterSelectorListener mListener;
    /**
     * Maps each label to a list position. With duplicate names, the last matching position wins,
     * because later puts overwrite earlier ones.
     */
    private HashMap<String, Integer> selector;
    private String[] indexStr;
    private boolean flag = false;
    /**
     * Per-label height, recomputed on every layout; onTouch divides the touch y by it.
     */
    private double itemHeight;
    private boolean initSuccess = false;

    public BrandIndexListView(Context context) {
        this(context, null);
    }

    public BrandIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setOnTouchListener(this);
        mContext = context;
    }

    /**
     * 动态创建层
     *
     */
    public void attach(List<CategoryBrandBean> beansList, ListView listview) {
        mlistview = listview;
        if (beansList == null || listview == null) {
            System.out.println("beanList or mlistview is null");
            return;
        }

        //设置索引字母
        if (beansList != null) {
            // Labels line up with list entries one to one, so label i is the text for entry i.
            indexStr = new String[beansList.size()];
            for (int i = 0; i < beansList.size(); i++) {
                if ("partner".equals(beansList.get(i).getName())) {
                    indexStr[i] = "☆";
                } else {
                    indexStr[i] = beansList.get(i).getName();

                }

            }
        }
        // 设置字母索引对应的数据集索引
        selector = new HashMap<String, Integer>();
        // Checks every label against every entry. For names [partner, A, B] this gives ☆→0, A→1,
        // B→2. "partner" never equals "☆", so the continue only skips a redundant check.
        for (int i = 0; i < indexStr.length; i++) {
            for (int j = 0; j < beansList.size(); j++) {
                if ("partner".equals(beansList.get(j).getName()) && "☆".equals(indexStr[i])) {
                    selector.put(indexStr[i], j);
                    continue;
                }
                if (beansList.get(j).getName().equals(indexStr[i])) {
                    selector.put(indexStr[i], j);
                }
            }
        }

        // Old children are not removed first, so calling attach again adds a second set of labels.
        for (int i = 0; i < indexStr.length; i++) {
            TextView IndexText = new TextView(mContext);
            IndexText.setText(indexStr[i]);
            IndexText.setGravity(Gravity.CENTER);
            this.addView(IndexText);
        }
        initSuccess = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() != 0) {
            // Both operands are int, so the division truncates before the result is stored in the
            // double. For 600px and 7 labels this gives 85, leaving 5px unused at the bottom.
            itemHeight = getMeasuredHeight() / getChildCount();
            // 设置每一个字母显示的高度
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).getLayoutParams().height = (int) itemHeight;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true still consumes the touch, so nothing underneath receives it before
        // attach.
        if(!initSuccess){
            return true;
        }
        // 触摸点到顶边的Y值
        double y = event.getY();
        // With itemHeight 85, y = 130 gives index 1. A y slightly above the strip, such as -10,
        // truncates to 0 and still selects the first label.
        int index = (int) (y / itemHeight);
        if (index > -1 && index < indexStr.length) {// 防止越界
            String key = indexStr[index];
            if (selector.containsKey(key)) {
                int pos = selector.get(key);
                // Header views take the first adapter positions, so the data position is shifted
                // past them.
                if (mlistview.getHeaderViewsCount() > 0) {// 防止ListView有标题栏
                    mlistview.setSelectionFromTop(
                            pos + mlistview.getHeaderViewsCount(), 0);
                } else {
                    mlistview.setSelectionFromTop(pos, 0);// 滚动到对应index
                }
                if (mListener != null) {
                    mListener.select(indexStr[index]);
                }

            }
        }
        // actionUp fires on release even when no label matched, so the listener can hide its
        // indicator.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mListener != null) {
                mListener.actionUp();
            }
        }
        return true;
    }

    /**
     * 设置监听器去控制索引文本的显示
     */
    public void setCharacterSelectorListener(
            CharacterSelectorListener Listener) {
        mListener = Listener;
    }

    public interface CharacterSelectorListener {
        public void select(String key);

        public void actionUp();
    }

}
