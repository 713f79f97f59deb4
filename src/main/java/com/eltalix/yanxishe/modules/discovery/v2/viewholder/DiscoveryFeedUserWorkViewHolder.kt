/*
 * Binds a student-work card: the cover is sized from the card's image ratio and loaded, then the
 * title and the avatar and name from the card's teacher field are shown, and a tap opens the
 * card's page and records a click. setData reads the binding made in initView, so that call must
 * come first.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemUserWorkBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.WorksCard
import router.Router

/**
 * 同学作品卡片
 */
class DiscoveryFeedUserWorkViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<WorksCard>(view, adapter) {

    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemUserWorkBinding.bind(mRootView)
    }

    private var mData: WorksCard? = null
    override fun setData(data: WorksCard?) {
        super.setData(data)
        mData = data
        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // A ratio of 4.0 becomes "W,0.25". A null or zero ratio falls back to 0.76666665, so
            // the division never runs on zero.
            dimensionRatio = "W,${if (data?.worksImg?.ratio == null || 0f == data.worksImg.ratio) 0.76666665f else 1f / data.worksImg.ratio}"
        }
        mViewBinding.rwebimgCover.layoutParams = lp
        loadImgToViewFixSize(mViewBinding.rwebimgCover, data?.worksImg?.imgUrl)
        mViewBinding.title.text = data?.worksTitle
        mViewBinding.userAvatar.setImageUrl(data?.teacher?.head_image)
        mViewBinding.userName.text = data?.teacher?.name

        // Only a non-empty page URL triggers navigation, while tracking with the title, a fixed
        // category label and the card id happens on every tap.
        mViewBinding.root.setOnClickListener {
            if (!data?.pageUrl.isNullOrEmpty()) {
                Router.getInstance().build(Uri.parse(data?.pageUrl)).navigation(mContext)
            }
            trackClickEvent(data?.worksTitle,"同学作品",data?.id)
        }
    }

    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemUserWorkBinding
}
