/*
 * Binds one course row of the must-see list to its course view. initView creates the view binding
 * and setData fills it from the row's course info. setData reads the lateinit binding, so initView
 * must have run first or that access throws. Rows with no item or no course info leave the views
 * untouched.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.holder

import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.databinding.MatecircleSytafenListItemMustseeCourseBinding
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenCourseItem

class MustSeeCourseHolder(itemView: View?, back: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<PlanSytafenCourseItem>(itemView, back) {
    private var mSytafenCourseItem: PlanSytafenCourseItem? = null
    private lateinit var viewBinding: MatecircleSytafenListItemMustseeCourseBinding

    override fun initView() {
        viewBinding = MatecircleSytafenListItemMustseeCourseBinding.bind(itemView)

    }

    override fun setData(item: PlanSytafenCourseItem?) {
        mSytafenCourseItem = item
        mSytafenCourseItem?.let {
            val planCourseItem= it.courseInfo
            planCourseItem?.let {
                viewBinding.courseView.setData(it)
                // A null finish_num shows 0. For example, a finish_num of 5 puts 5 into the
                // progress text. learn_page_url is passed along with the text.
                viewBinding.courseView.setTeamProgress("组内${it.finish_num?.toInt()?:0}人已学完",it.learn_page_url)
            }
        }

    }

}
