/*
 * Declares the Retrofit endpoints for a team's plan list and for its must-see list detail. Both
 * are suspend functions that return their payload wrapped in HttpResult, with the team and list
 * ids sent as query parameters.
 */
package com.eltalix.yanxishe.modules.sytafen.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.TeamMustSeeListNetData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.TeamPlanListNetData

import retrofit2.http.GET
import retrofit2.http.Query

interface ColearingTeamApi {

    /**
     * 小组计划
     */
    @GET("https://capi.app.example/team/plan/list")
    suspend fun fetchTeamPlanList(@Query("team_id") team_id: Long?): HttpResult<TeamPlanListNetData>

    /**
     * 小组必看榜单(详情页)
     */
    @GET("https://capi.app.example/team/mustsee/detail")
    suspend fun fetchTeamMustSeeDetail(
            @Query("team_id") team_id: Long?,
            @Query("see_id") see_id: Long?
    ): HttpResult<TeamMustSeeListNetData>
}
