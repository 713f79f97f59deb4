/*
 * Shows one related-course item in a data list by handing it to a CourseView and acting as that
 * view's action listener. Add and click actions on the course are then sent as element-click
 * analytics events. setData stores the item in mData, which both listeners read; while mData is
 * null they send nothing. The page_id in each event comes from the hosting activity's router path.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.content.Context
import android.view.View
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemRelateCourseBinding
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.course.replay.entity.StudyCourseItemEntity
import com.eltalix.yanxishe.modules.course.widget.CourseView

open class CourseStudyViewHolder constructor(view: View?) : AbsDataListVH<StudyCourseItemEntity?>(view), CourseView.CourseActionListener {

    private lateinit var viewBinding: ReplayIntroItemRelateCourseBinding

    var mData: StudyCourseItemEntity? = null
    var mContext: Context

    /**
     * The constructor requires a non-null view: view!! throws otherwise, and mContext is taken
     * from it.
     */
    init {
        initView()
        mContext = view!!.context
    }

    /**
     * Recomputed on each read; it is an empty string when the context is not an AbsBaseActivity.
     */
    private val routerPath: String?
        get() {
            val context = mContext
            var path: String? = ""
            if (context is AbsBaseActivity) {
                path = context.getRouterPath()
            }
            return path
        }


    final override fun initView() {
        viewBinding = ReplayIntroItemRelateCourseBinding.bind(itemView)
    }

    /**
     * Tag clicks are not tracked here and always return false.
     */
    override fun onTagClick(source: String?): Boolean {
        return false
    }

    override fun onCourseAdd() {
        if (mData != null) {
            EventProperties().let {
                it.put("page_id", routerPath)
                it.put("content_type", "课程")
                it.put("module", mData!!.groupName)
                it.put("element_name", "加入学习")
                it.put("content_no", mData!!.courseId)
                it.put("course_id", mData!!.courseId)
                ElementTrack.trackElementClick(it)
            }
        }
    }

    /**
     * Sends the same fields as onCourseAdd, except that element_name is the course title; the
     * method returns false in every case.
     */
    override fun onCourseClick(entity: BaseCourseItemEntity?): Boolean {
        if (mData != null) {
            EventProperties().let {
                it.put("page_id", routerPath)
                it.put("content_type", "课程")
                it.put("module", mData!!.groupName)
                it.put("element_name", mData!!.title)
                it.put("content_no", mData!!.courseId)
                it.put("course_id", mData!!.courseId)
                ElementTrack.trackElementClick(it)
            }
        }
        return false
    }

    override fun setData(data: StudyCourseItemEntity?) {
        mData = data
        viewBinding.courseView.bind(mData, this)
    }
}
