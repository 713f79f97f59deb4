/*
 * Retrofit suspend call fetching one page of the notify list, selected by the page_no query
 * parameter.
 */
package com.eltalix.yanxishe.modules.me.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemsNet

import retrofit2.http.GET
import retrofit2.http.Query

interface IPersonServiceKt {

    @GET("https://course.example/practice/get_notify_list")
    suspend fun getNotifyList(
        @Query("page_no") pageNo: Int
    ):HttpResult<NotifyItemsNet>

}
