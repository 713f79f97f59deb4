/*
 * Shows reward gift animations in a full-screen landscape dialog that cannot be cancelled. A
 * coroutine reads messages from the view model's channel, plays one at once if the view is idle or
 * queues it otherwise, and waits a second between messages. When an animation ends, the listener
 * plays the next queued one or dismisses the dialog; a tap or resume also dismisses it once
 * nothing plays or waits. Destroying the view clears the view model's running flag and returns to
 * portrait.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common.OrientationHelper2
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData
import com.eltalix.yanxishe.modules.course.live.LiveStatHelper
import com.eltalix.yanxishe.modules.course.reward.PAGRewardViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.libpag.PAGView

class PAGGiftDialogFragment : AbsBaseDialogFragment() {

    /**
     * Scoped to the activity, so the channel and running flag are shared with the host activity.
     */
    val rewardViewModel: PAGRewardViewModel by activityViewModels()

    var pagView: PAGView? = null
        private set

    /**
     * Rewards that arrived while an animation was playing, drained in arrival order by
     * onAnimationEnd.
     */
    private val pendingRewards = ArrayDeque<RewardMsgData>()

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pagView = PAGView(requireContext())
        pagView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 3 = zoom scale mode
        pagView!!.setScaleMode(3)
        return pagView!!
    }

    override fun isFullScreen() = true

    override fun onResume() {
        super.onResume()
        KLog.reportErrorChain("200000", LiveStatHelper.getPageId().toString(), "全屏礼物弹窗", "pagView?.isPlaying ${pagView?.isPlaying} ${pendingRewards.isEmpty()}")
        // Dismisses a dialog that returns to the foreground with nothing playing or queued.
        if (pagView?.isPlaying == false && pendingRewards.isEmpty()) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rewardViewModel.running = false
        OrientationHelper2.setPortraitForContext(context)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun initView(view: View?) {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OrientationHelper2.setLandscapeForContext(context)
        // Tied to the view lifecycle, so the loop stops reading the channel when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            for (it in rewardViewModel.messageChannel) {
                if (pagView?.isPlaying == true) {
                    pendingRewards.add(it)
                } else {
                    // An unknown type gives a null path, so the message is dropped without
                    // dismissing.
                    val path = GiftAnimationListener.animationPaths[it.animation_type]
                    if (!TextUtils.isEmpty(path)) {
                        pagView?.setPath(path)
                        pagView?.play()
                    }
                }
                delay(1000L)
            }
        }
        pagView?.addListener(object : GiftAnimationListener() {
            override fun onAnimationEnd(view: PAGView?) {
                super.onAnimationEnd(view)
                val nextAnimation = pendingRewards.removeFirstOrNull()
                // play is null when the queue is empty or the view is gone, which dismisses the
                // dialog below; a queued type with no path dismisses at once.
                val play = nextAnimation?.let {
                    val path = GiftAnimationListener.animationPaths[it.animation_type]
                    if (!TextUtils.isEmpty(path)) {
                        pagView?.setPath(path)
                        pagView?.play()
                    } else {
                        dismissAllowingStateLoss()
                    }
                }
                if (play == null) {
                    dismissAllowingStateLoss()
                }
            }
        })
        pagView?.setOnClickListener {
            if (pagView?.isPlaying == false && pendingRewards.isEmpty()) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun bindData() {
    }

    override fun bindListener() {
    }
}
