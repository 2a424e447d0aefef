/*
 * Lets the user edit a remark, filling the field from the "remark_note" extra and opening the soft
 * keyboard on it. Saving posts the text on the default EventBus as an EventData tagged
 * ApplyPartActivity.ACTION_REMARK. It then closes AccessorySelectActivity through ActivityManager
 * and finishes this screen.
 */
package com.zalvovio.weixiuhui.ui.accessory.siteworker

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.app.ActivityManager
import com.zalvovio.weixiuhui.eventbean.EventData
import com.zalvovio.weixiuhui.ui.activity.AccessorySelectActivity
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity
import com.zalvovio.weixiuhui.util.EditTextUtils
import com.zalvovio.weixiuhui.util.StringUtils
import org.greenrobot.eventbus.EventBus

class RemarkActivity : BaseHasTitleActivity(), View.OnClickListener {
    private lateinit var edtText: EditText //备注
    override fun setContentView(): Int {
        return R.layout.activity_remark
    }

    override fun setTitle(): String {
        return "备注信息"
    }

    override fun initView() {
        super.initView()
        setRightText("保存")
        setRightClickListener(this)
        edtText = findViewById(R.id.edt_remark)
        // initData is called here, after edtText is bound, because it writes into edtText and
        // would fail on an uninitialized lateinit field.
        initData()
    }

    override fun initData() {
        super.initData()
        val extra = intent.getStringExtra("remark_note")
        // A null or empty extra leaves the field blank instead of setting text.
        if (!StringUtils.isEmpty(extra)) edtText.setText(extra)
        findViewById<ImageView>(R.id.iv_cleanText).setOnClickListener(this)
        EditTextUtils.showSoftInputAuto(edtText)
    }

    override fun onClick(v: View) {
        // This listener serves both the right title action registered in initView and the clear
        // icon; any other id is ignored.
        when (v.id) {
            R.id.fra_right -> saveContent()
            R.id.iv_cleanText -> edtText.setText("")
            else -> {
            }
        }
    }

    private fun saveContent() {
        val content = edtText.text.toString()
        val eventData = EventData()
        eventData.action = ApplyPartActivity.ACTION_REMARK
        eventData.content = content
        // Posted even when content is empty, so a listener can receive an empty remark.
        EventBus.getDefault().post(eventData)
        //关闭选配件页
        ActivityManager.getInstance()
                .finishActivityByClass(AccessorySelectActivity::class.java)
        finish()
    }
}
