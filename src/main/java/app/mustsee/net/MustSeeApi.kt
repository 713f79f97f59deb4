/*
 * Declares Retrofit suspend endpoints for the team must-see feature: fetching the hope list,
 * editing a must-see entry and publishing it, alongside whatever TeamMustSeeApi declares. Each
 * call returns a nullable HttpResult wrapper.
 */
package app.mustsee.net

import app.sytafen.api.TeamMustSeeApi
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.EditMustSeeNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.HopeListNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.MustSeeEditPost
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.MustSeePublishPost
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MustSeeApi : TeamMustSeeApi {

    /**
     * Absolute URLs in these annotations override any Retrofit base URL for the calls.
     */
    @GET("https://capi.study.example/team/hope_list")
    suspend fun fetchHopeList(): HttpResult<HopeListNetData>?

    @POST("https://capi.study.example/team/mustsee")
    suspend fun editMustSee(@Body post: MustSeeEditPost): HttpResult<EditMustSeeNetData>?

    @POST("https://capi.study.example/team/mustsee/publish")
    suspend fun publishMustSee(@Body post: MustSeePublishPost): HttpResult<EmptNetData>?

}
