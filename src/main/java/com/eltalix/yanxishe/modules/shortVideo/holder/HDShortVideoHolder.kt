/*
 * Binds one short-video item in a vertically scrolling list to a shared player, and renders its
 * playback, speed, like, collect and share state. The item data holds an album list plus a play
 * index, and every lookup goes through the album at that index, so changing the index and
 * rebinding switches the shown video. The player drives the holder through VideoPlayerCallback:
 * start, pause, loading, progress, size and end events update the UI and the course progress
 * cache. Speed is global in HDShortVideoPlayManager, and the holder subscribes to it only while
 * attached. Like, collect and share go to HTTP APIs; the like and share counts change only in
 * their success callbacks.
 */
package com.eltalix.yanxishe.modules.shortVideo.holder

import android.animation.Animator
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ResourceUtils
import app.common.ScreenUtils
import app.common.TimeFormatter
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi
import app.http.HttpResultMerger
import app.http.HttpRestManager
import app.store.CourseProgressCache
import app.share3.WebShareDialogHelper
import account.AccountManager
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.CourseBase
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost
import com.eltalix.yanxishe.modules.course.mediaplay.base.CallbackBinder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.shortVideo.HDVideoSetHalfFragment
import com.eltalix.yanxishe.modules.shortVideo.bean.Album
import com.eltalix.yanxishe.modules.shortVideo.bean.HDShortVideoPlayData
import com.eltalix.yanxishe.modules.shortVideo.view.HDShortVideoCourseView
import com.eltalix.yanxishe.tools.HDShortVideoPlayManager
import com.eltalix.yanxishe.tools.VideoPlaySchedule
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import course.net.ShortVideoApi
import course.player.VideoPlayerCallback
import callback.HttpCallback
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives player events for its own item and speed changes from the play manager. parent is the
 * list view, which is used to scroll to the next item when a video ends.
 */
class HDShortVideoHolder(view: View, val parent: View?) : AbsBaseMultiViewHolder<HDShortVideoPlayData>(view, null), VideoPlayerCallback, HDShortVideoPlayManager.SpeedListener {


    private val TAG = "HDShortVideoHolder"


    private lateinit var mFlPlayContent: FrameLayout
    private lateinit var mTexPlay: TextureView
    private lateinit var mIvCover: WebImageView
    private lateinit var mIvPause: ImageView
    private lateinit var mSbProgress: SeekBar
    private lateinit var mTvProgress: TextView
    private lateinit var mTvSpeed: TextView
    private lateinit var mTvShortVideoTitle: TextView
    private lateinit var mTvVideoSet: TextView
    private lateinit var mTvNext: TextView
    private lateinit var mIvGood: ImageView
    private lateinit var mTvGoodCount: TextView
    private lateinit var mIvCollect: ImageView
    private lateinit var mTvCollectCount: TextView
    private lateinit var mIvShare: ImageView
    private lateinit var mTvShareCount: TextView
    private lateinit var mCvShortCourseView: HDShortVideoCourseView
    private lateinit var mProgressLoading: ProgressBar

    /**
     * Set by onStart and cleared on stop, pause and end; reported in the duration model.
     */
    private var mIsPlaying = false

    /**
     * Last data bound by setData; null until the first bind, which makes every album lookup return
     * null.
     */
    private var mPlayData: HDShortVideoPlayData? = null


    /**
     * Last duration in milliseconds from onProgressChanged, reported as the video length in the
     * duration model; it is zero until progress arrives.
     */
    private var mDuration: Long = 0

    /**
     * Created on first use, so a holder whose buttons are never tapped never builds the service.
     */
    private val mShortVideoRequestApi by lazy {
        HttpRestManager.getInstance().createService(ShortVideoApi::class.java)
    }

    private val mCourseRequestApi by lazy {
        HttpRestManager.getInstance().createService(CourseRequestApi::class.java)
    }

    /**
     * Cached speed, used for the end-of-video margin and the duration model; it is kept in step
     * with the manager by refreshSpeed.
     */
    private var mSpeed = 1.0f

    /**
     * Latch that makes onProgressChanged call onPlayEnd once per approach to the end, instead of
     * on every progress tick inside the end margin.
     */
    private var mPlayEndReached = false

    override fun initView() {
        mFlPlayContent = getView(R.id.fl_play_content) as FrameLayout
        mTexPlay = getView(R.id.tex_play) as TextureView
        mIvCover = getView(R.id.iv_cover) as WebImageView
        mIvPause = getView(R.id.iv_pause) as ImageView
        mSbProgress = getView(R.id.sb_progress) as SeekBar
        mTvProgress = getView(R.id.tv_progress) as TextView
        mTvSpeed = getView(R.id.tv_speed) as TextView
        mTvShortVideoTitle = getView(R.id.tv_short_video_title) as TextView
        mTvVideoSet = getView(R.id.tv_video_set) as TextView
        mTvNext = getView(R.id.tv_next) as TextView
        mIvGood = getView(R.id.iv_good) as ImageView
        mTvGoodCount = getView(R.id.tv_good_count) as TextView
        mIvCollect = getView(R.id.iv_collect) as ImageView
        mTvCollectCount = getView(R.id.tv_collect_count) as TextView
        mIvShare = getView(R.id.iv_share) as ImageView
        mTvShareCount = getView(R.id.tv_share_count) as TextView
        mCvShortCourseView = getView(R.id.cv_short_video_course) as HDShortVideoCourseView
        mProgressLoading = getView(R.id.progress) as ProgressBar
        // Shows the current global speed at once, before any listener is registered.
        refreshSpeed(HDShortVideoPlayManager.getInstance().getPlaybackSpeed())
        addListener()
    }

    private fun addListener() {
        val view = itemView
        // register with the play manager once the item is attached
        if (ViewCompat.isAttachedToWindow(view)) {
            HDShortVideoPlayManager.getInstance().addSpeedListener(this@HDShortVideoHolder)
        } else {
            // The listener stays attached, so the holder registers on each attach and unregisters
            // on each detach. A speed change made while detached is picked up on the next attach.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    refreshSpeed(HDShortVideoPlayManager.getInstance().getPlaybackSpeed())
                    HDShortVideoPlayManager.getInstance().addSpeedListener(this@HDShortVideoHolder)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    HDShortVideoPlayManager.getInstance().removeSpeedListener(this@HDShortVideoHolder)
                }

            })
        }

        // unregister right away when detached, otherwise once the item gets detached
        if (!ViewCompat.isAttachedToWindow(view)) {
            HDShortVideoPlayManager.getInstance().removeSpeedListener(this@HDShortVideoHolder)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {

                }

                override fun onViewDetachedFromWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    HDShortVideoPlayManager.getInstance().removeSpeedListener(this@HDShortVideoHolder)
                }
            })
        }

        // Any tap on the video area toggles the shared player, so only the item that
        // VideoPlaySchedule reports as current may act; taps on other bound items are ignored.
        mFlPlayContent.setOnClickListener {
            if (VideoPlaySchedule.getCurrentItem() != this@HDShortVideoHolder) {
                return@setOnClickListener
            }
            HDShortVideoPlayManager.getInstance().togglePlayPause()
        }
        mTvSpeed.setOnClickListener {
            setPlaySpeed()
        }
        mSbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates from onProgressChanged also fire this listener, so
                // only user drags may seek, or every tick would seek the player.
                if (!fromUser) {
                    return
                }
                // The bar's max is the duration in milliseconds, so progress is already a position
                // in milliseconds.
                HDShortVideoPlayManager.getInstance().seekTo(progress.toLong())
                mTvProgress.text =
                    TimeFormatter.formatMinuteSecondMillis(progress.toLong()) + "/" + TimeFormatter.formatMinuteSecondMillis(
                        mSbProgress.max.toLong()
                    )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * Cycles the global speed 1 → 1.5 → 2 → 1; any other current value, such as 1.25, resets to 1.
     * The label updates later through onPlaySpeedChange, not here.
     */
    private fun setPlaySpeed() {
        var currentP = HDShortVideoPlayManager.getInstance().getPlaybackSpeed()
        when (currentP) {
            1f -> currentP = 1.5f
            1.5f -> currentP = 2f
            else -> currentP = 1f

        }
        HDShortVideoPlayManager.getInstance().setPlaybackSpeed(currentP)
    }

    /**
     * Flips the collected flag and count at once and shows a toast, then sends the request.
     * NoOpCallback ignores the reply, so the UI keeps the flipped state whatever the server
     * answers.
     */
    private fun collect(){
        var post = ShortVideoCollectPost()
        post.video_id = getCurrentPlayAlbum()?.shorts_id?:""
        if(getCurrentPlayAlbum()?.is_collected == 1){
            // 已经收藏了
            post.is_cancel = "1"
            //修改UI
            getCurrentPlayAlbum()?.is_collected = 0
            // A null count is left null; otherwise it changes by one, e.g. 7 becomes 6.
            getCurrentPlayAlbum()?.collected_num?.toInt()?.let { collectNum ->
                getCurrentPlayAlbum()?.collected_num = collectNum - 1
            }
            ToastUtils.showShortRes(R.string.course_collect)
        }else{
            //没有收藏,需要收藏
            getCurrentPlayAlbum()?.is_collected = 1
            post.is_cancel = "0"
            //修改UI
            getCurrentPlayAlbum()?.collected_num?.toInt()?.let { collectNum ->
                getCurrentPlayAlbum()?.collected_num = collectNum + 1
            }
            ToastUtils.showShortRes(R.string.course_collect_already)
        }
        refreshCollectStatus()
        var  collect = mShortVideoRequestApi.collectShortVideo(post)
        HttpResultMerger.subscribeWithCallback(collect,NoOpCallback())
    }

    /**
     * Sends the current like state as the cancel flag (liked → cancel 1). The flag and count are
     * flipped only in GoodCallback.onSuccess, so a failed request leaves the UI unchanged.
     */
    private  fun good(){
        var mark = SVideoMark()
        mark.video_id = getCurrentPlayAlbum()?.shorts_id
        if(getCurrentPlayAlbum()?.is_favored == 1){
            mark.is_cancel =1
        }
        else{
            mark.is_cancel = 0
        }
        var ll  = mShortVideoRequestApi.favorShortVideo(mark)
        HttpResultMerger.subscribeWithCallback(ll,GoodCallback())
    }

    /**
     * force restarts playback even though the holder and adapter position stay the same when
     * the album index changes.
     */
    internal fun replayCurrentPlayableItem() {
        // Goes through VideoPlaySchedule with force so that it does not skip playback because this
        // position is already current.
        VideoPlaySchedule.play(adapterPosition, this@HDShortVideoHolder, force = true)
    }

    /**
     * Loads the course metadata for the current album's course; ShareCallback opens the share
     * dialog from the reply.
     */
    private fun share(){
        var  share = mCourseRequestApi.getCourseMeta(getCurrentPlayAlbum()?.course_id)
        HttpResultMerger.subscribeWithCallback(share,ShareCallback())
    }

    /**
     * Also stores the speed in mSpeed. Only 1, 1.5 and 2 have their own labels; any other speed
     * shows the same label as 1.
     */
    private fun refreshSpeed(speed: Float) {
        mSpeed = speed
        val speedStr = when (speed) {
            1f -> "倍速"
            1.5f -> "倍速1.5X"
            2f -> "倍速2.0X"
            else -> "倍速"
        }
        mTvSpeed.text = speedStr
    }

    override fun onStart() {
        // Keeps cached progress only for this item's video before playback begins.
        CourseProgressCache.retainOnlyCourse(getCourseVideo())
        mIsPlaying = true
        setUiStartStatus()
    }

    override fun onProgressTimeCallBack() {
        CallbackBinder.detachCallback(this)
    }

    private fun setUiStartStatus() {
        Log.d(TAG, "setUiStartStatus() called")
        mIvPause.visibility = View.GONE
        if (mIvCover.visibility == View.VISIBLE) {
            // Fades the cover out over 200 ms and hides it when the fade ends; resetUiStatus
            // restores alpha 1 so the cover can be shown again on the next bind.
            mIvCover.animate().alpha(0f).setDuration(200).setListener(object :
                Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    mIvCover.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            }).start()
        }
        mProgressLoading.visibility = View.GONE
    }

    override fun onStop() {
        mIsPlaying = false
        // Writes cached progress to local storage; unlike onPause, it leaves the pause icon as it
        // is.
        CourseProgressCache.saveAllToLocal()
    }

    override fun onPause() {
        CourseProgressCache.saveAllToLocal()
        mIsPlaying = false
        setUiPauseStatus()
    }

    override fun onPlayEnd() {
        super<VideoPlayerCallback>.onPlayEnd()
        val courseVideo = getCourseVideo()
        // Stores the player's current position as the duration before the full-progress save.
        courseVideo.duration = HDShortVideoPlayManager.getInstance().getCurrentPosition().toInt()
        CourseProgressCache.saveFullProgress(courseVideo)
        CourseProgressCache.saveAllToLocal()
        // Auto-advances by scrolling the list one item down, except on the last item. When
        // bindingAdapter is null, the count becomes 0 and the comparison is against -1.
        if (parent is RecyclerView && adapterPosition != (bindingAdapter?.itemCount ?: 0) - 1) {
            parent.smoothScrollToPosition(adapterPosition + 1)
        }
        mIsPlaying = false
    }

    private fun setUiPauseStatus() {
        mIvPause.visibility = View.VISIBLE
        mProgressLoading.visibility = View.GONE
    }

    /**
     * The spinner shows only after the cover is gone, so while the cover is still up the cover
     * alone covers the buffering.
     */
    override fun onLoading() {
        if (mIvCover.visibility == View.GONE) {
            mProgressLoading.visibility = View.VISIBLE
        }
    }

    override fun onPrepare() {
        mIvCover.visibility = View.VISIBLE
    }

    override fun onPlaySpeedChange(speed: Float) {
        CourseProgressCache.updateSpeed("", getCurrentPlayAlbum()?.course_id, speed)
        refreshSpeed(speed)
    }

    /**
     * Negative durations are ignored. Each tick syncs the cache, the time label and the seek bar,
     * whose max becomes the duration in milliseconds.
     */
    override fun onProgressChanged(position: Long, duration: Long) {
        if (duration < 0) return
        mDuration = duration
        val courseVideo = getCourseVideo()
        CourseProgressCache.syncProgress(courseVideo, position, duration)
        mTvProgress.text =
            TimeFormatter.formatMinuteSecondMillis(position) + "/" + TimeFormatter.formatMinuteSecondMillis(
                duration
            )
        mSbProgress.max = duration.toInt()
        mSbProgress.progress = position.toInt()
        // treat the video as finished once it is within a speed-dependent margin of its end
        if (duration > 0 && (position / 1000) >= duration / 1000 - (mSpeed - 0.5).toInt()) {
            if (!mPlayEndReached) {
                mPlayEndReached = true
                this@HDShortVideoHolder.onPlayEnd()
            }
        } else {
            // Clears the latch once playback is outside the margin again, such as after a seek
            // back or a replay, so the end can fire again.
            mPlayEndReached = false
        }
    }

    override fun getPlayUrl(): String {
        // Without a current album or URL this returns an empty string.
        return getCurrentPlayAlbum()?.video_url?.decrypt_Hd_url ?: ""
    }

    override fun getStartPositionMs(): Long {
        // skip_seconds is in seconds, e.g. 5 → 5000 ms; with no album it starts at 0.
        return (getCurrentPlayAlbum()?.skip_seconds ?: 0) * 1000L
    }

    override fun getTextureView(): TextureView? {
        return mTexPlay
    }

    override fun onCreateCourseDuration(): CourseDurationModel? {
        // The page id is taken from the hosting activity when it is an AbsBaseActivity, and is
        // empty otherwise.
        val routerPath = (mContext as? AbsBaseActivity)?.routerPath ?: ""
        val model = CourseDurationModel(
            getCurrentPlayAlbum()?.course_id,
            getCurrentPlayAlbum()?.shorts_id,
            getCurrentPlayAlbum()?.sku_mode,
            routerPath,
            ""
        )
        model.setVideoType(CourseDurationModel.VIDEO_TYPE_SHORT_WATCH)
        model.setMediaType(CourseDurationModel.MEDIA_TYPE_HD)
        model.setIsAudio("no")
        model.setPlaying(mIsPlaying)
        model.setWatchSpeed(mSpeed)
        // The start offset is always 0, and the length is the last duration seen, which is zero
        // before any progress tick.
        model.setVideoStartOffset(0L)
        model.setVideoLength(mDuration)
        return model
    }

    /**
     * Null data is ignored and keeps the previous binding. Rebinding shows the cover and hides the
     * texture until onVideoSizeChange makes it visible again.
     */
    override fun setData(data: HDShortVideoPlayData?) {
        if (data == null) return
        mPlayData = data
        mIvCover.visibility = View.VISIBLE
        mTexPlay.visibility = View.GONE
        mCvShortCourseView.bind(
            getCurrentPlayAlbum()?.teacher?.head_image,
            getCurrentPlayAlbum()?.teacher?.name,
            getCurrentPlayAlbum()?.teacher?.position,
            getCurrentPlayAlbum()?.right_bottom_title,
            getCurrentPlayAlbum()?.right_bottom_page_url,
            getCurrentPlayAlbum()?.shorts_id
        )
        mTvShortVideoTitle.text = getCurrentPlayAlbum()?.title
        refreshShareStatus()
        refreshCollectStatus()
        refreshGoodStatus()
        // The next button and the set label show only for albums of two or more videos; a null
        // list counts as zero.
        mTvNext.visibility = if ((mPlayData?.album_list?.size ?: 0) > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mTvVideoSet.visibility = if ((mPlayData?.album_list?.size ?: 0) <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Falls back to 1 only when the list is null, a case in which the label is hidden anyway.
        mTvVideoSet.text = "合集·${mPlayData?.album_list?.size ?: 1}个视频"
        mTvVideoSet.setOnClickListener {
            mPlayData?.let {
                HDVideoSetHalfFragment.show(mContext, it, object :
                    HDVideoSetHalfFragment.OnVideoSetClickListener {
                    override fun onVideoSelected(position: Int) {
                        // Picking a video changes the index on the shared data, rebinds this
                        // holder and forces a replay at the same adapter position.
                        it.play_index = position
                        setData(it)
                        replayCurrentPlayableItem()
                    }
                })
            }
        }
        mTvNext.setOnClickListener {
            mPlayData?.let {
                val current = it.play_index
                if (current != null) {
                    // Wraps around: with 3 videos, index 2 gives (2 + 1) % 3 = 0. A null index
                    // leaves the index unchanged, so the rebind and replay use the first video.
                    val next = (current + 1) % (it.album_list?.size ?: 0)
                    it.play_index = next
                }
                setData(it)
                replayCurrentPlayableItem()
            }
        }

        mIvCollect.setOnClickListener {
            collect()
        }
        mIvShare.setOnClickListener {
            share()
        }
        mIvGood.setOnClickListener {
            good()
        }
        // Listeners are reassigned on every bind, and each reads the current mPlayData when
        // tapped, so they always act on the latest binding.
        CourseProgressCache.resetSpeed(getCourseVideo())
        resetUiStatus()
        resetTexAndCoverSize()
    }

    /**
     * A null count sets null text, zero shows the word label, and any other value shows the
     * number.
     */
    private fun refreshShareStatus() {
        val shareNum = getCurrentPlayAlbum()?.share_num
        val lastShare = if (shareNum != null) {
            if (shareNum.toInt() == 0) {
                "转发"
            } else {
                "${shareNum.toInt()}"
            }
        } else {
            null
        }
        mTvShareCount.text = lastShare
    }

    private fun refreshCollectStatus() {
        // The icon follows is_collected, where 1 means collected; any other value, null included,
        // shows the uncollected icon.
        mIvCollect.setImageResource(if (getCurrentPlayAlbum()?.is_collected == 1) R.mipmap.ic_short_video_collected else R.mipmap.ic_short_video_collect)
        val collectedNum = getCurrentPlayAlbum()?.collected_num
        val collectCount = if (collectedNum != null) {
            if (collectedNum.toInt() == 0) {
                "收藏"
            } else {
                collectedNum.toInt().toString()
            }
        } else {
            null
        }
        mTvCollectCount.text = collectCount
    }

    /**
     * Uses the same null, zero and number rule as the share and collect labels, then sets the icon
     * from is_favored.
     */
    private fun refreshGoodStatus() {
        val favoredNum = getCurrentPlayAlbum()?.favored_num
        val good = if (favoredNum !=null){
            if(favoredNum == 0){
                "点赞"
            }else{
                favoredNum.toString()
            }
        }else{
            null
        }
        mTvGoodCount.text = good
        mIvGood.setImageResource(if (getCurrentPlayAlbum()?.is_favored == 1) R.mipmap.ic_short_video_gooded else R.mipmap.ic_short_video_good)
    }

    private fun getCurrentPlayAlbum(): Album? {
        // A null index means the first album; an index outside the list, or a null list, gives
        // null, which every caller handles with safe calls.
        return mPlayData?.album_list?.getOrNull(mPlayData?.play_index ?: 0)
    }

    /**
     * Builds a new key object on each call with only the video and course ids, which the progress
     * cache calls use to identify this video.
     */
    private fun getCourseVideo(): CourseVideo {
        val courseVideo = CourseVideo()
        courseVideo.video_id = getCurrentPlayAlbum()?.shorts_id
        courseVideo.course_id = getCurrentPlayAlbum()?.course_id
        return courseVideo
    }

    private fun resetTexAndCoverSize() {
        val width: Int = ScreenUtils.getInstance().getScreenWidth(mContext)
        // The height keeps the cover's ratio at screen width, e.g. 1080 / 0.75 = 1440; a missing
        // ratio gives a square.
        val height = (width.toFloat() / (getCurrentPlayAlbum()?.shorts_img?.ratio ?: 1.0f)).toInt()
        Log.d(TAG, "resetTexAndCoverSize: height = $height")
        val params = FrameLayout.LayoutParams(width, height)
        params.gravity = Gravity.CENTER
        mIvCover.layoutParams = params
        Log.d(
            TAG,
            "resetTexAndCoverSize() called url = ${getCurrentPlayAlbum()?.shorts_img?.img_url}"
        )
        mIvCover.setImageUrl(getCurrentPlayAlbum()?.shorts_img?.img_url)
    }

    private fun resetUiStatus()  {
        mIvPause.visibility = View.GONE
        // Placeholder until the first progress tick rewrites the label.
        mTvProgress.text = "00.00/00.00"
        mSbProgress.progress = 0
        mIvCover.alpha = 1f
        mIvCover.visibility = View.VISIBLE
    }

    override fun onVideoSizeChange(width: Int, height: Int) {
        Log.d(TAG, "onVideoSizeChange() called with: width = $width, height = $height")
        super<VideoPlayerCallback>.onVideoSizeChange(width, height)
        val screenWidth = ScreenUtils.getInstance().getScreenWidth(mContext)
        // Scales the video to screen width, e.g. a 720×1280 video on a 1080-wide screen gets a
        // height of 1080 × 1280/720 = 1920.
        val realHeight = (screenWidth * (height / width.toFloat())).toInt()
        val params = FrameLayout.LayoutParams(screenWidth, realHeight)
        params.gravity = Gravity.CENTER
        mTexPlay.layoutParams = params
        // The texture is shown only once the video size is known, so it is sized before it
        // appears.
        mTexPlay.visibility = View.VISIBLE
    }

    override fun onNetStatusCallBack() {
        CallbackBinder.attachCallback(this)
    }


    /**
     * Ignores the collect reply in both outcomes, because collect already changed the UI.
     */
    private class NoOpCallback : HttpCallback<EmptNetData>() {
        override fun onFail(statusCode: Int, throwable: Throwable) {
        }

        override fun onSuccess(statusCode: Int, data: EmptNetData?) {
        }
    }

    inner class GoodCallback:HttpCallback<EmptNetData>() {
        override fun onFail(statusCode: Int, throwable: Throwable) {
        }

        /**
         * Flips whatever like state is current when the reply arrives. A null flag skips the
         * update, and a null count is left as it is.
         */
        override fun onSuccess(statusCode: Int, base: EmptNetData?) {
           val tag = getCurrentPlayAlbum()?.is_favored
            tag?.apply {
                if (tag == 0){
                    getCurrentPlayAlbum()?.is_favored = 1
                    getCurrentPlayAlbum()?.favored_num?.let { favoredNum ->
                        getCurrentPlayAlbum()?.favored_num = favoredNum + 1
                    }
                    ToastUtils.showShort("已喜欢")
                }else{
                    getCurrentPlayAlbum()?.is_favored = 0
                    getCurrentPlayAlbum()?.favored_num?.let { favoredNum ->
                        getCurrentPlayAlbum()?.favored_num = favoredNum - 1
                    }
                    ToastUtils.showShort("已取消喜欢")
                }
                refreshGoodStatus()
            }
        }
    }

    /**
     * An empty body or a missing shorts id gets the same error toast as a failed request.
     */
    inner class ShareCallback:HttpCallback<CourseBase>(){
        override fun onFail(statusCode: Int, throwable: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail))
        }

        override fun onSuccess(statusCode: Int, base: CourseBase?) {
            if (base != null && !TextUtils.isEmpty(getCurrentPlayAlbum()?.shorts_id)) {
                // The listener passes the outer holder in explicitly so that updateShareCount can
                // reach its album and refresh the label.
                CourseShareManager.getInstance().fetchAndShowKnowledge(mContext, base.course_id,
                    getCurrentPlayAlbum()?.shorts_id,
                    base.sku_mode,
                    AccountManager.getInstance().skuQuota,
                    1, getShareActionEventJsonObject(),
                    object : WebShareDialogHelper.ShareResultListener {
                        override fun onShareResult(result: Boolean, type: SHARE_MEDIA) {
                            updateShareCount(this@HDShortVideoHolder, result, type)
                        }
                    })
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail))
            }
        }

        /**
         * Only a non-null share_num is incremented, by one per successful share.
         */
        private fun updateShareCount(holder: HDShortVideoHolder, isSuccess: Boolean, type: SHARE_MEDIA) {
            if (!isSuccess) return
            val shareNum = holder.getCurrentPlayAlbum()?.share_num
            shareNum?.apply {
                val ii = shareNum.toInt()
                holder.getCurrentPlayAlbum()?.share_num = ii.plus(1)
                holder.refreshShareStatus()
            }
        }

    }

    /**
     * Builds the analytics payload for the share dialog. page_id is added only for an
     * AbsBaseActivity host, and a JSONException is logged while the object built so far is
     * returned.
     */
    private fun getShareActionEventJsonObject(): JSONObject {
        val json = JSONObject()
        try {
            if (mContext is AbsBaseActivity) {
                json.put("page_id", (mContext as AbsBaseActivity).routerPath)
            }

            json.put("content_type", "短视频")
            // Putting a null value removes the key in Android's JSONObject, so content_no is left
            // out when there is no current album.
            json.put("content_no", getCurrentPlayAlbum()?.shorts_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

}
