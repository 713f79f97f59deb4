/*
 * Holds one series-course list item: it binds the layout at construction and passes each
 * SeriesCourseInfo straight to seriesCourseView, keeping the last value in mData.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.content.Context
import android.view.View
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.course.databinding.CourseSeriesCourseItemBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.SeriesCourseInfo

/**
 * 探索页面，系列课ViewHolder
 */
open class SeriesCourseViewHolder(view: View?) : AbsDataListVH<SeriesCourseInfo>(view) {
    private lateinit var viewBinding: CourseSeriesCourseItemBinding

    var mContext: Context
    var mData: SeriesCourseInfo? = null

    init {
        // initView runs during construction, and being final means no subclass override runs
        // before that subclass's own fields are set.
        initView()
        // A null view throws here.
        mContext = view!!.context
    }

    final override fun initView() {
        viewBinding = CourseSeriesCourseItemBinding.bind(itemView)
    }

    override fun setData(mData: SeriesCourseInfo?) {
        this.mData = mData
        viewBinding.seriesCourseView.setData(mData)
    }

}
