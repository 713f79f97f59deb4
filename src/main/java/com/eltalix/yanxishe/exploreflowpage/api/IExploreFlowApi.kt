/*
 * Declares the Retrofit endpoints of the explore flow page: reserved courses, reserved rooms,
 * paged rooms, a room's page address and room booking. Each call is a suspend function that
 * returns an HttpResult wrapping its response entity.
 */
package com.eltalix.yanxishe.exploreflowpage.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseCourseListNetData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseListNetData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowhousePersonPageUrlNetData
import com.eltalix.yanxishe.exploreflowpage.entity.MoreFlowhouseNetData
import com.eltalix.yanxishe.exploreflowpage.entity.post.DiscussRoomReservation
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every annotation holds a full URL, which Retrofit uses as given instead of the base URL. The
 * page number and room_id become query parameters, and the reservation is serialized as the POST
 * body by the configured converter.
 */
interface IExploreFlowApi {

    /**
     * 已预约的流动房间课程列表
     */
    @GET("http://rap2api.taobao.org/app/mock/MOCK_REPOSITORY_ID/reservation_flowhouse_courses")
    suspend fun getReservedFlowhouseCourses(): HttpResult<FlowHouseCourseListNetData>

    /**
     * 已预约的流动房间列表
     */
    @GET("https://api.example/reservation_flowhouse_person")
    suspend fun getReservedFlowhousePersons(): HttpResult<FlowHouseListNetData>

    /**
     * 分页获取全部流动房间
     */
    @GET("https://api.example/all_flowhouse_person")
    suspend fun fetchMoreFlowhouses(@Query("page_no") pageNo: Int): HttpResult<MoreFlowhouseNetData>

    /**
     * 获取房间的页面地址
     */
    @GET("https://api.example/get_flowhouse_person_page_url")
    suspend fun getFlowhousePersonPageUrl(@Query("room_id") room_id: String): HttpResult<FlowhousePersonPageUrlNetData>

    /**
     * 预约流动房间
     */
    @POST("https://api.example/flowhouse_person_bespeak")
    suspend fun bookFlowhousePerson(@Body reservation: DiscussRoomReservation): HttpResult<EmptNetData>

}
