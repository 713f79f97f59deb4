/*
 * Renders one work card from a DiscoveryGoodWork and routes taps on it. bind stores the work and
 * an optional callback, fills the author and counts from the base info, then picks an image/video
 * layout or a text layout from the cut info by rewiring the ConstraintLayout anchors of the avatar
 * and title. The single root click listener acts on whatever bind last stored: it navigates
 * through ARouter when a detail URL exists, then either calls the name callback or records an
 * analytics click.
 */
package com.eltalix.yanxishe.goodwork.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import analytics.ElementTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.goodwork.entity.DiscoveryGoodWork
import com.eltalix.yanxishe.goodworklib.R
import com.eltalix.yanxishe.goodworklib.databinding.GoodWorkItemViewBinding

import app.common.ScreenUtils

class GoodWorkItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(
        context, attrs
) {

    private lateinit var viewBinding: GoodWorkItemViewBinding
    private lateinit var mContext: Context
    private var goodWork: DiscoveryGoodWork? = null
    //工作名称点击回调
    private var worksNameCallback: ((worksName: String?) -> Unit)? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        // Attaching to this FrameLayout makes the inflated layout its child; the listener sits on
        // that root, so the whole card is tappable.
        viewBinding = GoodWorkItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.root.setOnClickListener {
            handleClick()
        }
    }

    /**
     * Navigation and the callback-or-tracking step are independent, so a work with a detail URL
     * opens the route and still runs one of the two branches below.
     */
    private fun handleClick() {
        val jumpUrl = goodWork?.detail_jump_url
        if (jumpUrl != null) {
            ARouter.getInstance()
                    .build(Uri.parse(jumpUrl))
                    .navigation(mContext)
        }
        //工作项点击
        if (worksNameCallback != null) {
            worksNameCallback?.invoke(goodWork?.fine_works_cut_info?.works_name)
        } else {
            //无回调时上报点击事件
            val properties = EventProperties()
            // The page id comes from the hosting activity's routerPath; when the context is not an
            // AbsBaseActivity or the path is null, an empty string is sent.
            val routerPath = (mContext as? AbsBaseActivity)?.routerPath
            properties.put("page_id", routerPath ?: "")
            properties.put("element_name", goodWork?.fine_works_cut_info?.works_name)
            properties.put("content_type", "作品")
            ElementTrack.trackElementClick(properties)
        }
    }

    /**
     * 绑定数据
     *
     * @param goodWork
     */
    fun bind(goodWork: DiscoveryGoodWork?, nameCallback: ((worksName: String?) -> Unit)? = null) {
        // Both fields are overwritten on every call, so omitting nameCallback clears a callback
        // from an earlier bind and clicks fall back to tracking.
        this.worksNameCallback = nameCallback
        this.goodWork = goodWork
        val baseInfo = goodWork?.fine_works_base_info
        // When the base info or cut info is null, the matching views are left untouched and keep
        // text from any earlier bind.
        if (baseInfo != null) {
            viewBinding.anchorNameText.text = baseInfo.author_info?.user_name
            viewBinding.avatarImage.setImageUrlRes(
                    baseInfo.author_info?.head_img,
                    R.mipmap.ic_default_avatar
            )
            // For example, thumb_num 12 and comment_num 3 render as "12 点赞 · 3 评论".
            viewBinding.evaluateText.text = "${baseInfo.thumb_num} 点赞 · ${baseInfo.comment_num} " + "评论"
        }
        val workCutInfo = goodWork?.fine_works_cut_info
        if (workCutInfo != null) {
            viewBinding.titleText.text = workCutInfo.works_name
            viewBinding.contentText.text = workCutInfo.content_brief
            // Any resource_type other than Image or Video, including null, takes the text branch.
            if (workCutInfo.isImage() || workCutInfo.isVideo()) {
                viewBinding.contentText.visibility = View.GONE
                viewBinding.videoPlayIcon.visibility = View.GONE
                viewBinding.coverImage.visibility = View.VISIBLE
                //标题最多显示3行
                viewBinding.titleText.maxLines = 3
                // Setting -1 (UNSET) removes the top-to-bottom anchor that the text branch may
                // have set, and the avatar is then aligned to the cover image's bottom.
                var constraintParams =
                    viewBinding.avatarImage.layoutParams as? ConstraintLayout.LayoutParams
                if (constraintParams != null) {
                    constraintParams.topToBottom = -1
                    constraintParams.bottomToBottom = viewBinding.coverImage.id
                    viewBinding.avatarImage.layoutParams = constraintParams
                }
                constraintParams =
                    viewBinding.titleText.layoutParams as? ConstraintLayout.LayoutParams
                if (constraintParams != null) {
                    constraintParams.bottomToTop = R.id.iv_anchor_avatar
                    viewBinding.titleText.layoutParams = constraintParams
                }
                // Images show the first list entry, or the default 16:9 placeholder when the list
                // is null or empty; videos use their cover and also show the play icon.
                if (workCutInfo.isImage()) {
                    viewBinding.coverImage.setImageUrlRes(
                            workCutInfo.img_list?.firstOrNull(),
                            R.mipmap.bg_eltalix_default_16_9
                    )
                } else {
                    viewBinding.videoPlayIcon.visibility = View.VISIBLE
                    viewBinding.coverImage.setImageUrlRes(
                            workCutInfo.video_cover_img,
                            R.mipmap.bg_eltalix_default_16_9
                    )
                }
            } else {
                //文字类型
                viewBinding.titleText.maxLines = 2
                // Each branch sets every visibility, maxLines value and anchor that the other
                // branch changes, so a view rebound from one mode to the other ends up with a
                // consistent layout.
                viewBinding.contentText.visibility = View.VISIBLE
                viewBinding.videoPlayIcon.visibility = View.GONE
                viewBinding.coverImage.visibility = View.GONE
                var constraintParams =
                    viewBinding.avatarImage.layoutParams as? ConstraintLayout.LayoutParams
                if (constraintParams != null) {
                    // The avatar now sits below the content text with a 10dp top margin converted
                    // to pixels, and its bottom anchor to the cover is cleared.
                    constraintParams.topToBottom = R.id.tv_content
                    constraintParams.bottomToBottom = -1
                    constraintParams.topMargin = ScreenUtils.getInstance().dpToPx(10)
                    viewBinding.avatarImage.layoutParams = constraintParams
                }
                constraintParams =
                    viewBinding.titleText.layoutParams as? ConstraintLayout.LayoutParams
                if (constraintParams != null) {
                    constraintParams.bottomToTop = -1
                    viewBinding.titleText.layoutParams = constraintParams
                }
            }
        }
    }
}
