/*
 * Keeps the logged-in user's role and preparation state for a discussion live room and answers
 * role and readiness questions from it. The predicate methods combine user_identity and
 * liveStatus; for example, host-and-ready needs identity 1 and liveStatus 2. A nested timer ticks
 * each second and passes the remaining time and the finish event to a weakly held
 * LoginUserDiscussLiveViewModel.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

import android.os.CountDownTimer
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * 直播主客态信息
 */
data class LoginUserDiscussLiveStatus constructor(var user_identity: Int = 4,  //1为主持人,2为嘉宾,默认4
                                                  var anchor: Boolean = false,
                                                  var hasApplyConnMike: Boolean = false,
                                                  var applyConnMikeNum: Int = 0,
                                                  var liveStatus: Int = PRESIDE_LIVE_STATUS_PREPARE_NO_READY,
                                                  var discussLive: Boolean = false,
                                                  var currentShareUserId: String? = null,
                                                  var openGroupDiscuss: Boolean = false,  //是否开启讨论房小组讨论功能授权
                                                  var current_discuss_open_is: Int = 0,  //当前房间用户小组讨论权限
                                                  var has_join_exploreflow: Int = 0,
                                                  var grouping: Boolean = false,
                                                  var spark_url: String? = null
) : Serializable {

    //当前直播准备状态
    fun isAnchor() = anchor

    fun isDiscussLive() = discussLive

    fun isOpenGroupDiscuss() = openGroupDiscuss

    fun isGrouping() = grouping

    /**
     * Only liveStatus 2 counts as ready. The default 1, or any other value, reads as not ready.
     */
    fun isPrepareReady(): Boolean {
        return liveStatus == PRESIDE_LIVE_STATUS_PREPARE_READY
    }

    fun isHostIdentity(): Boolean {
        return user_identity == 1
    }

    fun isGuestIdentity(): Boolean {
        return user_identity == 2
    }

    fun isHostAndReadyStartLive(): Boolean {
        return isHostIdentity() && isPrepareReady()
    }

    /**
     * The default identity 4 matches neither value, so that user is neither host nor guest.
     */
    fun isHostOrGuestIdentity(): Boolean {
        return user_identity == 1 || user_identity == 2
    }

    fun isDiscussLiveAndPrepareReady(): Boolean {
        return discussLive && isPrepareReady()
    }


    //显示加入小组讨论按钮
    fun showJoinGroupDiscuss(): Boolean {
        //主持人以外的身份都显示
        return !isHostIdentity()
    }

    companion object {

        const val PRESIDE_LIVE_STATUS_PREPARE_NO_READY = 1
        const val PRESIDE_LIVE_STATUS_PREPARE_READY = 2


    }

    /**
     * The tick interval is fixed at 1000 ms. finishFlag is handed unchanged to the view model's
     * finish callback.
     */
    class WeakCountDownTimer(viewModel: LoginUserDiscussLiveViewModel, millisInFuture: Long, private val finishFlag: Boolean) : CountDownTimer(millisInFuture, 1000) {

        private var viewModelRef: WeakReference<LoginUserDiscussLiveViewModel>? = null

        init {
            this.viewModelRef = WeakReference(viewModel)
        }

        override fun onFinish() {
            // If the view model has been collected, get() returns null and the callback is
            // skipped.
            viewModelRef?.get()?.onGroupDiscussCountDownFinish(finishFlag)
        }

        override fun onTick(millisUntilFinished: Long) {
            // 500 ms is added before reporting, so a tick at 2480 ms remaining reports 2980.
            viewModelRef?.get()?.changeTimeRemain(millisUntilFinished + 500)
        }

    }


}
