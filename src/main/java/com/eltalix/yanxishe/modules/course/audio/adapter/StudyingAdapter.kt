/*
 * Maps studying-list card types to row layouts and view holders for a multi-type list of
 * CourseStudyingCardMode items. registerItemTypes pairs each numeric type with a layout, and
 * createCustomViewHolder later inflates that same layout and wraps it in the holder for that type.
 * The two methods must stay in step whenever a type is added or renumbered.
 */
package com.eltalix.yanxishe.modules.course.audio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.XAbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.audio.entity.CourseStudyingCardMode
import com.eltalix.yanxishe.modules.course.audio.holder.StudyingCourseHolder
import com.eltalix.yanxishe.modules.course.audio.holder.StudyingGroupEmptyHolder
import com.eltalix.yanxishe.modules.course.audio.holder.StudyingRecommendHolder

class StudyingAdapter: XAbsBaseMultiAdapter<CourseStudyingCardMode>() {
    override fun registerItemTypes() {
        // Types 12 and 11 share one layout, so only the holder class chosen in createCustomViewHolder
        // tells them apart.
        addItemType(13, R.layout.course_cell_studying_group_empty)
        addItemType(12, R.layout.course_cell_studying_list)
        addItemType(11, R.layout.course_cell_studying_list)

    }

    override fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int,
        callback: IBaseMultiCallBack?
    ): BaseViewHolder? {
        // For a viewType other than 13, 12 or 11, no branch matches, so null is passed to
        // bindViewClickListener and returned.
        var holder : BaseViewHolder? = null
        when(viewType) {
            13 -> {
                // The row is inflated against parent with attachToRoot false, so its layout params
                // resolve while RecyclerView still attaches the view itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.course_cell_studying_group_empty, parent, false)
                holder = StudyingGroupEmptyHolder(view)
            }
            12 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.course_cell_studying_list, parent, false)
               holder = StudyingRecommendHolder(view)
            }
            11 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.course_cell_studying_list, parent, false)
               holder = StudyingCourseHolder(view)
            }
        }
        // Runs once for each holder created, wiring the adapter's click handling to the new row
        // before it is returned.
        bindViewClickListener(holder)
        return holder
    }
}
