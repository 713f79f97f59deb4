/*
 * Binds the switch layout when the holder is created and only records the entity passed to
 * setData, so binding data changes nothing on screen.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ReplayDirectoryItemSwitchOldBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity

/**
 * 新旧切换
 */
class ReplayDirectorySwitchOdlHolder(view: View, back: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<ReplayIntroEntity?>(view, back) {
    private var mReplayIntroEntity: ReplayIntroEntity? = null
    private var viewBinding: ReplayDirectoryItemSwitchOldBinding? = null
    private var mCourseDetail: CourseDetail? = null

    override fun initView() {
        viewBinding = ReplayDirectoryItemSwitchOldBinding.bind(itemView)
    }

    /**
     * Only stores the entity; viewBinding and mCourseDetail are left untouched, so rebinding
     * leaves the views as they were.
     */
    override fun setData(data: ReplayIntroEntity?) {
        mReplayIntroEntity = data
    }
}
