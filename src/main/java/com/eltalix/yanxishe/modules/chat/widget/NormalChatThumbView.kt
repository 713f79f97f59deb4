/*
 * Shows a thumbs-up control for one chat item: the count, a liked or not-liked icon and a list of
 * user names. The whole view is hidden when the item has no thumb data or no user names. A tap on
 * the icon picks status 1 or 2 and passes it to updateThumbStatus. That method sends the status to
 * the activity-scoped CourseDetailViewModel, redraws the view and notifies thumbClickCallBack. On
 * the way to 1, a Lottie animation temporarily replaces the static icon, and the animator listener
 * swaps them back when it ends or is cancelled.
 */
package com.eltalix.yanxishe.modules.chat.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.WidgetLiveNormalChatThumbViewBinding
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem
import com.eltalix.yanxishe.modules.course.live.CourseDetailViewModel

class NormalChatThumbView @JvmOverloads constructor(private val context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private var binding = WidgetLiveNormalChatThumbViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until the view is attached to a FragmentActivity. While it is null,
     * updateThumbStatus skips thumbAction but still redraws and fires the callback.
     */
    private var viewModel: CourseDetailViewModel? = null

    private var chatItem: UserChatItem? = null

    var thumbClickCallBack: ((thumbStatus: Int) -> Unit)? = null

    init {
        // Progress 0 shows the first frame until a tap plays the animation.
        binding.lottieView.setAnimation("lottie_live_chat_msg_tread.json")
        binding.lottieView.progress = 0f
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Ending and cancelling both restore the static icon, so the Lottie view is never left
            // showing after playback stops.
            override fun onAnimationEnd(animation: Animator) {
                binding.thumbImage.visibility = View.VISIBLE
                binding.lottieView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.thumbImage.visibility = View.VISIBLE
                binding.lottieView.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

        binding.thumbImage.setOnClickListener {
            // Taps are ignored when there is no chat or thumb data.
            val thumbUpData = chatItem?.chat?.thumb_up_data ?: return@setOnClickListener
            // A status of 1 means already thumbed up; otherwise play the animation and send 1, else send 2
            val status = if (thumbUpData.thumb_status != 1) {
                binding.lottieView.visibility = View.VISIBLE
                binding.thumbImage.visibility = View.GONE
                binding.lottieView.progress = 0f
                binding.lottieView.playAnimation()
                1
            } else {
                2
            }

            updateThumbStatus(status)
        }


    }

    private fun updateView() {
        val thumbUpData = chatItem?.chat?.thumb_up_data
        if (thumbUpData == null) {
            visibility = View.GONE
            return
        }
        val userNameStr = thumbUpData.getUserNameStr()
        if (userNameStr.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // The count text is only written for a positive count.
            if (thumbUpData.thumb_up_num > 0) {
                binding.thumbNumberText.text = thumbUpData.thumb_up_num.toString()
            }
            if (thumbUpData.thumb_status == 1) {
                binding.thumbImage.setImageResource(R.mipmap.ic_live_chat_msg_praise)
            } else {
                binding.thumbImage.setImageResource(R.mipmap.ic_live_chat_msg_praise_no)
            }
            if (!userNameStr.isNullOrEmpty()) {
                binding.thumbUserText.text = userNameStr.toString()
                binding.thumbUserText.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
            } else {
                binding.thumbUserText.visibility = View.GONE
                binding.divider.visibility = View.GONE
            }

            // updateThumbStatus calls updateView right after playAnimation starts. This check
            // keeps the running animation visible instead of swapping the icon back mid-play.
            val isAnimating = binding.lottieView.isAnimating
            if (isAnimating) {
                binding.lottieView.visibility = View.VISIBLE
                binding.thumbImage.visibility = View.GONE
            } else {
                binding.lottieView.visibility = View.GONE
                binding.thumbImage.visibility = View.VISIBLE
            }

        }
    }

    /**
     * The order is view-model update, then redraw, then callback.
     */
    fun updateThumbStatus(status: Int) {
        viewModel?.thumbAction(status, chatItem?.chat)
        updateView()
        thumbClickCallBack?.invoke(status)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any context that is not a FragmentActivity leaves viewModel null.
        val activity = context as? FragmentActivity ?: return
        viewModel = ViewModelProvider(activity).get(CourseDetailViewModel::class.java)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling triggers onAnimationCancel, which restores the static icon.
        binding.lottieView.cancelAnimation()
    }

    /**
     * A null item hides the whole view through updateView.
     */
    fun setData(chatItem: UserChatItem?) {
        this.chatItem = chatItem
        updateView()
    }
}
