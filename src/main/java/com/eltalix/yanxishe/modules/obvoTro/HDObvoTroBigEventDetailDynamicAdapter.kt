/*
 * Binds each dynamic card in the big-event list: it stamps the card's dynamic with a fixed
 * view_tab label and passes the whole card to the row's HDAISchoolDynamicView.
 */
package com.eltalix.yanxishe.modules.obvoTro

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolDynamicView

class HDObvoTroBigEventDetailDynamicAdapter(resId: Int, data: MutableList<HDAISchoolDynamicCardInfo>?) : BaseQuickAdapter<HDAISchoolDynamicCardInfo, BaseViewHolder>(resId, data) {
    override fun convert(helper: BaseViewHolder, item: HDAISchoolDynamicCardInfo?) {
        if (null != item) {
            // The label is written on the item itself, so it stays on the card in the shared list
            // after binding.
            item.dynamic?.view_tab = "大事件详情"
            helper.getView<HDAISchoolDynamicView>(R.id.cv_dynamic).setData(item)
        }
    }
}
