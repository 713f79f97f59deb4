/*
 * Shows a row with an avatar list and a title taken from the course detail's meanwhile data, and
 * opens that data's page URL when the row is tapped. initView binds the layout and sets the click
 * listener once. setData later stores the CourseDetail that the listener reads, so a tap before
 * any data, or with no page_url, does nothing. Each tap that navigates also sends an element-click
 * event carrying the host activity's router path and the course id.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemMeanwhileBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import analytics.ElementTrack

class ReplayCourseMeanWhileHolder(view: View?) : AbsBaseMultiViewHolder<ReplayIntroEntity>(view, null) {
    private lateinit var viewBinding: ReplayIntroItemMeanwhileBinding
    private var mCourseDetail: CourseDetail? = null
    override fun initView() {
        viewBinding = ReplayIntroItemMeanwhileBinding.bind(itemView)
        viewBinding.layoutMeanwhile.setOnClickListener {
            mCourseDetail?.meanwhile?.page_url?.let { page_url ->
                ARouter.getInstance().build(Uri.parse(page_url)).navigation(mContext)

                EventProperties().also {
                    it.put("page_id", routerPath)
                    it.put("element_name", "同事在学")
                    it.put("content_type", "同事在学")
                    // The non-null assertion relies on the enclosing let, which only runs after
                    // mCourseDetail was read as non-null in this same click handler.
                    it.put("course_id", mCourseDetail!!.courseId)
                }.also {
                    ElementTrack.trackElementClick(it)
                }
            }
        }
    }

    /**
     * Falls back to an empty string when the context is null or not an AbsBaseActivity, so page_id
     * is still sent with the event.
     */
    private val routerPath: String
        get() = if (mContext != null && mContext is AbsBaseActivity) {
            (mContext as AbsBaseActivity).routerPath
        } else ""

    override fun setData(data: ReplayIntroEntity?) {
        this.mCourseDetail = data?.courseDetail
        // When meanwhile is null, the avatars and title keep whatever an earlier bind put there.
        mCourseDetail?.meanwhile?.let { meanwhile ->
            viewBinding.cvAvatarList.setAvatarListUrl(meanwhile.head_list)
            viewBinding.tvMeanwhileInfo.text = meanwhile.title
        }
    }
}
