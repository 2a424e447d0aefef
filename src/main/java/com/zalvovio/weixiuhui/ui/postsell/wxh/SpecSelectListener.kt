/*
 * Applies a specification picked in the dialog. A measure query, answered by MeasureGroupAction,
 * is sent only when a different specification replaces an earlier, non-empty one. The very first
 * pick is merely stored, and re-picking the same name leaves the fees as they are.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import com.valrivio.library.utils.EmptyUtils
import com.zalvovio.weixiuhui.app.UserManager
import com.zalvovio.weixiuhui.http.bean.SpecificateBean
import com.zalvovio.weixiuhui.http.bussnise.HttpFunc1
import com.zalvovio.weixiuhui.http.bussnise.RestApi
import com.zalvovio.weixiuhui.util.ToastUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SpecSelectListener(val outer: SpecListAction) : SpecificationDialog.SpecItemSelectListener {
    override fun select(t: SpecificateBean) {
        if (EmptyUtils.isNotEmpty(outer.outer.outer.outer.specificationName)) {
            //判断选择的规格是否和上一次一致,如果一致不做处理
            if (outer.outer.outer.outer.specificationName == t.specificationName) {
            } else {
                //清空费用信息
                val mDto = outer.outer.outer.outer.mMeasureDto
                if (null != mDto) {
                    mDto.outGuaranteeCharge = 0.0
                    mDto.outGuaranteeRake = 0.0
                    mDto.inGuaranteeCommission = 0.0
                }
                outer.outer.outer.outer.specificationName = t.specificationName
                outer.outer.outer.outer.specificationId = t.specificationId.toLong()
                outer.outer.tvValue.text = outer.outer.outer.outer.specificationName //设置规格展示值
                // The id must be stored first, because both this check and the request read it.
                // For example, changing from id 12 to id 0 clears the fees and shows a toast but
                // sends no query.
                if (0L == outer.outer.outer.outer.specificationId) {
                    ToastUtil.show("请先选择产品规格")
                } else {
                    RestApi.getStringService()
                            .queryServiceMeasure(UserManager.getToken(),
                                    outer.outer.outer.maintainBean.getOrder_id().toString(),
                                    outer.outer.outer.maintainBean.getCategory_id().toString(),
                                    outer.outer.outer.outer.specificationId.toString(),
                                    outer.outer.outer.maintainBean.getOrder_service_type(),
                                    "")
                            .map(HttpFunc1())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MeasureGroupAction(this@SpecSelectListener), MeasureGroupErrorAction(this@SpecSelectListener))
                }
            }
        } else {
            outer.outer.outer.outer.specificationId = t.specificationId.toLong()
        }
        // These run on every path, including a same-name re-pick, and tag the row view with the
        // chosen id.
        outer.outer.outer.outer.specificationName = t.specificationName
        outer.outer.outer.outer.specificationId = t.specificationId.toLong()
        outer.outer.tvValue.text = outer.outer.outer.outer.specificationName
        outer.outer.itemView.tag = outer.outer.outer.outer.specificationId
    }
}
