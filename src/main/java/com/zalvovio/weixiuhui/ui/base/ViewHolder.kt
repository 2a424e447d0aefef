package com.zalvovio.weixiuhui.ui.base

import android.util.SparseArray
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView holder shared by BaseRecycleViewAdapter and the list screens. Views looked up by id
 * are cached, so each id is searched in the row only once.
 */
class ViewHolder(private val mRootView: View) : RecyclerView.ViewHolder(mRootView) {

    private val mViews = SparseArray<View>()

    /**
     * The inflated row itself.
     */
    fun getMRootView(): View {
        return mRootView
    }

    /**
     * The view with this id inside the row, cast to the type the caller asks for.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> getView(id: Int): T {
        var view = mViews.get(id)
        if (view == null) {
            view = mRootView.findViewById(id)
            mViews.put(id, view)
        }
        return view as T
    }

    /**
     * Sets the text of the TextView with this id; returns this holder for chaining.
     */
    fun setText(id: Int, text: CharSequence?): ViewHolder {
        getView<TextView>(id).text = text
        return this
    }
}
