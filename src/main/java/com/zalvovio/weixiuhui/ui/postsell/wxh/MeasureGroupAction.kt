/*
 * Handles the service-measure response by parsing a JSON array of measure groups and copying the
 * matching group's measureTypeName and three fee fields onto the shared mMeasureDto at the end of
 * the outer chain. It then calls onMesureUpdate if one is set. A group matches when one of its
 * measureExtendDtos has the current mMeasureDto's measureId, except that a single group with a
 * single entry replaces mMeasureDto outright.
 */
package com.zalvovio.weixiuhui.ui.postsell.wxh

import com.google.gson.Gson
import com.zalvovio.weixiuhui.http.bean.MeasureExtendDto
import com.zalvovio.weixiuhui.http.bean.MeasureGroupBean
import com.zalvovio.weixiuhui.util.ToastUtil
import rx.functions.Action1

class MeasureGroupAction(val outer: SpecSelectListener) : Action1<String> {
    override fun call(s: String) {
        // Gson yields null for an empty or JSON-null body, and both null and an empty list fall
        // through to the toast at the end.
        val list = Gson().fromJson<List<MeasureGroupBean>>(s, WxhMeasureGroupBeanTypeToken().getType())
        if (null != list && list.size == 1) {
            val bean = list[0]
            val measureExtendDtos: List<MeasureExtendDto>? = bean.measureExtendDtos
            // With one group and one entry there is nothing to match, so that entry becomes the
            // shared mMeasureDto before the group's fees are copied onto it. A null or empty entry
            // list changes nothing and shows no toast.
            if (null != measureExtendDtos && measureExtendDtos.size == 1) {
                //赋值收费信息
                outer.outer.outer.outer.outer.mMeasureDto = measureExtendDtos[0]
                //设置收费金额
                val mDto = outer.outer.outer.outer.outer.mMeasureDto
                if (null != mDto) {
                    mDto.repairType = bean.measureTypeName
                    mDto.inGuaranteeCommission = bean.inGuaranteeCommission
                    mDto.outGuaranteeCharge = bean.outGuaranteeCharge
                    mDto.outGuaranteeRake = bean.outGuaranteeRake
                    if (null != outer.outer.outer.outer.outer.onMesureUpdate) {
                        outer.outer.outer.outer.outer.onMesureUpdate!!.onUpdate()
                    }
                }
            } else if (null != measureExtendDtos && measureExtendDtos.size > 1) {
                val mDto = outer.outer.outer.outer.outer.mMeasureDto
                if (null != mDto) {
                    // Fees go onto the existing mMeasureDto, not onto m; m only confirms that this
                    // group holds the current measure.
                    for (m in measureExtendDtos) {
                        if (m.measureId == mDto.measureId) {
                            mDto.repairType = bean.measureTypeName
                            mDto.inGuaranteeCommission = bean.inGuaranteeCommission
                            mDto.outGuaranteeCharge = bean.outGuaranteeCharge
                            mDto.outGuaranteeRake = bean.outGuaranteeRake
                            if (null != outer.outer.outer.outer.outer.onMesureUpdate) {
                                outer.outer.outer.outer.outer.onMesureUpdate!!.onUpdate()
                            }
                            break
                        }
                    }
                }
            }
        } else if (null != list && list.size > 1) {
            val mDto = outer.outer.outer.outer.outer.mMeasureDto
            if (null != mDto) {
                // The first match wins. With groups A (ids 5, 6) and B (id 7) and a current
                // measureId of 7, B's fields are copied and the method returns. No match leaves
                // mMeasureDto untouched and shows no toast.
                for (bean in list) {
                    val extendDtos = bean.measureExtendDtos ?: continue
                    for (e in extendDtos) {
                        if (e.measureId == mDto.measureId) {
                            mDto.repairType = bean.measureTypeName
                            mDto.inGuaranteeCommission = bean.inGuaranteeCommission
                            mDto.outGuaranteeCharge = bean.outGuaranteeCharge
                            mDto.outGuaranteeRake = bean.outGuaranteeRake
                            if (null != outer.outer.outer.outer.outer.onMesureUpdate) {
                                outer.outer.outer.outer.outer.onMesureUpdate!!.onUpdate()
                            }
                            return
                        }
                    }
                }
            }
        } else {
            //列表为空,提示没有对应的佣金价签
            ToastUtil.showLong("没有对应的佣金价签")
        }
    }
}
