/*
 * Holds chat state for AtUser data. getAtUserList fetches a course's users in viewModelScope and
 * publishes them through a read-only StateFlow. Two replaying shared flows carry single users
 * between observers. The list starts as null, so collectors must treat null as not loaded.
 */
package com.eltalix.yanxishe.modules.chat.viewmodel

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.api.ThumbUpApi
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.chat.entity.AtUser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChatViewModel : ViewModel() {
    val newApi by lazy { HttpRestManager.getInstance().createService(ThumbUpApi::class.java) }

    private val atUserListFlow = MutableStateFlow<ArrayList<AtUser>?>(null)
    val atUserList: StateFlow<ArrayList<AtUser>?> = atUserListFlow.asStateFlow()

    /**
     * Because replay is 1, a new collector immediately receives the last emitted user, so a past
     * event can be delivered again.
     */
    val atUserEvents = MutableSharedFlow<AtUser>(replay = 1)

    val atUserSelections = MutableSharedFlow<AtUser>(replay = 1)

    fun getAtUserList(mCourseId: String) {
        viewModelScope.launch {
            val netDataResponse = apiCall {
                newApi.listImAtAiUsers(
                    AccountManager.getInstance().uid2, mCourseId, "10001", "1"
                )
            }
            // A response that is not a success is ignored, and the previous list stays in place.
            if (netDataResponse is ApiResponse.Success) {
                // Emits null when the response carries no user list
                atUserListFlow.emit(netDataResponse.data?.at_user_list?.toCollection(ArrayList()))
            }
        }
    }
}
