/*
 * Deletes the current user's push alias on the server, then sets the same alias again locally
 * through JPush. The companion function builds the service with ServiceLocator, launches a
 * coroutine on the main dispatcher and wraps the suspend POST in apiCall. It calls setAlias only
 * when the result is ApiResult.Success.
 */
package com.eltalix.yanxishe.modules.push.api

import cn.jpush.android.api.JPushInterface
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse as ApiResult
import com.eltalix.yanxishe.modules.push.entity.DeleJiGuangAliasPost
import com.eltalix.connect.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.POST
import account.AccountManager
import app.common.AppContextHolder

interface IJiGuanApiService {


    /**
     *  解除别名绑定
     */
    @POST("https://capi.vendor.example/push/app/jg/del_app_alias_by_alias_value")
    suspend fun deleteAliasByValue(@Body deletPost: DeleJiGuangAliasPost?): HttpResult<EmptNetData>?


    companion object {
        /**
         * 解除服务端别名后重新设置推送别名
         */
        fun serverDeleteAlias() {
            val apiService = ServiceLocator.getInstance().create(IJiGuanApiService::class.java)
            // The launch is fire-and-forget in GlobalScope, so the caller gets no result and the
            // coroutine is not tied to any lifecycle.
            GlobalScope.launch(Dispatchers.Main) {
                val result = apiCall {
                    apiService.deleteAliasByValue(DeleJiGuangAliasPost(AccountManager.getInstance().getUid2()))
                }
                // 请求成功后重新设置别名
                if (result is ApiResult.Success) {
                    // The value set here is the same getUid2() value sent for deletion; on failure
                    // nothing is retried and setAlias is skipped.
                    JPushInterface.setAlias(AppContextHolder.getInstance().getContext(), 1, AccountManager.getInstance().getUid2())
                }
            }
        }
    }

}
