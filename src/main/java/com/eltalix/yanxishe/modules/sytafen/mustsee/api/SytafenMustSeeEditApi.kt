/*
 * Declares the Retrofit endpoints used when editing a team's must-see: one to load the hope list,
 * one to submit an edited must-see and one to publish it directly. Each is a suspend call whose
 * decoded response body arrives wrapped in HttpResult.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.sytafen.api.ColearingTeamApi
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.EditMustSeeNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.HopeListNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.MustSeeEditPost
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.MustSeePublishPost
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Because every endpoint annotation carries an absolute URL, Retrofit ignores any configured base
 * URL for these calls.
 */
interface SytafenMustSeeEditApi : ColearingTeamApi {

    /**
     * 获取希望列表
     */
    @GET("https://api.company.example/team/hope_list")
    suspend fun getHopeList(): HttpResult<HopeListNetData>


    /**
     * 提交必看
     */
    @POST("https://api.company.example/team/mustsee")
    suspend fun submitMustSee(@Body post: MustSeeEditPost): HttpResult<EditMustSeeNetData>


    /**
     * 直接发布必看
     */
    @POST("https://api.company.example/team/mustsee/publish")
    suspend fun publishMustSee(@Body post: MustSeePublishPost): HttpResult<EmptNetData>

}
