/*
 * Handles reply and like taps for one comment, on top of the shared status view it extends.
 * setCommentData stores the comment and passes its counts to the parent's updateCounts. Both click
 * handlers read that stored comment, so it must be set before they can navigate or send a like.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.ElementTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCommentInfo
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation
import kotlinx.coroutines.launch

/**
 * 点赞, 回复通用控件
 */
class HDAISchoolCActStatusInfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HDAISchooActStatusInfoView(context, attrs, defStyleAttr) {

    /**
     * Set only by setCommentData; while it is null, a reply tap skips navigation and a like tap
     * returns early.
     */
    private var commentInfo: HDAISchoolDynamicCommentInfo? = null

    /**
     * 评论项点击
     */
    override fun onReplyClick() {
        val pageUrl = commentInfo?.page_url
        // Navigation runs only for a non-null, non-blank URL, but the tracking below runs either
        // way.
        if (pageUrl?.isNotBlank() == true) {
            ARouter.getInstance().build(Uri.parse(pageUrl)).navigation(context)
        }
        mProperties?.apply {
            put("element_name", "评论呼应")
            ElementTrack.trackElementClick(this)
        }
    }

    /**
     * 评论项点赞
     */
    override fun onLikeClick() {
        // A comment already liked (is_thumb 1) is not liked again, so repeated taps send no second
        // request.
        if (commentInfo?.is_thumb == 1) {
            return
        }
        if (commentInfo?.comment_id == null) {
            return
        }
        // Setting progress back to 0 makes the animation start from its first frame on each
        // accepted tap.
        mViewBinding.helloAnimation.progress = 0.0f
        mViewBinding.helloAnimation.playAnimation()
        // The flag is set locally before the request is launched, so the guard above blocks
        // further taps from then on.
        commentInfo?.is_thumb = 1
        // 请求评论点赞接口
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            apiCall {
                mObvoTroApi.likeComment(CommentOperation().apply {
                    comment_id = commentInfo?.comment_id
                    type = 5
                    cancel = "0"
                })
            }
        }
        mProperties?.apply {
            put("element_name", "评论点赞")
            ElementTrack.trackElementClick(this)
        }
    }

    fun setCommentData(info: HDAISchoolDynamicCommentInfo?) {
        commentInfo = info
        if (info != null) {
            // Counts are refreshed only for a non-null comment; a null one clears the stored
            // comment but leaves the displayed counts unchanged.
            updateCounts(info.comment_num, info.like_num, info.is_thumb == 1)
        }
    }

}
