/*
 * Binds one course row in a list. The constructor keeps the row view and its context, then looks
 * up the select button and the course display view. setData stores the item and hands it to that
 * view for rendering.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.holder.BindableHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseItem
import com.eltalix.yanxishe.modules.sytafen.plan.widget.TeamCourseView
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

class SytafenPoolCourseHodler(view: View) : BaseViewHolder(view), BindableHolder<CourseItem> {
    private lateinit var rootView: View
    private var context: Context
    private lateinit var mImbSelected: ImageButton
    private lateinit var mTeamCourseView: TeamCourseView
    private var mCouseItem: CourseItem? = null

    init {
        rootView = view
        context = view.context
        initView()
    }

    override fun initView() {
        mImbSelected = rootView.findViewById(R.id.imb_select)
        mTeamCourseView = rootView.findViewById(R.id.view_teamcourseview)
    }

    override fun setData(model: CourseItem?) {
        mCouseItem = model
        // The item is passed on as a SurfaceMeta, so the course view renders it through that type;
        // a null item is passed through as null.
        mTeamCourseView.setData(model as SurfaceMeta?)
    }
}
