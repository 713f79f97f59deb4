/*
 * Binds a two-part discovery card: a featured new course on one side and an entry into the course
 * list on the other. Each half fills its cover, title, subtitle and an optional icon from its own
 * sub-object. A tap on either half opens its page URL through Router when the URL is not blank,
 * and always records a click event with that half's title.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemCourseEntranceBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.CourseEntranceCard
import router.Router

class DiscoveryCourseEntranceViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
        DiscoveryBaseHolder<CourseEntranceCard>(view, adapter) {

    private lateinit var mViewBinding: CourseDiscoveryItemCourseEntranceBinding
    private var mData: CourseEntranceCard? = null

    override fun isLayoutFullSpan() = true

    /**
     * This must run before setData, because mViewBinding is lateinit and reading it earlier
     * throws.
     */
    override fun initView() {
        mViewBinding = CourseDiscoveryItemCourseEntranceBinding.bind(mRootView)
    }

    override fun setData(data: CourseEntranceCard?) {
        super.setData(data)
        mData = data
        // If data or newCourse is null, this block is skipped and the views keep whatever they
        // showed for the last item bound to this holder.
        data?.newCourse?.apply {
            mViewBinding.cover1Image.setImageUrl(this.courseImg?.imgUrl)
            mViewBinding.title1.text = this.courseTitle
            mViewBinding.subTitle.text = this.courseDesc
            // The icon is shown only for a non-empty URL. GONE removes it from layout, so it takes
            // no space.
            if (!this.iconImgUrl.isNullOrEmpty()) {
                mViewBinding.livingImage1.visibility = View.VISIBLE
                mViewBinding.livingImage1.setImageUrl(this.iconImgUrl)
            } else {
                mViewBinding.livingImage1.visibility = View.GONE
            }
        }
        // The listener is replaced on every bind. The URL comes from the data captured here, and
        // the tracked title comes from mData.
        mViewBinding.newCourseLayout.setOnClickListener {
            val pageUrl = data?.newCourse?.pageUrl
            if (!pageUrl.isNullOrBlank()) {
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
            trackClickEvent(mData?.newCourse?.courseTitle)
        }

        data?.courseEntrance?.apply {
            mViewBinding.cover2Image.setImageUrl(this.img?.imgUrl)
            mViewBinding.title2.text = this.title
            mViewBinding.subTitle2.text = this.desc
            if (!this.iconImgUrl.isNullOrEmpty()) {
                mViewBinding.livingImage2.visibility = View.VISIBLE
                mViewBinding.livingImage2.setImageUrl(this.iconImgUrl)
            } else {
                mViewBinding.livingImage2.visibility = View.GONE
            }
        }
        mViewBinding.allCourseLayout.setOnClickListener {
            val pageUrl = data?.courseEntrance?.pageUrl
            if (!pageUrl.isNullOrBlank()) {
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
            trackClickEvent(mData?.courseEntrance?.title)
        }
    }

}
