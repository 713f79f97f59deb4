/*
 * Runs the host side of a TRTC discussion live room: it reads launch arguments, collects
 * view-model flows, creates a TRTCDiscussRoomService, and lays out the whiteboard and the composed
 * anchor videos. It implements DiscussRoomControl, so the service calls back into it for layout,
 * background music, the video view and room events. It forwards room events to the host activity
 * when that activity implements TrtcRoomCallback. The calls run in this order: initData, then
 * initTrtcRoom (at once if the IM group was already joined, otherwise through startJoinRoom), then
 * onEnterRoomCallBack, which starts initWhiteboard. releaseRoom, called from onDetach, resets the
 * init flags and unbinds the foreground service that initData bound.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.base.service.CommonForegroundService
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.AsrCredentials
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentAnchorBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.DiscussLiveStartTipDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.FinishDiscussLiveDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.PlayBgMusicStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.DiscussRoomControl
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TRTCDiscussRoomService
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TrtcRoomCallback
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TEduBoardView
import com.tencent.rtmp.ui.TXCloudVideoView
import app.permission.ImageLoader2
import kotlinx.coroutines.launch
import app.view.ViewHelper
import app.common.ScreenUtils
import app.common.ScreenUtils3

open class LiveAnchorFragment : AbsBaseFragment(), View.OnClickListener, DiscussRoomControl {

    /**
     * Set in initData. bindForegroundService, refreshCourseware, initWhiteboard and the dialogs
     * read it, so using them before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var mCourseId: String
    /**
     * Copied from presideLiveObj. initTrtcRoom dereferences it with !!, and initWhiteboard parses
     * it with toInt(), using 0 only when it is null.
     */
    private var roomIdStr: String? = null
    /**
     * Read from the "im_room_id" argument. initWhiteboard dereferences it with !!.
     */
    private var imRoomId: String? = null
    /**
     * Not null only between bindForegroundService and unbindForegroundService.
     */
    private var foregroundServiceConnection: CommonForegroundService.ForegroundServiceConnection? =
        null

    private val loginUserViewModel by activityViewModels<LoginUserDiscussLiveViewModel>()
    private val discussLiveViewModel by activityViewModels<DiscussLiveViewModel>()

    /**
     * Latest value from loginUserViewModel.status. While it is null, updateBackIcon shows the
     * plain back arrow.
     */
    private var liveStatus: LoginUserDiscussLiveStatus? = null
    /**
     * Filled only by a successful bgMusicListFlow emission. getBgMusicByIndex passes it on even
     * while it is still null.
     */
    private var bgMusicList: List<BgMusicListNetData.BgMusicData>? = null

    private var presideLiveObj: PresideLiveObjData? = null
    private var asrCredentials: AsrCredentials? = null

    /**
     * Null until onInflaterRootView runs, so every other access goes through a safe call.
     */
    private var binding: LivediscussFragmentAnchorBinding? = null

    /**
     * Created by initTrtcRoom and set to null by releaseRoom. Subclasses can read it but cannot
     * replace it.
     */
    protected var trtcRoomService: TRTCDiscussRoomService? = null
        private set

    private var boardView: TEduBoardView? = null

    /**
     * Set in onAttach only when the attaching context implements TrtcRoomCallback. Otherwise
     * forwarded events are dropped.
     */
    private var roomEventCallback: TrtcRoomCallback? = null

    /**
     * 是否已加入讨论室群聊
     */
    private var joinImGroupSuccess = false

    /**
     * 是否初始化了白板
     */
    private var boardInitialized = false

    /**
     * 是否初始化了房间
     */
    private var roomInitialized = false

    /**
     * Shows the close icon only in portrait with a status that reports host-ready-to-start. A null
     * status or landscape gives the back arrow. The status collector and onConfigurationChanged
     * both call it.
     */
    private fun updateBackIcon() {
        val liveStatus = liveStatus
        if (liveStatus == null) {
            binding?.ivBack?.setImageResource(R.mipmap.template_ic_back_white)
            return
        }
        if (ViewHelper.isLandscape(mContext)) {
            binding?.ivBack?.setImageResource(R.mipmap.template_ic_back_white)
            return
        }
        if (liveStatus.isHostAndReadyStartLive()) {
            binding?.ivBack?.setImageResource(R.mipmap.ic_close_white_icon_24x24)
        } else {
            binding?.ivBack?.setImageResource(R.mipmap.template_ic_back_white)
        }
    }

    /**
     * For STATE_NONE, only the composing layout is shown: it is centred at a height fraction taken
     * from micIndex. For any other state, the board container is shown with either the board
     * (STATE_ANCHOR) or mainLiveCloudView. layoutBoard's callback then places the composing layout
     * to the right of the board, and each branch reports the size it chose to
     * liveAnchorComposingSize.
     */
    private fun changeLayoutByBoardMode(
        boardState: Int,
        micIndex: Int,
        anchorVideoAvailableSize: Int,
        liveAnchorComposingSize: ((boardWidth: Int, boardHeight: Int) -> Unit)?
    ) {
        var maxWidth = 0f
        var maxHeight = 0f

        // Landscape divides the screen height by 0.5625 (9/16) and caps the result at the screen
        // width, e.g. height 1080 gives 1920, kept if the width is 2340. Portrait uses the screen
        // height as the width.
        maxWidth = if (ViewHelper.isLandscape(mContext)) {
            // 横屏时按 16:9 由屏幕高度推算宽度，且不超过屏幕宽度
            maxWidth = ScreenUtils.getInstance()
                .getScreenHeight(mContext) / 0.5625f
            if (maxWidth > ScreenUtils.getInstance().getScreenWidth(mContext)) {
                ScreenUtils.getInstance().getScreenWidth(mContext).toFloat()
            } else {
                maxWidth
            }
        } else {
            ScreenUtils.getInstance().getScreenHeight(mContext).toFloat()
        }

        // Keeps a 16:9 frame, e.g. a width of 1920 gives a height of 1080.
        maxHeight = maxWidth * 9 / 16f

        if (boardState == TRTCDiscussRoomService.STATE_NONE) {
            binding?.let {
                val heightPercent = TEduBoardView.getHeightScale(micIndex)
                // A size of 0 with both edges constrained makes the height a percent of the
                // parent, and the width span ivBg.
                val constraint = ConstraintLayout.LayoutParams(0, 0)
                constraint.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                constraint.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                constraint.rightToRight = it.ivBg.id
                constraint.leftToLeft = it.ivBg.id
                constraint.verticalBias = 0.5f
                constraint.matchConstraintPercentHeight = heightPercent
                it.anchorVideoComposingLayout.layoutParams = constraint
                it.boardView.visibility = View.GONE
                it.anchorVideoComposingLayout.visibility = View.VISIBLE
                // The reported height is the fraction times maxHeight, e.g. 0.5 × 1080 gives 540,
                // with the full maxWidth as the width.
                liveAnchorComposingSize?.invoke(maxWidth.toInt(), (heightPercent * maxHeight).toInt())
            }
            return
        }
        binding?.let { vBinding ->
            binding?.layoutBoardContainer?.visibility = View.VISIBLE
            // Non-anchor board states show the remote stream view instead of the local whiteboard.
            if (boardState == TRTCDiscussRoomService.STATE_ANCHOR) {
                binding?.boardView?.visibility = View.VISIBLE
                binding?.mainLiveCloudView?.visibility = View.GONE
            } else {
                binding?.boardView?.visibility = View.GONE
                binding?.mainLiveCloudView?.visibility = View.VISIBLE
            }
            binding?.layoutBoardContainer?.layoutBoard(
                vBinding,
                anchorVideoAvailableSize,
                maxWidth,
                maxHeight
            ) { boardWidth, boardHeight ->
                if (anchorVideoAvailableSize > 0) {
                    val widthPercent = TEduBoardView.widthPercent(anchorVideoAvailableSize)
                    val videoWidth = (maxWidth * widthPercent).toInt()
                    val videoHeight = maxHeight.toInt()
                    vBinding.anchorVideoComposingLayout.visibility = View.VISIBLE
                    val layoutParams = ConstraintLayout.LayoutParams(videoWidth, maxHeight.toInt())
                    layoutParams.topToTop = vBinding.ivBg.id
                    layoutParams.bottomToBottom = vBinding.ivBg.id
                    layoutParams.leftToRight = vBinding.layoutBoardContainer.id
                    layoutParams.rightToRight = vBinding.ivBg.id
                    vBinding.anchorVideoComposingLayout.layoutParams = layoutParams
                    liveAnchorComposingSize?.invoke(videoWidth, videoHeight)
                } else {
                    vBinding.anchorVideoComposingLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The notification data carries the title, the hosting activity's class name (empty if
     * detached) and the course id. BIND_AUTO_CREATE starts the service if it is not running. It is
     * open so subclasses can change the binding.
     */
    protected open fun bindForegroundService() {
        val bundle = Bundle()
        bundle.putString("course_id", mCourseId)
        val forIntent = Intent(mContext, CommonForegroundService::class.java)
        val builder = CommonForegroundService.NotifiData(
            "直播中", activity?.javaClass?.name ?: "", bundle
        )
        foregroundServiceConnection = CommonForegroundService.ForegroundServiceConnection(builder)
        mContext.bindService(forIntent, foregroundServiceConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun setLayoutMode(layoutMode: Int) {
        trtcRoomService?.stopBgMusic(layoutMode)
    }

    fun isPublishing(): Boolean {
        return trtcRoomService?.isAudioMuted ?: false
    }

    fun isVideoMuted(): Boolean {
        return trtcRoomService?.isVideoMuted ?: false
    }

    fun isVideoEnabled(): Boolean {
        return trtcRoomService?.toggleAudioMute() ?: false
    }

    fun isScreenShareEnabled(): Boolean {
        return trtcRoomService?.toggleVideoMute() ?: false
    }

    fun refreshCourseware(size: Int?) {
        if (discussLiveViewModel != null) {
            discussLiveViewModel.loadCoursewareAndH5File(mCourseId, null)
        }
    }

    /**
     * Does nothing until initView has taken the board reference.
     */
    fun showCourseware(coursewareInfo: CoursewareItemData?, fileId: Int?) {
        boardView?.playCourseware(coursewareInfo, fileId)
    }

    fun stopPlayCourseware() {
        // Runs in lifecycleScope, so it is cancelled if the fragment's lifecycle is destroyed
        // first.
        lifecycleScope.launch {
            boardView?.stopPlayCourseware()
        }
    }

    /**
     * Pushes the status to the view model after the default handling, so observers of the music
     * state see it.
     */
    override fun checkPlayBgMusicStatus(playBgMusicStatus: PlayBgMusicStatus) {
        super.checkPlayBgMusicStatus(playBgMusicStatus)
        discussLiveViewModel.changeBgMusicStatus(playBgMusicStatus)
    }

    fun stopRoomService() {
        trtcRoomService?.toggleBgMusicLoop()
    }

    /**
     * In landscape, back rotates the activity to portrait instead of leaving. In portrait, the
     * activity finishes only when onBackPressed did not consume the press.
     */
    override fun bindListener() {
        binding?.ivBack?.setOnClickListener {
            if (ViewHelper.isLandscape(mContext)) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                if (!onBackPressed()) {
                    activity?.finish()
                }
            }
        }
        binding?.imageTxControllerFullScreen?.setOnClickListener {
            // Full screen only switches portrait to landscape. Landscape hides this button in
            // onConfigurationChanged.
            if (!ViewHelper.isLandscape(mContext)) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun bindData() {

    }

    /**
     * A missing "course_id" becomes an empty string. The other arguments stay null or false when
     * they are absent.
     */
    override fun initData() {
        //跳转参数
        mCourseId = arguments?.getString("course_id", "") ?: ""
        presideLiveObj = arguments?.getSerializable("Preside_Live_ObjData") as PresideLiveObjData?
        asrCredentials = arguments?.getSerializable("asr_credentials") as AsrCredentials?
        imRoomId = arguments?.getString("im_room_id", "")
        // Decides whether the room is entered immediately below or waits for startJoinRoom.
        joinImGroupSuccess = arguments?.getBoolean("join_im_group_success", false) ?: false

        roomIdStr = presideLiveObj?.room_id_str

        // Each child coroutine collects one flow independently, and collection starts only once
        // the fragment is resumed.
        lifecycleScope.launchWhenResumed {

            launch {
                // The share user is always updated. The mic list reaches the service only if the
                // room already exists.
                discussLiveViewModel.inConnMikeFlow
                    .collect {
                        loginUserViewModel.setCurrentShareUserId(it.current_share_user_id)
                        trtcRoomService?.updateConnMikeList(it)
                    }
            }

            launch {
                loginUserViewModel.status.collect {
                    liveStatus = it
                    updateBackIcon()
                }
            }

            launch {
                discussLiveViewModel.bgMusicListFlow.collect {
                    // Loading and failure emissions keep the previously loaded list.
                    when (it) {
                        is ApiResponse.Loading -> {
                        }

                        is ApiResponse.Success -> {
                            bgMusicList = it.data?.list
                        }

                        else -> {
                        }
                    }
                }
            }

            launch {
                discussLiveViewModel.pptFlow.collect {
                    if (it is ApiResponse.Success) {
                        // Only the first courseware marked as currently playing is passed to the
                        // board. With no match, the board is left unchanged.
                        it.data?.courseware_list?.firstOrNull { coursewareItemData ->
                            coursewareItemData.isCurrentPlay()
                        }?.let { currentPlay ->
                            boardView?.setCurrentEltalixMediaId(currentPlay.courseware_basic_obj?.courseware_id)
                        }
                    }
                }
            }
        }

        presideLiveObj?.let {
            ImageLoader2.displayImage(mContext, it.course_bg_img_url, binding?.ivBg)
        }
        discussLiveViewModel.loadLiveData(mCourseId)
        if (joinImGroupSuccess) {
            initTrtcRoom()
        }

        // Bound whether or not the room was entered yet.
        bindForegroundService()
    }

    override fun initView(view: View) {
        // Keeps the screen awake for the whole session.
        ScreenUtils3.keepScreenOn(activity)

        boardView = binding?.boardView
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Other lifecycle methods read binding through safe calls because it is assigned here.
        binding = LivediscussFragmentAnchorBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun getBgMusicByIndex(index: Int): BgMusicListNetData.BgMusicData? {
        // Delegates the choice of the next track for index to BgMusicData.getNextSong over the
        // loaded list.
        return BgMusicListNetData.BgMusicData.getNextSong(bgMusicList, index)
    }

    override fun getVideoView(): TXCloudVideoView? {
        // Supplies the service with the view that shows the remote stream when the board state is
        // not STATE_ANCHOR.
        return binding?.mainLiveCloudView
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the board, the room and the foreground service together, and resets the init
        // flags.
        releaseRoom()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations re-run the composing layout and the back icon. Landscape also enters
        // immersive mode and hides the full-screen button.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils3.setImmersiveMode(mContext as AbsBaseActivity)
            trtcRoomService?.refreshComposingLayout()
            updateBackIcon()
            binding?.imageTxControllerFullScreen?.visibility = View.GONE
        } else {
            trtcRoomService?.refreshComposingLayout()
            updateBackIcon()
            binding?.imageTxControllerFullScreen?.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TrtcRoomCallback) {
            roomEventCallback = context
        }
    }

    /**
     * 开始加入房间
     */
    fun startJoinRoom() {
        // For joins that happen after initData, e.g. when the IM group is joined later.
        joinImGroupSuccess = true
        initTrtcRoom()
    }

    fun initTrtcRoom() {
        // Repeated calls do nothing until releaseRoom clears the flag. If binding is null, the
        // flag stays false, so a later call can retry. The loading indicator stays up until
        // onEnterRoomCallBack hides it.
        if (roomInitialized) return
        binding?.let {
            showLoading(true, "正在初始化")
            trtcRoomService = TRTCDiscussRoomService(
                roomIdStr!!,
                asrCredentials,
                it.anchorVideoComposingLayout,
                this
            )
            trtcRoomService?.enterRoom(
                roomIdStr!!,
                presideLiveObj?.whiteboard_trtc_user_id,
                presideLiveObj?.video_play_trtc_user_id,
                presideLiveObj?.screen_share_trtc_user_id,
                presideLiveObj?.sys_user_prxfix
            )
            roomInitialized = true
        }
    }


    override fun onClick(view: View) {
        // Clicks on iv_back through this listener finish the fragment.
        if (view.id == R.id.iv_back) finish()
    }

    override fun onBackPressed(): Boolean {
        // A host who is ready to start gets the finish dialog and the press is consumed. Any other
        // host gets false, so the caller finishes the activity. Non-hosts get the dialog, whose
        // callback finishes the fragment.
        val isHost = loginUserViewModel.isHostIdentity()
        return if (isHost) {
            if (loginUserViewModel.isHostAndReadyStartLive()) {
                FinishDiscussLiveDialog.show(
                    mFragmentManager,
                    mCourseId,
                    loginUserViewModel.isHostIdentity(),
                    {
                    })
                true
            } else {
                false
            }
        } else {
            FinishDiscussLiveDialog.show(
                mFragmentManager,
                mCourseId,
                loginUserViewModel.isHostIdentity(),
                {
                    finish()
                })
            true
        }
    }

    override fun setRemoteUserMute(userId: String, enable: Boolean) {
    }

    fun setMicVolume(position: Int) {
        trtcRoomService?.setMusicVolume(position)
    }

    fun setVideoQuality(position: Int) {
        trtcRoomService?.setMicVolume(position)
    }

    fun showStartTipDialog() {
        // Only hosts see the start tip.
        if (loginUserViewModel.isHostIdentity()) {
            DiscussLiveStartTipDialog.show5(mFragmentManager)
        }
    }

    /**
     * Called by the service once the room is entered. It ends the room loading, starts the
     * whiteboard and marks the user as anchor.
     */
    override fun onEnterRoomCallBack() {

        hideLoadingProgress()
        initWhiteboard()

        loginUserViewModel.setAnchor(true)

    }

    /**
     * 初始化白板
     */
    fun initWhiteboard() {
        if (boardInitialized) return
        if (binding == null) return

        showLoading(true, "正在初始化")
        // Set before the asynchronous init, so a second call while init is still running returns
        // early. The completion callback hides loading whether or not init succeeded.
        boardInitialized = true
        binding?.boardView?.init(mCourseId, roomIdStr?.toInt() ?: 0, imRoomId!!) { success ->
            hideLoadingProgress()
        }
    }

    override fun requestVoiceVolumeCallback(
        layoutMode: Int,
        layoutCallBack: ((Int, Int) -> Unit)?
    ) {
        // With no service, both counts are 0, which gives the no-video layout.
        val micIndex = trtcRoomService?.anchorCount ?: 0
        val anchorVideoAvailableSize = trtcRoomService?.getVideoAvailableCount() ?: 0
        changeLayoutByBoardMode(layoutMode, micIndex, anchorVideoAvailableSize, layoutCallBack)
    }


    override fun onExitRoomCallBack(reason: Int) {
        // Reasons 1 and 2 show a toast and other reasons are silent. Every reason clears the
        // anchor flag and is forwarded.
        when (reason) {
            1 -> {
                ToastUtils.showLongStatus("你已被结束连麦", ToastUtils.ToastStatus.WARNING)
            }

            2 -> {
                ToastUtils.showLongStatus("讨论房间被解散", ToastUtils.ToastStatus.WARNING)
            }
        }

        loginUserViewModel.setAnchor(false)
        roomEventCallback?.onExitRoomCallBack(reason)
    }


    override fun onUserVoiceVolumeCallBack(userId: Boolean, userVolumes: Map<String, Int>?) {
        // The host activity is told only when the flag is true. The view model always receives the
        // volumes.
        if (userId) {
            roomEventCallback?.onUserVoiceVolumeCallBack(userId, userVolumes)
        }
        discussLiveViewModel.onMsgUserVoiceVolumeCallBack(userVolumes)
    }

    override fun onTrtcErrorCallBack(userId: Boolean, errCode: Long) {
        roomEventCallback?.onTrtcErrorCallBack(userId, errCode)
    }

    override fun onUserAudioMuteStatus(mute: Boolean) {
        roomEventCallback?.onUserAudioMuteStatus(mute)
    }

    override fun onSegmentRecognizeSuccess(message: String?) {
        // Null or blank recognition results are ignored. Other results are sent for keyword
        // extraction with the course id.
        if (!message.isNullOrBlank()) discussLiveViewModel.extractKeywordPost(message, mCourseId)
    }

    fun leaveRoom() {
        // Keeps the service object, unlike releaseRoom.
        trtcRoomService?.leaveRoom()
    }

    /**
     * 释放房间
     */
    fun releaseRoom() {
        // The order is board, then room service, then foreground service. Resetting both flags
        // lets initTrtcRoom and initWhiteboard run again.
        boardView?.release()
        trtcRoomService?.release()
        trtcRoomService = null
        unbindForegroundService()
        boardInitialized = false
        roomInitialized = false
    }

    fun unbindForegroundService() {
        // Stops the foreground notification before unbinding. Clearing the field makes a second
        // call do nothing.
        foregroundServiceConnection?.let {
            it.stopServiceForeground()
            mContext.unbindService(it)
        }
        foregroundServiceConnection = null
    }

    fun playBgMusic(bgMusicData: BgMusicListNetData.BgMusicData) {
        trtcRoomService?.playBgMusic(bgMusicData)
    }

    companion object {
        /**
         * 检查是否获取了权限
         */
        fun checkPermission(activity: FragmentActivity, checkResultCallBack: (Boolean) -> Unit) {
            // Requests camera and microphone together, showing the rationale before the system
            // prompt. The callback gets only the overall granted result.
            PermissionBuilderFactory.forActivity(activity)
                .permissions(
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                )
                .showRationaleFirst()
                .rationale("请开启麦克风权限和摄像头权限", true)
                .request { isGranted, _, _ ->
                    checkResultCallBack.invoke(isGranted)
                }
        }
    }
}
