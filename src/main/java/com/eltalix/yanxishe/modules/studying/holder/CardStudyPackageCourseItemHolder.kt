/*
 * Binds one course entry of a study package to a list row. initView finds the cover, title,
 * teacher, progress and content views once, and setData fills them from the item's course on each
 * bind. A tap on the content area routes to the course's page URL through ARouter and then logs an
 * element-click event carrying the item's type and id.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ResUtils
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.studying.entity.item.PackageCourseItem

class CardStudyPackageCourseItemHolder(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<PackageCourseItem>(view, mIBaseItemCallBack) {
    lateinit var ivCouseCover: RoundWebImageView
    lateinit var tvCourseName: TextView
    lateinit var tvTeacherInfo: TextView
    lateinit var tvLearnProgress: TextView
    lateinit var vCourseContent: View

    /**
     * Builds the click properties for the "/home/learngroup" page. The content type and number
     * come from the list item, not its course, and either may be null.
     */
    private fun sendCourseClickEvent(content_type: String?, content_no: String?) {
        val prop = EventProperties()
        prop.put("page_id", "/home/learngroup")
        prop.put("element_name", "课程卡片")
        prop.put("content_type", content_type)
        prop.put("content_no", content_no)
        AppElementTrack.trackElementClick(prop)
    }

    /**
     * Must run before setData, because the lateinit fields are assigned only here. Each cast
     * throws if the layout holds a view of another type.
     */
    override fun initView() {
        ivCouseCover = getView(R.id.iv_course_cover) as RoundWebImageView
        tvCourseName = getView(R.id.tv_course_name) as TextView
        tvTeacherInfo = getView(R.id.tv_teacher_info) as TextView
        vCourseContent = getView(R.id.v_course_content)
        tvLearnProgress = getView(R.id.tv_learn_progress) as TextView
    }

    /**
     * Does nothing when the item or its course is null. The views keep whatever an earlier bind
     * set on this reused row.
     */
    override fun setData(date: PackageCourseItem?) {
        date?.let { item ->
            item.course?.let { course ->
                if (item.isLast) {
                    // Only the row flagged isLast gets this background; every other row gets the
                    // plain one.
                    itemView.background = ResUtils.getDrawable(R.drawable.shape_cr_ffffff_br_r8_bl_r8)
                } else {
                    itemView.background = ResUtils.getDrawable(R.drawable.shape_cr_ffffff)
                }
                tvCourseName.text = course.title
                // A missing name or position becomes empty, so a course with no teacher shows a
                // single space.
                tvTeacherInfo.text = "${course.teacher?.name ?: ""} ${course.teacher?.position ?: ""}"
                ivCouseCover.setImageUrl(course.cover_image_2x1)
                tvLearnProgress.text = course.study_progress
                // The listener is replaced on every bind so it captures this bind's course and
                // item.
                vCourseContent.setOnClickListener {
                    // With a null or empty URL the tap neither navigates nor sends an event.
                    if (course.page_url.isNullOrEmpty())
                        return@setOnClickListener
                    ARouter.getInstance().build(Uri.parse(course.page_url)).navigation(mContext)
                    sendCourseClickEvent(item.type, item.id)
                }
            }
        }
    }
}
