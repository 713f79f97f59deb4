/*
 * Declares two suspend Retrofit calls: one fetches a user's home page by target id and the other
 * posts a question body. Both paths are absolute URLs, which Retrofit uses in place of the base
 * URL.
 */
package com.eltalix.yanxishe.modules.usercenter.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.usercenter.entity.HDAskQuestPostBean
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserCenterNetData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IUserCenterServiceKt{

    //获取用户主页
    @GET("https://capi.campus.example/user/home_page")
    suspend fun getUserHomePage(@Query("target_user_id") targetUserId: String?): HttpResult<HDUserCenterNetData>

    //提问提交
    @POST("https://capi.campus.example/ai_college/dynamics/aq")
    suspend fun postQuestion(@Body content: HDAskQuestPostBean?): HttpResult<EmptNetData>
}
