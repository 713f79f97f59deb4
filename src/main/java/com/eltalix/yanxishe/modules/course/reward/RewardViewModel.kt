/*
 * Holds the state of a course reward screen. loadData fetches the course's reward data into
 * rewardData and drives refreshing. sendGift submits a gift order to the teacher and lowers the
 * local yanzhi_total when it succeeds. selectedIndex picks an entry of reward_list, and
 * showRewardDialog emits that entry's reward object. One-off events travel through shared flows
 * with no replay, so an event is dropped if nothing is collecting when it is emitted.
 */
package com.eltalix.yanxishe.modules.course.reward

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gift.net.GiftApi
import app.http.HttpRestManager
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData
import com.eltalix.yanxishe.modules.chat.entity.SendToObj
import com.eltalix.yanxishe.modules.course.reward.entity.GiftItem
import com.eltalix.yanxishe.modules.course.reward.entity.RewardData
import com.eltalix.yanxishe.modules.course.reward.entity.RewardObject
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo
import com.eltalix.yanxishe.tools.toJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RewardViewModel(val courseId: String?) : ViewModel() {

    /**
     * The service is created on first use, so it is not built for screens that never make a
     * request.
     */
    private val api by lazy {
        HttpRestManager.getInstance().createService(GiftApi::class.java)
    }

    private val rewardObjectEvents = MutableSharedFlow<RewardObject>()
    val rewardObjectFlow = rewardObjectEvents.asSharedFlow()

    private val paySuccessEvents = MutableSharedFlow<Unit>()
    val paySuccessFlow = paySuccessEvents.asSharedFlow()

    val refreshing = MutableStateFlow(false)

    val rewardData = MutableStateFlow<RewardData?>(null)

    val errorEvents = MutableSharedFlow<ApiResponse<Int>>(0)

    /**
     * This starts at 0, and loadData sets it back to 0 whenever the list size changes.
     * showRewardDialog unwraps it with !!.
     */
    val selectedIndex = MutableStateFlow<Int?>(0)


    fun loadData(refreshAnimation: Boolean = true) {
        viewModelScope.launch {
            refreshing.value = refreshAnimation
            val startTime = System.currentTimeMillis()
            val apiResponse = apiCall(showError = true) {
                api.getCourseReward(courseId)
            }
            when (apiResponse) {
                is ApiResponse.Success -> {
                    // The selection is only kept while the list size stays the same
                    if (rewardData.value?.reward_list?.size != apiResponse.data?.reward_list?.size) {
                        selectedIndex.value = 0
                    }
                    rewardData.value = apiResponse.data
                }
                else -> {
                    // Only the fact of failure is passed on; the failure carries null rather than
                    // the original response.
                    errorEvents.emit(ApiResponse.Failure(null))
                }
            }
            val endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            // Keep the refresh indicator visible for at least this many milliseconds
            val minimumLoadingTime = 300
            // If the call took 120 ms, remainTime is 180, so the indicator stays on for another
            // 180 ms. If it took 500 ms, remainTime is -200, and delay returns at once.
            val remainTime = minimumLoadingTime - duration
            delay(remainTime)
            refreshing.value = false
        }
    }


    /**
     * This only relays the signal to paySuccessFlow; nothing here checks a payment.
     */
    fun paySuccess() {
        viewModelScope.launch {
            paySuccessEvents.emit(Unit)
        }
    }

    fun sendGift(item: GiftItem, teacherInfo: TeacherInfo?) {
        viewModelScope.launch {
            // Without a teacher, no request is sent and no message is shown.
            if (teacherInfo == null) return@launch
            EltaLixLog.logDebug("send Gif valid")
            val response = apiCall(showError = true) {
                val dataParams = RewardMsgData(
                        gift_id = item.id,
                        send_to_obj = SendToObj(
                            obj_id = teacherInfo.teacher_id,
                            obj_name = teacherInfo.teacher_name,
                            obj_type = 2,
                        ),
                        user_id = AccountManager.getInstance().getUid2(),
                        course_id = courseId,
                    ).toJson().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                api.submitGiftOrder(dataParams)
            }
            if (response is ApiResponse.Success) {
                ToastUtils.showShort("赞赏成功")
                // The decrement is applied to a copy rather than to the current instance. For
                // example, a total of 100 and a cost of 30 give 70. If rewardData is null, it
                // stays null.
                rewardData.value = rewardData.value?.copy()?.apply {
                    yanzhi_total -= item.yanzhi_cost
                }
            }
        }
    }

    fun showRewardDialog() {
        rewardData.value?.let {
            viewModelScope.launch {
                val list = it.reward_list
                // The selection is read when the coroutine runs, not when this method is called.
                val reward = list[selectedIndex.value!!].reward_object
                rewardObjectEvents.emit(reward)
            }
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }
}
