/*
 * Binds a discovery video card with a cover image, a blurred copy of that cover, an optional title
 * row with a teacher avatar, bottom texts and a jump button. Taps on the video area or the button
 * open the item's jump_url and pass along a resume position. Taps on the sub-description open
 * bottom_jump_url. Every handler reads mData.currentTvCardData when it is tapped, not when it is
 * bound. setUpdateUi is public and re-renders from the stored card, so a caller can refresh the
 * views after currentTvCardData changes without calling setData again.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import image.ImageLoader
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemTvCardBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.HomeTvCard
import router.Router

class DiscoveryTvCardViewHolder(
    view: View,
    adapter: BaseQuickAdapter<*, BaseViewHolder>?
) : DiscoveryBaseHolder<HomeTvCard>(view, adapter) {

    /*--------------------------------------View---------------------------------------*/
    private lateinit var mViewBinding: CourseDiscoveryItemTvCardBinding

    /*--------------------------------------Data---------------------------------------*/
    private var mData: HomeTvCard? = null

    /*--------------------------------------Override---------------------------------------*/

    override fun initView() {
        // The video area and the button share one route and one tracking origin, so their
        // behaviour stays identical.
        mViewBinding = CourseDiscoveryItemTvCardBinding.bind(mRootView).apply {
            videoViewContainer.setOnClickListener {
                jumpToCourse("\u5b8c\u6574\u64ad\u653e")
            }
            tvJump.setOnClickListener {
                jumpToCourse("\u5b8c\u6574\u64ad\u653e")
            }

            tvSubDes.setOnClickListener {
                // As on the main route, an empty link still sends the click event, but a null link
                // sends nothing.
                mData?.currentTvCardData?.bottom_jump_url?.let {
                    if (it.isNotEmpty()) {
                        Router.getInstance().build(it.toUri())
                            .navigation(mContext)
                    }
                    trackClickEvent(
                        "\u9650\u514d\u5217\u8868", "\u89c6\u9891", mData?.currentTvCardData?.video_id
                    )
                }

            }
        }
    }

    override fun setData(data: HomeTvCard?) {
        super.setData(data)
        mData = data
        setUpdateUi()
    }

    override fun shouldChangeItemTopMargin() = true

    /**
     * Does nothing when there is no current item or jump_url is null or empty, and it sends the
     * click event only after navigation has been requested.
     */
    private fun jumpToCourse(origin: String) {
        mData?.currentTvCardData?.let { itemData ->
            itemData.jump_url?.let {
                if (it.isNotEmpty()) {
                    val videoURi = it.toUri()
                    // When the link already carries start_time, that value is kept and the bundle
                    // goes out empty.
                    val startTime = videoURi.getQueryParameter("start_time")
                    val bundle = Bundle()
                    // Resume from the current progress (in milliseconds) when the link has no start time
                    if (startTime.isNullOrEmpty()) {
                        // The progress is multiplied by 1000 after truncation, so a progress of 45
                        // gives 45000.
                        bundle.putInt("start_time", itemData.currentProgress.toInt() * 1000)
                    }
                    Router.getInstance().build(videoURi)
                        .with(bundle)
                        .navigation(mContext)
                    trackClickEvent(origin, "\u89c6\u9891", itemData.video_id)
                }
            }

        }
    }

    fun setUpdateUi() {

        // With no current item the method returns early and the views keep whatever they showed
        // before.
        mData?.currentTvCardData?.let {
            mViewBinding.let { binding ->
                binding.tvVideoTitle.text = it.title
                // The whole info row hides when the title is empty, and inside the row the avatar
                // shows only when teacher_cover_img is present.
                if (!it.title.isNullOrEmpty()) {
                    binding.tvVideoTitle.text = it.title ?: ""
                    if (!it.teacher_cover_img.isNullOrEmpty()) {
                        ImageLoader.load(
                            mContext,
                            it.teacher_cover_img, binding.ivVideoAvatar
                        )
                        binding.ivVideoAvatar.visibility = View.VISIBLE
                    } else {
                        binding.ivVideoAvatar.visibility = View.GONE
                    }
                    binding.layoutVideoInfo.visibility = View.VISIBLE
                } else {
                    binding.layoutVideoInfo.visibility = View.GONE
                }
                binding.tvDes.text = it.bottom_desc
                binding.tvSubDes.text = it.bottom_sub_desc
                // The arrow appears only when bottom_jump_url is non-empty, which is the same case
                // in which tapping tvSubDes navigates.
                var hasRouter = false
                it.bottom_jump_url?.let{url->
                    if(url.isNotEmpty()){
                        hasRouter = true
                    }
                }
                // Passing 0 clears the end drawable, so a reused view drops an arrow left over
                // from an earlier item.
                binding.tvSubDes.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if(hasRouter){ R.mipmap.ic_arrow_white_right_02 }else{0},
                    0
                )
                binding.tvJump.text = it.button_text
                ImageLoader.load(mContext, it.cover_img, binding.ivCoverImg)
                // The same cover URL is loaded twice, once sharp into ivCoverImg and once blurred
                // into blurMaskView.
                ImageLoader.loadBlur(mContext, binding.blurMaskView, it.cover_img, 25, 10)
            }
        }

    }
}
