/*
 * Binds a course-flow card to a title view and a course-flow view. Before passing the title info
 * down, it writes the card's id and a fixed card type into it, so the title view receives them
 * along with it. The same card object is then handed whole to the course-flow view.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolCourseFlowView
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView

/**
 * description: 课程流
 */
class HDAISchoolCourseFlowHolder(view: View, back: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {
    /**
     * Nothing to set up, because both child views are looked up in the property initializers
     * below.
     */
    override fun initView() {
    }

    private val mCvTitle: HDAISchoolTitleView = getView(com.eltalix.yanxishe.course.R.id.cv_title) as HDAISchoolTitleView;
    private val mCvCourseFlow: HDAISchoolCourseFlowView = getView(com.eltalix.yanxishe.course.R.id.cv_course_flow) as HDAISchoolCourseFlowView;

    override fun setData(data: HDAISchoolCardInfo?) {
        // This changes the shared card object itself. If data or title_info is null, nothing is
        // written, and each view receives null or the data unchanged.
        data?.title_info?.card_id = data?.card_id
        data?.title_info?.card_type = "ai_yxs_home_course"


        mCvTitle.setData(data?.title_info)
        mCvCourseFlow.setData(data)
    }
}
