/*
 * Base screen for after-sales records: it reads a MaintainOrderBean from the "orderInfo" intent
 * extra, fills the order header views and manages up to eight photo slots. Each slot index ties
 * together ivList[i], tvDeleteList[i] and selectPicFiles[i]. Subclasses fill the two view lists
 * and then call initImage, which wires the clicks and shows the guarantee images the order already
 * has. selectPic compresses gallery picks and puts them into the free slots in order, and the
 * shared click listener clears a slot when its delete label is tapped. setImageIntoView writes a
 * single slot's local path back onto the order bean.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.TimePickerView
import com.valrivio.library.utils.EmptyUtils
import com.google.gson.Gson
import com.noober.background.drawable.DrawableCreator
import com.squareup.picasso.Picasso
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.common.constant.CommonData
import com.zalvovio.weixiuhui.http.bean.MaintainOrderBean
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto
import com.zalvovio.weixiuhui.http.bean.UploadPicFileBean
import com.zalvovio.weixiuhui.http.bean.WarehouseSparePartBeanReceivedItems
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld
import com.zalvovio.weixiuhui.util.DateTimeUtils
import com.zalvovio.weixiuhui.util.DisplayUtil
import com.zalvovio.weixiuhui.util.FileUtils
import com.zalvovio.weixiuhui.util.OrderTypeUtils
import com.zalvovio.weixiuhui.util.PicassoHelper
import com.zalvovio.weixiuhui.util.StringUtils

import java.io.File
import java.io.IOException
import java.util.Calendar

import top.zibin.luban.Luban

/**
 * 售后记录页面基类
 */
abstract class BasePostSellActivity : BaseActivityOld() {
    var mMeasureDto: MeasureExtendDto? = null
    lateinit var maintainOrderBean: MaintainOrderBean
    /**
     * Created as an empty list in initData, so it is null until that method has run.
     */
    protected var partMapList: MutableList<HashMap<String, String>>? = null
    /**
     * Parsed from the order's specification_id in initData, and left at 0 when that id is empty.
     */
    var specificationId: Long = 0
    var specificationName: String? = null
    /**
     * Index i here matches tvDeleteList[i] and selectPicFiles[i]; initImage indexes ivList by
     * tvDeleteList's indices, so ivList needs at least as many entries.
     */
    var ivList: MutableList<ImageView> = ArrayList()
    var tvDeleteList: MutableList<TextView> = ArrayList()

    /**
     * Y 在质保期内 N 不在质保期内
     */
    var in_guarantee_period: String = "Y"

    /**
     * 界面图片的选择信息，是否已删除，临时路径的服务器路径
     */
    protected var selectPicFiles: Array<UploadPicFileBean?> = arrayOfNulls(8)

    var receivedPartList: MutableList<WarehouseSparePartBeanReceivedItems> = ArrayList()
    var usedPartList: MutableList<WarehouseSparePartBeanReceivedItems> = ArrayList()
    var sparePartList: MutableList<WarehouseSparePartBeanReceivedItems> = ArrayList()
    /**
     * Photo limit used when no completion config applies; it equals the length of selectPicFiles,
     * and no slot index can go past that length.
     */
    private val maxPicSize = 8

    /**
     * initData must finish before initImage, selectPic or any delete click, because all of them
     * read the lateinit maintainOrderBean and it would throw if unset.
     */
    override fun onActivityCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {
        // The extra must be present; a null value fails this non-null cast before the check below
        // runs.
        maintainOrderBean = intent.getSerializableExtra("orderInfo") as MaintainOrderBean
        if (null != maintainOrderBean) {
            //判断并设置页面显示的订单表头信息
            val jsonObject =
                if (maintainOrderBean.otherInfo == null) JSON.parseObject("{}") else JSON.parseObject(
                    maintainOrderBean.otherInfo
                )
            // Header badge background: two corners rounded by 2dp and two left square, with the
            // fill colour picked from the order's service type through OrderTypeUtils.
            val drawableK = DrawableCreator.Builder()
                .setCornersRadius(
                    DisplayUtil.dip2px(this, 2.0f).toFloat(),
                    DisplayUtil.dip2px(this, 2.0f).toFloat(),
                    0F,
                    0F
                )
                .setSolidColor(
                    ContextCompat.getColor(
                        this,
                        OrderTypeUtils.getBgColorByType(maintainOrderBean!!.order_service_type)
                    )
                )
                .build()
            findViewById<View>(R.id.tv_option_name).background = drawableK
            // otherInfo falls back to an empty JSON object when it is null, so getString returns
            // null there and the badge shows the bare service type; with a small type it reads
            // e.g. "A-B".
            if (jsonObject.getString("demand_small_type") != null) {
                (findViewById<View>(R.id.tv_option_name) as TextView).text =
                    StringBuilder().append(maintainOrderBean.order_service_type).append("-")
                        .append(jsonObject.getString("demand_small_type")).toString()
            } else {
                (findViewById<View>(R.id.tv_option_name) as TextView).text = maintainOrderBean.order_service_type
            }
            // Names longer than six characters are cut: a nine-character name shows its first six
            // plus "...", while a name of exactly six shows unchanged.
            val userName =
                if (maintainOrderBean.order_contact_name.length > 6) maintainOrderBean.order_contact_name.substring(
                    0,
                    6
                ) + "..." else maintainOrderBean.order_contact_name
            // The logo URL is CommonData.PARTURL followed by the category_logo relative path,
            // drawn as a circle.
            PicassoHelper.loadCircle(
                this,
                CommonData.PARTURL + maintainOrderBean.category_logo,
                findViewById<ImageView>(R.id.iv_postsell_logo)
            )
            (findViewById<View>(R.id.txt_wxh_postsell_name) as TextView).text =
                StringBuilder().append(userName).append(" ").append(maintainOrderBean.order_contact_phone)
                    .toString()
            (findViewById<View>(R.id.txt_postsell_service_address) as TextView).text =
                maintainOrderBean.order_contact_address_detail
            (findViewById<View>(R.id.txt_wxh_postsell_ordernumber) as TextView).text = maintainOrderBean.order_number
            (findViewById<View>(R.id.txt_wxh_postsell_date) as TextView).text = maintainOrderBean.update_datetime
            (findViewById<View>(R.id.txt_postsell_service_desc) as TextView).text =
                StringBuilder().append(maintainOrderBean.lianbao_brand_name).append(" ")
                    .append(maintainOrderBean.category_name).append('(')
                    .append(maintainOrderBean.order_product_count).append(")台")
                    .toString()
            partMapList = ArrayList()
            // Every slot gets its own bean, so after initData the null-safe accesses on
            // selectPicFiles elsewhere always find an object.
            selectPicFiles[0] = UploadPicFileBean()
            selectPicFiles[1] = UploadPicFileBean()
            selectPicFiles[2] = UploadPicFileBean()
            selectPicFiles[3] = UploadPicFileBean()
            selectPicFiles[4] = UploadPicFileBean()
            selectPicFiles[5] = UploadPicFileBean()
            selectPicFiles[6] = UploadPicFileBean()
            selectPicFiles[7] = UploadPicFileBean()

            val spid = maintainOrderBean.specification_id
            // toLong throws NumberFormatException if a non-empty id is not numeric.
            specificationId = if (EmptyUtils.isEmpty(spid)) 0 else spid.toLong()
        }
    }

    private fun initView() {
        initTitleBar("售后记录", "")
        // The back button uses the shared listener, whose title_left_clk branch finishes the
        // activity.
        title_left_clk.setOnClickListener(onViewClickListener)
    }

    /**
     * Call only after the subclass has filled ivList and tvDeleteList; views added later get no
     * click listener and show no stored image.
     */
    fun initImage() {
        for (i in tvDeleteList.indices) {
            tvDeleteList[i].typeface = typeface
            tvDeleteList[i].setOnClickListener(onViewClickListener)
            ivList[i].setOnClickListener(onViewClickListener)
        }


        val guaranteeImagePaths = maintainOrderBean.guarantee_image_paths
        if (EmptyUtils.isNotEmpty(guaranteeImagePaths)) {
            // Splits the stored comma list and drops only trailing empties: "a,b," gives [a, b],
            // but "a,,b" keeps the middle "" and that slot stays blank.
            val paths = guaranteeImagePaths.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for ((i, path) in paths.withIndex()) {
                // Stops at the shorter view list, so paths beyond the available slots are ignored.
                if (i > ivList.size - 1 || i > tvDeleteList.size - 1) break
                // servicePath is recorded before the emptiness check, which is what makes
                // getCurrentUnSelectedPicSize and the delete handlers treat the slot as
                // server-backed.
                selectPicFiles[i]?.servicePath = path
                if (EmptyUtils.isNotEmpty(path)) {
                    // Paths containing "storage" load as local files; any other path is taken as
                    // server-relative and prefixed with PARTURL.
                    if (path.contains("storage")) {
                        Picasso.with(this@BasePostSellActivity).load(File(path))
                            .into(ivList[i])
                        tvDeleteList[i].visibility = View.VISIBLE
                    } else {
                        Picasso.with(this@BasePostSellActivity).load(CommonData.PARTURL + path)
                            .into(ivList[i])
                        tvDeleteList[i].visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Prefers the result's data URI and falls back to the "imageUri" extra. The order's image path
     * for the slot at position is assigned whether or not an image was loaded.
     */
    protected fun setImageIntoView(data: Intent?, imageView: ImageView?, tvDelete: TextView?, position: Int) {
        // A null result intent leaves both the slot and the order bean untouched.
        if (data != null) {
            var uri = data.data
            val str = data.getStringExtra("imageUri")
            if (uri != null) {
                FileUtils.getPic(
                    data.data, this, imageView, tvDelete, selectPicFiles,
                    position, true
                )
            } else if (StringUtils.dealNull(str) != "") {
                uri =
                    Uri.parse(data.getStringExtra("imageUri"))
                FileUtils.getPic(uri, this, imageView, tvDelete, selectPicFiles, position, true)
            }
            // A position outside 0..7 throws here on the array index, before the when is reached.
            val path = selectPicFiles[position]?.localPath
            when (position) {
                0 -> maintainOrderBean.guarantee_image_path1 = path
                1 -> maintainOrderBean.guarantee_image_path2 = path
                2 -> maintainOrderBean.guarantee_image_path3 = path
                3 -> maintainOrderBean.guarantee_image_path4 = path
                4 -> maintainOrderBean.guarantee_image_path5 = path
                5 -> maintainOrderBean.guarantee_image_path6 = path
                // Slot 6 writes the field named guarantee_image_paths7, unlike the pattern used
                // for the other slots.
                6 -> maintainOrderBean.guarantee_image_paths7 = path
                7 -> maintainOrderBean.guarantee_image_path8 = path
            }
        }
    }


    /**
     * Shows a year-month-day picker that starts on today and allows no date after it; the chosen
     * date is written to tvSetTime as yyyy-MM-dd and its epoch milliseconds to view.tag, where
     * callers read it back.
     */
    fun selectDate(tvSetTime: TextView, view: View) {
        val pvTime = TimePickerView.Builder(this,
            TimePickerView.OnTimeSelectListener { date, v ->
                tvSetTime.text = DateTimeUtils.formatDate(date, "yyyy-MM-dd")
                view.tag = date.time
            }).setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(null, Calendar.getInstance())
            .build()
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }

    /**
     * 根据所需的数量获取目前还可以选择几张图片
     *
     * @param maxSize
     * @return
     */
    fun getCurrentUnSelectedPicSize(maxSize: Int): Int {
        // A slot counts as free if it was deleted and has no local file, or if it has neither a
        // local nor a server path. Example with maxSize 3: slot 0 has a server path, slot 1 is a
        // deleted server image with localPath "", slot 2 is empty, giving 2. maxSize above 8
        // indexes past selectPicFiles and throws.
        var result = 0
        for (i in 0 until maxSize) {
            var flag = false
            if (selectPicFiles[i] != null && selectPicFiles[i]!!.isDelelte) {
                if ("" == selectPicFiles[i]!!.localPath) {
                    flag = true
                }
            }
            if (selectPicFiles[i]?.localPath == null || selectPicFiles[i]?.localPath == "") {
                if (selectPicFiles[i]?.servicePath == null || selectPicFiles[i]?.servicePath == "") {
                    flag = true
                }
            }
            if (flag) {
                result++
            }
        }
        return result
    }


    /**
     * 选择图片
     */
    fun selectPic() {
        // The configured photoNumber applies only when a completion config exists and the order is
        // in warranty ("Y"); otherwise the limit is 8. A configured value above 8 would throw in
        // the slot scans.
        val photoNumber: Int =
            if (maintainOrderBean.completionConfig != null && this.in_guarantee_period == "Y") {
                maintainOrderBean.completionConfig.photoNumber
            } else {
                maxPicSize
            }
        val maxSize = getCurrentUnSelectedPicSize(photoNumber)
        // 最多可获取的数量小于1时，不让选择照片
        if (maxSize >= 1) {
            try {
                RxGalleryFinal
                    .with(this@BasePostSellActivity)
                    .image()
                    .multiple()
                    .cropropCompressionQuality(100)
                    .maxSize(maxSize)
                    .imageLoader(ImageLoaderType.PICASSO)
                    .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                        protected override fun onEvent(imageMultipleResultEvent: ImageMultipleResultEvent) {

                            //处理返回的图片列表
                            val result = imageMultipleResultEvent.result
                            // Only original file paths are kept, for Luban to compress.
                            val tmpList: MutableList<String> = ArrayList()
                            for (mediaBean in result) {
                                tmpList.add(mediaBean.originalPath)
                            }

                            // The dialog is dismissed on the UI thread both after success and
                            // after an IOException.
                            showLoadingDialog("加载中...")
                            val finalMaxSize = photoNumber
                            // Luban's get() compresses synchronously, so it runs off the main
                            // thread; ignoreBy(1000) leaves files under 1000 KB uncompressed, and
                            // the filter drops empty and .gif paths, so lf may hold fewer files
                            // than were picked.
                            Thread(Runnable {
                                try {
                                    val lf: MutableList<File> =
                                        Luban.with(this@BasePostSellActivity).load(tmpList)
                                            .ignoreBy(1000).filter { path ->
                                                !(TextUtils.isEmpty(path) || path.toLowerCase()
                                                    .endsWith(".gif"))
                                            }.get()
                                    // Slot state and views are only changed here on the UI thread,
                                    // which keeps them from racing with user clicks.
                                    runOnUiThread {
                                        dismissProgressDialog()
                                        // Each file takes the first free slot below photoNumber,
                                        // using the same rule as getCurrentUnSelectedPicSize. Once
                                        // localPath is set that slot is no longer free, and the
                                        // break stops one file filling several slots. Files left
                                        // over when no slot is free are dropped.
                                        for (file in lf) {
                                            // 展示处理完成的图片列表到页面
                                            for (i in 0 until finalMaxSize) {
                                                var flag = false
                                                if (selectPicFiles[i] != null && selectPicFiles[i]!!.isDelelte) {
                                                    if ("" == selectPicFiles[i]!!.localPath) {
                                                        flag = true
                                                    }
                                                }
                                                if (selectPicFiles[i]?.localPath == null || selectPicFiles[i]?.localPath == "") {
                                                    if (selectPicFiles[i]?.servicePath == null || selectPicFiles[i]?.servicePath == "") {
                                                        flag = true
                                                    }
                                                }
                                                if (flag) {
                                                    if (selectPicFiles[i] != null) {
                                                        // Refilling a deleted server slot sets only
                                                        // localPath; isDelelte stays true.
                                                        selectPicFiles[i]!!.localPath =
                                                            file.absolutePath
                                                    }
                                                    if (selectPicFiles[i] != null) {
                                                        Picasso.with(this@BasePostSellActivity)
                                                            .load(file)
                                                            .into(ivList[i])
                                                        tvDeleteList[i].visibility = View.VISIBLE
                                                    }
                                                    break
                                                }
                                            }
                                        }
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    runOnUiThread { dismissProgressDialog() }
                                }
                            }).start()
                        }
                    })
                    .openGallery()
            } catch (e: Exception) {
                // Errors while opening the gallery are only printed; the user sees no message.
                e.printStackTrace()
            }
        }
    }


    /**
     * Callback contracts nested here for collaborators of this screen; nothing in this class
     * invokes them.
     */
    interface OnPartUpdate {
        fun onPartUpdate()
    }

    interface OnPartItemClick {
        fun onPartClick()
    }

    interface OnSparePartItemClick {
        fun onSparePartClick()
    }

    /**
     * 页面返回结果的回调
     */
    interface OnActivityResult {
        /**
         * Same parameters as Activity.onActivityResult.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface OnMesureUpdate {
        fun onUpdate()
    }

    /**
     * Only delegates to super; this base class handles no result codes itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Each delete branch does the same thing for its slot: it puts back the add placeholder, hides
     * the delete label and clears the order's path field. It marks the slot deleted only when a
     * server path exists, then clears localPath. Either way the slot becomes free again for
     * selectPic.
     */
    internal var onViewClickListener = View.OnClickListener { v: View ->
        when (v.id) {
            R.id.title_left_clk -> {
                finish()
            }

            R.id.tvdelete_img1 -> {
                ivList[0].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[0].visibility = View.GONE
                maintainOrderBean.guarantee_image_path1 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[0]?.servicePath)) {
                    // Keeping servicePath while flagging deletion leaves the server image known
                    // but unused, which getCurrentUnSelectedPicSize accepts as free because
                    // localPath is "".
                    selectPicFiles[0]!!.isDelelte = true
                }
                selectPicFiles[0]?.localPath = ""
            }

            R.id.tvdelete_img2 -> {
                ivList[1].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[1].visibility = View.GONE
                maintainOrderBean.guarantee_image_path2 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[1]?.servicePath)) {
                    selectPicFiles[1]?.isDelelte = true
                }
                selectPicFiles[1]?.localPath = ""
            }

            R.id.tvdelete_img3 -> {
                ivList[2].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[2].visibility = View.GONE
                maintainOrderBean.guarantee_image_path3 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[2]?.servicePath)) {
                    selectPicFiles[2]?.isDelelte = true
                }
                selectPicFiles[2]?.localPath = ""
            }

            R.id.tvdelete_img4 -> {
                ivList[3].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[3].visibility = View.GONE
                maintainOrderBean.guarantee_image_path4 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[3]?.servicePath)) {
                    selectPicFiles[3]?.isDelelte = true
                }
                selectPicFiles[3]?.localPath = ""
            }

            R.id.tvdelete_img5 -> {
                ivList[4].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[4].visibility = View.GONE
                maintainOrderBean.guarantee_image_path5 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[4]?.servicePath)) {
                    selectPicFiles[4]?.isDelelte = true
                }
                selectPicFiles[4]?.localPath = ""
            }

            R.id.tvdelete_img6 -> {
                ivList[5].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[5].visibility = View.GONE
                maintainOrderBean.guarantee_image_path6 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[5]?.servicePath)) {
                    selectPicFiles[5]?.isDelelte = true
                }
                selectPicFiles[5]?.localPath = ""
            }

            R.id.tvdelete_img7 -> {
                ivList[6].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[6].visibility = View.GONE
                maintainOrderBean.guarantee_image_paths7 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[6]?.servicePath)) {
                    selectPicFiles[6]?.isDelelte = true
                }
                selectPicFiles[6]?.localPath = ""
            }

            R.id.tvdelete_img8 -> {
                ivList[7].setImageResource(R.drawable.ic_add_pic)
                tvDeleteList[7].visibility = View.GONE
                maintainOrderBean.guarantee_image_path8 = ""
                if (EmptyUtils.isNotEmpty(selectPicFiles[7]?.servicePath)) {
                    selectPicFiles[7]?.isDelelte = true
                }
                selectPicFiles[7]?.localPath = ""
            }

            // A tap on any image slot opens the same multi-select; new pictures fill the first
            // free slots, which need not be the one tapped.
            R.id.iv_image1, R.id.iv_image2, R.id.iv_image3, R.id.iv_image4, R.id.iv_image5, R.id.iv_image6, R.id.iv_image7, R.id.iv_image8 -> selectPic()
        }
    }
    var gson = Gson()
    override fun getLayoutID(): Int {
        // The shared layout must provide the header, title and image view ids that the methods
        // above look up.
        return R.layout.activity_wxhpostsell
    }
    /**
     * Request codes that can only be changed from inside this class; UPDATE_PART and
     * REQUEST_WEBPAGE share 1007, so requestCode alone cannot tell those two apart.
     */
    companion object {
        var REQUEST_SELECT_MODEL = 1001
            private set
        var UPDATE_PART = 1007
            private set
        var REQUEST_WEBPAGE = 1007
            private set
        var SELECT_SPARE_PART = 1008
            private set
        var REQUEST_SELECT_DATA = 1009
            private set
    }

}
