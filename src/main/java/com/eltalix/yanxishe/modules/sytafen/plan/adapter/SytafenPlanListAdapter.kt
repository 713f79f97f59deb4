/*
 * Builds the rows of a multi-type plan list of TeamPlanModel items. registerItemTypes ties each of
 * the three type numbers to a layout. createCustomViewHolder inflates that same layout for a view
 * type and wraps it in the holder for that type, handing every holder the same callback it was
 * given.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.holder.PlanSytafenCourseHolder
import com.eltalix.yanxishe.modules.sytafen.plan.holder.PlanSytafenLiveHolder
import com.eltalix.yanxishe.modules.sytafen.plan.holder.PlanWeekTitleHolder
import com.eltalix.yanxishe.modules.sytafen.plan.model.TeamPlanModel

// Item types: 1 = week title, 2 = sytafen live, 3 = sytafen course
class SytafenPlanListAdapter : AbsBaseMultiAdapter<TeamPlanModel>() {

    /**
     * The type numbers and layouts registered here must stay in step with the when branches in
     * createCustomViewHolder, which inflates the same layout for each number.
     */
    override fun registerItemTypes() {
        addItemType(1, R.layout.matecircle_sytafen_plan_list_item_week_title)
        addItemType(2, R.layout.matecircle_sytafen_plan_list_item_sytafen_live)
        addItemType(3, R.layout.matecircle_sytafen_plan_list_item_sytafen_course)
    }

    override fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int,
        callBack: IBaseMultiCallBack?
    ): BaseViewHolder? {
        // This stays null for any view type other than 1, 2 or 3, so such types get no holder from
        // this method.
        var holder: BaseViewHolder? = null
        when (viewType) {
            1 -> {
                // Inflating with attachToRoot set to false applies the parent's layout params but
                // leaves attaching the view to the RecyclerView.
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.matecircle_sytafen_plan_list_item_week_title, parent, false)
                holder = PlanWeekTitleHolder(view,callBack)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.matecircle_sytafen_plan_list_item_sytafen_live, parent, false)
                holder = PlanSytafenLiveHolder(view,callBack)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.matecircle_sytafen_plan_list_item_sytafen_course, parent, false)
                holder = PlanSytafenCourseHolder(view,callBack)
            }
        }
        return holder
    }
}
