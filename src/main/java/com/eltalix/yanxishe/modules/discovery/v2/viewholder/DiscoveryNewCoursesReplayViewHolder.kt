/*
 * Shows a full-width discovery card that lists recently added courses vertically, with an optional
 * bottom link. initView binds the layout and sets up an inner adapter. That adapter turns each
 * SurfaceMeta into a BaseCourseItemEntity for a CourseView, which reports actions back to this
 * holder. setData supplies the course list, the title and the link. Both fields set in initView
 * are lateinit, so it must run before setData.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemNewCoursesReplayBinding
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.eltalix.yanxishe.modules.course.widget.CourseView
import com.eltalix.yanxishe.modules.discovery.v2.entity.NewCoursesReplayCard
import router.Router

/**
 * Description: 最近上新
 */
class DiscoveryNewCoursesReplayViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<NewCoursesReplayCard>(view, adapter), CourseView.CourseActionListener {
    private lateinit var mViewBinding: CourseDiscoveryItemNewCoursesReplayBinding
    private lateinit var mNewCoursesAdapter: BaseQuickAdapter<SurfaceMeta, BaseViewHolder>
    private var mData: NewCoursesReplayCard? = null
    override fun initView() {
        mViewBinding = CourseDiscoveryItemNewCoursesReplayBinding.bind(mRootView)
        mNewCoursesAdapter = object : BaseQuickAdapter<SurfaceMeta, BaseViewHolder>(R.layout.course_discovery_item_item_new_courses_replay, null) {

            // Each bind builds a new entity filled from meta by buildEntity, so no state carries
            // over from a previously shown row; a null meta leaves the row's CourseView as it was.
            override fun convert(helper: BaseViewHolder, meta: SurfaceMeta?) {

                if (meta != null) {
                    val baseCourseItemEntity = BaseCourseItemEntity()
                    BaseCourseItemEntity.buildEntity(meta, baseCourseItemEntity)
                    helper.getView<CourseView>(R.id.course_view)?.apply {
                        bind(baseCourseItemEntity, this@DiscoveryNewCoursesReplayViewHolder)
                    }

                }

            }


        }

        mViewBinding.list.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mViewBinding.list.adapter = mNewCoursesAdapter
    }

    override fun onTagClick(tag: String?): Boolean = false

    /**
     * Records the click under "课程" with the title and course id, passing null for any missing
     * field, and returns false, as onTagClick does.
     */
    override fun onCourseClick(entity: BaseCourseItemEntity?): Boolean {
        trackClickEvent(entity?.title, "课程", entity?.courseId)
        return false
    }

    override fun onCourseAdd() {

    }

    override fun isLayoutFullSpan(): Boolean = true

    override fun setData(data: NewCoursesReplayCard?) {
        super.setData(data)
        mData = data
        // With null data, mData is cleared but the list, title and link keep the previous card's
        // state.
        if (data != null) {
            mNewCoursesAdapter.setNewData(data.courseList)
            mViewBinding.cardTitle.text = data.title
            // A blank bottomTitle hides the link; otherwise the click listener is replaced on each
            // setData so it refers to the current card.
            if (data.bottomTitle.isNullOrBlank()) {
                mViewBinding.moreCourse.visibility= View.GONE
            } else {
                mViewBinding.moreCourse.visibility= View.VISIBLE
                mViewBinding.moreCourse.text = data.bottomTitle
                mViewBinding.moreCourse.setOnClickListener {
                    // Unlike the live card's top-right title, both tracking and navigation here
                    // need a non-blank bottomPageUrl; a link with a title but no URL does nothing
                    // when tapped.
                    if (!data.bottomPageUrl.isNullOrBlank()) {
                        trackClickEvent(data.bottomTitle)
                        Router.getInstance().build(Uri.parse(data.bottomPageUrl)).navigation(mContext)
                    }
                }
            }
        }
    }
}
