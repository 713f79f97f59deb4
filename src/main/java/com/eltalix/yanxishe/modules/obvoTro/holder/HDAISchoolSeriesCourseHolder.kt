/*
 * Binds the series-course card. It copies the card's card_id onto both the title info and the
 * series-course data, marks the title with a fixed card type, then hands each to its view.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAICourseSeriesItemView
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView

//系列课
class HDAISchoolSeriesCourseHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {

    private lateinit var mCvTitle: HDAISchoolTitleView
    private lateinit var mCourseSeriesView: HDAICourseSeriesItemView

    override fun initView() {
        mCvTitle = getView(R.id.cv_title) as HDAISchoolTitleView
        mCourseSeriesView = getView(R.id.cv_course_series) as HDAICourseSeriesItemView
    }

    /**
     * A null info leaves both views showing whatever the reused holder showed before.
     */
    override fun setData(info: HDAISchoolCardInfo?) {
        info?.run {
            title_info?.card_id = card_id
            title_info?.card_type = "ai_yxs_home_series_course"
            mCvTitle.setData(title_info)

            // Only card_id is copied here. card_type is set on the title alone.
            series_course_card?.card_id = card_id
            mCourseSeriesView.setData(series_course_card)
        }
    }
}
