/*
 * One video view that moves between RecyclerView items in the discovery feed. attachToItem inserts
 * it into an item's video_view_container and plays the card's current clip; detachFromContainer
 * removes it and resets currentPosition to -1, which means unattached. checkAutoPlay stops
 * playback once that item scrolls out of range and, when idle, asks the host through
 * playVideoCallback to play the first visible item of type 1025. Progress is saved into the clip
 * data in seconds so clips resume. When a clip ends, the view advances to the card's next clip and
 * notifies the host.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import autoplay.PlayScrollController
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.ExoPlayerView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.VideoControllerCallback
import com.eltalix.yanxishe.modules.discovery.v2.adapter.DiscoveryAdapterV2
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryBaseModel
import com.eltalix.yanxishe.modules.discovery.v2.entity.HomeTvCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.HomeTvCardData
import settings.SettingsCompat
import tracking.EventTracker

/**
 * 首页滑动 播放视频组件
 */
class TvCardVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SupVideoView(context, attrs) {

    private var playController: TvCardVideoPlayController? = null
    /**
     * -1 means not attached; it is set in attachToItem and reset in detachFromContainer.
     */
    private var currentPosition = -1
    private var currentCard: HomeTvCard? = null
    private var playVideoCallback : ((Int) -> Unit)? = null
    private var notifyItemViewCallback : ((Int) -> Unit)? = null

    val position: Int
        get() = currentPosition

    init {
        val playController = TvCardVideoPlayController(context).also {
            // Flips mute, tracks the new state's label, then returns the state so the controller
            // can pick its icon.
            it.toggleMute = {
                setMute(!isMute())
                reportElementClick(if (isMute()) "静音" else "取消静音")
                isMute()
            }
            // Navigates and tracks only when the current clip has a jump_url.
            it.onJump = {
                currentCard?.getCurrentTvCardData()?.jump_url?.let { jumpUrl ->
                    val uri = jumpUrl.toUri()
                    ARouter.getInstance().build(uri).navigation(mContext)
                    reportElementClick("完整播放")
                }
            }
        }
        this.playController = playController
        bindController(playController, object : VideoControllerCallback(this) {})

        // Feed clips start muted.
        setMute(true)
        setIgnoreFocusGrab(true)
    }

    /**
     * Nothing is tracked without an attached card; page_id is added only when hosted by an
     * AbsBaseActivity with a routerPath.
     */
    private fun reportElementClick(name: String) {
        val card = currentCard ?: return
        val param = EventProperties()
        val context = mContext
        if (context is AbsBaseActivity) {
            context.routerPath?.let { param["page_id"] = it }
        }
        param["card_type"] = card.getMCardDesc()
        param["module"] = card.getMCardId()
        param["content_type"] = "视频"
        currentCard?.getCurrentTvCardData()?.let { data ->
            param["content_no"] = data.getVideo_id()
        }
        param["element_name"] = name
        EventTracker.trackClick(param)
    }

    override fun onPrepareView() {
        super.onPrepareView()
    }

    override fun onPlayError(code: Int, extra: String?) {
        super.onPlayError(code, extra)

        // Stopping with true detaches and resets currentPosition, so the next checkAutoPlay can
        // choose a target again.
        stopPlayback(true)
    }

    override fun onPlayCallBackRelease(which: Int) {
        super.onPlayCallBackRelease(which)
        // which == 0 keeps the view in its container; any other value detaches it.
        if (which != 0) {
            // 从列表容器移除播放组件
            detachFromContainer()
        }
    }

    override fun onPlayCallBackProgress(progress: Long, secProgress: Long, currentPosition: Long) {
        super.onPlayCallBackProgress(progress, secProgress, currentPosition)
        // Stored as progress / 1000; startPlayback multiplies it back, so 65432 is saved as 65 and
        // resumes at 65000.
        currentCard?.getCurrentTvCardData()?.currentProgress = progress / 1000
    }

    override fun onPlayCallBackEnd(which: Boolean) {
        super.onPlayCallBackEnd(which)
        // Cleared so this clip starts from zero if the card returns to it.
        currentCard?.getCurrentTvCardData()?.currentProgress = 0L
        stopPlay()
        // If there is no next clip, playback stays stopped but the view stays attached; the host
        // is notified before the next clip starts.
        currentCard?.nextTvCardData()?.let {
            notifyItemViewCallback?.invoke(currentPosition)
            startPlayback(it)
        }
    }

    fun attachToItem(
        layoutManager: LinearLayoutManager,
        position: Int,
        homeTvCard: HomeTvCard
    ) {
        // Ignored while attached anywhere; the caller must first detach, e.g. with
        // stopPlayback(true).
        if (parent != null) return
        currentCard = homeTvCard
        // With no current clip nothing is attached, though currentCard has already been replaced.
        homeTvCard.getCurrentTvCardData()?.let { data ->
            val itemTv = layoutManager.findViewByPosition(position)?.findViewById<FrameLayout>(R.id.video_view_container)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // If the item isn't laid out or lacks the container, the view isn't added;
            // currentPosition is still set, but startPlayback returns because parent is null.
            itemTv?.addView(this, params)
            currentPosition = position
            startPlayback(data)
        }
    }

    fun checkAutoPlay(
        layoutManager: LinearLayoutManager,
        adapter: DiscoveryAdapterV2<DiscoveryBaseModel>
    ) {
        // When another player is active or autoplay is blocked, the check continues only if this
        // view is already playing; it always stops when canAutoPlay() is false.
        if ((ExoPlayerView.isPlayingElsewhere || SettingsCompat.isAutoPlayBlocked) && !isPlaying()) {
            return
        }else if (!PlayScrollController.canAutoPlay()) {
            return
        }

        val firstVisiblePositions = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePositions = layoutManager.findLastVisibleItemPosition()

        // Also true when unattached; detaching resets currentPosition to -1, so the search below
        // runs in this same call.
        if (!this.isPositionVisible(firstVisiblePositions, lastVisiblePositions)) {
            stopPlayback(true)
        }
        if (currentPosition == -1) {
            var targetPosition = -1
            // With visible range 3..7 and items 5 and 6 of type 1025, the target is 5.
            for (i in firstVisiblePositions..lastVisiblePositions) {
                val card = adapter.getItem(i) as? DiscoveryBaseModel
                if (card?.itemType == 1025) {
                    targetPosition = i
                    break
                }
            }
            if (targetPosition != -1) {
                // The actual attach is left to the host; nothing happens if the callback is unset.
                playVideoCallback?.invoke(targetPosition)
            }
        }
    }

    /**
     * @param firstVisiblePositions 第一个可见的item位置
     * @param lastVisiblePositions 最后一个可见的item位置
     * @return  当前播放的视频是否在可见范围
     */
    fun isPositionVisible(firstVisiblePositions: Int, lastVisiblePositions: Int): Boolean {
        if (position == -1) {
            return false
        }
        KLog.debug("firstVisiblePositions--->${firstVisiblePositions}--lastVisiblePositions->${lastVisiblePositions}")
        // The range is inclusive at both ends.
        return position in firstVisiblePositions..lastVisiblePositions
    }

    private fun startPlayback(data: HomeTvCardData) {
        if (parent == null) return
        prepareVideo(data.getDecryptVideoUrl(), data.currentProgress * 1000, false)
        startPlay()
    }

    fun stopPlayback(removeCurtain: Boolean) {
        super.stopPlay()
        if (removeCurtain) {
            detachFromContainer()
        }
    }

    private fun detachFromContainer() {
        parent?.let {
            // Clears every child of video_view_container; currentPosition is reset even when there
            // is no such parent.
            if (it is ViewGroup && it.id == R.id.video_view_container) {
                it.removeAllViews()
            }
        }
        currentPosition = -1
    }

    fun setNotifyItemViewByPostion(notifyItemViewCallback: ((Int) -> Unit)?) {
        this.notifyItemViewCallback = notifyItemViewCallback
    }

    fun setPlayVideoByPostion(playVideoCallback: ((Int) -> Unit)?) {
        this.playVideoCallback = playVideoCallback
    }
}
