/*
 * Runs an audio page that shows the "studying" list (playing cards, then recommended cards) above
 * a bottom player bar, and drives a bound audio player through serviceProvider. List data flows
 * from the shared StudyingContentViewModel into cards, the adapter and sticky group headers.
 * Player callbacks (prepared, info changed, stopped, progress, completed) flow back into the
 * header, progress, speed and each card's playing flag. The service and the list data can arrive
 * in either order, so the first play is tried from both, and mHasInitPlayCourse makes it happen
 * once. mCourseId, mSkuMode, mSceneId and courseVideo are shared state, rewritten by playCourse
 * and by the player callbacks and read by sharing, tracking and navigation.
 */
package com.eltalix.yanxishe.modules.course.audio

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ArrayUtils
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.ResUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.bugatti.ImageLoaderUtils
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.debug.klog.KLog
import com.eltalix.template.HDExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.template.paging.LoadStatus
import com.eltalix.template.paging.LoadStatusLiveData
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseActivityStudyingListAudioBinding
import com.eltalix.yanxishe.course.databinding.CourseCellStudyingGroupTitleBinding
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode
import com.eltalix.yanxishe.kotlin.ktx.setStatusBarMode
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.course.audio.adapter.StudyingAdapter
import com.eltalix.yanxishe.modules.course.audio.dialog.BaseAudioPlayListDialogFragment
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo
import com.eltalix.yanxishe.modules.course.audio.entity.CourseStudyingCardMode
import com.eltalix.yanxishe.modules.course.audio.entity.StudyingCourseMeta
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.eltalix.yanxishe.modules.course.audio.widget.AppLoadMoreView2
import com.eltalix.yanxishe.modules.course.audio.widget.AudioBottomItems
import com.eltalix.yanxishe.modules.course.audio.widget.AudioController2
import com.eltalix.yanxishe.modules.course.audio.widget.SeekBarProgressTipbar
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.course.tool.AudioSkipHelper
import account.AccountManager
import com.eltalix.yanxishe.modules.share.dialog.IShareInterface
import com.eltalix.yanxishe.widget.MarqueeTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@Route(path = StudyingListPlayActivity.ROUTER_PATH)
class StudyingListPlayActivity : BaseAudioPlayActivity(),
    BaseQuickAdapter.RequestLoadMoreListener, IShareInterface {
    /**
     * lateinit, so reading it before setContentView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: CourseActivityStudyingListAudioBinding

    // 底部播放条控制器相关视图
    private lateinit var audioController: AudioController2
    private lateinit var audioBottomItems: AudioBottomItems
    private lateinit var seekBarProgressTipbar: SeekBarProgressTipbar
    private lateinit var audioAvatar: RoundWebImageView
    private lateinit var courseTitleView: MarqueeTextView
    private lateinit var courseVideoEntry: TextView
    private lateinit var courseAuthorView: TextView

    // 列表相关
    private lateinit var adapter: StudyingAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Taken from StudyingContentViewModel.instance rather than created for each page.
     * onServiceBound asks for a load only when its studyingDataLiveData holds no value yet.
     */
    private lateinit var studyingViewModel: StudyingContentViewModel

    // 列表分组样式
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Comes from the "course_id" extra or from saved state. It is then replaced by onVideoPrepared,
     * onChangeCourse and playCourse, so it follows the course now playing rather than the one
     * first requested.
     */
    @Autowired(name = COURSE_ID)
    @JvmField
    var mCourseId: String? = null

    @Autowired(name = VIDEO_ID)
    @JvmField
    var mVideoId: String? = null

    /**
     * initData overwrites the injected value from the intent extra (default false). Saved state
     * and onChangeCourse can replace it later, and it is passed to the play list dialog.
     */
    @Autowired(name = IS_OFFLINE)
    @JvmField
    var mIsOffline: Boolean = false

    @Autowired(name = "scene_id")
    @JvmField
    var mSceneId: String? = null

    @Autowired(name = "sku_mode")
    @JvmField
    var mSkuMode: String? = null

    private var playListDialog: BaseAudioPlayListDialogFragment? = null

    /**
     * This is set only after playInitialCourse gets a non-blank course id. Until then, each data
     * emission and each onServiceBound tries again. Once set, later emissions never restart
     * playback or re-scroll the list.
     */
    var mHasInitPlayCourse = false

    /**
     * The current video as last reported by onPlayInfoChanged, and null until then. Header
     * binding, sharing, replay, speed display and tracking all read it, and each does nothing or
     * falls back when it is null.
     */
    private var courseVideo: CourseVideo? = null

    /** The player the bound service handed to the base page; null until it is bound. */
    private val serviceProvider: AudioPlayController?
        get() = playDelegate as? AudioPlayController

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        studyingViewModel = StudyingContentViewModel.instance
        studyingViewModel.setActive(true)
        linearLayoutManager = LinearLayoutManager(mContext)
        viewBinding.f.layoutManager = linearLayoutManager
        adapter = StudyingAdapter()
        adapter.bindToRecyclerView(viewBinding.f)
        adapter.setLoadMoreView(AppLoadMoreView2())
        adapter.setOnLoadMoreListener(this, viewBinding.f)
        // Load-more starts off. The post in the data observer changes it after each emission.
        adapter.setLoadMoreEnabled(false)
        // Runs after any injection, so the intent extra (default false) decides the initial
        // offline flag.
        mIsOffline = intent.getBooleanExtra(IS_OFFLINE, false)
    }

    override fun initView() {
        setStatusBarMode(StatusBarMode.LIGHT)
        StatusBarHelper.setStatusBarColor(this, ResUtils.getColor(R.color.coffee01), 0)
        // 底部播放栏
        audioController = viewBinding.e.b
        // The bottom menu is looked up by id inside viewBinding.e.b rather than through the
        // binding.
        audioBottomItems =
            viewBinding.e.b.findViewById(R.id.layout_bottom_menu)
        audioAvatar = viewBinding.e.d
        courseTitleView = viewBinding.e.h
        courseVideoEntry = viewBinding.e.f
        courseAuthorView = viewBinding.e.g
        // 播放控制器
        seekBarProgressTipbar = viewBinding.e.e
        audioController.setSeekBarProgressTipbar(seekBarProgressTipbar)
    }

    override fun bindData() {
        super.bindData()
        // Each emission rebuilds every card. The current course id, which is null before
        // onPlayInfoChanged, is passed to both builders.
        studyingViewModel.studyingDataLiveData.observe(this) { studyingData ->
            val cellList = CourseStudyingCardMode.buildPlayingCards(
                studyingData.playing_list,
                studyingData.start_studying_jump_url,
                courseVideo?.course_id
            )
            val recommendList = CourseStudyingCardMode.buildRecommendCards(
                studyingData.recommended_list,
                courseVideo?.course_id
            )
            // Playing cards come first and recommended cards after them, which is the order the
            // sticky group headers ("1", then "2") follow.
            cellList.addAll(recommendList)
            adapter.setNewData(cellList)

            // Without this removal each emission would add one more decoration, and headers would
            // be drawn once per emission.
            itemDecoration?.let {
                viewBinding.f.removeItemDecoration(it)
            }
            itemDecoration = createStickyDecoration()
            viewBinding.f.addItemDecoration(itemDecoration!!)
            // The service and the list data can arrive in either order, so the initial play is
            // also tried from onServiceBound. It runs after setNewData so that
            // locatePlayingCourse can find the card.
            playInitialCourse()
            viewBinding.f.post {
                if (adapter.isLoadMoreEnable) {
                    adapter.setLoadMoreEnabled(false)
                } else {
                    adapter.setLoadMoreEnabled(true)
                    adapter.loadMoreEnd(true)
                }
            }
        }
        // Only codes 100 to 103 are handled: 100 shows refreshing, 101 and 103 hide it, and 102
        // hides it and installs an error view that the adapter shows while it has no data. Any
        // other code changes nothing.
        studyingViewModel.loadStatusLiveData.observeWithStatus(
            this,
            LoadStatusLiveData.StatusObserver(object : LoadStatusLiveData.StatusListener {
                override fun onPending(data: Int, status: LoadStatus) {
                    when (data) {
                        100 -> {
                            viewBinding.h.isRefreshing = true
                        }

                        101 -> {
                            viewBinding.h.isRefreshing = false
                        }

                        102 -> {
                            viewBinding.h.isRefreshing = false
                            adapter.emptyView = HDExceptionViewManager.getInstance().createErrorView(
                                mContext,
                                ErrorData(
                                    "页面走到外星去了",
                                    R.mipmap.template_nonetwork_data_default
                                )
                            )
                        }

                        103 -> {
                            viewBinding.h.isRefreshing = false
                        }
                    }
                }

            })
        )
    }

    override fun bindListener() {
        audioController.setControlListener(this)
        audioAvatar.setOnClickListener {
            // The label names the action about to happen, so it is read before onTogglePlay
            // changes the state.
            if (isPlaying) {
                trackElementClick("暂停")
            } else {
                trackElementClick("播放")
            }
            onTogglePlay()
        }
        viewBinding.d.setOnClickListener { shareCourse() }
        viewBinding.c.setOnClickListener { finish() }
        courseVideoEntry.setOnClickListener {
            trackElementClick("视频播放")
            openReplay(courseVideo?.course_id, mSkuMode)
        }
        // Opens the basic audio page with the current video's ids. Before onPlayInfoChanged sets
        // courseVideo, the tap does nothing.
        viewBinding.e.c.setOnClickListener {
            val info = courseVideo ?: return@setOnClickListener
            AudioSkipHelper.launchAudioBasic(
                mContext,
                info.sku_mode,
                info.sceneId,
                info.video_id,
                info.course_id
            )
        }
        // With user input disabled, the refreshing state of viewBinding.h is set only by the
        // load-status observer.
        viewBinding.h.isEnabled = false
        audioBottomItems.setBottomItemClickListener(object : AudioBottomItems.PlayListCallback {
            // Comes from the service, so it is null while unbound.
            override fun getCourseVideos(): List<CourseVideo>? = serviceProvider?.videoList

            override fun onPlayListShow() {
                // No dialog is created without a course id.
                if (mCourseId.isNullOrBlank()) {
                    return
                }
                val info = getCourseInfo()
                // If the course info is not loaded yet, companyId falls back to 0 and the play and
                // download flags fall back to false.
                playListDialog = BaseAudioPlayListDialogFragment.newInstance(
                    this@StudyingListPlayActivity,
                    mSkuMode,
                    mSceneId,
                    info?.companyId ?: 0,
                    mCourseId,
                    mIsOffline,
                    info?.videoIsAllowPlay() == true,
                    info?.isShowDownload ?: false,
                    false
                )
            }
        })
        // A tapped card is played through playCourse, which skips the restart when that course is
        // already playing, and then tracked. Its playing flag is set even when the service is
        // unbound. Other cards keep their flags until updatePlayingState runs on the next prepare
        // or info change.
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val cardMode = baseQuickAdapter.data[position] as? CourseStudyingCardMode
            // 11: 正在学习的课程, 12: 推荐的课程
            if (cardMode != null && cardMode.itemType == 11) {
                cardMode.studyingCourse?.course?.let { course ->
                    serviceProvider?.let { provider -> playCourse(provider, course) }
                    trackModuleClick(course.course_id, course.title, "正在学习")
                }
                cardMode.studyingCourse?.playing = true
            } else if (cardMode != null && cardMode.itemType == 12) {
                cardMode.recommendCourse?.course?.let { course ->
                    serviceProvider?.let { provider -> playCourse(provider, course) }
                    trackModuleClick(course.course_id, course.title, "为你推荐")
                }
                cardMode.recommendCourse?.playing = true
            }
        }
    }

    override fun onLoadMoreRequested() {
    }

    /**
     * 1.0f while no player is bound.
     */
    override fun getCurrentSpeed(): Float {
        return serviceProvider?.speed ?: 1.0f
    }

    /**
     * An empty string when no sku mode has been set, either by injection or by playCourse.
     */
    override fun getSkuMode(): String {
        return mSkuMode ?: ""
    }

    /**
     * false while unbound, so toggles and tracking treat an unbound page as paused.
     */
    override fun isPlaying(): Boolean {
        return serviceProvider?.isPlaying ?: false
    }

    override fun onVideoPlayRequested(video: CourseVideo?): Boolean {
        return true
    }

    override fun onCoursePlayRequested(courseId: String?): Boolean {
        return true
    }

    fun getCourseInfo(): AudioCourseInfo? {
        return serviceProvider?.courseInfo
    }

    /**
     * Saved state replaces the injected course id and offline flag. mSkuMode and mSceneId are not
     * saved, so they are not restored.
     */
    override fun onCreateByInstanceState(savedInstanceState: Bundle?) {
        super.onCreateByInstanceState(savedInstanceState)
        savedInstanceState?.let {
            mCourseId = savedInstanceState.getString(COURSE_ID)
            mIsOffline = savedInstanceState.getBoolean(IS_OFFLINE, false)
        }
    }

    override fun onChangeCourse(changeCourseEvent: BaseAudioPlayActivity.ChangeCourseEvent) {
        super.onChangeCourse(changeCourseEvent)
        // Both fields change only for a different course. An event for the course already held
        // leaves mIsOffline untouched, even if its isOffline differs.
        if (!TextUtils.equals(mCourseId, changeCourseEvent.courseId)) {
            mCourseId = changeCourseEvent.courseId
            mIsOffline = changeCourseEvent.isOffline
        }
    }

    /** Pause and resume both arrive as a stop; the player's state tells them apart. */
    override fun onVideoStopped(courseVideo: CourseVideo?) {
        super.onVideoStopped(courseVideo)
        if (isPlaying) onPlayResumed(courseVideo) else onPlayPaused(courseVideo)
    }

    private fun onPlayPaused(courseVideo: CourseVideo?) {
        audioController.onPlayCallBackPause()
        viewBinding.e.i.setImageResource(R.mipmap.course_ic_controller_pausing)
    }

    /**
     * Progress reported while unbound is ignored.
     */
    override fun onVideoProgress(courseVideo: CourseVideo?, currentPosition: Long, downloadPosition: Long) {
        super.onVideoProgress(courseVideo, currentPosition, downloadPosition)
        serviceProvider ?: return
        audioController.onPlayCallChangeProgress(currentPosition, downloadPosition)
    }

    override fun onPlayResume() {
        serviceProvider?.resume()
    }

    override fun onPlaySeekTo(position: Int) {
        serviceProvider?.seekTo(position)
    }

    /**
     * Rewinds by time and stops at 0, in the player's position units. For example, position 5000
     * with time 15000 gives -10000, so it seeks to 0.
     */
    override fun onPlayBack(time: Int) {
        serviceProvider ?: return
        var position = serviceProvider!!.currentPosition
        position -= time
        if (position >= 0) {
            serviceProvider!!.seekTo(position)
        } else {
            serviceProvider!!.seekTo(0)
        }
    }

    /**
     * Skips ahead and stops at duration. For example, duration 60000, position 55000 and time
     * 15000 give 70000, so it seeks to 60000.
     */
    override fun onPlayForward(time: Int) {
        serviceProvider ?: return
        var position = serviceProvider!!.currentPosition
        position += time
        if (position <= serviceProvider!!.duration) {
            serviceProvider!!.seekTo(position)
        } else {
            serviceProvider!!.seekTo(serviceProvider!!.duration)
        }
    }

    override fun onPlayLast() {
        serviceProvider?.playPrevious()
    }

    override fun onPlayNext() {
        serviceProvider?.playNext()
    }

    /**
     * The controller is switched to paused at once. The icon in viewBinding.e.i changes only when
     * onVideoStopped runs.
     */
    override fun onPlayPause() {
        serviceProvider?.let {
            it.pause()
            audioController.onPlayCallBackPause()
        }
    }

    private fun onPlayResumed(courseVideo: CourseVideo?) {
        audioController.onPlayCallBackResume()
        viewBinding.e.i.setImageResource(R.mipmap.course_ic_controller_playing)
    }

    /**
     * While unbound, isPlaying is false, so this calls onPlayResume, which then does nothing.
     */
    override fun onTogglePlay() {
        if (isPlaying) {
            onPlayPause()
        } else {
            onPlayResume()
        }
    }

    /**
     * Shows the paused state and sets the progress bar from the player's current position and
     * duration.
     */
    override fun onVideoCompleted(courseVideo: CourseVideo?) {
        super.onVideoCompleted(courseVideo)
        audioController.onPlayCallBackPause()
        viewBinding.e.i
            .setImageResource(R.mipmap.course_ic_controller_pausing)
        updateProgress()
    }

    override fun onVideoPrepared(courseVideo: CourseVideo?) {
        super.onVideoPrepared(courseVideo)
        // mCourseId follows the prepared video, and it becomes null if the callback carries no
        // video.
        mCourseId = courseVideo?.course_id
        audioController.onPlayCallBackResume()
        updateProgress()
        updateSpeed(getCurrentSpeed())
        updatePlayingState(courseVideo?.course_id)
        viewBinding.e.i.setImageResource(R.mipmap.course_ic_controller_playing)
    }

    override fun onServiceBound() {
        super.onServiceBound()
        // Sets the player's isList flag before any play is attempted.
        serviceProvider?.isList = true
        playInitialCourse()
        // Loads the list only if the shared view model has no data yet. If the player is already
        // playing, its course id is used; otherwise mCourseId is.
        if (studyingViewModel.studyingDataLiveData.value == null) {
            serviceProvider?.let {
                val currentPlayingId = if (it.isPlaying) {
                    serviceProvider?.courseVideo?.course_id
                } else {
                    mCourseId
                }
                studyingViewModel.loadStudyingList(currentPlayingId, mSkuMode, true)
            }
        }
    }

    override fun onCourseInfoLoaded(courseInfo: AudioCourseInfo) {
        super.onCourseInfoLoaded(courseInfo)
        // Shows the course's media_num as the play count in the bottom menu.
        audioBottomItems.setPlayNumber(courseInfo.media_num.toLong())
    }

    override fun onVideoChanged(courseInfo: CourseVideo?) {
        super.onVideoChanged(courseInfo)
        updateSpeed(getCurrentSpeed())
    }

    override fun onPlayInfoChanged(courseInfo: AudioCourseInfo?, courseVideo: CourseVideo?) {
        super.onPlayInfoChanged(courseInfo, courseVideo)
        // Stored first, because bindCourseHeader, updateSpeed and the tracking calls read this
        // field rather than the parameter.
        this.courseVideo = courseVideo
        // Header, speed and progress need the player, so they are skipped while unbound. The
        // playing flags, bottom items and controller are updated either way.
        if (serviceProvider != null) {
            updateSpeed(getCurrentSpeed())
            bindCourseHeader(courseInfo)
            updateProgress()
        }
        updatePlayingState(courseVideo?.course_id)
        audioBottomItems.bindMediaInfo(courseInfo)
        audioController.onSwitchAudioCallBack(courseInfo, courseVideo)
    }

    /**
     * 切换音频 播放器UI回调
     */
    override fun onSwitchAudio(courseVideo: CourseVideo?) {
        serviceProvider?.playVideo(courseVideo)
    }

    /**
     * 切换倍速 播放器UI回调
     */
    override fun onSwitchSpeed(speed: Float) {
        serviceProvider?.setSpeed(speed)
    }

    /**
     * These two values are read back in onCreateByInstanceState.
     */
    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(COURSE_ID, mCourseId)
        outState.putBoolean(IS_OFFLINE, mIsOffline)
    }

    override fun setContentView() {
        viewBinding = CourseActivityStudyingListAudioBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
    }

    override fun trackAppScreenProperties(properties: JSONObject) {
        super.trackAppScreenProperties(properties)
        // Uses mCourseId as it is at the moment of tracking, which follows the last course played.
        properties.put("course_id", mCourseId)
    }

    /**
     * A null video is ignored. A video that isEquals reports as the current one toggles play or
     * pause. Any other video is switched to through the service.
     */
    override fun onTogglePlay(courseVideo: CourseVideo?, position: Int) {
        courseVideo ?: return
        this.courseVideo?.let {
            if (it.isEquals(courseVideo)) {
                onTogglePlay()
                return
            }
        }
        onSwitchAudio(courseVideo)
    }

    /**
     * Group names come from MyGroupListener, with each header 50 dp high on the coffee01
     * background.
     */
    private fun createStickyDecoration(): RecyclerView.ItemDecoration {
        return PowerfulStickyDecoration.Builder
            .init(MyGroupListener())
            .setGroupBackground(ResUtils.getColor(R.color.coffee01))
            .setGroupHeight(DisplayUtil.getInstance().dpToPx(50f))
            .build()
    }

    /**
     * Returns null when there is no current video. The course id serves as both course_id and
     * content_no. On a JSONException the trace is printed and the partly filled object is still
     * returned.
     */
    private fun buildShareExtras(): JSONObject? {
        if (courseVideo == null) {
            return null
        }
        val extras = JSONObject()
        try {
            extras.put("page_id", routerPath)
            extras.put("course_id", courseVideo?.course_id)
            extras.put("content_no", courseVideo?.course_id)
            extras.put("content_type", "课程")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return extras
    }

    /**
     * Does nothing without a context or a course id. Otherwise it passes the course id, sku mode
     * and scene id to the "/course/replay" route.
     */
    private fun openReplay(courseId: String?, skuMode: String?) {
        if (mContext == null) return
        if (courseId.isNullOrEmpty()) return
        val bundle = Bundle()
        bundle.putString(COURSE_ID, courseId)
        bundle.putString("sku_mode", skuMode)
        bundle.putString("scene_id", mSceneId)
        ARouter.getInstance().build("/course/replay")
            .with(bundle)
            .navigation(mContext)
    }

    /**
     * Reads the courseVideo field and returns early without it. The courseInfo parameter is used
     * only for the bottom items.
     */
    private fun bindCourseHeader(courseInfo: AudioCourseInfo?) {
        val courseVideo = courseVideo ?: return
        courseTitleView.text = courseVideo.course_name
        // The small default icon shows until the avatar loads, and ic_default_avatar is shown if
        // loading fails.
        audioAvatar.setImageResource(R.mipmap.ic_audio_small_default)
        // The background falls back from back_image to course_image to avatar, taking the first
        // non-empty one. If all are empty, the blurred background is not reloaded.
        val backImage: String? = when {
            !TextUtils.isEmpty(courseVideo.back_image) -> courseVideo.back_image
            !TextUtils.isEmpty(courseVideo.course_image) -> courseVideo.course_image
            !TextUtils.isEmpty(courseVideo.avatar) -> courseVideo.avatar
            else -> null
        }
        val avatar: String? = if (!TextUtils.isEmpty(courseVideo.avatar)) {
            courseVideo.avatar
        } else {
            null
        }
        ImageLoaderUtils.loadImageWithError(
            mContext,
            avatar,
            audioAvatar,
            R.mipmap.ic_default_avatar
        )
        if (!backImage.isNullOrBlank()) {
            ImageLoaderUtils.loadBlurredImage(
                mContext,
                viewBinding.b,
                backImage,
                25, 20
            )
        }
        // The author line is "name position". It ends in a space when teacherPosition is null, and
        // it is left unchanged when teacherName is null.
        courseVideo.teacherName?.let {
            courseAuthorView.text = "${it} ${courseVideo.teacherPosition ?: ""}"
        }
        courseInfo?.let {
            audioBottomItems.bind(it, this.courseVideo, it.media_num, mSkuMode)
        }
    }

    private fun updateProgress() {
        // Without a player the progress bar keeps its previous values.
        val provider = serviceProvider ?: return
        audioController.initProgress(provider.currentPosition, provider.duration)
    }

    private fun playInitialCourse() {
        if (mHasInitPlayCourse) {
            return
        }
        // Leaves mHasInitPlayCourse false while unbound, so the next emission or onServiceBound
        // tries again.
        val provider = serviceProvider ?: return
        val courseId = playCourse(provider)
        if (!courseId.isNullOrBlank()) {
            // Scrolls to the card before the flag is set, so a retry can never scroll twice.
            locatePlayingCourse(courseId)
            mHasInitPlayCourse = true
        }
    }

    /**
     * Finds the card for a course id and scrolls to it only if it is not already fully visible.
     */
    private fun locatePlayingCourse(locationCoureId: String?) {
        if (locationCoureId.isNullOrBlank()) {
            return
        }
        var ref: Int? = null
        // ref is overwritten on each match, so the last matching card wins. A course that appears
        // both in the playing list and in the recommendations resolves to its recommended card.
        adapter.data.forEachIndexed { index, any ->
            any as CourseStudyingCardMode
            val courseId = when {
                any.itemType == 11 -> {
                    any.studyingCourse?.course?.course_id
                }

                any.itemType == 12 -> {
                    any.recommendCourse?.course?.course_id
                }

                else -> {
                    null
                }
            }
            if (TextUtils.equals(locationCoureId, courseId)) {
                ref = index
            }
        }
        val index = ref ?: return
        // The wait runs on lifecycleScope, so it is cancelled if the page is destroyed first.
        lifecycleScope.launch {
            delay(200)
            val first = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val last = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            // If no item is fully visible, both positions are -1, so index > last holds and the
            // list scrolls. The offset of 150 is in pixels from the top.
            if (index < first || index > last) {
                linearLayoutManager.scrollToPositionWithOffset(
                    index,
                    150
                )
            }
        }
    }

    private fun shareCourse() {
        val courseVideo = courseVideo
        // With no current video, or an empty video_id, a toast is shown instead of sharing.
        if (courseVideo == null || TextUtils.isEmpty(courseVideo.video_id)) {
            ToastUtils.showToast(ResUtils.getString2(R.string.error_get_course_detail))
        } else {
            val allow = getCourseInfo()?.videoIsAllowPlay() == true
            CourseShareManager.getInstance().shareCourseVideo(
                this,
                courseVideo.course_id,
                null,
                mSkuMode,
                AccountManager.getInstance().companyId,
                null,
                null,
                buildShareExtras()
            )
        }
    }

    /**
     * Returns the course id that is playing or about to play, or null when there is nothing to
     * play. With no playingCourse: if the player is playing, its course is returned unchanged;
     * otherwise the view model's current course is used, and null is returned if it has none. If
     * the chosen course is the one already playing, it is not restarted. Otherwise mSkuMode,
     * mSceneId and mCourseId are overwritten before setSource, so the page state matches the new
     * source.
     */
    private fun playCourse(
        audioProvider: AudioPlayController,
        playingCourse: StudyingCourseMeta? = null,
    ): String? {
        KLog.debug(
            TAG,
            serviceProvider == null,
            isPlaying,
            playingCourse == null,
            playingCourse?.course_id,
            courseVideo == null,
            courseVideo?.course_id
        )
        val playEntity = playingCourse ?: if (audioProvider.isPlaying) {
            return audioProvider.courseVideo.course_id
        } else {
            studyingViewModel.getCurrentCourse() ?: return null
        }
        // The match is checked against the courseVideo field, which is set by onPlayInfoChanged,
        // not against the provider's video.
        if (audioProvider.isPlaying && TextUtils.equals(playEntity.course_id, courseVideo?.course_id)) {
            return audioProvider.courseVideo.course_id
        }
        mSkuMode = playEntity.sku_mode
        mSceneId = playEntity.scene_id
        mCourseId = playEntity.course_id
        audioProvider.setSource(mSkuMode, mSceneId, false, mCourseId, null, false)
        return mCourseId
    }

    private fun trackElementClick(elementName: String) {
        // content_no is the current video's course id, or null before onPlayInfoChanged.
        val eventProperties = EventProperties()
        eventProperties.put("page_id", routerPath)
        eventProperties.put("element_name", elementName)
        eventProperties.put("content_type", "课程")
        eventProperties.put("content_no", courseVideo?.course_id)
        AppElementTrack.trackElementClick(eventProperties)
    }

    private fun trackModuleClick(contentNo: String?, elementName: String?, moduleName: String?) {
        val eventProperties = EventProperties()
        eventProperties.put("page_id", routerPath)
        eventProperties.put("element_name", elementName)
        eventProperties.put("module", moduleName)
        eventProperties.put("content_type", "课程")
        eventProperties.put("content_no", contentNo)
        AppElementTrack.trackElementClick(eventProperties)
    }

    /**
     * Sets each card's flag to true only where its course id equals playingId.
     * TextUtils.equals(null, null) is true, so a null playingId marks cards that have no course
     * id. The whole list is then redrawn.
     */
    private fun updatePlayingState(playingId: String?) {
        adapter.data.forEach { any ->
            any.studyingCourse?.let { playing ->
                playing.playing = TextUtils.equals(
                    playing.course?.course_id,
                    playingId
                )
            }
            any.recommendCourse?.let { playing ->
                playing.playing = TextUtils.equals(
                    playing.course?.course_id,
                    playingId
                )
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 切换倍速 UI回调
     *
     * @param speed 倍速
     */
    private fun updateSpeed(speed: Float) {
        // The speed display is left as is until a video with a course id is current.
        val video = courseVideo ?: return
        if (TextUtils.isEmpty(video.course_id)) {
            return
        }
        audioBottomItems.setSpeed(speed)
    }

    /**
     * Types 11 and 13 share group "1" with the "正在学习" header, and type 12 forms group "2" with
     * "为你推荐". Other types and invalid positions get null and no label.
     */
    inner class MyGroupListener : PowerGroupListener {
        override fun getGroupName(position: Int): String? {
            val adapter = this@StudyingListPlayActivity.adapter
            if (ArrayUtils.isValidIndex(adapter.data, position)) {
                val itemType = (adapter.data[position] as CourseStudyingCardMode).itemType
                when (itemType) {
                    11, 13 -> {
                        return "1"
                    }

                    12 -> return "2"
                }
            }
            return null
        }

        override fun getGroupView(position: Int): View {
            // A new header view is inflated on every call.
            val layoutBinding = CourseCellStudyingGroupTitleBinding.inflate(layoutInflater)
            val adapter = this@StudyingListPlayActivity.adapter
            if (ArrayUtils.isValidIndex(adapter.data, position)) {
                val itemType = (adapter.data[position] as CourseStudyingCardMode).itemType
                when (itemType) {
                    11, 13 -> layoutBinding.b.setText(
                        "正在学习"
                    )

                    12 -> layoutBinding.b.setText("为你推荐")
                }
            }
            return layoutBinding.root
        }
    }

    companion object {
        const val ROUTER_PATH: String = "/course/playlist"

        /**
         * These keys are shared by the intent extras, the saved state and the replay bundle.
         */
        const val COURSE_ID: String = "course_id"
        const val VIDEO_ID: String = "video_id"
        const val IS_OFFLINE: String = "is_offline"
        const val TYPE: String = "type"
    }
}
