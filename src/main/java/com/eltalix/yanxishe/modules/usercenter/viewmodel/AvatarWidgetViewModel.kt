/*
 * Holds the user's chosen avatar pendant for a screen and saves it to the server.
 * getPendantTypeList loads the pendant list and seeds both the observed selection and pendantId,
 * the last saved pendant. changeUserPendant replaces the selection. saveUserPendant sends the
 * selection only when it differs from pendantId, then updates the cached account user and posts an
 * update event.
 */
package com.eltalix.yanxishe.modules.usercenter.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.AccountManager
import app.event.RxBus
import app.http.HttpRestManager
import app.usercenter.UserCenterApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.User
import com.eltalix.yanxishe.modules.usercenter.entity.ModifyUserHeadPendantResult
import com.eltalix.yanxishe.modules.usercenter.entity.PendantData
import com.eltalix.yanxishe.modules.usercenter.entity.PendantTypeListNetData
import com.eltalix.yanxishe.modules.usercenter.entity.post.ModifyUserHeadPendantPost
import com.eltalix.yanxishe.modules.usercenter.event.UpDateUserInfoEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 修改头像挂件的viewModel
 */
class AvatarWidgetViewModel : ViewModel() {
    private val mUserCenterApi: UserCenterApi by lazy {
        HttpRestManager.getInstance().createService(UserCenterApi::class.java)
    }
    private val pendantState = MutableStateFlow<PendantData?>(null)
    val pendantFlow: StateFlow<PendantData?> = pendantState.asStateFlow()
    /**
     * Baseline for skipping redundant saves; stays null until a load or save succeeds.
     */
    var pendantId: String? = null
        private set
    fun changeUserPendant(pendantData: PendantData) {
        viewModelScope.launch {
            // A StateFlow does not notify collectors when the new value equals the current one.
            pendantState.emit(pendantData)
        }
    }

    suspend fun getPendantTypeList(): ApiResponse<PendantTypeListNetData?> {
        val res = apiCall { mUserCenterApi.getPendantTypeList() }
        if (res is ApiResponse.Success) {
            // If data or its user_current_pendant is null, both the baseline and the selection
            // become null.
            pendantId = res.data?.user_current_pendant?.pendant_id
            pendantState.emit(res.data?.user_current_pendant)
        }
        return res
    }

    /**
     * @return true 则表示保存成功
     */
    suspend fun saveUserPendant(): Boolean {
        val pendant = pendantState.value ?: return false
        // TextUtils.equals treats two nulls as equal, so an unchanged choice returns without a
        // request.
        if (TextUtils.equals(pendant.pendant_id, pendantId)) {
            //保存前与保存后的对比
            return false
        }
        val res = apiCall {
            mUserCenterApi.modifyUserHeadPendant(
                ModifyUserHeadPendantPost(2, pendant.pendant_id)
            )
        }
        if (res is ApiResponse.Success) {
            val user: User = AccountManager.getInstance().user
            val result: ModifyUserHeadPendantResult? = res.data
            // Updates the shared account user in place; a null result clears pendantUrl.
            user.pendantUrl = result?.resp_url
            // Moves the baseline so saving the same pendant again is skipped.
            pendantId = pendant.pendant_id
            RxBus.getInstance().post(UpDateUserInfoEvent(true))
            return true
        }
        // Failed requests also return false, the same as an unchanged selection.
        return false
    }
}
