/*
 * Retrofit coroutine endpoints that save and read the user's listening (play) settings.
 */
package com.eltalix.yanxishe.modules.customer.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.customer.bean.PlaySettingBean
import com.eltalix.yanxishe.modules.customer.bean.PlaySettingResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SettingApi {
    /**
     * 听课设置
     */

    @POST("https://capi.appservice.example/study/set_play_setting")
    suspend fun setPlaySetting(@Body playSetting: PlaySettingBean): HttpResult<EmptNetData>

    /**
     * Reads back the settings as PlaySettingResponse rather than the PlaySettingBean type that
     * setPlaySetting sends.
     */
    @GET("https://capi.appservice.example/study/play_setting")
    suspend fun getPlaySetting(): HttpResult<PlaySettingResponse>
}
