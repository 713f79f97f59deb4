/*
 * Renders each PlanIdInfo as a row with a selection icon and a weekly-study label built from
 * planTime.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.ResUtils
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanIdInfo

internal class PlanNameAdapter(list: List<PlanIdInfo>, layoutId: Int) : BaseQuickAdapter<PlanIdInfo, BaseViewHolder>(layoutId, list) {


    override fun convert(helper: BaseViewHolder, item: PlanIdInfo?) {
        item?.let {
            // Only selected == 1 shows the checked icon; null or any other value shows the
            // unchecked one. Both branches set the same grey01 colour.
            if (null != it.selected && 1 == it.selected) {
                helper.setImageResource(R.id.img_select_state, R.mipmap.matecicle_ic_item_select)
                helper.setTextColor(R.id.tv_plan_time, ResUtils.getColor(R.color.grey01))
            } else {
                helper.setImageResource(R.id.img_select_state, R.mipmap.matecicle_ic_item_select_no)
                helper.setTextColor(R.id.tv_plan_time, ResUtils.getColor(R.color.grey01))
            }
            // For a planTime of 19:00 the label reads 每周共学（19:00）.
            helper.setText(R.id.tv_plan_time, "每周共学（${it.planTime}）")
        }
    }

}
