/*
 * Shows a single course card: a cover image, a title, a teacher line and a watch-count and score
 * line. initView creates the lateinit binding, so it must run before setData. Each setData
 * rebuilds the cover's layout params and fills every view. It also installs a new root click
 * listener that captures that card, replacing the previous one. Every read is null-safe, so a null
 * card still binds.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemSingleCourseBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.CourseCard
import router.Router

/**
 * 发现feed流-课程
 */
class DiscoveryFeedCourseViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<CourseCard>(view, adapter) {

    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemSingleCourseBinding
    private var mData: CourseCard? = null


    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemSingleCourseBinding.bind(mRootView)
    }

    override fun setData(mData: CourseCard?) {
        super.setData(mData)
        this.mData = mData
        mViewBinding.apply {
            rwebimgCover.apply {
                // A whole new params object replaces the old one. The cover keeps only the three
                // constraints and the ratio set here; anything else the layout gave it is dropped.
                layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
                        .apply {
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            // width follows the height; falls back to the default cover ratio when none or zero is given
                            dimensionRatio = "W," + (mData?.courseImg?.ratio?.let { if (0f == it) 0.76666665f else 1 / it }
                                    ?: 0.76666665f)
                        }
                loadImgToViewFixSize(this, mData?.courseImg?.imgUrl)
            }
            title.text = mData?.courseTitle
            // trim drops the joining space when one part is missing, e.g. name "A" with no
            // position gives "A".
            teacherInfo.text = "${mData?.teacher?.name.orEmpty()} ${mData?.teacher?.position.orEmpty()}".trim()
            evaluationIcon.setImageUrl(mData?.watchIcon)
            // String templates print a null value as the text null.
            evaluationText.text = "${mData?.watchNum} ${mData?.courseScore}"
            root.setOnClickListener {
                // isNullOrEmpty lets a whitespace-only URL through to Uri.parse; the event below
                // is reported on every click.
                if (!mData?.pageUrl.isNullOrEmpty()) {
                    Router.getInstance().build(Uri.parse(mData?.pageUrl)).navigation(mContext)
                }
                trackClickEvent(mData?.courseTitle, "课程", mData?.courseId)
            }
        }
    }
}
