/*
 * Binds a card with a header (title, teacher name, progress, cover) and an optional nested course
 * section. setData fills the views and shows or hides the nested group depending on whether course
 * is present. It also replaces three click listeners on each bind, and each one captures that
 * bind's data. A whole-card tap opens the card's page_url and tracks it under the card's obj_type.
 * A tap on the nested course opens the course page and tracks it as type 2. The close icon
 * forwards a removal request to the fragment's listener.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.studying.MyStudyingFragment
import com.eltalix.yanxishe.modules.studying.entity.item.SimpleCourse

class SimpleCourseHolder(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<SimpleCourse>(view, mIBaseItemCallBack) {

    private lateinit var mIvCourseCover: RoundWebImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvSubTitle: TextView
    private lateinit var mIvClose: ImageView
    private lateinit var mTvLearnProgress: TextView

    // 关联的课程数据
    private lateinit var mTvCourseTitle: TextView
    private lateinit var mTvTeacherInfo: TextView
    private lateinit var mGpCourse: Group
    private lateinit var mVCourseContent: View

    override fun initView() {
        // The casts with as throw if a view is missing or has a different type, so the layout has
        // to contain each id with a matching widget.
        mIvCourseCover = getView(R.id.iv_course_cover) as RoundWebImageView
        mTvTitle = getView(R.id.tv_package_title) as TextView
        mTvSubTitle = getView(R.id.tv_sub_title) as TextView
        mIvClose = getView(R.id.iv_close) as ImageView
        mTvLearnProgress = getView(R.id.tv_learn_progress) as TextView

        mTvCourseTitle = getView(R.id.tv_course_name) as TextView
        mTvTeacherInfo = getView(R.id.tv_teacher_info) as TextView
        mGpCourse = getView(R.id.gp_course) as Group
        mVCourseContent = getView(R.id.v_course_content)
    }

    override fun setData(data: SimpleCourse?) {
        // A null item returns early, leaving the views and listeners from the previous bind
        // untouched.
        data ?: return

        mTvTitle.text = data.title
        mTvSubTitle.text = data.teacher_name
        mTvLearnProgress.text = data.study_progress
        mIvCourseCover.setImageUrl(data.cover_image)
        data.course?.let { course ->
            mGpCourse.visibility = View.VISIBLE
            mTvCourseTitle.text = course.title
            // Joins name and position with two spaces, and a missing part becomes empty. For
            // example, name "A" with position "B" gives "A  B", and a null teacher gives just the
            // two spaces.
            mTvTeacherInfo.text = "${course.teacher?.name ?: ""}  ${course.teacher?.position ?: ""}"
            mVCourseContent.setOnClickListener {
                course.page_url?.let {
                    ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
                // Always reports type 2 (course card) with the nested course's id, whatever the
                // outer card's obj_type is.
                sendClickEvent(2, course.course_id)
            }
        } ?: run {
            // Hides the whole nested section through the Group when the card has no linked course.
            mGpCourse.visibility = View.GONE
        }

        convertView.setOnClickListener {
            data.page_url?.let {
                ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
            sendClickEvent(data.obj_type, data.obj_id)
        }
        mIvClose.setOnClickListener {
            (mIBaseItemCallBack as? MyStudyingFragment.OnItemClickListener)?.onRemoveClick(data.obj_id, layoutPosition, data.obj_type)
        }
    }

    /**
     * Builds the click event from obj_type. Both name lookups share the same keys, and any other
     * value maps to empty strings. For example, obj_type 3 yields element_name "课评卡片" and
     * content_type "课评".
     */
    private fun sendClickEvent(obj_type: Int, obj_id: String?) {
        val properties = EventProperties()
        // Uses a fixed page_id, unlike the route used by the studying row holder.
        properties.put("page_id", "/home/learngroup")

        val objTypeName = when (obj_type) {
            1 -> {
                // 系列课课卡
                "系列课卡片"
            }

            2 -> {
                // 课程卡片
                "课程卡片"
            }

            3 -> {
                // 课评卡片
                "课评卡片"
            }

            else -> {
                ""
            }
        }


        val contentTypeName = when (obj_type) {
            1 -> {
                // 系列课卡片
                "系列课"
            }

            2 -> {
                // 课程卡片
                "课程"
            }

            3 -> {
                // 课评卡片
                "课评"
            }

            else -> {
                ""
            }
        }

        properties.put("element_name", objTypeName)
        properties.put("content_type", contentTypeName)
        properties.put("content_no", obj_id)
        AppElementTrack.trackElementClick(properties)
    }
}
