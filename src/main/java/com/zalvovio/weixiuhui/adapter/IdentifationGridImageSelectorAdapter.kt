/*
 * Backs an image-picker grid in which dataList holds selected file paths followed by a trailing
 * placeholder entry that renders as an add button. Tapping a cell opens the RxGalleryFinal
 * multi-select gallery preloaded with mSelectList. Its result replaces both mSelectList and
 * dataList, then re-appends the placeholder. A cell's delete label removes that path from dataList
 * and the matching MediaBean from mSelectList, keeping the placeholder last. selectPathList
 * returns the paths without the placeholder. showProgressDialog and dismissProgressDialog share
 * the needShowProgress flag so that a dismiss can cancel a pending show.
 */
package com.zalvovio.weixiuhui.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent

import com.valrivio.library.adapter.CommonAbsListView
import com.valrivio.library.utils.EmptyUtils
import com.squareup.picasso.Picasso
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.widget.LoadingDialog

import java.io.File

class IdentifationGridImageSelectorAdapter : CommonAbsListView.Adapter<String, IdentifationGridImageSelectorAdapter.ViewHolder>() {

    /**
     * The placeholder is recognised by string equality, so any entry equal to this value is drawn
     * as the add cell and skipped by selectPathList.
     */
    var placeholder = "img_placeholder"
    /**
     * Passed as maxSize each time the gallery opens; setMaxSelectCount only affects later
     * openings.
     */
    private var maxSelectCount = 99
    /**
     * Kept in step with the non-placeholder entries of dataList and handed to the gallery as the
     * preselected items.
     */
    var mSelectList: MutableList<MediaBean>
    private var needShowProgress: Boolean = false
    protected var loadingDialog: LoadingDialog? = null

    init {
        mSelectList = ArrayList()
        dataList = ArrayList()
        // Seeding with just the placeholder makes an empty grid show one add cell.
        dataList.add(placeholder)
    }

    override fun oncreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.rvitem_imageselector, viewGroup, false))
    }

    /**
     * The flag is set before posting to the UI thread, so a dismissProgressDialog that runs first
     * clears it and the posted block then shows nothing.
     */
    fun showProgressDialog(msg: String?) {
        if (context == null || (context as Activity).isFinishing) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
        }
        needShowProgress = true
        (context as Activity).runOnUiThread {
            if (needShowProgress) {
                if (loadingDialog!!.isShowing == false) {
                    loadingDialog!!.setMessage(msg)
                    loadingDialog!!.show()
                }
            }
        }
    }

    /**
     * Clearing the flag first also cancels any show still queued; any exception from dismiss is
     * caught and printed.
     */
    fun dismissProgressDialog() {
        try {
            needShowProgress = false
            if (loadingDialog != null) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onBinderItem(holder: ViewHolder, path: String, position: Int) {
        // The placeholder shows the add icon and hides delete; a real path is loaded from disk,
        // scaled to 76dp square, and gets a visible delete label.
        if (EmptyUtils.isNotEmpty(path)) {
            if (placeholder == path) {
                holder.ivSelector.setImageResource(R.drawable.ic_add_pic)
                holder.tvDelect.visibility = View.GONE
            } else {
                Picasso.with(context).load(File(path))
                        .resize(DisplayUtil.dip2px(context, 76f), DisplayUtil.dip2px(context, 76f))
                        .into(holder.ivSelector)
                holder.tvDelect.visibility = View.VISIBLE
            }
        }

        // Every cell, not only the placeholder, opens the gallery on tap.
        holder.ivSelector.setOnClickListener {
            RxGalleryFinal
                    .with(context)
                    .image()
                    .selected(mSelectList)
                    .multiple()
                    .maxSize(maxSelectCount)
                    .cropropCompressionQuality(100)
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                        override fun onEvent(imageMultipleResultEvent: ImageMultipleResultEvent?) {
                            imageMultipleResultEvent?.let {
                                // The result replaces rather than appends: with 2 selected and 3
                                // returned, dataList becomes those 3 paths plus the placeholder, 4
                                // entries.
                                dataList.clear()
                                val list = imageMultipleResultEvent.result
                                mSelectList = list
                                for (i in mSelectList.indices) {
                                    dataList.add(mSelectList[i].originalPath)
                                }
                                dataList.add(placeholder)
                                notifyDataSetChanged()
                            }
                        }
                    })
                    .openGallery()
        }

        holder.tvDelect.setOnClickListener {
            //filePath用于清除mSelectList当前的数据
            val filePath = dataList.removeAt(position)
            // The placeholder is added back only if it is not already last, so the add cell stays
            // exactly once at the end.
            if (count > 0) {
                //检测末尾数据是否是占位数据，是则不添加
                val path = dataList[dataList.size - 1]
                if (placeholder != path) {
                    dataList.add(placeholder)
                }
            } else {
                dataList.add(placeholder)
            }
            // Removes only the first MediaBean with a matching originalPath; the break stops
            // iteration right after the remove.
            for (mediaBean: MediaBean in mSelectList) {
                if (filePath == mediaBean.originalPath) {
                    mSelectList.remove(mediaBean)
                    break
                }
            }
            notifyDataSetChanged()
        }
    }

    fun setMaxSelectCount(count: Int) {
        this.maxSelectCount = count
    }

    inner class ViewHolder(convertView: View) : CommonAbsListView.ViewHolder(convertView) {
        var ivSelector: ImageView = convertView.findViewById(R.id.iv_image)
        var tvDelect: TextView = convertView.findViewById(R.id.tv_delete)

        init {
            // The icon font at CommonData.ICON_URL is loaded from assets each time a holder is
            // created.
            val typeface = Typeface.createFromAsset(context.assets, CommonData.ICON_URL)
            tvDelect.typeface = typeface
        }
    }

    val selectPathList: List<String>
        get() {
            // A count of 1 means only the placeholder is present. Otherwise, [a, b, placeholder]
            // with count 3 yields [a, b].
            if (count == 1) {
                return emptyList()
            } else {
                val selectPathList = mutableListOf<String>()
                for (position in 0 until count) {
                    if (placeholder == dataList[position]) {
                        continue
                    }
                    selectPathList.add(dataList[position])
                }
                return selectPathList
            }
        }
}
