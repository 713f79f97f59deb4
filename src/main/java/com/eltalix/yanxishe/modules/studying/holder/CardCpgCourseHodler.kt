/*
 * Binds one course row of a list of course packages and makes it clickable. setData keeps the item
 * and fills the cover, title, teacher line and finished mark, and switches between the item
 * divider and the package end view. It also shows an optional exercise button. Click listeners are
 * set once in initView and read the stored item, open its page_url through ARouter and send a
 * click event. initView must run before setData, because setData uses the lateinit binding.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyItemCouserBinding
import analytics.ElementTrack
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgCourseItem

class CardCpgCourseHodler constructor(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardCpgCourseItem>(view, mIBaseItemCallBack) {
    /**
     * Assigned only in initView; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: MatecircleStudyItemCouserBinding
    /**
     * Lets the listeners, which are attached once, act on the item bound most recently. It stays
     * null until setData runs, and clicks do nothing while it is null.
     */
    private var mCourseItem: CardCpgCourseItem? = null

    override fun initView() {
        viewBinding = MatecircleStudyItemCouserBinding.bind(itemView)
        viewBinding.root.setOnClickListener {
            mCourseItem?.let {
                val course = it.course
                if (course != null) {
                    course.page_url?.let { pageUrl ->
                        (ARouter.getInstance().build(Uri.parse(pageUrl))).navigation(mContext)
                    }
                    // Runs whenever course is non-null, even if page_url is null, so a click on a
                    // course with no URL is still tracked without navigating.
                    onCourseClickTrack(course.course_id, course.title, mCourseItem?.package_name)
                }
            }
        }
        viewBinding.tvExercise.setOnClickListener {
            mCourseItem?.let {
                val exerciseInfo = it.course?.exercise_info
                if (exerciseInfo != null) {
                    exerciseInfo.page_url?.let { pageUrl ->
                        (ARouter.getInstance().build(Uri.parse(pageUrl))).navigation(mContext)
                    }
                    // Like the course click, the event is sent even when there is no exercise
                    // page_url to open.
                    onExerciseClickTrack(exerciseInfo.id, exerciseInfo.name, mCourseItem?.package_name)
                }
            }
        }
    }

    override fun setData(courseItem: CardCpgCourseItem?) {
            mCourseItem = courseItem
            // The last course of a package shows the package end view instead of the item divider
            if (courseItem?.isLastItemOfPkg == true) {
                viewBinding.itemDivider.visibility = View.GONE
                viewBinding.pkgBottomView.visibility = View.VISIBLE
            } else {
                viewBinding.itemDivider.visibility = View.VISIBLE
                viewBinding.pkgBottomView.visibility = View.GONE
            }

            // When course is null these views are left unchanged and keep whatever they showed
            // before.
            mCourseItem?.course?.let { course ->
                viewBinding.ivCover.setImageUrlRes(course.cover_image_1x2, R.mipmap.ic_course_main_default_121)
                viewBinding.tvTitle.text = course.title
                viewBinding.tvTeacher.text = course.simpleTeacherInfo
                viewBinding.ivFinished.visibility = if (course.has_finished == 1) View.VISIBLE else View.GONE
            }

            // Hidden first so that a row without exercise_info never shows a button left over from
            // an earlier bind.
            viewBinding.tvExercise.visibility = View.GONE
            courseItem?.course?.exercise_info?.let { topicInfo ->
                viewBinding.tvExercise.text = topicInfo.name
                viewBinding.tvExercise.visibility = View.VISIBLE
                // Only a value of 1 shows the completed icon; any other value shows the edit icon.
                // The right arrow is set in both cases.
                if (topicInfo.has_finished == 1) {
                    viewBinding.tvExercise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.matecirle_ic_complete_status_yes, 0, R.mipmap.ic_arrow_888d98_right, 0)
                } else {
                    viewBinding.tvExercise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.matecircle_ic_study_exercise_edit, 0, R.mipmap.ic_arrow_888d98_right, 0)
                }
            }
    }

    /**
     * Sends a course click event. The course id and title go into content_no and element_name, and
     * the package name goes into card_name.
     */
    private fun onCourseClickTrack(courseId: String?, courseTitle: String?, coursePkgTitle: String?) {
        val eventProperties = EventProperties()
        eventProperties.put("page_id", getRouterPath())
        eventProperties.put("module", "正在学习")
        eventProperties.put("content_type", "课程")
        eventProperties.put("element_name", courseTitle)
        eventProperties.put("content_no", courseId)
        eventProperties.put("card_type", "精品课课包")
        eventProperties.put("card_name", coursePkgTitle)
        ElementTrack.trackElementClick(eventProperties)
    }

    private fun onExerciseClickTrack(topicId: Long?, topicTitle: String?, coursePkgTitle: String?) {
        val eventProperties = EventProperties()
        eventProperties.put("page_id", getRouterPath())
        eventProperties.put("element_name", topicTitle)
        eventProperties.put("card_type", "精品课课包")
        eventProperties.put("card_name", coursePkgTitle)
        eventProperties.put("module", "正在学习")
        eventProperties.put("content_type", "话题")
        // A null topic id is sent as 0L, so content_no is always present for exercise clicks.
        eventProperties.put("content_no", topicId?.toLong() ?: 0L)
        ElementTrack.trackElementClick(eventProperties)
    }

    /**
     * Fixed page id sent with both kinds of click event.
     */
    private fun getRouterPath(): String {
        return "/home/study"
    }


}
