/*
 * Retrofit endpoints for paging study teams and loading community industries, each a suspend call
 * that returns an HttpResult wrapper.
 */
package com.eltalix.yanxishe.square.team.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.square.team.entity.CommunityIndustryBean
import com.eltalix.yanxishe.square.team.entity.StudyTeamBean
import retrofit2.http.GET
import retrofit2.http.Query

interface KStudyTeamApi {

    /**
     * An absolute URL overrides the Retrofit base URL, and a null communityId or tagList is left
     * out of the query.
     */
    @GET("https://capi.academy.example/team")
    suspend fun listTeams(
        @Query("page_no") pageNo: Int,
        @Query("community_id") communityId: String?,
        @Query("tag_list") tagList: String?,
        @Query("source_type") sourceType: Int,
        @Query("recommend_type") recommendType: Int
    ): HttpResult<StudyTeamBean>

    @GET("https://capi.academy.example/sytafen/community_industry")
    suspend fun getCommunityIndustry(): HttpResult<CommunityIndustryBean>
}
