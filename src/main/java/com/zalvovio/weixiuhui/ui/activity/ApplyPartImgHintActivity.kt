/*
 * Screen with a fixed layout and title that shows photo guidance; it adds nothing to the base
 * title activity's view setup.
 */
package com.zalvovio.weixiuhui.ui.activity

import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleActivity

class ApplyPartImgHintActivity : BaseHasTitleActivity() {

    override fun setContentView(): Int = R.layout.activity_apply_part_img_hint_layout
    override fun setTitle(): String = "照片标准"
    override fun initView() {
        super.initView()

    }


}
