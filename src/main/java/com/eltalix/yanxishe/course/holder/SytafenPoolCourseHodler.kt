/*
 * Binds one course row in a list. The constructor looks up the select button and a TeamCourseView
 * inside the row view, and setData keeps the item and hands it to that TeamCourseView for display.
 */
package com.eltalix.yanxishe.course.holder

import android.content.Context
import android.view.View
import android.widget.ImageButton

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.weight.TeamCourseView
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseItem

import callback.DataCallback

class SytafenPoolCourseHodler(view: View) : BaseViewHolder(view), DataCallback<CourseItem> {


    private val rootView = view
    private val context: Context = view.context


    private lateinit var mTeamCourseView: TeamCourseView
    private lateinit var mImbSelected: ImageButton
    private var mCouseItem: CourseItem? = null


    /**
     * Placed after rootView is set, since property initializers and init blocks run in declaration
     * order.
     */
    init {
        initView()
    }

    fun initView() {
        mImbSelected = rootView.findViewById(R.id.imb_select)
        mTeamCourseView = rootView.findViewById(R.id.view_teamcourseview)
    }

    override fun setData(data: CourseItem?) {
        mCouseItem = data
        mTeamCourseView.setData(mCouseItem)
    }


}
