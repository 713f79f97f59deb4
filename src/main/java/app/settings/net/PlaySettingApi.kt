/*
 * Retrofit endpoints for playback settings: setPlaySetting sends a PlaySettingBean as the request
 * body and expects an empty payload, and fetchPlaySetting reads the settings back as a
 * PlaySettingResponse.
 */
package app.settings.net

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.customer.bean.PlaySettingBean
import com.eltalix.yanxishe.modules.customer.bean.PlaySettingResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PlaySettingApi {

    @POST("https://capi.study.example/study/set_play_setting")
    suspend fun setPlaySetting(
        @Body bean: PlaySettingBean
    ): HttpResult<EmptNetData>?

    @GET("https://capi.study.example/study/play_setting")
    suspend fun fetchPlaySetting(): HttpResult<PlaySettingResponse>?

}
