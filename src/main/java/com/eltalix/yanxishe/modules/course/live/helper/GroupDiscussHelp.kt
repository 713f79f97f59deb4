/*
 * Routes users of a live course page into group discussion rooms. At construction it starts four
 * coroutines in the activity's lifecycle scope, each collecting one flow from two activity-scoped
 * view models. Pushed messages arrive through onGroupDiscussMsg and onDiscussRoomPullInMsg, which
 * skip repeated message ids and then reload group info or show signup dialogs. Clicks on those
 * dialogs are tracked and sent back as a wish. Joins go through joinGroupDiscussRoom, which asks
 * for camera and microphone access, routes to the discussion room and finishes the live activity.
 */
package com.eltalix.yanxishe.modules.course.live.helper

import android.Manifest
import android.os.Bundle
import analytics.ElementTrack
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.live.LiveStatHelper
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.ConfirmJoinGroupDiscussDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.DiscussStartGroupDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.DiscussStartGroupV2Dialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.AddDiscussGroupMsg
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import router.Router
import kotlinx.coroutines.launch

/**
 * 分组讨论辅助
 */
class GroupDiscussHelp(val activity: VideoLiveActivity, val courseId: String?) {
    /**
     * Held so that the status collector and wish results can dismiss the pull-in dialog; a new
     * pull-in message replaces it.
     */
    var groupDialog: DiscussStartGroupDialog? = null//意愿弹窗
    /**
     * Default signup dialog from discussWishGetFlow; it is dismissed when discussion closes or
     * just before a room is joined.
     */
    var groupDialogV2: DiscussStartGroupV2Dialog? = null//意愿弹窗
    /**
     * msg_id of the last pull-in message accepted; "-1" until one arrives, so a repeated push with
     * the same id is ignored.
     */
    private var pullInMsgId = "-1"
    /**
     * Same id check for add-group messages in onGroupDiscussMsg.
     */
    private var lastMsgId = "-1"
    var currentRoomId = "-1"
    /**
     * Taken from the activity's ViewModelProvider, so this is the same instance other users of
     * this activity and class get.
     */
    private var stateViewModel: GroupDiscussStateViewModel? =
        ViewModelProvider(activity).get(GroupDiscussStateViewModel::class.java)
    private var userViewModel: LoginUserDiscussLiveViewModel? =
        ViewModelProvider(activity).get(LoginUserDiscussLiveViewModel::class.java)

    /**
     * Collectors start when the helper is constructed, so a second helper on the same activity
     * would add a second set; each child launch collects independently, so one flow does not block
     * the others.
     */
    init {
        activity.lifecycleScope.launch {
            launch {
                // Once status reports discussion closed, both dialogs are dismissed allowing state
                // loss, which also works after the activity has saved its state.
                userViewModel?.status?.collect { isOpenGroupDiscuss ->
                    if (!isOpenGroupDiscuss.isOpenGroupDiscuss()) {
                        groupDialog?.dismissAllowingStateLoss()
                        groupDialogV2?.dismissAllowingStateLoss()
                    }
                }
            }
            launch {
                stateViewModel?.currentGroupDiscussFlow?.collect {
                    when (it) {
                        is ApiResponse.Loading -> {
                            showLoading()
                        }
                        is ApiResponse.Success -> {
                            hideLoading()
                            logJoinEvent("分组信息请求成功")
                            // With show_join_btn 1 and mode 509 the user is added through
                            // addDiscussGroup with isFlowHouseEntry before the join checks below.
                            if (it.data?.show_join_btn == 1) {
                                if (it.data?.mode == 509) {
                                    userViewModel!!.addDiscussGroup(isFlowHouseEntry = true)
                                }
                            }
                            // A join happens only when discuss_wish_is is 1 or ignoreDiscussWishIs
                            // is true; otherwise a successful load only logs.
                            if (it.data?.discuss_wish_is == 1 || it.data?.ignoreDiscussWishIs == true) {//需要选择
                                // The dialog lets the user pick the room, and its callback joins
                                // it; a null mode makes skipUserViewModel true, bypassing the
                                // background, group and anchor checks.
                                if (it.data?.showConfirmDialog == true) {
                                    logJoinEvent("显示分组选择弹窗")
                                    ConfirmJoinGroupDiscussDialog.show(
                                        activity.supportFragmentManager,
                                        it.data
                                    ) { roomId ->
                                        joinGroupDiscussRoom(
                                            roomId,
                                            it.data?.discuss_id,
                                            it.data?.mode == null
                                        )
                                    }
                                } else {
                                    // Without a room_id the join is attempted with "-1".
                                    val roomId = it.data?.room_id ?: "-1"
                                    val discussId = it.data?.discuss_id
                                    joinGroupDiscussRoom(roomId, discussId, it.data?.mode == null)
                                }
                            }
                        }
                        is ApiResponse.Failure -> {
                            logJoinEvent("分组信息请求失败")
                            hideLoading()
                        }
                        else -> {}
                    }
                }
            }
            launch {
                stateViewModel?.discussWishFlow?.collect {
                    when (it) {
                        is ApiResponse.Loading -> {
                            showLoading()
                        }
                        is ApiResponse.Success -> {
                            hideLoading()
                            // A finished group reloads current group info with (false, true); that
                            // result comes back through currentGroupDiscussFlow above and may lead
                            // to a join.
                            if (it.data?.group_finished == "1") {
                                stateViewModel?.loadCurrentGroupDiscussInfo(false, true)
                            }
                            // A wish of 0 closes the pull-in dialog.
                            if (it.data?.wish == 0) {
                                groupDialog?.dismissAllowingStateLoss()
                            }
                        }
                        is ApiResponse.Failure -> {
                            hideLoading()
                        }
                        else -> {}
                    }
                }
            }

            launch {
                stateViewModel?.discussWishGetFlow?.collect {
                    // Null emissions are ignored. The default dialog appears only when
                    // has_enrolled is 1 and the user is neither in a group nor the anchor.
                    it?.let {
                        if (it.has_enrolled == 1) {
                            if (!userViewModel!!.isInGroup()) {//可以显示默认意愿报名窗
                                if (!userViewModel!!.isAnchor()) {
                                    // Each qualifying emission builds a new dialog and overwrites
                                    // the reference, so only the latest one can be dismissed
                                    // later.
                                    groupDialogV2 =
                                        DiscussStartGroupV2Dialog(it.noti_text)
                                    groupDialogV2?.show(
                                        activity.supportFragmentManager,
                                        "DiscussStartGroup1Dialog"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests CAMERA and RECORD_AUDIO with a rationale; the callback gets true only when both are
     * granted, and false if either is denied.
     */
    fun checkPermission(activity: FragmentActivity, checkResultCallBack: (Boolean) -> Unit) {
        PermissionBuilderFactory.forActivity(activity)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .rationale("探索流功能需要您与同学进行音视频讨论，需要您同意使用设备的录音和照相机权限", true)
            .request { allGranted, grantedList, deniedList ->
                when {
                    allGranted -> {
                        checkResultCallBack(true)
                    }
                    else -> {
                        checkResultCallBack(false)
                    }
                }
            }
    }

    private fun logJoinEvent(text: String? = null, extra: String? = null) {
        // Tagged with courseId so each join step can be traced per course.
        LiveStatHelper.log(courseId, text, extra)
    }

    /**
     * Reports the dialog click, choosing content_type by wish (1 gives the signup label, any other
     * value the cancel label), then submits the wish; the confirm button passes 1 and the cancel
     * button 0, each with its button text.
     */
    private fun trackGroupEvent(wish: Int, elementName: String) {
        val properties = EventProperties().apply {
            put("element_name", elementName)
            put("page_id", "/course/live")
            put(
                "content_type",
                if (wish == 1) "探索流分房弹窗" else "探索流取消分房弹窗"
            )
            put("content_no", courseId)
        }
        ElementTrack.trackElementClick(properties)
        stateViewModel?.setDiscussWish(wish)
    }

    private fun hideLoading() {
        activity.hideLoadingProgress()
    }

    private fun showLoading() {
        activity.showLoading()
    }

    fun onGroupDiscussMsg(msg: AddDiscussGroupMsg?) {
        // Null messages and a repeat of the previous msg_id are dropped; type 509 becomes the
        // boolean passed to addDiscussGroup, and msg.type is forwarded to the reload.
        if (msg != null && msg.msg_id != lastMsgId) {
            userViewModel!!.addDiscussGroup(msg.type == 509, msg)
            lastMsgId = msg.msg_id
            stateViewModel!!.loadCurrentGroupDiscussInfo(false, false, msg.type)
        }
    }

    fun refreshGroupState() {
        // Fetches the wish only when the user view model has none yet.
        if (!userViewModel!!.hasDiscussWish()) {
            stateViewModel!!.getDiscussWish()
        }
    }

    /*
     * 收到拉入分组消息：距分组开始不少于5秒、应用在前台且未在分组或讨论中时弹出确认弹窗
     */
    fun onDiscussRoomPullInMsg(msg: AddDiscussGroupMsg?) {
        // A negative calibrationGroupingTime drops the message without recording its id, so a
        // later copy with the same id is still processed.
        if (msg != null && msg.msg_id != pullInMsgId && (msg.calibrationGroupingTime()) >= 0L) {
            //最新的推送数据
            userViewModel!!.updatePullInMsg(msg)
            pullInMsgId = msg.msg_id
            // For example, 3 seconds left stores the message but shows nothing; 5 or more shows
            // the dialog if the app is in the foreground and the user is neither in a group nor
            // the anchor.
            if (msg.calibrationGroupingTime() >= 5L) {//不少于5秒
                if (!ActivityLifeCycleHelper.isBackground()) {//不是后台
                    if (!userViewModel!!.isInGroup()) {
                        if (!userViewModel!!.isAnchor()) {
                            activity.lifecycleScope.launch {
                                groupDialog = DiscussStartGroupDialog.newInstance(msg)
                                // Confirm and cancel both report through trackGroupEvent, which
                                // also submits the wish.
                                groupDialog?.setConfirmListener { _, btnText ->//弹窗点击确定
                                    trackGroupEvent(1, btnText)
                                }
                                groupDialog?.setCancelListener { _, btnText ->//弹窗点击取消
                                    trackGroupEvent(0, btnText)
                                }
                                groupDialog?.show(
                                    activity.supportFragmentManager,
                                    "confirmJoinGroupDialogFragment"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun joinGroupDiscussRoom(roomId: String, discussId: String?, skipUserViewModel: Boolean) {
        logJoinEvent("准备加入分组讨论", "roomId=$roomId discussId=$discussId")
        // The default dialog is closed before any check, so it disappears even when the join is
        // refused.
        groupDialogV2?.dismissAllowingStateLoss()
        // Unless skipped, the join stops silently while the app is in the background, when the
        // user is already in a group, or when the user is the anchor.
        if (!skipUserViewModel) {
            if (ActivityLifeCycleHelper.isBackground()) {
                return
            }
            if (userViewModel!!.isInGroup()) {
                return
            }
            if (userViewModel!!.isAnchor()) {
                return
            }
        }
        checkPermission(activity) {
            // If permission is denied the user stays on the live page; if granted, room,
            // discussion and course ids are put in the bundle for the room route.
            if (it) {
                val bundle = Bundle()
                bundle.putString("room_id", roomId)
                bundle.putString("discuss_id", discussId)
                bundle.putString("course_id", courseId)
                Router.getInstance().build("/trtcdiscuss/discuss/room")
                    .with(bundle).navigation(activity)
                // The route is started before the live room is exited and the activity is
                // finished.
                activity.onExitRoom()
                activity.finish()
            }
        }
    }

    fun updateSparkUrl() {
        // Runs the suspend call in the lifecycle scope and stores the result, which is null when
        // stateViewModel is null.
        activity.lifecycleScope.launch {
            val res = stateViewModel?.updateSparkUrl(courseId)
            userViewModel?.setSparkUrl(res)
        }
    }
}
