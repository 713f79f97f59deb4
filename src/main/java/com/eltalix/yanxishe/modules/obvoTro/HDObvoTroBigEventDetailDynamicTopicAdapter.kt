/*
 * Binds each dynamic card in the topic list: it stamps the card's dynamic with a fixed view_tab
 * label, then wraps head_base and dynamic into an HDAISchoolUserDynamicData for the row's
 * HDAISchoolActCommonWrapperView.
 */
package com.eltalix.yanxishe.modules.obvoTro

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicData
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolActCommonWrapperView

class HDObvoTroBigEventDetailDynamicTopicAdapter(resId: Int, data: MutableList<HDAISchoolDynamicCardInfo>?) : BaseQuickAdapter<HDAISchoolDynamicCardInfo, BaseViewHolder>(resId, data) {
    override fun convert(helper: BaseViewHolder, item: HDAISchoolDynamicCardInfo?) {
        if (null != item) {
            // The label is written on the item itself, so it stays on the card in the shared list
            // after binding.
            item.dynamic?.view_tab = "话题详情"
            // Only head_base and dynamic are passed along; the first constructor argument is null.
            helper.getView<HDAISchoolActCommonWrapperView>(R.id.cv_dynamic)
                    .setData(HDAISchoolUserDynamicData(null, item.head_base, item.dynamic))
        }
    }
}
