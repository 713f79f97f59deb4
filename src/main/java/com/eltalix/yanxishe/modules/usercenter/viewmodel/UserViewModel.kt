/*
 * Fetches the user-center menu, sets red-dot flags on its items from local download and chat
 * state, and publishes it through a read-only state flow. Each successful getMenuList replaces the
 * whole menu. removeReddot clears a dot in the cached menu, then tells the server. Both run in
 * viewModelScope.
 */
package com.eltalix.yanxishe.modules.usercenter.viewmodel

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.HttpRestManager
import app.kefu.KeFuHelper
import app.pay2.PointDataManager
import app.usercenter.UserCenterApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuItem
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuNetData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {
    private val mUserCenterApi: UserCenterApi by lazy {
        HttpRestManager.getInstance().createService(UserCenterApi::class.java)
    }

    /**
     * Stays null until the first successful fetch, and a failed fetch leaves the previous menu in
     * place.
     */
    private val menuState = MutableStateFlow<UserMenuNetData?>(null)
    val menuFlow: StateFlow<UserMenuNetData?> = menuState.asStateFlow()

    fun getMenuList() {
        viewModelScope.launch {
            val response = apiCall { mUserCenterApi.getMenuList() }
            if (response is ApiResponse.Success) {
                response.data?.let { data ->
                    val downloadStatus = PointDataManager.loadPointData().is_download
                    val consultCount = KeFuHelper.getUnreadCount()
                    // menu_list holds rows of items, and flatten visits every item so the flags
                    // are set before the menu is published.
                    data.menu_list?.flatten()?.forEach { item: UserMenuItem ->
                        when (item.event_type) {
                            "offline_cache" -> {
                                // Only "yes" sets the dot; any other value keeps the server's
                                // flag.
                                if (downloadStatus == "yes") item.is_red_dot = 1
                            }
                            "online_consult" -> {
                                // Overwrites the server flag with the unread count, so 3 unread
                                // gives 3 and 0 clears it.
                                item.is_red_dot = consultCount
                            }
                        }
                    }
                    menuState.value = data
                }
            }
        }
    }

    fun removeReddot(dotType: String?) {
        if (dotType.isNullOrEmpty()) return
        // Clear the dot locally first, then report it to the server.
        menuState.value?.let { data ->
            val newMenuList = data.menu_list?.map { row ->
                row.map { item ->
                    if (item.event_type == dotType) item.copy(is_red_dot = 0) else item
                }
            }
            // The changed copy is unequal to the old value, so collectors get a new emission.
            menuState.value = data.copy(menu_list = newMenuList)
        }
        // Runs even with no cached menu, and the result is ignored, so a failed call leaves the
        // local dot cleared.
        viewModelScope.launch {
            apiCall {
                mUserCenterApi.removeOneReddot(mapOf("user_id" to AccountManager.getInstance().uid2, "event_type" to dotType))
            }
        }
    }
}
