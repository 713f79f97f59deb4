/*
 * Shows a plan's tasks as course or live rows. onCreateViewHolder builds the course or live holder
 * for a row's type and passes it this adapter. convert then hands that holder the matching task,
 * and findItemPosition finds a task's row by its id.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.holder.SytafenPlanCourseHodler
import com.eltalix.yanxishe.modules.sytafen.holder.SytafenPlanLiveHodler
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanTaskLocal

// Item types: 1 = course, 2 = live
class SytafenPlanTaskAdapter(data: List<PlanTaskLocal>?) :
    BaseMultiItemQuickAdapter<PlanTaskLocal, BaseViewHolder>(data) {

    /**
     * The position of the task of this type whose course_id (type 1) or sslive_id (type 2) is id,
     * or null when no task matches.
     */
    fun findItemPosition(type: Int, id: String?): Int? {
        // For type 1 the id is compared with course_id, and for any other type with sslive_id as
        // text, so for type 2 the id "42" matches sslive_id 42. A null id matches a task whose
        // compared id is also null.
        val position = data.indexOfFirst {
            it.type == type && id == if (type == 1) it.courseTask?.course_id else it.liveTask?.sslive_id?.toString()
        }
        return if (position < 0) null else position
    }


    /**
     * The casts hold only because onCreateViewHolder builds a course holder for type 1 and a live
     * holder for type 2. Rows of any other type are left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: PlanTaskLocal) {
        when (item.itemType) {
            1 -> {
                (helper as SytafenPlanCourseHodler).setData(item.courseTask)
            }
            2 -> {
                (helper as SytafenPlanLiveHodler).setData(item.liveTask)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when(viewType) {
        1 -> SytafenPlanCourseHodler(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.matecicle_colearing_plan_task_course, parent, false), this
        )
        2 -> SytafenPlanLiveHodler(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.matecicle_colearing_plan_task_live, parent, false), this
        )
        else -> super.onCreateViewHolder(parent, viewType)
    }

}
