/*
 * Runs a discussion room screen: it loads room info through DiscussRoomViewModel, binds the title,
 * announcement, countdown, anchor pages and group entry, then joins the room in a fixed order.
 * bindRoomInfo starts the chat service and a foreground service and calls joinIMRoom; the IM join
 * success callback calls joinTRTCRoom, which checks microphone permission for seated users before
 * enterTRTCRoom, and a successful TRTC login may schedule a one-time robot audio prompt. Room
 * events arriving as IM callbacks update the topic, team, praise, status and closing countdown.
 * Leaving goes through dialogs whose callbacks open the main live route, change rooms by
 * relaunching this route, or just finish, and release tears down services, callbacks, timers and
 * the foreground binding.
 */
package com.eltalix.yanxishe.discussroom

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ActivityWindowUtils
import com.eltalix.astonmartin.CollectionUtils
import com.eltalix.astonmartin.DensityHelper
import com.eltalix.astonmartin.HandlerUtils
import com.eltalix.astonmartin.NetworkUtils
import com.eltalix.astonmartin.SpUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.debug.klog.LogUtil
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.yanxishe.base.service.CommonForegroundService
import com.eltalix.yanxishe.connect.HttpResponse
import com.eltalix.yanxishe.discussroom.adapter.DiscussViewPagerAnchorAdapter
import com.eltalix.yanxishe.discussroom.dialog.DiscussAskChangeRoomDialog
import com.eltalix.yanxishe.discussroom.dialog.DiscussInviterTipDialog
import com.eltalix.yanxishe.discussroom.dialog.DiscussNoteDialog
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomFinshTipDialog
import com.eltalix.yanxishe.discussroom.dialog.DiscussUserMinInfoHomeDialog
import com.eltalix.yanxishe.discussroom.dialog.LeaveDiscussRoomDialog
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomInfo
import com.eltalix.yanxishe.discussroom.entity.RoomAnchor
import com.eltalix.yanxishe.discussroom.entity.RoomAnchorPagerItem
import com.eltalix.yanxishe.discussroom.entity.uimode.ShowMsgUIMode
import com.eltalix.yanxishe.discussroom.fragment.DiscussMsgListDialog
import com.eltalix.yanxishe.discussroom.message.DiscussRoomCloseMessage
import com.eltalix.yanxishe.discussroom.message.DiscussRoomStatusEventMessage
import com.eltalix.yanxishe.discussroom.message.MessageService
import com.eltalix.yanxishe.discussroom.message.ShowMsgTransfer
import com.eltalix.yanxishe.discussroom.service.DiscussService
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomViewModel
import com.eltalix.yanxishe.discussroom.viewmodel.HistoryMessageViewModel
import com.eltalix.yanxishe.discussroom.viewmodel.LeaveRoomViewModel
import com.eltalix.yanxishe.discussroom.widget.DiscussAnnouncementView
import com.eltalix.yanxishe.discussroom.widget.DiscussAssistanterRobotView
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomMsgView
import com.eltalix.yanxishe.modules.ChatService
import com.eltalix.yanxishe.modules.analytics.track.TrackHelper
import com.eltalix.yanxishe.modules.course.replay.helper.ReplayHelper
import com.eltalix.yanxishe.modules.me.model.UserInfoManager
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo
import com.eltalix.yanxishe.modules.p2plive.widget.GroupEntryWidget
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage
import com.eltalix.yanxishe.modules.trtc.live.entity.message.ImgMsg
import com.eltalix.yanxishe.modules.usercenter.viewmodel.FollowViewModel
import com.eltalix.yanxishe.service.p2plive.P2pLiveService
import com.eltalix.yanxishe.service.web.WebServiceService
import com.eltalix.yanxishe.tools.ActivitySetupHelper
import com.eltalix.yanxishe.tools.AudioCacheHelper
import com.eltalix.yanxishe.tools.ext.setMarginBottom
import com.eltalix.yanxishe.tools.ext.setMarginTop
import com.eltalix.yanxishe.widget.CountDownTimerTextView
import com.eltalix.yanxishe.widget.DiscussTopicPopView
import com.eltalix.yanxishe.widget.banner.indicator.HomeIndicator
import com.tencent.trtc.TRTCCloudDef
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import org.json.JSONObject
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * Registered under ROUTER_PATH; the change-room flow navigates to this same path with a new room
 * id and then finishes the current instance.
 */
@Route(path = DiscussRoomActivityNew.ROUTER_PATH)
class DiscussRoomActivityNew : AbsBaseActivity(), DiscussRoomManager.IRoomContactor, DiscussInviterTipDialog.OnInviterTipListener {
    companion object {
        const val ROUTER_PATH = "/trtcdiscuss/discuss/room"
    }

    private lateinit var discussRootLayout: ViewGroup
    private lateinit var robotContainer: DiscussAssistanterRobotView

    private lateinit var tvTitle: TextView
    private lateinit var chronometerTime: CountDownTimerTextView
    private lateinit var layoutMute: ViewGroup
    private lateinit var tvMute: TextView
    private lateinit var tvShowMsg: TextView
    private lateinit var tvNote: TextView
    private lateinit var layoutShare: ViewGroup
    private lateinit var ivClose: ImageView
    private lateinit var tvAnnouncementIcon: TextView
    private lateinit var discussAnnouncementView: DiscussAnnouncementView
    private lateinit var groupEntryView: GroupEntryWidget
    private lateinit var discussMsgView: DiscussRoomMsgView

    private lateinit var viewpagerAnchor: ViewPager2
    private lateinit var viewpagerIndicator: HomeIndicator

    private lateinit var adapter: DiscussViewPagerAnchorAdapter
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Room id from the "room_id" extra; it is passed to the services, view models and dialogs, and
     * several call sites force-unwrap it with !!, so a null value throws there.
     */
    @JvmField
    @Autowired(name = "room_id")
    var mRoomId: String? = ""

    /**
     * Route string for the main live page; onGoMainRoomOperate parses it as a Uri and navigates
     * only when it is non-empty, and it is forwarded unchanged on room change and in the
     * foreground notification bundle.
     */
    @JvmField
    @Autowired(name = "main_live_url")
    var mMainLiveUrl: String? = ""

    private lateinit var discussRoomViewModel: DiscussRoomViewModel
    private lateinit var leaveRoomViewModel: LeaveRoomViewModel
    private var historyMessageViewModel: HistoryMessageViewModel? = null
    private var followViewModel: FollowViewModel? = null

    /**
     * Latest room info; set by bindRoomInfo and replaced by refreshAnchors, and many handlers do
     * nothing while it is null.
     */
    private var roomInfo: DiscussRoomInfo? = null

    private var discussService: DiscussService? = null
    private var chatService: ChatService? = null
    private var messageService: MessageService? = null
    private var replayHelper: ReplayHelper? = null

    /**
     * Backing list shared with the pager adapter; it is mutated in place and followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private val anchorPagerItems = ArrayList<RoomAnchorPagerItem>()
    /**
     * The message list and note dialogs are created on first tap and reused afterwards.
     */
    private var msgListDialog: DiscussMsgListDialog? = null
    private var noteDialog: DiscussNoteDialog? = null

    //倒计时
    private var countDownTimer: RoomCountDownTimer? = null
    /**
     * Set when the closing countdown starts so updateFinishCountdown can push the remaining
     * seconds into it.
     */
    private var finishTipDialog: DiscussRoomFinshTipDialog? = null

    /**
     * Held so release can release and unbind the foreground service that startForegroundService
     * bound.
     */
    private var foregroundServiceConnection: CommonForegroundService.ForegroundServiceConnection? = null

    /**
     * Pending delayed runnable for the robot prompt, kept so stopRobotPrompt can remove it from
     * the main handler.
     */
    private var robotAudioTask: RobotAudioTask? = null

    private lateinit var topicPopView: DiscussTopicPopView

    /**
     * Non-null once the announcement arrow listener is registered, which stops repeated
     * setupArrowLayoutListeners calls from adding duplicates.
     */
    private var announcementArrowListener: ViewTreeObserver.OnGlobalLayoutListener? = null


    /**
     * Lays the content out behind the status bar on API 19 and above and disables swipe-back, so
     * leaving goes through onBackPressed and its dialogs.
     */
    override fun setContentView() {
        ActivitySetupHelper.setup(this)
        setContentView(R.layout.discuss_activity_discuss_room)
        setSwipeBackEnable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            StatusBarHelper.setColor(this, 0, 0)
        }
        ActivityWindowUtils.attach(this)
    }

    /**
     * Finds the views, then attaches the adapter and registers the layout listeners;
     * setupArrowLayoutListeners must run after the adapter is set because its callback reads it.
     */
    override fun initView() {
        discussRootLayout = findViewById(R.id.discuss_layout)
        robotContainer = findViewById(R.id.discuss_robot_container)

        viewpagerAnchor = findViewById(R.id.viewpager_anchor)
        viewpagerIndicator = findViewById(R.id.viewpager_indicator)
        // ViewPager2's first child is its internal RecyclerView, so the over-scroll mode and item
        // spacing are applied to it directly.
        val pager = viewpagerAnchor.getChildAt(0)
        if (pager is RecyclerView) {//去掉滚动效果
            pager.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        // Keeps up to 100 pages on each side of the current one attached, so anchor pages are not
        // recreated while swiping.
        viewpagerAnchor.offscreenPageLimit = 100
        if (pager is RecyclerView) {
            // Adds a transparent 12dp gap after every page, the last one included.
            pager.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .size(DensityHelper.getInstance().dp2px(12f))
                    .showLastDivider()
                    .build())
        }

        tvTitle = findViewById(R.id.tv_title)
        topicPopView = findViewById(R.id.topic_pop_view)
        chronometerTime = findViewById(R.id.chronometer_time)
        // The timer text starts at zero seconds until room info supplies the remaining time.
        chronometerTime.setTextSecond(0)
        tvMute = findViewById(R.id.tv_mute)
        layoutMute = findViewById(R.id.layout_mute)
        tvShowMsg = findViewById(R.id.tv_show_msg)
        tvNote = findViewById(R.id.tv_note)
        layoutShare = findViewById(R.id.layout_share)
        ivClose = findViewById(R.id.iv_close)
        tvAnnouncementIcon = findViewById(R.id.tv_announcement_icon)
        discussAnnouncementView = findViewById(R.id.discuss_announcement)
        groupEntryView = findViewById(R.id.webimg_group_entry)
        discussMsgView = findViewById(R.id.discussRoomMsgView)

        // Tapping an anchor opens that user's info dialog and records a tracking event; a null
        // anchor is ignored.
        adapter = DiscussViewPagerAnchorAdapter(mContext, anchorPagerItems, viewpagerAnchor, object : DiscussRoomManager.IPagerAnchorListener {
            override fun onAnchorClick(anchor: RoomAnchor?) {
                if (anchor == null) return
                showUserInfoDialog(anchor.getUser_id())

                EventProperties().apply {
                    put("page_id", routerPath)
                    put("element_name", "用户列表")
                    put("content_type", "混沌LIVE")
                    put("content_no", DiscussRoomInfo.getLiveId(roomInfo))
                    put("discuss_room_id", mRoomId)
                }.run {
                    TrackHelper.track(this)
                }
            }
        })
        viewpagerAnchor.adapter = adapter
        setupArrowLayoutListeners()
    }

    /**
     * Does nothing until room info has loaded, because the dialog needs the live id and manager
     * flag from it.
     */
    override fun showUserInfoDialog(userId: String) {
        val infoLocal = roomInfo ?: return
        DiscussUserMinInfoHomeDialog.show(mFragmentManager, userId, infoLocal.getLive_id(), mRoomId, infoLocal.isManager())
    }

    /**
     * adjustViewpagerLayout reads the topic view's visibility, so it has to run after setTopicName
     * has updated it.
     */
    private fun updateTopic(topic: TopicChangeMessage.TopicObj?) {
        if (topic != null) {
            topicPopView.setTopicName(topic.getName())
        } else {
            topicPopView.setTopicName(null as String?)
        }
        adjustViewpagerLayout()
    }

    /**
     * Without a topic the pager gets 50dp top and 16dp bottom margins and the indicator a vertical
     * bias of 0.2; with a topic it is 20dp, 6dp and 0.4. The bias is only applied when the
     * indicator has ConstraintLayout params.
     */
    private fun adjustViewpagerLayout() {
        if (topicPopView.visibility == View.GONE) {
            viewpagerAnchor.setMarginTop(DensityHelper.getInstance().dp2px(50f))
            viewpagerAnchor.setMarginBottom(DensityHelper.getInstance().dp2px(16f))
        } else {
            viewpagerAnchor.setMarginTop(DensityHelper.getInstance().dp2px(20f))
            viewpagerAnchor.setMarginBottom(DensityHelper.getInstance().dp2px(6f))
        }
        val indicatorLayoutParams = viewpagerIndicator.layoutParams
        if (indicatorLayoutParams is ConstraintLayout.LayoutParams) {
            if (topicPopView.visibility == View.GONE) {
                indicatorLayoutParams.verticalBias = 0.2f
            } else {
                indicatorLayoutParams.verticalBias = 0.4f
            }
        }
        // The margin change resizes the pager, so the adapter's container size is measured again
        // after the next layout.
        setupArrowLayoutListeners()
    }

    private fun setupArrowLayoutListeners() {
        // No listeners are registered while the activity is finishing.
        if (this.isFinishing) return
        // One-shot listener: it removes itself on the first layout pass, then gives the adapter
        // the container's measured width and height and redraws all pages. Each call adds a fresh
        // one.
        viewpagerAnchor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewpagerAnchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.setContainerSize(adapter.getContainerView().width, adapter.getContainerView().height)
                adapter.notifyDataSetChanged()
            }
        })
        // This listener is added once and never removed, so it recalculates the arrow on every
        // global layout of the icon's tree.
        if (announcementArrowListener == null) {
            val listener = ViewTreeObserver.OnGlobalLayoutListener { updateAnnouncementArrow(this) }
            announcementArrowListener = listener
            tvAnnouncementIcon.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Places the arrow as a fraction of the announcement width: icon centre x minus 15% of the
     * root width, divided by the announcement width. Example: icon x 300, icon width 40, root
     * 1000, announcement 700 gives (300 + 20 - 150) / 700 ≈ 0.24. A zero announcement width,
     * before layout, falls back to 0.5 instead of dividing by zero.
     */
    private fun updateAnnouncementArrow(activity: DiscussRoomActivityNew) {
        val arrowPercent = if (activity.discussAnnouncementView.width != 0) {
            (1f * activity.tvAnnouncementIcon.x + activity.tvAnnouncementIcon.width / 2 - activity.discussRootLayout.width * 0.15f) / activity.discussAnnouncementView.width
        } else {
            0.5f
        }
        activity.discussAnnouncementView.setArrowInParent_Percent(arrowPercent)
    }

    /**
     * mRoomId must already hold the room id here, since each service captures it at construction;
     * the chat service gets a main-looper handler and the discuss v2 context type.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        discussService = DiscussService(this, mRoomId, this)
        messageService = MessageService(this, mRoomId, this)
        chatService = ChatService(this, Handler(Looper.getMainLooper()), EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2, mRoomId)
        replayHelper = ReplayHelper()
        replayHelper!!.init(null)
    }

    /**
     * Every observer of the room info request is registered before requestRoomInfo at the end, so
     * the loading and result states of that first request reach them.
     */
    override fun bindData() {
        super.bindData()

        discussRoomViewModel = ViewModelProvider(this).get(DiscussRoomViewModel::class.java)
        // When the view model signals readiness, a pending robot prompt post is removed, but
        // stopSpeaking is not called on a prompt already running.
        discussRoomViewModel.getStopRobotPromptData().observe(this, Observer { enterRoomReady ->
            if (enterRoomReady) {
                stopRobotPrompt(false)
            }
        })

        // Any non-loading result hides the progress; data binds the room, and an error opens a
        // dialog offering a retry or a return to the main room.
        discussRoomViewModel.getRoomInfoData().observe(this, Observer { httpResult ->
            if (httpResult is HttpResponse.LoadingResult) {
                showLoading()
            } else {
                hideLoadingProgress()
            }
            when (httpResult) {
                is HttpResponse.DataResult -> {
                    bindRoomInfo(httpResult.data)
                }

                is HttpResponse.ErrorResult -> {
                    // An ApiException shows its own message, falling back to a generic network
                    // text; other errors show a server-side text when the device is online and the
                    // network text when it is not.
                    val message = when (httpResult.throwable) {
                        is ApiException -> {
                            val apiError = httpResult.throwable as ApiException
                            apiError.message ?: "网络服务异常"
                        }
                        else -> {
                            if (NetworkUtils.isConnected()) "服务器开小差了" else "网络服务异常"
                        }
                    }
                    // onAny runs for every button, so any action other than positive, the negative
                    // one included, leads to onGoMainRoomOperate.
                    MaterialDialog.Builder(mContext)
                            .title("提示")
                            .content(message)
                            .negativeText("退出讨论间")
                            .positiveText("再试一下")
                            .onAny { dialog: MaterialDialog, which: DialogAction ->
                                if (which == DialogAction.POSITIVE) {
                                    requestRoomInfo()
                                } else {
                                    onGoMainRoomOperate()
                                }
                            }.show()
                }
            }
        })

        // Later user-list updates rebuild the anchor pages through refreshAnchors, which also
        // replaces roomInfo.
        discussRoomViewModel.getRoomUserData().observe(this, Observer { info ->
            refreshAnchors(info)
        })

        leaveRoomViewModel = ViewModelProvider(this).get(LeaveRoomViewModel::class.java)
        // Result of the again-group check started by onBackPressed: a true againGroupIs opens the
        // change-room dialog, while false or a null payload opens the normal leave dialog; errors
        // only hide the progress.
        leaveRoomViewModel.getAgainGroupData().observe(this, Observer {
            when (it) {
                is HttpResponse.LoadingResult -> {
                    showLoading()
                }

                is HttpResponse.DataResult -> {
                    hideLoadingProgress()
                    showLeaveDialog(it.data?.againGroupIs() == true)
                }

                else -> {
                    hideLoadingProgress()
                }
            }
        })

        // On success a new instance of this activity opens for the returned room id with the same
        // main live URL, and this one finishes, so release then runs from onPause and onDestroy.
        leaveRoomViewModel.getChangeRoomData().observe(this, Observer {
            when (it) {
                is HttpResponse.LoadingResult -> {
                    showLoading("正在换讨论间")
                }

                is HttpResponse.DataResult -> {
                    hideLoadingProgress()
                    ToastUtils.showWithStatus("房间更换成功", ToastUtils.ToastStatus.SUCCESS)
                    // These keys match the extras the injector copies into mRoomId and
                    // mMainLiveUrl.
                    val bundle = Bundle()
                    bundle.putString("room_id", it.data?.getRoom_id())
                    bundle.putString("main_live_url", mMainLiveUrl)

                    ARouter.getInstance().build(DiscussRoomActivityNew.ROUTER_PATH).with(bundle).navigation(this)

                    finish()
                }

                is HttpResponse.ErrorResult -> {
                    hideLoadingProgress()
                    ToastUtils.showWithStatus("换房失败，请再次尝试", ToastUtils.ToastStatus.ERROR)
                }

                else -> {
                    hideLoadingProgress()
                }
            }
        })

        // Chat room info supplies the message review settings through onChatRoomInited; it is
        // loaded once here, apart from the room info request.
        historyMessageViewModel = ViewModelProvider(this).get(HistoryMessageViewModel::class.java)
        historyMessageViewModel?.getChatRoomData()?.observe(this, Observer {
            if (it is HttpResponse.DataResult) {
                onChatRoomInited(it.data)
            }
        })
        historyMessageViewModel?.loadChatRoomInfo(mRoomId)

        followViewModel = ViewModelProvider(this).get(FollowViewModel::class.java)
        // Follow results are forwarded to the history view model's onFollowChanged.
        followViewModel?.getFollowData()?.observe(this, Observer {
            if (it is HttpResponse.DataResult) {
                historyMessageViewModel?.onFollowChanged(it.data)
            }
        })

        requestRoomInfo()
    }


    private fun prepareForTrtc() {
        val infoLocal = roomInfo
    }

    private fun requestRoomInfo() {
        // The view model receives the anchor list and the pager along with the room id.
        discussRoomViewModel.requestRoomInfo(mRoomId, anchorPagerItems, viewpagerAnchor)
    }

    /**
     * Order matters: fields are filled and the pages built before joinIMRoom, since the IM success
     * callback moves on to the TRTC join, which reads roomInfo; the foreground service starts
     * last. A null info still starts the chat service but binds nothing else.
     */
    private fun bindRoomInfo(info: DiscussRoomInfo?) {
        roomInfo = info
        chatService?.start()
        roomInfo?.let { infoLocal ->
            tvTitle.text = infoLocal.getRoom_name()
            // The message display time arrives in seconds and is stored in milliseconds, e.g. 8
            // becomes 8000.
            discussMsgView.showTime = infoLocal.getMsg_show_time() * 1000L
            groupEntryView.bindData(infoLocal.getOwn_team_obj(), true, roomInfo?.getLive_id())
            // The announcement and its icon are only made visible here when text is present;
            // nothing in this method hides them.
            if (!infoLocal.getAnnouncement().isNullOrBlank()) {
                discussAnnouncementView.setAnnouncement(infoLocal.getAnnouncement())
                discussAnnouncementView.visibility = View.VISIBLE
                tvAnnouncementIcon.visibility = View.VISIBLE
            }
            // The header countdown starts only when more than 2000ms remain; 2000 or less leaves
            // the timer text at zero.
            if (infoLocal.getRemainTime() > 2000L) {
                chronometerTime.startCountDown(infoLocal.getRemainTime())
            }
            LogUtil.record("200001", mRoomId, String.format("roomid=%s,remainTimeLog=%s", mRoomId, infoLocal.remainTimeLog()))

            if (!CollectionUtils.isEmpty(infoLocal.getRoom_user_list())) {
                // Items are appended to the existing list here; refreshAnchors is the path that
                // clears it first.
                anchorPagerItems.addAll(RoomAnchorPagerItem.createPagerItems(mRoomId, infoLocal.getRoom_user_list()))
            }
            adapter.notifyDataSetChanged()

            // The mute control is shown only to users who hold a seat.
            layoutMute.visibility = if (infoLocal.isSeat()) View.VISIBLE else View.GONE

            // The indicator is built for the current page count with the first page selected.
            viewpagerIndicator.setup(anchorPagerItems.size, 0)
            updateTopic(infoLocal.getTopic_obj())

            joinIMRoom()
            startForegroundService(infoLocal)
        }
    }

    private fun startForegroundService(info: DiscussRoomInfo?) {
        info?.let {
            val intent = Intent(this, CommonForegroundService::class.java)
            val bundle = Bundle()
            bundle.putString("room_id", mRoomId)
            bundle.putString("main_live_url", mMainLiveUrl)
            val notifiData = CommonForegroundService.NotifiData(String.format("%s 讨论中", it.getLive_title()), DiscussRoomActivityNew::class.java.simpleName, bundle)
            foregroundServiceConnection = CommonForegroundService.ForegroundServiceConnection(notifiData)
            // BIND_AUTO_CREATE creates the service if needed for as long as the binding lasts; the
            // notification text is the live title plus a discussing suffix, and its bundle carries
            // the room id and main URL.
            bindService(intent, foregroundServiceConnection!!, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Replaces roomInfo and rebuilds the pages from the new user list, leaving no pages for an
     * empty or null list; a null info changes nothing.
     */
    private fun refreshAnchors(info: DiscussRoomInfo?) {
        roomInfo = info
        roomInfo?.let { infoLocal ->
            anchorPagerItems.clear()
            if (!CollectionUtils.isEmpty(infoLocal.getRoom_user_list())) {
                anchorPagerItems.addAll(RoomAnchorPagerItem.createPagerItems(mRoomId, infoLocal.getRoom_user_list()))
            }
            adapter.notifyDataSetChanged()
            viewpagerIndicator.setup(anchorPagerItems.size, viewpagerAnchor.currentItem)//可能adapter改变后，position可能与原position对应的item不一致，这里需要更新
        }
    }

    /**
     * Needs the IM room id, discuss id and role code from roomInfo; success arrives in
     * OnIMEnterRoomSuccess.
     */
    fun joinIMRoom() {
        roomInfo?.let { infoLocal ->
            messageService?.joinRoom(infoLocal.getIm_room_id(), infoLocal.getDiscuss_info().getDiscuss_id(), infoLocal.getUser_role_code())
        }
    }

    /**
     * Seated users go through the microphone permission check before entering; others enter
     * directly.
     */
    fun joinTRTCRoom() {
        roomInfo?.let { infoLocal ->
            if (infoLocal.isSeat()) {//在座位上检测权限
                DiscussRoomPermissionHelper.enterRoomWithPermissionCheck(this)
            } else {//不在座位上直接进入
                enterTRTCRoom()
            }
        }
    }

    /**
     * Enters with the seat and mute flags from room info and sets the mute icon to match; an
     * inviter popup opens when room info carries one, and its tip callback shares the live.
     */
    fun enterTRTCRoom() {
        roomInfo?.let { infoLocal ->
            discussService?.enterRoom(infoLocal.getTrtc_room_id(), infoLocal.isSeat(), infoLocal.isMute())
            //设置静音图标
            updateMuteIcon(infoLocal.isMute())
            //展示邀请身份悬浮窗
            if (infoLocal.getJoin_popup_obj() != null) {
                DiscussInviterTipDialog.InviterTipLauncher.show(mFragmentManager, infoLocal.getJoin_popup_obj(), this)
            }
        }
    }

    override fun bindListener() {
        // The note and message list dialogs open only after room info has loaded, and mRoomId is
        // force-unwrapped when they are first built.
        tvNote.setOnClickListener { v ->
            roomInfo?.let {
                if (noteDialog == null) {
                    noteDialog = DiscussNoteDialog.newInstance(mRoomId!!, EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2)
                }
                noteDialog?.show(mFragmentManager, "DiscussNoteDialog")
            }
        }
        tvShowMsg.setOnClickListener { v ->
            roomInfo?.let { infoLocal ->
                if (msgListDialog == null) {
                    msgListDialog = DiscussMsgListDialog.FACTORY.newInstance(mRoomId!!, infoLocal.getLive_id(), infoLocal.getUser_role_code())
                }
                msgListDialog?.show(mFragmentManager, "DiscussMsgListDialog")
            }
        }
        // The close button shares the back path, so both exits run the same leave logic.
        ivClose.setOnClickListener { v ->
            onBackPressed()
        }
        layoutShare.setOnClickListener { v ->
            shareLive()
        }
        tvAnnouncementIcon.setOnClickListener { v ->
            discussAnnouncementView.toggle()
            EventProperties().apply {
                put("page_id", routerPath)
                put("element_name", "公告")
                put("content_type", "混沌LIVE")
                put("content_no", DiscussRoomInfo.getLiveId(roomInfo))
                put("discuss_room_id", mRoomId)
            }.run {
                TrackHelper.track(this)
            }
        }
        // switchMute returns the new state, taken as false when the service is gone; the view
        // model, toast, icon and tracking event all follow that value.
        tvMute.setOnClickListener { v ->
            val mute = discussService?.switchMute() ?: false
            discussRoomViewModel.setMute(mute)

            val properties = EventProperties().apply {
                if (mute) {
                    ToastUtils.show("静音")
                    put("element_name", "关闭麦克风")
                } else {
                    ToastUtils.show("已取消静音")
                    put("element_name", "打开麦克风")
                }
                put("page_id", routerPath)
                put("content_type", "混沌LIVE")
                put("content_no", DiscussRoomInfo.getLiveId(roomInfo))
                put("discuss_room_id", mRoomId)
            }
            updateMuteIcon(mute)
            TrackHelper.track(properties)
        }

        // Forwards each pager scroll, selection and state change to the indicator; the callback is
        // kept so release can unregister it.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                viewpagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewpagerIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewpagerIndicator.onPageScrollStateChanged(state)
            }
        }
        viewpagerAnchor.registerOnPageChangeCallback(pageChangeCallback!!)

        // Opens the topic details web dialog and tracks the tap, only when room info and a topic
        // are present.
        topicPopView.setOnClickListener { v ->
            roomInfo?.let { infoLocal ->
                infoLocal.getTopic_obj()?.let { topicObj ->
                    WebServiceService.showWebDialog(supportFragmentManager, topicObj.getGoto_route(), routerPath, "话题详情")
                    EventProperties().apply {
                        put("page_id", routerPath)
                        put("element_name", topicObj.getName())
                        put("content_type", "话题")
                        put("content_no", topicObj.getTopic_id())
                        put("discuss_id", roomInfo?.getDiscuss_info()?.getDiscuss_id())
                    }.run {
                        TrackHelper.track(this)
                    }
                }
            }
        }

        // Tracks the group entry tap, labelled as my group or join group by whether the user has
        // already joined.
        groupEntryView.setOnEntryGroupListener { entry ->
            EventProperties().apply {
                put("page_id", DiscussRoomActivityNew.ROUTER_PATH)
                put("element_name", if (entry.hasJoinTeam()) "我的小组" else "加入小组")
                put("content_type", "混沌LIVE")
                put("content_no", DiscussRoomInfo.getLiveId(roomInfo))
            }.run {
                TrackHelper.track(this)
            }
        }
    }

    /**
     * Sharing passes the live id, the constant 51 and tracking properties to P2pLiveService; when
     * the room disallows sharing a toast is shown instead, and nothing happens before room info
     * loads.
     */
    private fun shareLive() {
        roomInfo?.let { infoLocal ->
            if (infoLocal.canShare()) {
                val jsonObject = JSONObject()
                jsonObject.put("page_id", routerPath)
                jsonObject.put("content_type", "混沌LIVE")
                jsonObject.put("content_no", DiscussRoomInfo.getLiveId(roomInfo))
                P2pLiveService.shareLive(mContext, infoLocal.getLive_id(), 51, jsonObject)
                EventProperties().apply {
                    put("page_id", routerPath)
                    put("element_name", "分享")
                    put("content_type", "混沌LIVE")
                    put("content_no", DiscussRoomInfo.getLiveId(roomInfo))
                }.run {
                    TrackHelper.track(this)
                }
            } else {
                ToastUtils.show("此直播不支持分享")
            }
        }
    }


    private fun updateMuteIcon(isMute: Boolean) {
        val resId = if (isMute) R.mipmap.discuss_ic_white_microphone_mute else R.mipmap.discuss_ic_white_microphone
        tvMute.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    /**
     * Non-manager users in an again room trigger a server check first, and its observer picks the
     * change-room or leave dialog; everyone else, and every user before room info loads, gets the
     * leave dialog right away.
     */
    override fun onBackPressed() {
        when {
            (roomInfo != null && roomInfo!!.againRoomIs() && roomInfo!!.isManager().not()) -> {//属于再讨论间，再讨论间的管理员无法换
                leaveRoomViewModel.checkAgainGroup(mRoomId)
            }
            else -> {
                showLeaveDialog(false)
            }
        }
    }

    /**
     * Without room info the leave dialog opens with the manager flag false. A close button
     * tracking event is recorded every time, whichever dialog opens.
     */
    private fun showLeaveDialog(show: Boolean) {
        val infoLocal = roomInfo
        if (infoLocal != null) {
            if (show) {
                DiscussAskChangeRoomDialog.show(mFragmentManager, mRoomId)
            } else {
                LeaveDiscussRoomDialog.LAUNCHER.show(mFragmentManager, mRoomId, infoLocal.isManager())
            }
        } else {
            LeaveDiscussRoomDialog.LAUNCHER.show(mFragmentManager, mRoomId, false)
        }

        EventProperties().apply {
            put("page_id", routerPath)
            put("element_name", "关闭按钮")
            put("content_type", "混沌LIVE")
            put("content_no", DiscussRoomInfo.getLiveId(roomInfo))
            put("discuss_room_id", mRoomId)
        }.run {
            TrackHelper.track(this)
        }
    }

    /**
     * When finishing, release already runs here, before onDestroy; the view model is paused on
     * every pause.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            release()
        }
        discussRoomViewModel.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    /**
     * Can run twice, from onPause while finishing and from onDestroy: the nulled fields make the
     * second pass skip the message, discuss and replay services, the page callback and the
     * foreground binding, while detach, stopCountDown, the chat service stop and stopRobotPrompt
     * run again.
     */
    fun release() {
        messageService?.release()
        messageService = null
        discussService?.release()
        discussService = null
        ActivityWindowUtils.detach(this)
        stopCountDown()
        chatService?.stop()
        replayHelper?.release()
        replayHelper = null

        pageChangeCallback?.let {
            viewpagerAnchor.unregisterOnPageChangeCallback(it)
        }
        pageChangeCallback = null

        foregroundServiceConnection?.let {
            it.release()
            unbindService(foregroundServiceConnection!!)
            foregroundServiceConnection = null
        }

        // Removes any pending robot prompt and stops the speaking view.
        stopRobotPrompt(true)
    }

    fun showPermissionRationaleForAsk(request: PermissionRequest) {
        showRationaleDialog(request, "需要开启麦克风权限，请进行授权")
    }

    /**
     * Positive retries joinTRTCRoom, which runs the permission check again; any other action
     * returns to the main room.
     */
    fun onPermissionDenie() {
        MaterialDialog.Builder(mContext)
                .content("授权麦克风权限才可正常加入讨论间")
                .positiveText("去授权")
                .negativeText("回主课堂")
                .onAny { dialog: MaterialDialog, which: DialogAction ->
                    if (which == DialogAction.POSITIVE) {
                        joinTRTCRoom()
                    } else {
                        onGoMainRoomOperate()
                    }
                }.show()
    }

    /**
     * The only button, and any dismissal action, sends the user back to the main room.
     */
    fun onPermissionNeverAskAgain() {
        MaterialDialog.Builder(mContext)
                .content("麦克风权限被禁止，请到应用权限设置页面进行授权")
                .positiveText("回主课堂")
                .onAny { dialog: MaterialDialog, which: DialogAction ->
                    onGoMainRoomOperate()
                }.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded to DiscussRoomPermissionHelper, the same helper joinTRTCRoom
        // starts the check through.
        DiscussRoomPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * On tablets a configuration change can resize the layout, so the pager and arrow are measured
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DensityHelper.isTablet()) {
            setupArrowLayoutListeners()
        }
    }

    /**************************** 腾讯云回调 **********************************/
    override fun sendRoomTextMsg(message: String, nameColor: String, atUsetInfoList: MutableList<String>?, replayContent: String?): EltaLixMessageBasic? {
        // The sent message is echoed into the local message view at once; null is returned, and
        // nothing shown, when the service is gone or returns no message.
        val textMsg = messageService?.sendRoomTextMsg(message, nameColor, atUsetInfoList, replayContent)
        textMsg?.let {
            val showMsg = ShowMsgTransfer.convertMessageToUIMode(textMsg)
            discussMsgView.addMessage(showMsg)
        }
        return textMsg
    }

    override fun sendRoomImgMsg(imgMsg: ImgMsg, nameColor: String): EltaLixMessageBasic? {
        return null
    }

    /**
     * After entering TRTC, non-manager users get the robot prompt unless the per-discussion,
     * per-user preference flag is already set; RobotAudioTask sets that flag when it runs, so the
     * prompt plays at most once per key.
     */
    override fun onLoginTrtcRoomSuccess(isMainSpeaker: Boolean) {
        prepareForTrtc()
        discussRoomViewModel.onEnterTrtcRoom(isMainSpeaker)

        //进入成功后，检查一下，是否需要播放机器人语音，助力专用的直接跳过
        roomInfo?.let { infoLocal ->
            if (!infoLocal.isManager()) {
                if (!SpUtils.getBoolean(buildRoomSpKey(), false)) {
                    playRobotAudio()
                }
            }
        }
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
        discussRoomViewModel.onUserVoiceVolume(userVolumes, totalVolume)
    }

    /**
     * Reason 0 is ignored; reason 1 shows a toast that the teacher sent the user back, and every
     * non-zero reason leaves for the main room.
     */
    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        if (reason != 0) {
            if (reason == 1) {
                ToastUtils.showTip("你被老师请回主课堂")
            }
            onGoMainRoomOperate()
        }
    }

    override fun OnIMEnterRoomSuccess() {
        LogUtil.debug(TAG, "入群成功")
        // IM join success is what triggers the TRTC join.
        joinTRTCRoom()
    }

    /**
     * A failed IM join is only logged, so the TRTC join never starts.
     */
    override fun OnIMError(errroCode: Int, errInfo: String) {
        LogUtil.error(TAG, "入群失败" + errInfo)
    }

    /**
     * Incoming messages go both to the on-screen view and to the history view model.
     */
    override fun onIMRecvShowMsg(message: ShowMsgUIMode?) {
        message?.let {
            discussMsgView.addMessage(it)
            historyMessageViewModel?.addMessage(it)
        }
    }

    override fun onIMDiscussRoomStatusChange(statusEventMessage: DiscussRoomStatusEventMessage) {
        discussRoomViewModel.onRoomStatusChange(statusEventMessage)
    }

    override fun onIMDiscussRoomCountDownFinish(countDownMessage: DiscussRoomCloseMessage?) {
        //会议室关闭倒计时回调
        stopCountDown()
        // Both timers are stopped first; then the finish dialog opens and a new timer runs from
        // the message's countdown seconds with 1s ticks, e.g. 30 becomes 30000ms. A null message
        // only stops the timers.
        countDownMessage?.let {
            finishTipDialog = DiscussRoomFinshTipDialog.LAUNCHER_FINISH.show(mFragmentManager, mRoomId!!, it.getCountdown())
            countDownTimer = RoomCountDownTimer(this@DiscussRoomActivityNew, it.getCountdown() * 1000L, 1000L)
            countDownTimer?.start()
        }
    }

    override fun onIMRecvPraise(praiseEventMessage: PraiseEventMessage?) {
        praiseEventMessage?.let {
            discussRoomViewModel.onPraise(it.getRelation_praise_obj())
        }
    }

    /**
     * A null message clears the topic; updates that arrive before room info loads are dropped.
     */
    override fun onIMRecvTopic(topicChangeMessage: TopicChangeMessage?) {
        roomInfo?.let {
            it.setTopic_obj(topicChangeMessage?.getTopic_obj())
            updateTopic(it.getTopic_obj())
        }
    }

    /**
     * A null message clears the team object; updates that arrive before room info loads are
     * dropped.
     */
    override fun onIMRecvTeamStatusChange(teamStatusChangeMessage: TeamStatusChangeMessage?) {
        roomInfo?.let {
            it.setOwn_team_obj(teamStatusChangeMessage?.getOwn_team_obj())
            groupEntryView.bindData(it.getOwn_team_obj(), true, roomInfo?.getLive_id())
        }
    }

    /**
     * Cancels the closing timer and stops the header countdown; called from release and before
     * each new closing countdown.
     */
    private fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        chronometerTime.stopCountDown()
    }

    /**
     * Review words are set only when the chat room info carries review settings.
     */
    fun onChatRoomInited(chatRoomInfo: ChatRoomInfo?) {
        val checkInfo = chatRoomInfo?.getMessage_review_info()
        if (checkInfo != null) {
            messageService?.setReviewWords(checkInfo.isNeedReview(), checkInfo.getIllegal_word_list(), checkInfo.getLegal_word_list())
        }
    }
    /************************* 腾讯云回调 end *********************************/

    override fun onGoMainRoomOperate() {
        // Without a main live URL the activity just finishes; otherwise it opens that route first.
        if (!mMainLiveUrl.isNullOrEmpty()) {
            ARouter.getInstance().build(Uri.parse(mMainLiveUrl)).navigation(mContext)
        }
        finish()
    }

    /**
     * Plain leave only finishes, with no navigation.
     */
    override fun onLeaveRoomOperate() {
        finish()
    }

    /**
     * Requests a room change by live id; the result arrives in the change-room observer set up in
     * bindData.
     */
    override fun onChangeRoomOperate() {
        leaveRoomViewModel.changeRoom(roomInfo?.getLive_id())
    }

    /**
     * Runs on the main handler after the configured delay: shows and animates the robot view,
     * plays the cached file when AudioCacheHelper has one and the URL otherwise, and marks the
     * prompt as played; onRobotPromptSpeakEnd hides the view again.
     */
    inner class RobotAudioTask(private val url: String) : Runnable {
        override fun run() {
            robotContainer.visibility = View.VISIBLE
            robotContainer.startSpeaking()
            val path = AudioCacheHelper.getCachePath(url)
            if (path != null) {
                discussService?.playAudio(path)
            } else {
                discussService?.playAudio(url)
            }
            SpUtils.put(buildRoomSpKey(), true)
        }
    }

    /**
     * The key combines the discuss id and the current user id, so the played flag is kept per
     * discussion and user rather than per room.
     */
    private fun buildRoomSpKey(): String {
        return "key_dicuss_" + (roomInfo?.getDiscuss_info()?.getDiscuss_id() + "_" + UserInfoManager.getInstance().getUserId())
    }

    /**
     * Schedules the prompt only when room info has AI settings with the robot open; the delay is
     * given in seconds, e.g. 3 becomes 3000ms.
     */
    private fun playRobotAudio() {
        roomInfo?.let { infoLocal ->
            val infoBean = infoLocal.getDiscuss_room_ai()
            if (infoBean != null && infoBean.isRobotOpen()) {
                robotAudioTask = RobotAudioTask(infoBean.getAudio_url())
                HandlerUtils.getMainHandler().postDelayed(robotAudioTask!!, infoBean.getAudio_start_delay_second() * 1000L)
            }
        }
    }

    /**
     * Removing the task only cancels a post that has not yet run; stopAudio true also calls
     * stopSpeaking on the robot view.
     */
    private fun stopRobotPrompt(stopAudio: Boolean) {
        if (stopAudio) {
            robotContainer.stopSpeaking()
        }
        robotAudioTask?.let {
            HandlerUtils.getMainHandler().removeCallbacks(it)
        }
    }

    /**
     * Hides the robot view once the prompt's speech ends.
     */
    override fun onRobotPromptSpeakEnd(robotId: Int) {
        robotContainer.stopSpeaking()
        robotContainer.visibility = View.GONE
    }

    /**
     * Updates the dialog and the header text in whole seconds, only while the finish dialog is not
     * hidden.
     */
    private fun updateFinishCountdown(countDown: Long) {
        finishTipDialog?.let {
            if (!it.isHidden) {
                finishTipDialog?.updateCountDown(countDown)
                chronometerTime.setTextSecond(countDown)
            }
        }
    }

    /**
     * The inviter tip action reuses the share flow.
     */
    override fun OnInviterTip() {
        shareLive()
    }


    /**
     * Closing countdown that reaches the activity through a weak reference, so the timer does not
     * keep the activity alive and callbacks after it is collected are dropped.
     */
    class RoomCountDownTimer : CountDownTimer {
        private var activityRef: WeakReference<DiscussRoomActivityNew>? = null
        fun getActivity(): DiscussRoomActivityNew? {
            return activityRef?.get()
        }

        /**
         * This constructor leaves the reference null, so its ticks and finish do nothing.
         */
        constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval)

        constructor(activity: DiscussRoomActivityNew, millisInFuture: Long, countDownInterval: Long) : this(millisInFuture, countDownInterval) {
            activityRef = WeakReference(activity)
        }

        override fun onTick(millisUntilFinished: Long) {
            // The remaining time is passed in whole seconds by integer division, e.g. 29999ms
            // becomes 29.
            getActivity()?.updateFinishCountdown(millisUntilFinished / 1000)
        }

        override fun onFinish() {
            // When the countdown ends the user is sent to the main room.
            getActivity()?.onGoMainRoomOperate()
        }
    }
}
