/*
 * Declares the Retrofit coroutine endpoints used by course replay: resources, material tab, hot
 * underlines, good words, and saving play settings. Each path is an absolute URL, which Retrofit
 * uses in place of the base URL. Nullable query parameters are left out of the request when they
 * are null.
 */
package com.eltalix.yanxishe.modules.course.replay.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean
import com.eltalix.yanxishe.modules.course.replay.entity.net.HotLineNetData
import com.eltalix.yanxishe.modules.course.replay.entity.net.MaterialTabNetData
import com.eltalix.yanxishe.modules.course.replay.entity.net.MindMappingNetData
import com.eltalix.yanxishe.modules.customer.bean.PlaySettingBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ReplayRequestApiKt {


    /**
     * 课程接口 获取课程资源
     */
    @GET("https://capi.appservice.example/get_course_resources")
    suspend fun getCourseResources(@Query("course_id") course_id: String, @Query("sku_mode") skuMode: String, @Query("scene_id") sceneId: String?): HttpResult<MindMappingNetData>

    /**
     * Unlike getCourseResources, skuMode may be null here, and in that case it is omitted.
     */
    @GET("https://capi.appservice.example/get_material_tab")
    suspend fun getMaterialTab(@Query("course_id") course_id: String, @Query("sku_mode") skuMode: String?, @Query("scene_id") sceneId: String?): HttpResult<MaterialTabNetData>

    /**
     * Both user_id and course_id are non-null, so every request sends them.
     */
    @GET("https://capi.appservice.example/hot_underline/list")
    suspend fun getHotUnderlineList(@Query("user_id") user_id: String, @Query("course_id") course_id: String): HttpResult<HotLineNetData>

    @GET("https://course.appservice.example/course/good_words_list")
    suspend fun getGoodWordsList(@Query("course_id") course_id: String, @Query("sku_mode") skuMode: String?, @Query("scene_id") sceneId: String?): HttpResult<CourseGoodWordBean>

    /**
     * Same endpoint and body type as setPlaySetting in SettingApi.
     */
    @POST("https://capi.appservice.example/study/set_play_setting")
    suspend fun setPlaySetting(@Body playSetting: PlaySettingBean): HttpResult<EmptNetData>
}
