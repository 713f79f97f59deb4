/*
 * Reuses the studying-course cell but shows the add-to-study button again and feeds it the
 * course's added state, teacher image and id.
 */
package com.eltalix.yanxishe.modules.course.audio.holder

import android.view.View
import com.eltalix.yanxishe.modules.course.audio.entity.StudyingCourse

/**
 * 推荐课程
 */
class StudyingRecommendHolder(rview: View) : StudyingCourseHolder(rview) {

    var rview: View = rview

    override fun setData(course: StudyingCourse?) {
        super.setData(course)
        mViewBinding.run {
            // Must come after super.setData, which hides this button.
            btnAddToStudy.visibility = View.VISIBLE

            mData?.course?.run {
                btnAddToStudy.bindData(
                    true,
                    hasAddMyStudy(),
                    teacher?.head_image,
                    course_id
                )
            }
        }
    }
}
