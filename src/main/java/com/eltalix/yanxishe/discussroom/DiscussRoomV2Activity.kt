/*
 * Runs a live discussion room screen. Once camera and microphone permission is granted, it asks
 * DiscussRoomV2ViewModel for room info. When that info arrives in onRoomInfoLoaded, the screen
 * joins the IM room through HistoryMessageV2ViewModel, and onJoinRoomSuccess then enters the
 * audio/video room through TrtcRoomManager. Command messages from the IM listener are routed by
 * protocol type to step changes, finish countdowns, close tips and AI auxiliary popups. The
 * inspiration and summary popups share a single auxiliaryMessage slot, settled by priority and
 * shown or hidden by delayed coroutines. release() tears down the room, IM, flow timer, error
 * dialog and foreground service, and runs both from onDestroy and before returning to the main
 * classroom.
 */
package com.eltalix.yanxishe.discussroom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.broadcast.BaseEvent
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.base.service.CommonForegroundService
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.adapter.AuxiliaryInfoAdapter
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2ActivityDiscussRoomBinding
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2CloseRoomDialog
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2ConfirmDialog
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2FinshTipDialogActivity
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2LeaveDiscussRoomDialog
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.discussroom.fragment.DiscussRoomV2BottomWebFragment
import com.eltalix.yanxishe.discussroom.fragment.DiscussRoomV2IntroduceFragment
import com.eltalix.yanxishe.discussroom.fragment.DiscussRoomV2UserMinHomeFragment
import com.eltalix.yanxishe.discussroom.message.CuedPeopleInfo
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2AuxiliaryMessage
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2CloseMessage
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2StepNextMessage
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2TipCloseMessage
import com.eltalix.yanxishe.discussroom.message.SummarizeElement
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.discussroom.viewmodel.HistoryMessageV2ViewModel
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.modules.share.dialog.HDShareAppointDialog
import com.eltalix.yanxishe.modules.share.entity.BaseShare
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.modules.tencent.message.SuperEltaLixMessageBasic
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars
import com.eltalix.yanxishe.web.event.WebFinishEvent
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import org.json.JSONObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.trtc.AnchorVideoHost
import app.trtc.RoomViewListener
import app.trtc2.TrtcRoomManager
import com.eltalix.yanxishe.discussroom.service.AudioMusicData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TRTCDiscussRoomService
import analytics.ElementTrack
import router.Router
import account.AccountManager
import app.common.ScreenUtils
import app.common.ScreenUtils3
import app.event.RxBus
import app.event.EventReceiver
import com.eltalix.yanxishe.discussroom.showAlterAiQAndEndDelay as showCuedPersonPrompt

@Route(path = DiscussRoomV2Activity.ROUTER_PATH)
class DiscussRoomV2Activity : AbsBaseActivity(), RoomViewListener, HistoryMessageV2ViewModel.MessageListener, AnchorVideoHost {

    companion object {
        const val PARAM_ROOM_ID = "room_id"
        const val PARAM_COURSE_ID = "course_id"
        const val PARAM_DISCUSS_ID = "discuss_id"
        /**
         * Used twice: as the wait before each auxiliary show or hide task starts, and as the
         * animation duration handed to that task.
         */
        const val ALTER_ANIMATION_DURATION = 500L
        const val ROUTER_PATH = "/trtcdiscuss/discuss/room"
        /**
         * Fallback display time in seconds for roll-call prompts whose show_seconds is null; the
         * inspiration guide also uses 3 seconds.
         */
        const val GUIDE_SHOW_SECONDS = 3
        /**
         * Tag under which handleAuxiliaryMessage records every non-null auxiliary message,
         * including ones it ignores.
         */
        const val AIMSGTAG="智能辅助消息"

        /**
         * Process-wide copy of the current room id, so the static log helpers can tag their
         * reports without an activity reference. It is written in setContentView and
         * onRoomInfoLoaded, so the instance that wrote last decides the tag.
         */
        private var mTmpRoomId: String? = null

        fun getRoomId()=mTmpRoomId

        /**
         * Reports under code "200001" keyed by the room id. A null id is reported as the text
         * "null". Any exception is caught and printed, so a logging failure never breaks the
         * caller.
         */
        fun logInfo(title: String? = null, des: String? = null) {
            try {
                KLog.reportErrorChain("200001",getRoomId().toString(), title, des)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        /**
         * Same keying and exception handling as logInfo, but goes through recordWithTagDetail; it
         * is used for the AI message log and the speech-upload counts.
         */
        fun logWarning(title: String?, des: String?) {
            try {
                KLog.recordWithTagDetail("200001",getRoomId().toString(), title, des)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Pairs a target view with the AnimatorSet to play on it. A non-null message means a show task
     * whose content apply() binds to the view; a null message means a hide task, for which apply()
     * only logs.
     */
    inner class AuxiliaryTask(
            private val view: View,
            val animatorSet: AnimatorSet,
            private val message: DiscussRoomV2AuxiliaryMessage? = null
    ) {
        /**
         * The view is matched by equality against the two popup views of the binding, so content
         * is bound only for the inspiration text and the summary container. Exposure is tracked
         * for any show task, whatever its view.
         */
        fun apply() {
            message?.also { msg ->
                when(view){
                    mViewBinding.tvUserInspiration->{
                        mViewBinding.tvUserInspiration.text=msg.inspiration_text
                    }
                    mViewBinding.rlAlterContainer->{
                        val recyclerView=mViewBinding.recyclerAlterContent
                        // A new adapter is built on every show, so the card list of the previous
                        // popup is dropped.
                        val auxiliaryAdapter=AuxiliaryInfoAdapter(msg.summarize?.card_list!!)
                        auxiliaryAdapter.setOnItemChildClickListener { adapter, clickedView, position ->
                            summarizeJob?.cancel()
                            mViewBinding.viewCountdownSplit.visibility = View.GONE
                            mViewBinding.llCloseCountdown.visibility = View.GONE
                            if (R.id.webimg_ai_img != clickedView.id) return@setOnItemChildClickListener
                            val adapterEl=adapter.data.getOrNull(position) as? SummarizeElement
                            if(adapterEl?.obj_type==3){
                                val curElement=adapter.data.getOrNull(position) as? SummarizeElement
                                val curImgObj=curElement?.img_obj
                                if(!curImgObj.isNullOrBlank()){
                                    val bundle=Bundle()
                                    // 只预览图片类型的卡片
                                    val images=adapter.data.filter { (it as? SummarizeElement)?.obj_type==3 }
                                            .map { (it as? SummarizeElement)?.img_obj }
                                            .filter { !it.isNullOrBlank() }
                                    @Suppress("UNCHECKED_CAST")
                                    bundle.putStringArrayList("images", images as ArrayList<String>)
                                    bundle.putInt("index", images.indexOf(curElement?.img_obj))
                                    bundle.putInt("share_source", 101)
                                    Router.getInstance().build("/course/preview/image").with(bundle).navigation(mContext)
                                }
                            }
                        }
                        // The adapter is assigned after its click listener is set up; the layout
                        // manager was attached once in initView.
                        recyclerView.adapter=auxiliaryAdapter
                    }
                }
                // Tracked after content binding, so each shown inspiration or summary popup
                // produces one exposure event.
                trackAuxiliaryShow(msg)
            }
            KLog.logDebugFormat(TAG,"执行消息类型" + view.javaClass.simpleName + "的" + (if (message == null) "隐藏" else "显示") + "任务")
        }
    }

    @JvmField
    @Autowired(name = PARAM_ROOM_ID)
    var mRoomId: String? = ""

    @JvmField
    @Autowired(name = PARAM_COURSE_ID)
    var mCourseid: String? = null

    @JvmField
    @Autowired(name = PARAM_DISCUSS_ID)
    var mDiscussId: String? = null

    /**
     * Non-null only while the foreground service is bound; releaseForegroudService unbinds it and
     * clears this field.
     */
    private var foregroundConnection: CommonForegroundService.ForegroundServiceConnection? = null
    /**
     * Kept so that a second error arriving while the dialog is open updates its text instead of
     * stacking another dialog.
     */
    private var errorDialog: MaterialDialog? = null

    lateinit var mViewBinding: DiscussRoomV2ActivityDiscussRoomBinding

    /**
     * Created once, on the first non-null room info; later reloads reuse it until release() sets
     * it back to null.
     */
    private var trtcRoom: TrtcRoomManager? = null

    /**
     * The inspiration or summary popup that is shown or about to be shown. It is set to the
     * message, or cleared, synchronously before the delayed task runs, so priority checks see the
     * new state right away.
     */
    var auxiliaryMessage: DiscussRoomV2AuxiliaryMessage? = null

    /**
     * Holds only show launches. Cancelling it stops the coroutine that ran the summary show;
     * callers then hide the countdown views themselves.
     */
    private var summarizeJob: Job? = null
    /**
     * Holds the last inspiration show launch, cancelled when a higher-or-equal priority message
     * replaces it.
     */
    private var inspirationJob: Job? = null
    /**
     * Cancelled before each new roll-call prompt, so only one prompt coroutine runs at a time.
     */
    private var alterAiQJob: Job? = null
    /**
     * Holds the self-cued guide timer, so a new roll call of the current user restarts the timer
     * instead of running two.
     */
    private var guideJob: Job? = null

    var roomInfo: DiscussRoomV2Info? = null

    var stepData: DiscussRoomV2ViewModel.StepData? = null

    val discussViewModel by viewModels<DiscussRoomV2ViewModel>()
    private val historyViewModel by viewModels<HistoryMessageV2ViewModel>()

    val mApi by lazy { DiscussRoomApiFactory() }

    val roomAnimatorFactory by lazy { RoomAnimatorFactory() }

    /**
     * Enabled from the start, so the system back action goes through the same leave dialogs as the
     * close button instead of finishing directly.
     */
    private val onBackCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleLeaveClicked()
            }
        }
    }

    /**
     * With no replay, a buffer of 3 and DROP_OLDEST, emitting never suspends. If a fourth task is
     * queued while a subscriber is still busy, the oldest buffered task is discarded.
     */
    val messageFlow = MutableSharedFlow<AuxiliaryTask>(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Order matters. inject must run before mRoomId is copied to mTmpRoomId, and the binding must
     * be inflated before anything touches the lateinit mViewBinding. The keep-screen-on flag set
     * here is cleared in onDestroy.
     */
    override fun setContentView() {
        Router.getInstance().inject(this)
        mTmpRoomId = mRoomId
        mViewBinding = DiscussRoomV2ActivityDiscussRoomBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        setSwipeBackEnable(false)
        ScreenUtils3.keepScreenOn(this)
    }

    /**
     * Each collector runs as a child of lifecycleScope, so all of them stop when the activity is
     * destroyed. Registering with historyViewModel is what routes IM callbacks such as
     * onRecvCmdMsg and onJoinRoomSuccess here.
     */
    override fun bindData() {
        lifecycleScope.launch { launch { collectRoomInfo() }
            launch { collectStepDesc() }
            launch { collectExitFlag() }
            launch { collectActionText() }
            launch { BindDataCollector(this@DiscussRoomV2Activity).run() } }
        historyViewModel.addListener(this)
        // Any DiscussRoomFinishEvent posted on RxBus sends this screen back to the main classroom.
        RxBus.getInstance().observeEvents(DiscussRoomFinishEvent::class.java).subscribe(object : EventReceiver<DiscussRoomFinishEvent>() {
            override fun onReceive(t: DiscussRoomFinishEvent) {
                onBackMainRoom()
            }
        }.bindComponent(this))
    }

    override fun bindListener() = mViewBinding.run {
        tvTitle.setOnClickListener {
            val roomInfo1=roomInfo?:return@setOnClickListener
            DiscussRoomV2IntroduceFragment.show(mFragmentManager,roomInfo1)
            EventProperties().also {
                it.put("page_id", routerPath)
                it.put("element_name", roomInfo1.room_name)
                it.put("content_type", "探索流讨论")
                it.put("content_no", mRoomId)
                ElementTrack.trackElementClick(it)
            }
        }
        // The returned Boolean reports whether the toggle was applied. Video can only be switched
        // while roomInfo says a discussion is running; otherwise the user gets a toast and false.
        btnCamera.setCameraButtonClickListener { isClose ->
            val roomInfo1=roomInfo
            if(roomInfo1!=null&&roomInfo1.isDiscussing){
                trtcRoom?.setLocalVideoMuted(isClose)
                EventProperties().also {
                    it.put("page_id", routerPath)
                    it.put("element_name", if (isClose) "关闭视频" else "开启视频")
                    it.put("content_type", "探索流讨论")
                    it.put("content_no", mRoomId)
                    ElementTrack.trackElementClick(it)
                }
                true
            }else{
                ToastUtils.showLong("开始探索流后支持视频")
                false
            }
        }
        btnMicrophone.setOnClickListener {
            // toggleMute returns the new muted state, or false when no room manager exists. The
            // button and the user's own seat are refreshed from that value.
            val mute=toggleMute()
            if(mute){
                ToastUtils.showShort("静音")
            }else{
                ToastUtils.showShort("已取消静音")
            }
            btnMicrophone.updateMuteState(mute)
            anchorLayout.refreshSpeakingSeat(AccountManager.getInstance().uid2)
            EventProperties().also {
                it.put("page_id", routerPath)
                it.put("element_name", if (!mute) "解除静音" else "静音")
                it.put("content_type", "探索流讨论")
                it.put("content_no", mRoomId)
                ElementTrack.trackElementClick(it)
            }
        }
        ivRoomShare.setOnClickListener {
            goShare()
        }
        ivShare.setOnClickListener {
            llGuideInspiration.visibility = View.GONE
            openSparkWeb()
            EventProperties().also {
                it.put("page_id", routerPath)
                it.put("element_name", "记录灵感")
                it.put("content_type", "探索流讨论")
                it.put("content_no", mRoomId)
                ElementTrack.trackElementClick(it)
            }
        }
        ivStartFlow.setOnClickListener {
            DiscussRoomV2ConfirmDialog.show(mFragmentManager, "确认开始探索流吗？", "取消", "确认", StartFlowDialogCallback(this@DiscussRoomV2Activity))
        }
        ivClose.setOnClickListener {
            handleLeaveClicked()
        }
        // Touching the summary list freezes its auto-dismiss countdown. Returning false lets the
        // RecyclerView still handle the scroll.
        recyclerAlterContent.setOnTouchListener { _, _ ->
            if(rlAlterContainer.visibility == View.VISIBLE){
                summarizeJob?.cancel()
                viewCountdownSplit.visibility = View.GONE
                llCloseCountdown.visibility = View.GONE
            }
            false
        }
        imgClose.setOnClickListener {
            // The hide goes through sendUserSummarizeTask, which clears auxiliaryMessage at once
            // and starts the hide animation after ALTER_ANIMATION_DURATION.
            if(rlAlterContainer.visibility == View.VISIBLE&&auxiliaryMessage!=null){
                summarizeJob?.cancel()
                trackAuxiliaryAction(auxiliaryMessage, "关闭")
                sendUserSummarizeTask(auxiliaryMessage!!, false)
            }
        }
        // 仅总结类弹窗（pop_type 为 1 或 4）支持分享
        val shareAction = View.OnClickListener {
            auxiliaryMessage?.takeIf { localMsg ->
                rlAlterContainer.visibility == View.VISIBLE && when (localMsg.pop_type) {
                    1, 4 -> true
                    else -> false
                }
            }?.let {
                summarizeJob?.cancel()
                viewCountdownSplit.visibility = View.GONE
                llCloseCountdown.visibility = View.GONE
                showShareDialog(auxiliaryMessage?.share_params ?: "", auxiliaryMessage?.pop_id ?: "")
            }
        }
        // Share and save run the same action and differ only in the tracked element name. The
        // click is tracked even when the action did nothing, provided auxiliaryMessage is set.
        btnShare.setOnClickListener {
            shareAction.onClick(it)
            trackAuxiliaryAction(auxiliaryMessage, "分享")
        }
        btnSave.setOnClickListener {
            shareAction.onClick(it)
            trackAuxiliaryAction(auxiliaryMessage, "保存")
        }
        webimgAispark.setOnClickListener {
            // The avatar is kept INVISIBLE before the discussion starts, so the check limits the
            // assistant page to the running discussion.
            if(it.visibility == View.VISIBLE){
                openAiSparkWeb()
                EventProperties().also { properties ->
                    properties.put("page_id", routerPath)
                    properties.put("element_name", "点击ai小助手头像")
                    properties.put("main_course_id",mCourseid)
                    properties.put("room_id",mRoomId)
                    ElementTrack.trackElementClick(properties)
                }
            }
        }
        imbFold.setOnClickListener {
            // A negative top margin marks the collapsed state. Example: a margin of -80 means
            // collapsed, so the click expands it; any margin of 0 or more collapses it.
            val currentTop=(tvTopicContent.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?:0
            animateTopicContent(currentTop<0)
        }
        imbTopicClose.setOnClickListener {
            DiscussRoomV2ConfirmDialog.show(mFragmentManager, "关闭话题提示", "取消", "确认", ResetTopicCallback(this@DiscussRoomV2Activity))
        }
        tvTopicContent.setOnClickListener {
            roomInfo?.let { info -> DiscussRoomV2IntroduceFragment.show(mFragmentManager,info) }
        }
    }

    /**
     * Room loading starts only from the permission callback, so nothing is requested before camera
     * and audio are granted.
     */
    override fun initData() {
        checkPermissionThenEnter()
    }

    override fun initView() {
        // The content is padded by the status bar height and the navigation bar spacing reported
        // by the callback.
        configureSystemBars(true, false, false, 0, 0) {
            mViewBinding.content.setPadding(0, it.statusBarsHeight, 0, it.minNavigationBarsSpacing())
        }
        mViewBinding.anchorLayout.setAnchorV2ClickListener(this)
        // The callback is registered here, after the binding exists, because handleLeaveClicked
        // may show dialogs.
        onBackPressedDispatcher.addCallback(onBackCallback)
        mViewBinding.recyclerAlterContent.layoutManager = LinearLayoutManager(mContext)
    }

    override fun getActivityContext(): Context = mContext

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayUtil.updateConfiguration(newConfig)
    }

    /**
     * Runs release() after super.onDestroy(); if onBackMainRoom already released, only the
     * null-guarded steps are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        ScreenUtils3.clearKeepScreenOn(this)
        release()
    }

    override fun onRecvCmdMsg(basic: EltaLixMessageBasic?) {
        // Protocol types not listed here are ignored. A payload that fails its cast is dropped
        // without a log, except that the finish branch still logs before casting.
        when (basic?.msgProtocolType) {
            MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS -> (basic as? SuperEltaLixMessageBasic<*>)?.also { sendToViewModel(it) }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_STEP_NEXT_MSG->(basic as? SuperEltaLixMessageBasic<*>)?.also { handleStepNextMessage(it) }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH -> {
                logInfo("讨论间接收到讨论即将结束消息")
                (basic as? SuperEltaLixMessageBasic<*>)?.also { msg ->
                    (msg.data as? DiscussRoomV2CloseMessage)?.also {
                        discussViewModel.onRoomFinishMsg(it.countdown)
                        // The finish tip opens at most once per activity instance, and only for
                        // rooms created from the main class with a positive countdown; the view
                        // model gets every countdown.
                        if (roomInfo?.isMainClassCreate == true && it.countdown > 0L && !finishTipShown) {
                            finishTipShown=true
                            startNewActivity(DiscussRoomV2FinshTipDialogActivity::class.java, null)
                        }
                    }
                }
            }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE->{ //提示讨论间即将关闭
                logInfo("讨论间接收到讨论即将结束消息")
                (basic as? SuperEltaLixMessageBasic<*>)?.also { msg ->
                    (msg.data as? DiscussRoomV2TipCloseMessage)?.also {
                        DiscussRoomV2ConfirmDialog.show(mFragmentManager, it.toast, positiveText = "知道了", callback = DismissDialogCallback)
                    }
                }
            }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_AUXILIARY_MSG->(basic as? SuperEltaLixMessageBasic<*>)?.also {
                handleAuxiliaryMessage(it.data as? DiscussRoomV2AuxiliaryMessage)}
            else->{}
        }
    }

    /**
     * The roll call (pop_type 2) never uses the shared slot. The other types are shown when the
     * slot is empty, or replace the current popup when their priority is not lower. A null message
     * returns before anything is logged.
     */
    private fun handleAuxiliaryMessage(message:DiscussRoomV2AuxiliaryMessage?){
        message?:return
        if (message.pop_type == 2) {
            //点名引导：在主播列表中查找被点名的用户
            findCuedPerson(message.cue_people?.be_cued_users)?.also { cuedInfo ->
                alterAiQJob?.cancel()
                showAlterAiQAndEndDelay(cuedInfo, message.show_seconds ?: GUIDE_SHOW_SECONDS)
                trtcRoom?.playBackgroundMusic(AudioMusicData.fromCuedPeople(cuedInfo))
                //被点名的是自己时给出提示
                if (TextUtils.equals(cuedInfo.be_cued_uid, AccountManager.getInstance().uid2)) {
                    guideJob?.cancel()
                    mViewBinding.tvGuideInviteUserSpeak.text = cuedInfo.be_cued_text
                    guideJob = showGuideViewAndDelayHide(mViewBinding.tvGuideInviteUserSpeak, message.show_seconds ?: GUIDE_SHOW_SECONDS)
                }
                trackAuxiliaryShow(message)
            }
        } else if (auxiliaryMessage == null) {
            // With an empty slot, only types 1, 3 and 4 are shown; any other type is ignored.
            when (message.pop_type) {
                3 -> sendUserInspirationTask(message, true)//灵感引导
                4, 1 -> sendUserSummarizeTask(message, true)//总结引导
            }
        } else {
            // A missing priority counts as Integer.MIN_VALUE, so two messages without priority
            // replace each other. Example: old 5 and new 5 replace; old 5 and new 3 keep the old
            // popup.
            val oldPriority = auxiliaryMessage?.priority ?: Integer.MIN_VALUE
            val newPriority = message.priority ?: Integer.MIN_VALUE
            KLog.logVerboseFormat(TAG,"消息冲突","旧的优先级oldPriority=$oldPriority","新的优先级oldPriority=$newPriority")
            if(newPriority>=oldPriority) {//新消息优先级不低于当前消息时替换当前消息
                // The current popup is hidden first, and both the hide and the new show start
                // after the same delay. If the new message fails its show check, such as blank
                // inspiration text or no card_list, the old popup is hidden and the slot stays
                // empty.
                if (auxiliaryMessage!!.pop_type == 3) {
                    inspirationJob?.cancel()
                    sendUserInspirationTask(message, false)
                } else if (auxiliaryMessage!!.pop_type == 1 || auxiliaryMessage!!.pop_type == 4) {
                    summarizeJob?.cancel()
                    sendUserSummarizeTask(message, false)
                }
                when (message.pop_type) {
                    1, 4 -> sendUserSummarizeTask(message, true)
                    3 -> sendUserInspirationTask(message, true)
                }
            }
        }
        // Logged for every non-null message, including roll calls with no anchor match and
        // messages that lost on priority.
        logWarning(AIMSGTAG,message.toString())
    }

    private fun handleStepNextMessage(basic: SuperEltaLixMessageBasic<*>){
        // Messages whose payload is not a DiscussRoomV2StepNextMessage are dropped here before any
        // state changes.
        val stepNextMsg=(basic.data as? DiscussRoomV2StepNextMessage)?:return
        discussViewModel.onStepNext(stepNextMsg)
        // The new room_state is copied into the cached roomInfo before the isDiscussing checks
        // below read it.
        roomInfo?.run { room_state = stepNextMsg.room_state }
        trtcRoom?.playBackgroundMusic(AudioMusicData.fromStepNextMessage(stepNextMsg))
        if(roomInfo?.isDiscussing==true){
            mViewBinding.ivStartFlow.visibility = View.GONE
        }
        if(roomInfo?.isDiscussing==true&&roomInfo?.ai_spark!=null){
            if(mViewBinding.webimgAispark.visibility != View.VISIBLE){
                mViewBinding.webimgAispark.visibility = View.VISIBLE
            }
        }
        // Step types 1 to 3 ask for the inspiration guide; showInspirationGuide itself makes sure
        // it appears only once.
        if(stepNextMsg.step_type==1||stepNextMsg.step_type==2||stepNextMsg.step_type==3){
            showInspirationGuide()
        }
    }

    /**
     * Can run more than once, for example after a retry from the error dialog. Each non-null call
     * rebinds the views, joins IM again or finishes, handles ai_spark_pop again and rebinds the
     * foreground service.
     */
    fun onRoomInfoLoaded(info: DiscussRoomV2Info?) {
        roomInfo = info
        mRoomId = info?.room_id
        mTmpRoomId = mRoomId
        logInfo("讨论间信息请求成功", "房间id:$mRoomId,Trtc房间id:${info?.trtc_room_id},ImRoomId:${info?.im_room_id}")
        // The manager is built from the first room info only, so later changes to asr_credentials
        // do not reach it.
        if (trtcRoom == null && info != null) {
            trtcRoom = TrtcRoomManager(mRoomId, roomInfo?.asr_credentials, this)
        }
        roomInfo?.also { room ->
            when (room.discuss_info?.step_type) {
                1, 2, 3 -> showInspirationGuide()
            }
            mViewBinding.tvTitle.text = room.room_name
            mViewBinding.tvCurrentDesc.text = room.discuss_info?.current_desc
            mViewBinding.btnMicrophone.updateMuteState(room.isMute)
            if (!TextUtils.isEmpty(room.user_remind_txt)) {
                ToastUtils.showLong(room.user_remind_txt)
            }
            if (room.isSeat) {
                mViewBinding.btnCamera.visibility = View.VISIBLE
                mViewBinding.btnMicrophone.visibility = View.VISIBLE
            } else {
                mViewBinding.btnCamera.visibility = View.GONE
                mViewBinding.btnMicrophone.visibility = View.GONE
            }
            // The start-flow button appears only for the room master of a room not created from
            // the main class, before the discussion starts; it is hidden again when a step message
            // reports discussing.
            if (!room.isMainClassCreate && room.isMaster && room.isNoStartDiscussing) {
                mViewBinding.ivStartFlow.visibility = View.VISIBLE
            }
            // An ended room opens the result page and finishes instead of joining IM.
            if (room.isDiscussRoomEnd) {
                openSparkAiAndFinish()
            } else {
                joinIMRoom()
            }
            if (room.announcement.isNullOrBlank()) {
                mViewBinding.rlTopicContainer.visibility = View.GONE
            } else {
                mViewBinding.rlTopicContainer.visibility = View.VISIBLE
                mViewBinding.tvTopicContent.text = "探索流话题：\n" + room.announcement
            }
            // INVISIBLE keeps the avatar's space in the layout while hiding it;
            // handleStepNextMessage makes it visible once the discussion is running.
            if (room.ai_spark != null) {
                mViewBinding.webimgAispark.setImageUrl(room.ai_spark?.head_img)
                if (room.isNoStartDiscussing) {
                    mViewBinding.webimgAispark.visibility = View.INVISIBLE
                } else {
                    mViewBinding.webimgAispark.visibility = View.VISIBLE
                }
            } else {
                mViewBinding.webimgAispark.visibility = View.INVISIBLE
            }
            // A popup already pending in the room info goes through the same slot and priority
            // rules as pushed messages.
            handleAuxiliaryMessage(room.ai_spark_pop)
            startForegroundService()
        }
    }

    /**
     * content_source is "AI" only for pop_type 1; every other type is reported as user content.
     */
    private fun trackAuxiliaryShow(message: DiscussRoomV2AuxiliaryMessage){
        EventProperties().also {
            it.put("page_id",routerPath)
            it.put("element_name","探索流AI弹窗")
            it.put("content_type","探索流AI弹窗")
            it.put("main_course_id",mCourseid)
            it.put("room_id",mRoomId)
            it.put("content_source",if(message.pop_type==1){"AI"}else{"用户"})
            it.put("flow_type",roomInfo?.discuss_info?.stepDes ?: "unknown")
            it.put("content_no",message.pop_id)
            ElementTrack.trackViewExposure(it)
        }
    }

    /**
     * Does nothing without a message, so clicks made while no popup is held are not reported.
     */
    private fun trackAuxiliaryAction(message: DiscussRoomV2AuxiliaryMessage?,element_name:String){
        message?:return
        EventProperties().also {
            it.put("page_id",routerPath)
            it.put("element_name",element_name)
            it.put("main_course_id",mCourseid)
            it.put("room_id",mRoomId)
            it.put("content_source",if(message.pop_type==1){"AI"}else{"用户"})
            it.put("flow_type",roomInfo?.discuss_info?.stepDes ?: "unknown")
            it.put("content_no",message.pop_id)
            ElementTrack.trackElementClick(it)
        }
    }

    /**
     * 发送灵感
     */
    private fun sendUserInspirationTask(message: DiscussRoomV2AuxiliaryMessage, isShow: Boolean, taskDelay: Long = ALTER_ANIMATION_DURATION) {
        // On show, a blank inspiration text returns from the whole function, so auxiliaryMessage
        // keeps its old value and nothing is launched. On hide, the slot is cleared at once. Only
        // show launches are stored, so cancelling inspirationJob never stops a pending hide.
        auxiliaryMessage = if (isShow) {
            if (message.inspiration_text.isNullOrBlank()) return
            message
        } else null
        lifecycleScope.launch {
            delay(taskDelay)
            SendInspirationJob(this@DiscussRoomV2Activity, isShow, ALTER_ANIMATION_DURATION, if (isShow) message else null, message).run()
        }.also { if (isShow) inspirationJob = it }
    }

    /**
     * 发送总结
     */
    private fun sendUserSummarizeTask(message: DiscussRoomV2AuxiliaryMessage, isShow: Boolean, taskDelay: Long = ALTER_ANIMATION_DURATION) {
        // Same rules as the inspiration task, except that the show check is a non-null card_list.
        // Example: a show call starts the popup about 500 ms later, after the delay.
        auxiliaryMessage = if (isShow) {
            if (message.summarize?.card_list == null) return
            message
        } else null
        lifecycleScope.launch {
            delay(taskDelay)
            runUserSummarizeJob(isShow, message, ALTER_ANIMATION_DURATION, if (isShow) message else null)
        }.also { if (isShow) summarizeJob = it }
    }

    private fun openAiSparkWeb(){
        // Returns silently when there is no room info, no ai_spark entry or no h5_url.
        val roomInfo1=roomInfo?:return
        val aiSpark = roomInfo1.ai_spark?:return
        DiscussRoomV2BottomWebFragment.show(mFragmentManager,aiSpark.h5_url?:return)
    }

    private fun showAlterAiQAndEndDelay(person: CuedPeopleInfo, timeSeconds: Int) {
        // Shows the cued person's prompt and fades it out after timeSeconds. The caller cancels the
        // previous one before each new roll call.
        alterAiQJob = lifecycleScope.launch { showCuedPersonPrompt(person, timeSeconds) }
    }

    /**
     * 显示引导组件，延时后隐藏
     */
    private fun showGuideViewAndDelayHide(contentView: View, delaySeconds: Int): Job {
        // Example: with delaySeconds 3, the view hides after 3000 ms. If the job is cancelled
        // during the wait, the view stays visible until something else hides it.
        return lifecycleScope.launch {
            contentView.visibility = View.VISIBLE
            delay(delaySeconds * 1000L)
            contentView.visibility = View.GONE
        }
    }

    private fun showInspirationGuide(){
        // The tag is set to true after the first call, so later calls do nothing. The guide timer
        // is not stored and cannot be cancelled; the close button hides the guide early.
        if((mViewBinding.llGuideInspiration.tag as? Boolean) !=true){//不能重复显示
            showGuideViewAndDelayHide(mViewBinding.llGuideInspiration, 3)
            mViewBinding.imbInspirationGuideClose.setOnClickListener {
                mViewBinding.llGuideInspiration.visibility = View.GONE
            }
        }
        mViewBinding.llGuideInspiration.tag=true//不能重复显示
    }

    /**
     * 在主播列表中查找被点名的用户
     */
    private fun findCuedPerson(list:List<CuedPeopleInfo>?):CuedPeopleInfo?{
        // Returns the first cued user, in list order, who appears in the current anchor list.
        // Example: cued [u2, u5] with anchors [u5, u2] returns u2. A null list, a null anchor list
        // or no match gives null.
        list?.forEach { cuedPeopleInfo->
            discussViewModel.anchorListFlow.value.anchorList?.forEach { anchor ->
                if (TextUtils.equals(cuedPeopleInfo.be_cued_uid, anchor.user_id)
                ) return cuedPeopleInfo
            }
        }
        return null
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        // Only volumes above the service threshold are forwarded. The microphone button reacts
        // only to the current user's own uid.
        userVolumes?.forEach { info ->
            if(info.volume>TRTCDiscussRoomService.talkingVolumeThreshold()){
                mViewBinding.anchorLayout.onVolumeChanged(info)
                if(TextUtils.equals(AccountManager.getInstance().uid2, info.userId)) { mViewBinding.btnMicrophone.updateVolume(info.volume) }
            }
        }
    }

    fun joinIMRoom() {
        // Does nothing without room info. The outcome comes back through onJoinRoomSuccess or
        // onJoinImError.
        logInfo("讨论间开始加入Im房间","ImRoomId:${roomInfo?.im_room_id}")
        roomInfo?.let { info -> historyViewModel.enterRoom(mContext, info) }
    }

    fun joinTRTCRoom() {
        roomInfo?:return
        enterTRTCRoom()
    }

    private fun showCloseRoomDialog() {
        DiscussRoomV2CloseRoomDialog.show(mFragmentManager, mRoomId, this)
    }

    private fun openUserMinHome(targetId: String, roomId: String?, classId: String?) {
        DiscussRoomV2UserMinHomeFragment.show(mFragmentManager, targetId, roomId, classId)
    }

    fun checkPermission(activity: FragmentActivity, checkResultCallBack: (Boolean) -> Unit) {
        // If the user returns from the settings screen, the whole check runs again. The callback
        // receives the grant result for both permissions together.
        PermissionBuilderFactory.forActivity(activity)
            .permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            .rationale("探索流功能需要您与同学进行音视频讨论，需要您同意使用设备的录音和照相机权限", true)
            .withSettingsCallback { checkPermissionThenEnter() }
            .request { granted, _, _ -> checkResultCallBack(granted) }
    }

    private fun checkPermissionThenEnter() {
        checkPermission(this) { isCameraOk ->
            if (isCameraOk) {
                loadRoomInfo(true)
            } else {
                onLeaveDiscussRoom()
            }
        }
    }

    private fun loadRoomInfo(isInit: Boolean = false) {
        // The loading indicator opened here is closed by the IM error callback or by the TRTC
        // login and error callbacks below.
        showLoading(false,"")
        logInfo("网络请求讨论间信息","房间id:$mRoomId")
        discussViewModel.loadRoomInfo(roomId=mRoomId, discussId = mDiscussId)
    }

    private fun showLeaveRoomDialog(){
        DiscussRoomV2LeaveDiscussRoomDialog.show(mFragmentManager,mRoomId,this@DiscussRoomV2Activity)
    }

    fun showErrorDialog(errorMsg: String) {
        // While the dialog is open, only its text is replaced. It cannot be cancelled, so the user
        // must retry, which reloads room info, or leave.
        if (errorDialog?.isShowing == true) {
            errorDialog?.setContent(errorMsg)
            return
        }
        errorDialog = MaterialDialog.Builder(mContext)
                .title("提示").content(errorMsg).negativeText("离开房间")
                .positiveText("重新加入").cancelable(false).canceledOnTouchOutside(false)
                .onAny { _, which ->
                    when (which) {
                        DialogAction.POSITIVE -> loadRoomInfo()
                        else -> onLeaveDiscussRoom()
                    }
                }.show()
    }

    fun showShareDialog(paramJson: String, popId: String) {
        // Tracking fields for the summary share; paramJson is passed to the share manager
        // unchanged, and an empty string is used when share_params is null.
        val params = JSONObject().apply {
            put("page_id", routerPath)
            put("content_no", popId)
            put("view_tab", "分享")
            put("course_id", mCourseid)
            put("room_id", mRoomId)
            put("content_type", "探索流AI总结")
        }
        CourseShareManager.getInstance().fetchAndShareCourse(
            WidgetBinder.findActivity(mContext), null, null,
            paramJson, roomInfo?.isMainClassCreate ?: false, params, null
        )
    }

    private fun animateTopicContent(expand: Boolean) {
        // Collapsing moves the text up by its own height. Example: height 120 px with 12 dp = 36
        // px at density 3 expands -120 → 36 over 250 ms. A view that has not been laid out has
        // height 0.
        val collapseMargin = -mViewBinding.tvTopicContent.height
        val expandMargin = ScreenUtils.getInstance().dp2px(12)
        val start = if (expand) collapseMargin else expandMargin
        val end = if (expand) expandMargin else collapseMargin

        val animator = ValueAnimator.ofInt(start, end).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val top = animation.animatedValue as Int
                mViewBinding.tvTopicContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = top
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // The icon follows the sign of the target margin: a positive end means expanded. A
                // cancel snaps the margin to the target first, so the state never stays half-way.
                override fun onAnimationEnd(animation: Animator) {
                    mViewBinding.imbFold.setImageResource(
                        if (end > 0) {
                            R.drawable.svg_discuss_room_v2_fold_icon
                        } else {
                            R.drawable.svg_discuss_room_v2_expand_icon
                        }
                    )
                }
                override fun onAnimationCancel(animation: Animator) {
                    mViewBinding.tvTopicContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = end
                    }
                    mViewBinding.imbFold.setImageResource(
                        if (end > 0) {
                            R.drawable.svg_discuss_room_v2_fold_icon
                        } else {
                            R.drawable.svg_discuss_room_v2_expand_icon
                        }
                    )
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animator.start()
    }

    private fun goShare() {
        // Needs a room id. The dialog is shown only for a successful response with non-null
        // share_info_obj; failures are reported through apiCall with showError true.
        if (TextUtils.isEmpty(mRoomId)) return
        lifecycleScope.launch {
            showLoading()
            val resultObj = apiCall(showError = true) { mApi.getShareInfo(mRoomId) }
            hideLoadingProgress()
            if (resultObj is ApiResponse.Success) {
                resultObj.data?.share_info_obj?.let { data ->
                    val params = JSONObject().apply {
                        put("content_type", "探索流讨论")
                        put("content_no", mRoomId)
                        put("page_id",routerPath)
                    }
                    val mInstance = HDShareAppointDialog.newInstance(params)
                    mInstance.setShareInfo(BaseShare(data.share_h5_url, data.sub_title, data.title, data.thumbnail))
                    (mContext as AbsBaseActivity).supportFragmentManager
                        .let { mInstance.show(it, "HDShareKnowledgeDialog") }
                    EventProperties().also {
                        it.put("page_id", routerPath)
                        it.put("element_name", "分享")
                        it.put("content_type", "探索流讨论")
                        it.put("content_no", mRoomId)
                        ElementTrack.trackElementClick(it)
                    }
                }
            }
        }
    }

    fun handleLeaveClicked() {
        // Leave rules: while discussing, rooms created from the main class and ordinary members
        // get the leave dialog and the master gets the close dialog; before the start everyone
        // gets the leave dialog; in any other state, including no room info yet, the screen
        // finishes.
        when {
            //在讨论中
            roomInfo?.isDiscussing?:false -> {
                when{
                    roomInfo?.isMainClassCreate?:false->{
                        showLeaveRoomDialog()
                    }
                    roomInfo?.isMaster?:false->
                        showCloseRoomDialog()
                    else->{
                        showLeaveRoomDialog()
                    }
                }
            }
            //在讨论开始前
            roomInfo?.isNoStartDiscussing?:false->{
                showLeaveRoomDialog()
            }
            else -> {//其他情况都直接退出
                finish()
            }
        }
    }

    private fun openSparkWeb(){
        // Returns silently when room info or spark_h5_url is missing.
        val roomInfo1=roomInfo?:return
        val spark_h5_url = roomInfo1.spark_h5_url?:return

        DiscussRoomV2BottomWebFragment.show(mFragmentManager,spark_h5_url)
    }

    private fun sendToViewModel(message: SuperEltaLixMessageBasic<*>){
        discussViewModel.onStatusEvent(message)
    }

    /**
     * 打开讨论结束页并关闭讨论间
     */
    fun openSparkAiAndFinish(){
        // finish() runs even when no result URL exists, so the screen always closes.
        roomInfo?.also {
            it.discuss_info?.spark_ai_url?.also {url->
                Router.getInstance().build(Uri.parse(url)).navigation(mContext)
            }
        }
        finish()
    }

    /**
     * Because trtcRoom, errorDialog and foregroundConnection are set to null, a second call
     * (onBackMainRoom followed by onDestroy) skips those steps, while leaveIm and cancelFlowTiming
     * run again. The room is exited before the manager is released.
     */
    fun release(){
        trtcRoom?.exitRoom()
        trtcRoom?.release()
        trtcRoom=null
        historyViewModel.leaveIm()
        discussViewModel.cancelFlowTiming()
        errorDialog?.dismiss()
        errorDialog=null
        releaseForegroudService()
    }

    fun releaseForegroudService(){
        // The service leaves the foreground before it is unbound, and the connection is forgotten
        // either way.
        foregroundConnection?.also {
            it.stopServiceForeground()
            mContext.unbindService(it)
        }
        foregroundConnection=null
    }

    /**
     * 返回主课堂
     */
    fun onBackMainRoom() {
        // Resources are released before navigation. finish() runs on arrival, on lost or on
        // interrupt, so the screen closes whether or not the main classroom opens.
        release()
        logInfo("讨论间回主课堂")
        RxBus.getInstance().post(WebFinishEvent())
        Router.getInstance().apply {
                    build("/course/live").withString("course_id", mCourseid).greenChannel()
                            .navigation(mContext, object : NavigationCallback {
                                override fun onFound(postcard: Postcard?) {}
                                override fun onLost(postcard: Postcard?) { finish() }
                                override fun onArrival(postcard: Postcard?) { finish() }
                                override fun onInterrupt(postcard: Postcard?) { finish() }
                            })
        }
    }

    override fun onAnchorClick(user: DiscussRoomV2Anchor?) {
        // An anchor without a user id is ignored; otherwise the exposure is tracked before the
        // mini home page opens.
        val userId = user?.user_id?:return
        EventProperties().run {
            put("page_id", routerPath)
            put("room_id", mRoomId)
            put("course_id", mCourseid)
            put("target_user_id", userId)
            ElementTrack.trackViewExposure(this)
        }
        openUserMinHome(userId, mRoomId, mCourseid)
    }

    override fun getAnchorVideoView(id: String?): TXCloudVideoView? {
        // Null until the room manager exists, and again after release().
        return trtcRoom?.getVideoView(id)
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
    }

    override fun onFirstAudioFrame(userId: String?) {
        super.onFirstAudioFrame(userId)
    }

    override fun onExitRoom(reason: Int) {
        // Reason 0 keeps the screen open. Any other reason finishes it, and reason 1 also shows a
        // toast.
        if (reason != 0) {
            if (reason == 1) {//被老师请回主课堂
                ToastUtils.showLong("你被老师请回主课堂")
            }
            finish()
        }
    }

    override fun onJoinImError() {
        super.onJoinImError()
        logInfo("讨论间加入聊天室失败")
        hideLoadingProgress()
        // The retry button reloads room info, which joins IM again.
        showErrorDialog("进入探索流IM房间失败，是否重试")
    }

    override fun onJoinRoomSuccess() {
        KLog.logDebugFormat(TAG,"入群成功")
        // The audio/video room is entered only after the IM room has been joined.
        joinTRTCRoom()
    }

    override fun onLeaveDiscussRoom() {
        // The user returns to the main classroom when the room was created there or a course id
        // came with the route; otherwise the screen just finishes.
        if ((roomInfo?.isMainClassCreate == true) || !TextUtils.isEmpty(mCourseid)) {
            onBackMainRoom()
        } else {
            finish()
        }
    }

    override fun onCloseDiscussRoom() {
        // The loading indicator surrounds the close request inside lifecycleScope, so destroying
        // the screen cancels both.
        lifecycleScope.launch {
            showLoading()
            discussViewModel.closeDiscussRoom()
            hideLoadingProgress()
        }
    }

    fun enterTRTCRoom() {
        val info = roomInfo
        logInfo("讨论间开始加入Trtc房间", "TrtcRoomId:${info?.trtc_room_id},是否上座:${info?.isSeat},是否静音:${info?.isMute}")
        // The seat and mute flags from room info decide whether the user publishes and whether the
        // microphone starts muted.
        info?.run { trtcRoom?.enterRoom(info.trtc_room_id,info.isSeat,info.isMute) }
    }

    override fun startVideoPlay(id: String?) { trtcRoom?.updateRemoteView(id) }

    override fun isVideoAvailable(id: String?)=trtcRoom?.isVideoAvailable(id) == true

    override fun stopPlayVideo(id: String?) { trtcRoom?.stopUserVideo(id) }

    override fun notifyUserVideoVisibilityStageChanged(userId: String?) {
       mViewBinding.anchorLayout.refreshVideoSeat(userId)
    }

    override fun notifyItemVideoSwitchStageChanged(userId: String?) {
        mViewBinding.anchorLayout.playOrQueueVideo(userId)
    }

    override fun onTrtcErrorCallBack(errorMsg: String?, errorCode: Long) {
        hideLoadingProgress()
        // The message and code are joined on two lines; a null message shows as "null".
        showErrorDialog("$errorMsg\n$errorCode")
    }

    override fun onLoginTrtcRoomFail(errorCode: Long, errorMsg: String?) {
        hideLoadingProgress()
        logInfo("讨论间加入Trtc房间失败")
        showErrorDialog(errorMsg ?: "进入探索流TRTC房间失败，是否重试")
    }

    override fun onLoginTrtcRoomSuccess(isMuted: Boolean) {
        hideLoadingProgress()
        discussViewModel.onMuteEvent(isMuted)
        // Background music starts only for music types 2 and 3; other types stay silent.
        when(roomInfo?.discuss_info?.music_type){
            3,2-> trtcRoom?.playBackgroundMusic(AudioMusicData.fromDiscussInfo(roomInfo?.discuss_info))
        }
    }

    fun isMute(): Boolean {
        // Reports muted while no room manager exists.
        return trtcRoom?.isMicMuted ?: true
    }

    /**
     * 语音识别结果上传
     */
    override fun onSegmentRecognizeSuccess(text: String?) {
        logWarning("语音识别上传","字数"+(text?.length?.toString()?:"null"))
        discussViewModel.extractKeyword(text)
    }

    fun toggleMute():Boolean{
        // Without a room manager this returns false, and that false is still reported to the view
        // model.
        val toggle = trtcRoom?.toggleMic() ?: false
        discussViewModel.operateMute(toggle)
        return toggle
    }

    protected fun startForegroundService() {
        val params=Bundle().apply {
            putString(PARAM_ROOM_ID, mRoomId)
        }
        val intent = Intent(this.mContext, CommonForegroundService::class.java)
        // Any earlier binding is released first, so repeated room-info loads never leave two
        // connections bound.
        releaseForegroudService()
        foregroundConnection =CommonForegroundService.ForegroundServiceConnection(
                CommonForegroundService.NotifiData(
              "探索中", DiscussRoomV2Activity::class.java.name,params
                )
        )
        mContext.bindService(intent, foregroundConnection!!, Context.BIND_AUTO_CREATE)
    }

    /**
     * Set once the finish tip activity has been opened, so later finish messages only update the
     * countdown.
     */
    private var finishTipShown:Boolean=false

    override fun onPause() {
        super.onPause()
    }

    /**
     * Posting this event on RxBus makes an open discussion screen go back to the main classroom
     * through the subscription in bindData.
     */
    class DiscussRoomFinishEvent : BaseEvent()
}
