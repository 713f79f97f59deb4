/*
 * Binds a recently-taken course card: a header with a title and a right-top link, and one course
 * row with the teacher's head image, course title and teacher info. The link and the row each open
 * their url through Router, but only when it is non-blank. setData writes to mViewBinding, which
 * initView assigns, so calling setData first throws on the uninitialized lateinit.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemRecentlyCourseBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.RecentlyCourseCard
import router.Router

class DiscoveryRecentCourseViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<RecentlyCourseCard>(view, adapter) {

    private var mData: RecentlyCourseCard? = null
    private lateinit var mViewBinding: CourseDiscoveryItemRecentlyCourseBinding

    override fun initView() {
        mViewBinding = CourseDiscoveryItemRecentlyCourseBinding.bind(mRootView)
    }

    /**
     * Null data leaves the views and listeners from the previous bind in place. Each non-null call
     * replaces both listeners, and they close over this call's data.
     */
    override fun setData(data: RecentlyCourseCard?) {
        super.setData(data)
        mData = data
        if (data != null) {
            mViewBinding.title.text = data.title
            mViewBinding.more.text = data.rightTopTitle
            mViewBinding.more.setOnClickListener {
                val rightTopPageUrl = data.rightTopPageUrl
                if (!rightTopPageUrl.isNullOrBlank()) {
                    // Open the page behind the url through the router
                    Router.getInstance().build(Uri.parse(data.rightTopPageUrl)).navigation(mContext)
                }
            }

            // Every course field is read through safe calls, so a missing course or teacher passes
            // null into the views instead of throwing.
            mViewBinding.cover.setImageUrl(data.course?.teacher?.head_image)
            mViewBinding.courseTitle.text = data.course?.title
            mViewBinding.teacherInfo.text = data.course?.simpleTeacherInfo
            mViewBinding.layout.setOnClickListener {
                val pageUrl = data.course?.page_url
                if (!pageUrl.isNullOrBlank()) {
                    Router.getInstance().build(Uri.parse(data.course?.page_url)).navigation(mContext)
                }
            }
        }
    }

    override fun isLayoutFullSpan(): Boolean {
        return true
    }
}
