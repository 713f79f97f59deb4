/*
 * Renders one practice-answer row in the discussion manager list and sends its taps to the
 * adapter's callback. setData stores the item and fills the avatar, name, time, summary, play
 * button, share button and source text from its practiceAnswer. The click listeners set up in
 * initView read the stored item at tap time, so they always act on whatever item was bound last.
 * Taps do nothing until an item with a non-null practiceAnswer is bound, and the callback is only
 * used when it is a DiscussManagerCallBack. setData writes through viewBinding, so initView must
 * run first.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder

import android.graphics.Color
import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerItemPracticeAnswerFileBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetPracticeAnswerItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswer

class DiscussManagerPracticeAnswerItemHolder(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<DiscussManagetPracticeAnswerItem>(view, mIBaseItemCallBack) {

    /**
     * Assigned only in initViewBinding; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: LiveDiscussManagerItemPracticeAnswerFileBinding

    /**
     * The last bound item, read by the listeners on each tap so that a recycled row reports its
     * current answer.
     */
    private var mItem: DiscussManagetPracticeAnswerItem? = null

    override fun initView() {
        initViewBinding()
        viewBinding.playText.setOnClickListener {
            val currentAnswerItem = mItem?.practiceAnswer ?: return@setOnClickListener
            // True means this answer is the one playing now, so the tap asks to finish it;
            // otherwise it asks to play it, passing false.
            val allowPlay = currentAnswerItem.isCurrentPlay()
            val callBack = mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack
            if (allowPlay) {
                currentAnswerItem?.run {
                    callBack?.onFinishPlayPracticeAnswer(
                        bindingAdapterPosition,
                        this
                    )
                }
            } else {
                currentAnswerItem?.let {
                    callBack?.onPlayPracticeAnswer(
                        it,
                        false
                    )
                }
            }
        }
        viewBinding.shareText.setOnClickListener {
            val currentAnswerItem = mItem?.practiceAnswer ?: return@setOnClickListener
            val callBack = mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack
            // bindingAdapterPosition is read at tap time, so it gives the row's current position
            // in the adapter.
            callBack?.onSharePracticeAnswer(bindingAdapterPosition, currentAnswerItem)
        }
        viewBinding.root.setOnClickListener {
            val currentAnswerItem = mItem?.practiceAnswer ?: return@setOnClickListener
            val callBack = mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack
            callBack?.onClickPracticeAnswerItem(currentAnswerItem)
        }
    }

    private fun initViewBinding() {
        viewBinding = LiveDiscussManagerItemPracticeAnswerFileBinding.bind(itemView)
    }

    override fun setData(item: DiscussManagetPracticeAnswerItem?) {
        mItem = item
        // mItem is set before this check, so a null item or answer turns the taps off but leaves
        // the previous row's texts on screen.
        val currentAnswerItem = item?.practiceAnswer ?: return

        viewBinding.avatarImage.setImageUrl(currentAnswerItem.head_img)
        viewBinding.userNameText.text = currentAnswerItem.name
        viewBinding.createDateText.text = currentAnswerItem.publish_time
        viewBinding.contentText.text = currentAnswerItem.plain_abs

        val isPlaying = currentAnswerItem.isCurrentPlay()
        // Every bind sets the text, background and colour for both states, so a recycled row never
        // keeps the play style of an earlier answer.
        if (isPlaying) {
            viewBinding.playText.text = "结束播放"
            // 播放中为灰色
            viewBinding.playText.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r12)
            viewBinding.playText.setTextColor(Color.parseColor("#999999"))
        }
        if (!isPlaying) {
            viewBinding.playText.text = "播放"
            viewBinding.playText.setBackgroundResource(R.drawable.shape_cr_fdcd00_r12)
            viewBinding.playText.setTextColor(Color.parseColor("#000000"))
        }

        // 默认是gone
        viewBinding.shareText.visibility = View.GONE
        // When sharing is allowed, isHadShare picks the grey shared style or the orange share
        // style; otherwise the button stays gone.
        val isAllowShare = currentAnswerItem.allowShare()
        if (isAllowShare) {
            viewBinding.shareText.visibility = View.VISIBLE
            val isHadShare = currentAnswerItem.isHadShare()
            if (isHadShare) {
                viewBinding.shareText.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r12)
                viewBinding.shareText.text = "已共享"
                viewBinding.shareText.setTextColor(Color.parseColor("#999999"))
            } else {
                viewBinding.shareText.setBackgroundResource(R.drawable.shape_cr_fff1e5_r12)
                viewBinding.shareText.text = "共享"
                viewBinding.shareText.setTextColor(Color.parseColor("#ff7801"))
            }
        }

        val source_msg = currentAnswerItem.source_msg
        // Null, empty or whitespace-only text such as "  " hides the source line; any other text
        // is shown as is.
        if (source_msg.isNullOrBlank()) {
            viewBinding.sourceText.visibility = View.GONE
        } else {
            viewBinding.sourceText.visibility = View.VISIBLE
            viewBinding.sourceText.text = currentAnswerItem.source_msg
        }
    }

}
