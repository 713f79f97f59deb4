/*
 * Holds the signed-in user's state in a discussion-style live course and exposes it to observers
 * as two state flows: one for the status object and one for the remaining countdown time. Every
 * setter copies the current status, changes a field or two and emits the copy on the view-model
 * scope, so readers of status.value see whatever was emitted last. Server data arrives through
 * updatePresideLiveObj, and later room messages arrive through the group, role and share methods.
 * Those methods also start, restart or cancel the single WeakCountDownTimer that feeds the
 * countdown flow.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.AddDiscussGroupMsg
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.CloseDiscussGroupMsg
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.RoleChange
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus.WeakCountDownTimer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import account.AccountManager

class LoginUserDiscussLiveViewModel : ViewModel() {

    /**
     * Remaining countdown time for the current discussion phase; it starts at 0, gets a new value
     * from startDiscussCountDown and changeTimeRemain, and is set back to 0 when a countdown
     * finishes.
     */
    val countdown get() = _countdown.asStateFlow()
    private val _countdown = MutableStateFlow(0L)

    val status get() = _status.asStateFlow()

    private val _status = MutableStateFlow(LoginUserDiscussLiveStatus())

    /**
     * Holds the last object passed to updatePresideLiveObj; until that call, isHasFlowhouse
     * returns false.
     */
    private var presideLiveObj: PresideLiveObjData? = null

    /**
     * At most one timer is kept, and starting a new countdown cancels the one stored here.
     */
    private var countDownTimer: WeakCountDownTimer? = null

    /**
     * Only checked for null by hasDiscussWish; its contents are not read here.
     */
    private var pullInMsg: AddDiscussGroupMsg? = null


    /**
     * 是否是讨论课
     */
    fun isDiscussLive(): Boolean {
        return status.value.let { it.isDiscussLive() }
    }

    fun isDiscussLiveAndPrepareReady(): Boolean {
        return status.value.let { it.isDiscussLiveAndPrepareReady() }
    }

    fun isGuestIdentity(): Boolean {
        return status.value.let { it.isGuestIdentity() }
    }

    fun isHasFlowhouse(): Boolean {
        return presideLiveObj?.isHasFlowhouse ?: false
    }

    fun isHostAndReadyStartLive(): Boolean {
        return status.value.let { it.isHostAndReadyStartLive() }
    }

    fun isHostIdentity(): Boolean {
        return status.value.let { it.isHostIdentity() }
    }

    fun isHostOrGuestIdentity(): Boolean {
        return status.value.let { it.isHostOrGuestIdentity() }
    }

    fun getCurrentShareUserId(): String? {
        return status.value.currentShareUserId
    }

    /**
     * 当前登录用户是主持人、嘉宾或当前分享用户时返回 true
     */
    fun isCurrentShareUser(): Boolean {
        // Host and guest count as sharing users whoever is actually sharing; other users match
        // only when their id equals the current share user id.
        return if (isHostIdentity() || isGuestIdentity()) {
            true
        } else {
            getCurrentShareUserId() == AccountManager.getInstance().uid2
        }
    }

    /**
     * 当前登录用户是否是当前分享用户
     */
    fun isCurrentUserShareHost(): Boolean {
        return getCurrentShareUserId() == AccountManager.getInstance().uid2
    }

    fun isAnchor(): Boolean {
        return status.value.let { it.isAnchor() }
    }

    /**
     * Whether the user has joined the explore-flow group of this live.
     */
    fun isInGroup(): Boolean {
        return status.value.has_join_exploreflow == 1
    }

    /**
     * Keeps the latest message that pulls the user into a discussion group; once one came, the
     * user has been asked for a wish and it is not fetched again.
     */
    fun updatePullInMsg(msg: AddDiscussGroupMsg) {
        pullInMsg = msg
    }

    fun hasDiscussWish(): Boolean {
        return pullInMsg != null
    }

    fun setCurrentShareUserId(currentShareUserId: String?) {
        // A copy is changed instead of the current value, so the flow receives a different object
        // to emit.
        val newStatus = status.value.copy()
        newStatus.currentShareUserId = currentShareUserId
        updateStatus(newStatus)

    }

    fun onRoleChange(change: RoleChange?) {
        val loginUserId = AccountManager.getInstance().uid2
        change?.run {
            // The identity is applied when the id list is null or contains the signed-in user. A
            // null list gives null != true, so it applies to everyone; a non-null list without the
            // user gives isEmpty() == true and is skipped.
            if (identity_user_id_list?.filter { it == loginUserId }?.isEmpty() != true) {
                setUserIdentity(user_identity_type, this.current_discuss_open_is)
            }
        }
    }

    /**
     * Only resets the countdown flow to 0; nothing else depends on isLastTime here.
     */
    fun onGroupDiscussCountDownFinish(isLastTime: Boolean) {
        viewModelScope.launch {
            _countdown.emit(0)
        }
    }

    fun changeTimeRemain(millisUntilFinished: Long) {
        viewModelScope.launch {
            _countdown.emit(millisUntilFinished)
        }
    }


    private fun updateStatus(status: LoginUserDiscussLiveStatus) {
        viewModelScope.launch {
            _status.emit(status)
        }
    }

    fun setAnchor(anchor: Boolean) {

        val newStatus = status.value.copy()
        newStatus.anchor = anchor
        // A user who is no longer anchor also loses any pending mic-connect request flag.
        if (!anchor) newStatus.hasApplyConnMike = false
        updateStatus(newStatus)
    }

    fun setUserIdentity(identity: Int, currentDiscussOpenIs: Int) {
        val newStatus = status.value.copy()
        newStatus.user_identity = identity
        // Open states 1 and 3 count as an open group discussion; 2 and any other value do not.
        newStatus.openGroupDiscuss = when (currentDiscussOpenIs) {
            1,
            3 -> true

            else -> false
        }
        updateStatus(newStatus)
    }

    fun setApplyConnMikeNum(applyConnMikeNum: Int) {
        val newStatus = status.value.copy()
        newStatus.applyConnMikeNum = applyConnMikeNum
        updateStatus(newStatus)
    }

    fun updatePresideLiveObj(presideLiveObjData: PresideLiveObjData) {
        this.presideLiveObj = presideLiveObjData
        val newStatus = status.value.copy()
        newStatus.user_identity = presideLiveObjData.user_role
        // A preside ready status of 1 maps to liveStatus 2, and anything else maps to 1.
        newStatus.liveStatus = if (presideLiveObjData.preside_ready_status == 1) 2 else 1
        newStatus.discussLive = if (presideLiveObjData.course_live_type == 2) true else false
        newStatus.spark_url = presideLiveObjData.spark_url

        presideLiveObjData.discuss_info_obj?.run {
            newStatus.openGroupDiscuss = this.isOpen()
            newStatus.current_discuss_open_is = this.current_discuss_open_is
            newStatus.has_join_exploreflow = this.has_join_exploreflow

            // Open state 2 marks the grouping phase, so grouping is true only for that value.
            newStatus.grouping = this.current_discuss_open_is == 2

            // The countdown starts only when time is left, so 0 or a negative value leaves the
            // current timer running. It starts before the new status is emitted.
            if (this.calibrationCountDownTime() > 0) {
                startDiscussCountDown(this.calibrationCountDownTime())
            }

        }
        updateStatus(newStatus)
    }

    fun addDiscussGroup(isJoinGroup: Boolean = false, msg: AddDiscussGroupMsg? = null, isFlowHouseEntry: Boolean = false) {
        val newStatus = status.value.copy()
        newStatus.openGroupDiscuss = true

        if (isJoinGroup) {
            // Open state 3 is one of the values setUserIdentity also treats as an open discussion.
            newStatus.current_discuss_open_is = 3
        }
        if (isFlowHouseEntry) {
            newStatus.has_join_exploreflow = 1
        }
        newStatus.grouping = false
        updateStatus(newStatus)
        // With a message, the countdown restarts from its calibrated time without a check that the
        // time is positive, unlike updatePresideLiveObj.
        msg?.run {
            startDiscussCountDown(this.calibrationCountDownTime())
        }
    }

    fun startDiscussCountDown(time: Long, isGrouping: Boolean = false) {
        // Cancelling first keeps two timers from writing to the countdown flow at the same time.
        countDownTimer?.cancel()
        viewModelScope.launch {
            // The full time is emitted right away, so observers show it before the timer's first
            // change.
            _countdown.emit(time)
        }
        countDownTimer = WeakCountDownTimer(this, time, isGrouping)
        countDownTimer?.start()
    }

    fun closeDiscussGroup(closeDiscussGroupMsg: CloseDiscussGroupMsg) {
        val newStatus = status.value.copy()
        newStatus.spark_url = closeDiscussGroupMsg.spark_url
        newStatus.openGroupDiscuss = false
        newStatus.grouping = false
        updateStatus(newStatus)

    }

    fun startGrouping(addDiscussGroupMsg: AddDiscussGroupMsg) {
        val newStatus = status.value.copy()
        newStatus.grouping = true
        updateStatus(newStatus)
        // The grouping time is multiplied by 1000 before the countdown starts, so a value of 30
        // starts a 30000 countdown.
        startDiscussCountDown(addDiscussGroupMsg.calibrationGroupingTime() * 1000)
    }

    fun stopDiscussGroup() {
        // The timer is cancelled but the countdown flow keeps its last value.
        countDownTimer?.cancel()
        val newStatus = status.value.copy()
        newStatus.openGroupDiscuss = false
        newStatus.grouping = false
        updateStatus(newStatus)
    }

    fun setDiscussLiveByType(type: Int) {
        val newStatus = status.value.copy()
        // Uses the same rule as updatePresideLiveObj: only type 2 marks a discussion live.
        if (type == 2) {
            newStatus.discussLive = true
        } else {
            newStatus.discussLive = false
        }
        updateStatus(newStatus)
    }

    fun setHasApplyConnMike(hasApplyConnMike: Boolean) {
        val newStatus = status.value.copy()
        newStatus.hasApplyConnMike = hasApplyConnMike
        updateStatus(newStatus)
    }

    fun getUserIdentity(): Int {
        return status.value.user_identity
    }

    fun setSparkUrl(url: String?) {
        val newStatus = status.value.copy()
        newStatus.spark_url = url
        updateStatus(newStatus)
    }

    fun setLiveStatus(liveStatus: Int) {
        val newStatus = status.value.copy()
        newStatus.liveStatus = liveStatus
        updateStatus(newStatus)
    }

}
