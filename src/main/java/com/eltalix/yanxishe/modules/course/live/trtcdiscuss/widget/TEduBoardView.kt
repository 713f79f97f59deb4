/*
 * A FrameLayout that hosts a Tencent interactive whiteboard, keeps it in step with other room
 * members through Tencent IM group custom messages, and plays PPT courseware on it. init() builds
 * the TEduBoardController and registers a board callback adapter and an IM listener; both hold the
 * view only weakly. Sync strings the board produces go out through sendSyncMessage, and custom
 * messages from the same group come back in through addSyncData. File and page changes run
 * changeBoardUi, which reads file info on a single-thread dispatcher, sets pptMode and shows or
 * hides the page controls depending on whether the local user is the sharer. release() unregisters
 * everything and closes that dispatcher, so the view cannot be initialised again afterwards.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import com.eltalix.debug.klog.KLog
import com.eltalix.debug.klog.EltaLixLog
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ClickGuard
import app.http.HttpRestManager
import app.im.TimSigCache
import app.im.ImManager
import app.live.api.CourseLiveApi
import account.AccountManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.DebugLog
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.ViewTeduBoardViewBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.CourseWarePptChange
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.BoardCallbackLogger
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.teduboard.TEduBoardController
import com.tencent.teduboard.TEduBoardController.TEduBoardAuthParam
import com.tencent.teduboard.TEduBoardController.TEduBoardFileInfo
import com.tencent.teduboard.TEduBoardController.TEduBoardInitParam
import com.tencent.teduboard.TEduBoardController.TEduBoardTranscodeFileResult
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class TEduBoardView : FrameLayout {

    /**
     * Null until init() and again after release(); every use is null-safe, so board calls outside
     * that window do nothing.
     */
    private var boardController: TEduBoardController? = null
    private var boardCallback: BoardCallbackLogger? = null
    private lateinit var mContext: Context

    private var boardRoomId: Int = 0
    private var imRoomId: String? = null
    private var courseId: String? = null
    /**
     * Page that playPpt asked to open; the next changeBoardUi that sees a PPT file uses it once
     * and clears it.
     */
    private var pendingPageIndex: Int? = null
    /**
     * Set by each changeBoardUi; a null value starts the 3-second missing-file check there.
     */
    private var currentFileInfo: TEduBoardFileInfo? = null

    private var currentEltalixMediaId: String? = null
    private lateinit var viewBinding: ViewTeduBoardViewBinding
    private var liveViewModel: LoginUserDiscussLiveViewModel? = null
    /**
     * 1 when the current file's type counts as PPT, else 0; refreshControls and changeBoardUi
     * branch on it.
     */
    private var pptMode = 0

    /**
     * One worker thread, so the board calls wrapped in withContext here run one at a time, in
     * order, off the main thread.
     */
    val coroutineDispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Only ever invoked with true, from notifyInitSuccess once the board reports it has
     * initialised.
     */
    var initTEduBoardCallBack: ((Boolean) -> Unit)? = null
    private var msgListener: BoardMsgListener? = null
    /**
     * Found in the host activity, not in this view's own layout; stays null if the context is not
     * an Activity or the id is absent.
     */
    private var floatMenuRoot: View? = null
    private var statusJob: Job? = null

    private val apiProvider by lazy {
        return@lazy HttpRestManager.getInstance().createService(CourseLiveApi::class.java)
    }

    /**
     * Send results are only logged; failures are also reported with both room ids, and progress is
     * ignored.
     */
    val IMSendCallback: V2TIMSendCallback<V2TIMMessage> = object : V2TIMSendCallback<V2TIMMessage> {
        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
            KLog.logMsg("[sendGroupMessage] 发送群消息成功")
        }

        override fun onError(errCode: Int, errMsg: String) {
            KLog.logMsg("[sendGroupMessage] 发送群 ID${imRoomId}消息失败 原因：$errMsg 错误码:$errCode")
            reportEvent("sendGroupMessage", "发送群 ID${imRoomId}消息失败 原因：$errMsg 错误码:$errCode\"")
        }

        override fun onProgress(progress: Int) {

        }
    }

    /**
     * 主机允许控制
     */
    private val isControlAllowed: Boolean
        get() {
            // A missing view model or a null answer both count as allowed, because only an
            // explicit false fails the check.
            return liveViewModel?.isCurrentShareUser() != false
        }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    /**
     * Runs on coroutineDispatcher from changeBoardUi, so pptMode is written on that thread and
     * read later on the main thread.
     */
    private suspend fun updatePptModeAsync(info: TEduBoardFileInfo?) {
        val target = if (info == null) {
            0
        } else {
            if (isPptFileType(info.fileType)) 1 else 0
        }
        pptMode = target
    }

    private suspend fun updateBoardUiAsync(info: TEduBoardFileInfo?, userId: String?) {
        if (info == null) return
        // pageIndex is zero-based, so the first of 12 pages shows "1/12".
        viewBinding.pptIndex.text = "${info.pageIndex + 1}/${info.pageCount}"

        // The float menu is only visible while the local user controls a PPT, so only then is a
        // page change reported to the server.
        if (floatMenuRoot?.visibility != View.VISIBLE) return

        //翻页同步播放
        if (TextUtils.equals(userId, AccountManager.getInstance().getUid2())) {
            apiCall {
                apiProvider.changeCoursewarePage(
                    CourseWarePptChange(
                        info.pageIndex,
                        courseId,
                        currentEltalixMediaId.orEmpty(),
                        1
                    )
                )
            }
        }
    }

    /**
     * Runs from every constructor, so the binding, view model and touch rules exist before init()
     * is called.
     */
    private fun initView(context: Context) {
        this.mContext = context
        viewBinding = ViewTeduBoardViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The view model is scoped to the host activity, which must be a FragmentActivity or the
        // cast throws.
        liveViewModel =
            ViewModelProvider(WidgetBinder.findActivity(context) as FragmentActivity).get(
                LoginUserDiscussLiveViewModel::class.java
            )
        viewBinding.refreshText.setOnClickListener {
            // Taps closer together than 500 ms are ignored; changeBoardUi also fires this listener
            // itself when a file cannot be found.
            if (ClickGuard.isFastClickWithin(500)) {
                return@setOnClickListener
            }
            boardController?.syncAndReload()
        }

        // Returning true makes the container swallow touches, so users who may not control the
        // board cannot draw on it or turn pages.
        viewBinding.boardContainer.interceptTouchEventListener = {
            !isControlAllowed
        }
        bindFloatMenuButtons()
    }

    /**
     * Called from onTEBInit: the render view is added to the container only after the board has
     * initialised, and the caller's callback runs before video status sync is turned on.
     */
    private fun notifyInitSuccess() {
        boardController?.let {
            it.addBoardViewToContainer(
                viewBinding.boardContainer,
                it.boardRenderView,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
        }
        reportEvent("onTEBInitSucess", "白板初始化成功")
        initTEduBoardCallBack?.invoke(true)
        //开启白板同步
        boardController?.setSyncVideoStatusEnable(true, false)
    }


    /**
     * The weak reference keeps the controller that holds this callback from keeping the view
     * alive; callbacks that arrive after the view is collected are dropped.
     */
    class BoardCallbackAdapter(boardView: TEduBoardView) : BoardCallbackLogger() {
        private var boardRef: WeakReference<TEduBoardView>? = WeakReference(boardView)

        val boardView: TEduBoardView?
            get() = boardRef?.get()

        override fun onTEBSyncData(syncData: String) {
            super.onTEBSyncData(syncData)
            DebugLog.d("onTEBSyncData", syncData)
            boardView?.sendSyncMessage(syncData)
        }

        override fun onTEBInit() {
            super.onTEBInit()
            boardView?.notifyInitSuccess()
        }

        override fun onTEBHistroyDataSyncCompleted() {
            super.onTEBHistroyDataSyncCompleted()
        }

        override fun onTEBGotoBoard(boardId: String?, fileId: String?, id: String?) {
            super.onTEBGotoBoard(boardId, fileId, id)
            boardView?.changeBoardUi(fileId, id)
        }

        override fun onTEBSwitchFile(fileId: String?) {
            super.onTEBSwitchFile(fileId)
            boardView?.changeBoardUi(fileId, null)
        }

        override fun onTEBAddBoard(boardIdList: List<String>?, fileId: String?) {
            super.onTEBAddBoard(boardIdList, fileId)
            boardView?.changeBoardUi(fileId, null)
        }
    }

    /**
     *接收自定义消息
     */
    private fun handleGroupCustomMessage(
        msgID: String,
        groupID: String,
        sender: V2TIMGroupMemberInfo,
        customData: ByteArray,
    ) {
        // Decodes with the platform charset, which is UTF-8 on Android and matches toByteArray()
        // in sendSyncMessage. Custom messages from any group other than imRoomId are ignored.
        if (groupID != imRoomId) return
        val data = String(customData)
        KLog.logMsg("onRecvGroupCustomMessage-->${data}")
        // Applies the remote board operation locally; it is dropped if the controller is not
        // initialised.
        addSyncData(data)
    }

    /**
     * Registered globally with V2TIMManager in init() and removed only in release(), so until then
     * it keeps forwarding group messages to this view.
     */
    class BoardMsgListener(boardView: TEduBoardView) : V2TIMSimpleMsgListener() {
        private var boardRef: WeakReference<TEduBoardView>? = WeakReference(boardView)

        val boardView: TEduBoardView?
            get() = boardRef?.get()

        override fun onRecvGroupCustomMessage(
            msgID: String,
            groupID: String,
            sender: V2TIMGroupMemberInfo,
            customData: ByteArray,
        ) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)
            boardView?.handleGroupCustomMessage(
                msgID,
                groupID,
                sender,
                customData
            )
        }
    }

    /**
     * Every event from this class is reported under one fixed code, with both room ids in the
     * extra info.
     */
    private fun reportEvent(eventName: String, message: String) {
        val extraInfo = String.format("IMroomid=%s,boardRoomid=%s", imRoomId, boardRoomId)
        EltaLixLog.reportErrorChain("300001", extraInfo, eventName, message)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun sendSyncMessage(syncData: String) {
        V2TIMManager.getMessageManager()
            .sendMessage(
                V2TIMManager.getMessageManager().createCustomMessage(
                    syncData.toByteArray(),
                    "onTEBSyncData",
                    "TXWhiteBoardExt".toByteArray()
                ),
                null,
                imRoomId,
                2,
                false,
                V2TIMOfflinePushInfo().apply {
                    setExt("TXWhiteBoardExt".toByteArray())
                },
                IMSendCallback
            )
    }


    /**
     * A PPT with control shows the page controls, and the float menu only while this view is
     * visible; every other case hides both, and pptControl goes INVISIBLE so it still keeps its
     * layout space.
     */
    private fun refreshControls() {
        val canControl = isControlAllowed
        DebugLog.d("TEduBoardViewExt", "canControlBoard-->${canControl}-->$pptMode")
        if (pptMode == 1) {
            if (canControl.not()) {
                viewBinding.pptControl.visibility = View.INVISIBLE
                floatMenuRoot?.visibility = View.GONE
            } else {
                viewBinding.pptControl.visibility = View.VISIBLE
                floatMenuRoot?.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        } else {
            viewBinding.pptControl.visibility = View.INVISIBLE
            floatMenuRoot?.visibility = View.GONE
        }
    }

    private fun refreshVisibility() {
        refreshControls()
    }

    private fun onPrevClick(view: View) {
        boardController?.prevStep()
    }

    private fun onNextClick(view: View) {
        boardController?.nextStep()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun changeBoardUi(fileId: String?, userId: String?) {
        getLifecycleScope()?.launch {
            val fileInfo = withContext(coroutineDispatcher) {
                val info = boardController?.getFileInfo(fileId)
                updatePptModeAsync(info)
                info
            }
            currentFileInfo = fileInfo
            if (currentFileInfo == null) {
                delay(3000L)
                if (currentFileInfo == null) {
                    if (visibility == View.VISIBLE) {
                        EltaLixLog.reportErrorChain(
                            "200000",
                            courseId,
                            "白板文件获取失败",
                            "白板信息为空，当前为白板模式"
                        )
                        viewBinding.refreshText.callOnClick()
                    }
                }
            } else if (pptMode == 1) {
                updateBoardUiAsync(currentFileInfo, userId)
                // 跳转到播放课件时指定的页
                pendingPageIndex?.let { index ->
                    currentFileInfo?.boardInfoList?.getOrNull(index)?.boardId?.let { boardId ->
                        withContext(coroutineDispatcher) {
                            boardController?.gotoBoard(boardId)
                        }
                    }
                }
                // Cleared even when the jump did not happen, so a requested page is tried only
                // once.
                pendingPageIndex = null
            }
            refreshControls()
        }
    }

    /**
     * Must run before any board operation; it stores the room ids used by reporting, messaging and
     * group filtering.
     */
    fun init(courseId: String, boardRoomId: Int, imRoomId: String, callback: ((Boolean) -> Unit)?) {
        this.imRoomId = imRoomId
        this.courseId = courseId
        this.boardRoomId = boardRoomId
        initTEduBoardCallBack = callback
        // Board login reuses the IM identity: the app id, the current uid and the IM user
        // signature.
        val boardAuthParam = TEduBoardAuthParam(TimSigCache.getAppId(),
                AccountManager.getInstance().getUid2(),
                ImManager.getInstance().getUserSig())
        val boardInitParam = TEduBoardInitParam()
        boardInitParam.ratio = "16:9"
        boardInitParam.boardContentFitMode = 0
        val mouseToolBehavior = TEduBoardController.MouseToolBehavior()
        mouseToolBehavior.whiteBoard = false
        mouseToolBehavior.h5PPT = true
        mouseToolBehavior.imgPPT = false
        mouseToolBehavior.imgFile = false
        boardInitParam.mouseToolBehavior = mouseToolBehavior
        boardInitParam.drawEnable = true
        boardInitParam.progressEnable = true
        boardInitParam.toolType = 0
        // With timSync off, sync data reaches other members only through onTEBSyncData →
        // sendSyncMessage and comes back through addSyncData.
        boardInitParam.timSync = false

        boardController = TEduBoardController(mContext).apply {
            setBoardContentFitMode(1)
        }
        // The callback is added before init so that onTEBInit cannot be missed.
        boardCallback = BoardCallbackAdapter(this)
        boardController?.addCallback(boardCallback)
        boardController?.init(boardAuthParam, boardRoomId, boardInitParam)

        msgListener = BoardMsgListener(this)
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This collects while the view is attached and the view tree's lifecycle is alive. Without
        // a lifecycle owner at attach time, nothing is collected.
        statusJob?.cancel()
        statusJob = getLifecycleScope()?.launch {
            async {
                liveViewModel?.status?.collect {
                    refreshVisibility()
                    // When the share-host check returns null the update is skipped; when it is
                    // false, video status sync is turned off.
                    val fromUserVideoAble = liveViewModel?.isCurrentUserShareHost() ?: return@collect
                    if (!fromUserVideoAble) {
                        boardController?.setSyncVideoStatusEnable(false, false)
                    }
                }
            }
        }
    }

    /**
     * Cancelling here stops the status collection; onAttachedToWindow starts a new one on
     * re-attach.
     */
    override fun onDetachedFromWindow() {
        statusJob?.cancel()
        statusJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Null when no lifecycle owner is set on the view tree; every launch in this class then
     * silently does nothing.
     */
    fun getLifecycleScope(): CoroutineScope? {
        return this.findViewTreeLifecycleOwner()?.lifecycleScope
    }


    /**
     * The local user is made the sharer before the board is cleared; only courseware_type 1 is
     * then played, so any other type leaves an empty board.
     */
    fun playCourseware(coursewareItemData: CoursewareItemData?, index: Int?) {
        coursewareItemData ?: return
        liveViewModel?.setCurrentShareUserId(AccountManager.getInstance().getUid2())
        getLifecycleScope()?.launch {
            stopPlayCourseware()
            if (coursewareItemData.courseware_basic_obj?.courseware_type == 1) {
                playPpt(coursewareItemData, index)
            }
        }
    }


    /**
     *把课件转化文件添加到白板上
     * @param coursewareItemData [CoursewareItemData]
     */
    suspend fun playPpt(coursewareItemData: CoursewareItemData?, pageIndex: Int?) {
        DebugLog.d("TEduBoardView", "playPpt$pageIndex")
        coursewareItemData ?: return
        val basicObj = coursewareItemData.courseware_basic_obj ?: return
        basicObj.whiteboard_obj?.also { coursewareWhiteboardInfo ->
            withContext(coroutineDispatcher) {
                // Stored first so that the page-change reports made after the switch carry this
                // courseware's id.
                setCurrentEltalixMediaId(basicObj.courseware_id)
                val addTranscodeFile = boardController?.addTranscodeFile(
                    TEduBoardTranscodeFileResult(
                        basicObj.courseware_name,
                        coursewareWhiteboardInfo.result_url,
                        coursewareWhiteboardInfo.pages,
                        coursewareWhiteboardInfo.resolution
                    ), true
                )
                // Set before switchFile so the switch callback's changeBoardUi can jump to it; if
                // adding the file returns null, nothing is switched and the value waits for the
                // next PPT change.
                pendingPageIndex = pageIndex
                addTranscodeFile ?: return@withContext
                boardController?.switchFile(addTranscodeFile)
            }
            // Runs once the whiteboard info exists, even if adding the file returned null.
            reportEvent("playPpt", "播放ppt课件${coursewareWhiteboardInfo.result_url}")
        }
    }


    /**
     * Deletes every file except the "#DEFAULT" one, whose boards are deleted one by one instead,
     * so the default file itself survives; the clear and the sync shutdown then run on the
     * caller's thread.
     */
    suspend fun stopPlayCourseware() {
        withContext(coroutineDispatcher) {
            boardController?.fileInfoList?.forEach {
                if (it.fileId == "#DEFAULT") {
                    it.boardInfoList?.forEach { boardInfo ->
                        boardController?.deleteBoard(boardInfo.boardId)
                    }
                } else {
                    boardController?.deleteFile(it.fileId)
                }
            }
        }
        boardController?.clear(false)
        reportEvent("stopPlayCourseware", "停止播放课件")
        boardController?.setSyncVideoStatusEnable(false, false)
    }


    /**
     * The callback is removed before uninit; after the dispatcher is closed, this view cannot be
     * initialised again.
     */
    fun release() {
        boardController?.let { controller ->
            boardCallback?.also { controller.removeCallback(it) }
            controller.uninit()
        }
        boardController = null

        if (msgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        }
        msgListener = null
        floatMenuRoot?.visibility = View.GONE
        coroutineDispatcher.close()
    }

    fun setCurrentEltalixMediaId(mediaId: String?) {
        currentEltalixMediaId = mediaId
    }

    override fun setVisibility(visibility: Int) {
        // Only a real change to a non-visible state stops the courseware, because this check runs
        // before super updates the stored visibility.
        if (this.visibility != visibility && visibility != View.VISIBLE) {
            getLifecycleScope()?.launch {
                stopPlayCourseware()
            }
        }
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            floatMenuRoot?.visibility = View.GONE
            return
        }
        refreshControls()
    }

    companion object {

        /**
         * Type 0 uses the full width; types 1–3 use 0.6818182 (15/22) and any other type uses
         * 19/22 ≈ 0.864.
         */
        fun getWidthScale(pageCountType: Int): Float = when (pageCountType) {
            0 -> 1f
            1, 2, 3 -> 0.6818182f
            else -> 19f / 22f
        }

        /**
         * Type 0 gives 1, type 1 gives 0.2, and any other type gives 2/13 ≈ 0.154.
         */
        fun getHeightScale(pageCountType: Int): Float = when (pageCountType) {
            0 -> 1f
            1 -> 2f / 10f
            else -> 2f / 13f
        }

        /**
         * Only type 0 keeps text at full size; every other type uses 0.74667.
         */
        fun getTextScale(pageCountType: Int): Float = when (pageCountType) {
            0 -> 1f
            else -> 0.74667f
        }

        /**
         * The anchors' video column beside the board takes the width the board leaves.
         */
        fun widthPercent(pageCountType: Int): Float = 1f - getWidthScale(pageCountType)
    }


    /**
     * File types 2 and 3 count as PPT; every other type, including a plain whiteboard, keeps
     * pptMode at 0.
     */
    private fun isPptFileType(fileType: Int): Boolean {
        return fileType == 2 ||
            fileType == 3
    }


    /**
     * 同步白板
     */
    private fun addSyncData(syncData: String) {
        // Does nothing when the controller is null, before init() or after release(), so messages
        // arriving then are lost.
        boardController?.addSyncData(syncData)
    }


    /**
     * The lookup runs once, during construction; if the menu is not found then, floatMenuRoot
     * stays null and every later menu update is skipped.
     */
    private fun bindFloatMenuButtons() {
        val activity = context as? Activity ?: return
        val root: View? = activity.findViewById<View>(R.id.floatMenu_view_root)
        floatMenuRoot = root
        root?.findViewById<TextView>(R.id.floatMenu_tv_last_page)?.setOnClickListener {
            onPrevClick(it)
        }
        root?.findViewById<TextView>(R.id.floatMenu_tv_next_page)?.setOnClickListener {
            onNextClick(it)
        }
    }
}
