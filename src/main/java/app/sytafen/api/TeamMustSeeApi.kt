/*
 * Declares one Retrofit call that fetches a team's must-see detail; a null team or see id is left
 * out of the query string.
 */
package app.sytafen.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.TeamMustSeeListNetData
import retrofit2.http.GET
import retrofit2.http.Query

interface TeamMustSeeApi {

    /**
     * 获取小组必看详情
     *
     */
    @GET("https://content-api.example/team/mustsee/detail")
    suspend fun getTeamMustSeeDetail(@Query("team_id") teamId: Long?,@Query("see_id") seeId: Long?): HttpResult<TeamMustSeeListNetData>
}
